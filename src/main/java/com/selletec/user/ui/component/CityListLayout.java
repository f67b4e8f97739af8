/*
 * A compound view that loads a list of cities, shows them in a sticky-header list, filters them by
 * keyword and reports the city the user taps. The XML constructor runs initView, initData and
 * initListener in that order. initData starts two loads at once: the cached JSON file, or the
 * bundled raw resource if no cache exists, read on a worker thread; and a network request. Both
 * loads end in showCityList, which flattens provinces into mCityList on the UI thread and hands it
 * to the adapter. A successful network reply is written to the cache for the next start, and is
 * shown only if nothing is on screen yet.
 */
package com.selletec.user.ui.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.ext.HttpCallback;
import com.selletec.user.R;
import com.selletec.user.adapter.CityListAdapter;
import com.selletec.user.bean.City;
import com.selletec.user.config.Global;
import com.selletec.user.enity.CityListEntity;
import com.selletec.user.utils.FileHelper;
import com.hy.matt.utils.GsonTools;
import com.hy.matt.utils.LogUtils;
import com.hy.matt.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.FileUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CityListLayout extends LinearLayout implements View.OnClickListener, StickyListHeadersListView.OnStickyHeaderChangedListener,
		StickyListHeadersListView.OnStickyHeaderOffsetChangedListener, HttpCallback, AdapterView.OnItemClickListener,
		StickyListHeadersListView.OnHeaderClickListener {
	public static final String TAG = CityListLayout.class.getSimpleName();

	private View	                            contentView;
	private StickyListHeadersListView           city_list_view;
	private TextView	                        search_cur_city;
	private TextView	                        city_no_net;
	private TextView	                        city_filter_no_result;
	private TextView	                        city_result_empty;
	private View	                            city_load_layout;

	private CityListAdapter mCityListAdapter;
	/**
	 * The full, unfiltered list from the last shown entity; it starts empty so that searchCityList
	 * and the emptiness check in onResult work before any load has finished.
	 */
	private List<City>                          mCityList = new ArrayList<City>(0);
	/**
	 * Kept in the app's private files directory; cacheCityList writes it and getCityListForCache
	 * reads it at startup.
	 */
	private File cityListCache = new File(getContext().getFilesDir(), "city_list");

    public interface OnSelectedListener {
        public void onSelected(City city);
    }

    public CityListLayout(Context context) {
		super(context);
	}

	/**
	 * Only this constructor builds the view, so the call order matters: initData uses the views
	 * that initView looks up.
	 */
	public CityListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
		initData();
		initListener();
	}

	private void initView() {
		// With this layout as the root, the inflated children are attached to it and inflate
		// returns this same layout.
		contentView = LayoutInflater.from(getContext()).inflate(R.layout.search_city_list, this);

		city_list_view = (StickyListHeadersListView) contentView.findViewById(R.id.city_list_view);
		search_cur_city = (TextView) contentView.findViewById(R.id.search_cur_city);
		city_no_net = (TextView) contentView.findViewById(R.id.city_no_net);
		city_no_net.setOnClickListener(this);
		city_filter_no_result = (TextView) contentView.findViewById(R.id.city_filter_no_result);
		city_result_empty = (TextView) contentView.findViewById(R.id.city_result_empty);
		city_load_layout = contentView.findViewById(R.id.city_load_layout);
	}

	private void initData() {
		mCityListAdapter = new CityListAdapter(getContext());

		city_list_view.setOnStickyHeaderChangedListener(this);
		city_list_view.setOnStickyHeaderOffsetChangedListener(this);

		// When the adapter has no rows, the list shows the no-result tip in its place.
		city_list_view.setEmptyView(city_filter_no_result);
		city_list_view.setDrawingListUnderStickyHeader(true);
		city_list_view.setAreHeadersSticky(true);
		city_list_view.setAdapter(mCityListAdapter);
		city_list_view.setStickyHeaderTopOffset(-20);

		// The local read gives something to show quickly, while the network reply mainly refreshes
		// the cache.
		getCityListForCache();
		getCityListForNet();
	}

	private void initListener() {
		city_list_view.setOnItemClickListener(this);
        city_list_view.setOnHeaderClickListener(this);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		city_list_view.setOnScrollListener(listener);
	}

	public void setCurCity(City city) {
		search_cur_city.setText(String.format(getContext().getString(R.string.search_cur_city), city.getFullName()));
	}

	public void setCurCity(String city) {
		search_cur_city.setText(String.format(getContext().getString(R.string.search_cur_city), city));
	}

	/**
	 * Shows the loading indicator and hides all three tips, but leaves the list's visibility
	 * unchanged.
	 */
	private void showSearching() {
		city_load_layout.setVisibility(View.VISIBLE);
		hideTipsView();
	}

	private void hideTipsView() {
		city_no_net.setVisibility(View.GONE);
		city_filter_no_result.setVisibility(View.GONE);
		city_result_empty.setVisibility(View.GONE);
	}

	private void hideSearching() {
		city_load_layout.setVisibility(View.GONE);
	}

	/**
	 * Makes visible only the view whose id matches and hides the other three views and the list;
	 * for example, onError passes the no-network id, so the loading indicator disappears too.
	 */
	private void showTipsById(int id) {
		View[] views = {
			city_result_empty,
			city_filter_no_result,
			city_load_layout,
			city_no_net
		};

		for (View v : views) {
			if (v.getId() == id) {
				v.setVisibility(View.VISIBLE);
			} else {
				v.setVisibility(View.GONE);
			}
		}

		city_list_view.setVisibility(View.GONE);
	}

	/**
	 * Writes the file on a new thread to keep file IO off the UI thread; a failed write only
	 * prints the stack trace and leaves any older cache in place.
	 */
	private void cacheCityList(final String cityListJson) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					FileUtils.write(cityListCache, cityListJson);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void getCityListForCache() {
		// The loading indicator stays visible until showCityList posts its update or a network
		// reply arrives.
		showSearching();

		if (cityListCache.exists()) {
			// 读缓存文件
			readCityListForFile(cityListCache);
		} else {
			// 读文件
			readCityListForRaw();
		}
	}

	/**
	 * The bundled resource is used only while no cache file has been written yet.
	 */
	private void readCityListForRaw() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = FileHelper.readRawFileToString(getContext(), R.raw.city_list);
				LogUtils.d(TAG, "readRawFileToString json=" + json);
				CityListEntity cityListEntity = GsonTools.getGsonObject(json, CityListEntity.class);
				showCityList(cityListEntity);
			}
		}).start();
	}

	private void readCityListForFile(final File cityListFile) {
		if (cityListFile.exists()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						String json = FileUtils.readFileToString(cityListFile);
						CityListEntity cityListEntity = GsonTools.getGsonObject(json, CityListEntity.class);
						showCityList(cityListEntity);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}).start();
		} else {
			LogUtils.e(TAG, "cityListFile is not exist : " + cityListFile.getAbsolutePath());
		}
	}

	/**
	 * Called from worker threads, so the list is built and handed to the adapter on the UI thread
	 * through post, which holds it until the view is attached. A null entity is only logged.
	 */
	private void showCityList(final CityListEntity cityListEntity) {
		if (null == cityListEntity) {
			LogUtils.e(TAG, "cityListEntity=" + cityListEntity);
		} else {
			post(new Runnable() {
				@Override
				public void run() {
					hideSearching();

					// Cities are added in province order, then in each province's city order; for
					// example, provinces with 3 and 2 cities give 5 entries. Provinces with a null
					// city list are skipped.
					mCityList = new ArrayList<City>();
					List<CityListEntity.ProvinceEntity> provinceEntityList = cityListEntity.getList();
					if (null != provinceEntityList) {
						for (CityListEntity.ProvinceEntity provinceEntity : provinceEntityList) {
							List<CityListEntity.CityEntity> cityEntityList = provinceEntity.getCityList();
							if (null != cityEntityList) {
								for (CityListEntity.CityEntity cityEntity : cityEntityList) {
									City city = new City();
									city.setParentId(cityEntity.getParentId());
									city.setFullName(cityEntity.getFullName());
									city.setRegionId(cityEntity.getRegionId());
									city.setRegionName(cityEntity.getRegionName());
									city.setSeqence(cityEntity.getSeqence());
									mCityList.add(city);
								}
							}
						}

						// If the province list is null, the adapter is not updated: mCityList is
						// left empty and the old rows stay on screen.
						mCityListAdapter.updateCityList(mCityList);
					}
				}
			});
		}
	}

	private void getCityListForNet() {
		// The request has no parameters; onResult handles only replies carrying this same tag.
		Global.getHttpTools().post("http://api.example/interest/app/regionList.do", new HashMap<String, String>(0), this, 4001);
	}

    /**
     * ------------------------ Override ---------------------------
     */
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Tapping the no-network tip sends the request again.
		if (viewId == R.id.city_no_net) {
			getCityListForNet();
		}
	}

	@Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Fades the header as it is pushed out. An offset of 0 gives alpha 1, half the
			// header's height gives 0.5, and the full height gives 0. The SDK check keeps setAlpha
			// off older platforms.
			header.setAlpha(1 - (offset / (float) header.getMeasuredHeight()));
		}
	}

	@Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
		// Restores full opacity on the new sticky header after any fading done by
		// onStickyHeaderOffsetChanged.
		header.setAlpha(1);
	}

	@Override
	public void onResult(String content, int tag) {
		Log.e(TAG, content);
		// The loading indicator is hidden on every reply, before the tag is even checked.
		hideSearching();
		if (tag == 4001) {
			try {
				CityListEntity cityListEntity = GsonTools.getGsonObject(content, CityListEntity.class);
				// Only state 1 counts as success, and brings the list back. A non-empty list is cached
				// as the raw reply text and shown only if no list is on screen yet.
				if (cityListEntity.getState() == 1) {
					city_no_net.setVisibility(View.GONE);
					city_list_view.setVisibility(View.VISIBLE);
					// A null or empty list is neither cached nor shown, although the list view has
					// already been made visible.
					if (null != cityListEntity.getList() && !cityListEntity.getList().isEmpty()) {
						cacheCityList(content);
						// An empty mCityList means neither the cached data nor the raw data has
						// reached the screen yet.
						if (null == mCityList || mCityList.isEmpty()) {
							showCityList(cityListEntity);
						}
					}
				} else {
					ToastUtil.showMessage(getContext().getString(R.string.get_city_list_failure));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onError(Exception e) {
		// Any request failure swaps the list for the retry tip, even when a cached list is already
		// shown.
		showTipsById(city_no_net.getId());
	}

	@Override
	public void onBegin() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onCancelled() {
	}

	@Override
	public void onLoading(long count, long current) {
	}

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
        Log.e(TAG, "onHeaderClick position=" + itemPosition + ", id=" + headerId);
        // Selects the city at the item position the clicked header belongs to.
        City city = (City) mCityListAdapter.getItem(itemPosition);
        callOnSelectedListener(city);
    }

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e(TAG, "onItemClick position=" + position + ", id=" + id);
        City city = (City) mCityListAdapter.getItem(position);
        callOnSelectedListener(city);
	}

    /**
     * Without a listener nothing happens, and the current-city text is not updated either.
     */
    private void callOnSelectedListener(City city) {
        if (null != onSelectedListener) {
            setCurCity(city);
            onSelectedListener.onSelected(city);
        }
    }

    private OnSelectedListener onSelectedListener;

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.onSelectedListener = listener;
    }

    public void searchCityList(String keyword) {
        List<City> searchResult;
        // An empty keyword restores the full list. If the adapter already holds as many rows as
        // mCityList, it is taken to be showing the full list, so only the tips and the list's
        // visibility are reset.
        if (TextUtils.isEmpty(keyword)) {
            if (mCityListAdapter.getCount() == mCityList.size()) {
                hideTipsView();
                city_list_view.setVisibility(View.VISIBLE);
                return;
            }
            searchResult = mCityList;
        } else {
            // The pinyin prefix test uses the upper-cased keyword, and the name test uses it as
            // typed; for example, "sh" is compared as "SH" against getPinyin but as "sh" against
            // getFullName.
            final String finalKeyWord = keyword.toUpperCase();
            searchResult = new ArrayList<City>();
            for (City city : mCityList) {
                if (city.getPinyin().startsWith(finalKeyWord) || city.getFullName().contains(keyword)) {
                    searchResult.add(city);
                }
            }

            // When nothing matches, the no-result tip replaces the list, and the adapter keeps its
            // previous rows.
            if (searchResult.isEmpty()) {
                showTipsById(city_filter_no_result.getId());
                return;
            }
        }

        hideTipsView();
        city_list_view.setVisibility(View.VISIBLE);
        mCityListAdapter.updateCityList(searchResult);
    }

}
