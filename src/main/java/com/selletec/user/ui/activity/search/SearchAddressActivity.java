/*
 * Screen for picking an address: the user types a keyword, and Baidu POI search results for the
 * current city fill a list; tapping one returns it as the activity result. A second mode swaps the
 * address area for a searchable city list. isShowCityIndex, showCityInput and hideCityInput track
 * and toggle that mode, and the chosen city becomes the current city and reruns the search. Before
 * anything is typed, past addresses are shown. They come from a JSON cache file read on a
 * background thread and from an HTTP request whose response is written back to that file. Search
 * callbacks and both history loaders report through updateAddressList, which fills the list only
 * when it has entries.
 */
package com.selletec.user.ui.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.ext.HttpCallback;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.selletec.user.R;
import com.selletec.user.adapter.SearchResultAdapter;
import com.selletec.user.bean.Address;
import com.selletec.user.bean.City;
import com.selletec.user.bean.Hisitory;
import com.selletec.user.config.Global;
import com.selletec.user.enity.HisitoryList;
import com.selletec.user.listener.EmptyTextWatcher;
import com.selletec.user.ui.activity.MainActivity;
import com.selletec.user.ui.base.BaseMapActivity;
import com.selletec.user.ui.component.CityListLayout;
import com.selletec.user.utils.StringUtils;
import com.hy.matt.utils.GsonTools;
import com.hy.matt.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

import org.apache.commons.io.FileUtils;

/**
 * The activity is its own listener for geocoding, POI search and HTTP responses, so every result
 * arrives through the callbacks at the end of the class.
 */
public class SearchAddressActivity extends BaseMapActivity implements OnGetGeoCoderResultListener, OnGetPoiSearchResultListener, HttpCallback {

    public static final String TAG = SearchAddressActivity.class.getSimpleName();

    @Bind(R.id.address_container)
    View address_container;
    @Bind(R.id.city_list_layout)
    CityListLayout city_list_layout;
    @Bind(R.id.input)
    EditText input;
    @Bind(R.id.input_layout)
    View input_layout;
    @Bind(R.id.search_result_list_view)
    ListView search_result_list_view;
    @Bind(R.id.searching)
    RelativeLayout searching;
    @Bind(R.id.search_city)
    TextView search_city;
    @Bind(R.id.search_city_con)
    RelativeLayout search_city_con;
    @Bind(R.id.search_city_input)
    EditText search_city_input;
    @Bind(R.id.search_arrow_down)
    ImageView search_arrow_down;
    @Bind(R.id.search_result_empty)
    TextView search_result_empty;
    @Bind(R.id.search_no_net)
    TextView search_no_net;

    /**
     * Created together with the activity and used as the only adapter of search_result_list_view.
     * Its item count decides whether history may replace what is shown.
     */
    private SearchResultAdapter searchResultAdapter = new SearchResultAdapter(this);

    /**
     * True while the address input is active and false while the city search input is shown;
     * onResume uses it to pick which field gets the keyboard back.
     */
    private boolean isShowCityIndex = true;

    /**
     * Set in initData to a file in the app's private files directory; whether it exists decides if
     * a start-up search is needed.
     */
    private File hisitoryListCache;

    /**
     * Holds the last parsed history; it is assigned on whichever thread ran updateHisitoryList and
     * read later on the UI thread.
     */
    private List<? extends Address> hisitoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isShowCityIndex) {
            showSoftInputDelayed(input);
        } else {
            showSoftInputDelayed(search_city_input);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        hideSoftInput();
    }

    public void onCancelClick(View v) {
        // Returns to address mode first, so the city input's keyboard is hidden before the screen
        // closes.
        hideCityInput();
        finish();
    }

    public void onSelectCityClick(View v) {
        showCityInput();
    }

    private void showSearching() {
        // Hides every other result state, so only the progress view shows until a callback calls
        // hideSearching and picks one.
        searching.setVisibility(View.VISIBLE);
        search_result_empty.setVisibility(View.GONE);
        search_no_net.setVisibility(View.GONE);
        search_result_list_view.setVisibility(View.GONE);
    }

    private void hideSearching() {
        searching.setVisibility(View.GONE);
    }

    private void showCityInput() {
        isShowCityIndex = false;
        hideSoftInput(input);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) search_city_con.getLayoutParams();
        // Gives the city container half of the width left after a margin on each side. For
        // example, a 1080 px wide screen with a 30 px margin gives (1080 - 60) >> 1 = 510 px.
        layoutParams.width = ((getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelOffset(R.dimen.search_input_margin) * 2) >> 1);
        search_city_con.setLayoutParams(layoutParams);
        search_city_input.setVisibility(View.VISIBLE);
        // Clearing the text fires the city text watcher, which asks city_list_layout to search
        // with an empty key.
        search_city_input.setText("");
        showSoftInputDelayed(search_city_input);
        search_arrow_down.setVisibility(View.GONE);
        search_city.setVisibility(View.GONE);
        address_container.setVisibility(View.GONE);
        city_list_layout.setVisibility(View.VISIBLE);
    }

    private void hideCityInput() {
        isShowCityIndex = true;
        hideSoftInput(search_city_input);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) search_city_con.getLayoutParams();
        // WRAP_CONTENT undoes the fixed width set in showCityInput, so the container fits the city
        // name again.
        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        search_city_con.setLayoutParams(layoutParams);
        search_city_input.setVisibility(View.GONE);
        search_arrow_down.setVisibility(View.VISIBLE);
        search_city.setVisibility(View.VISIBLE);
        address_container.setVisibility(View.VISIBLE);
        city_list_layout.setVisibility(View.GONE);
    }

    public void setCurCity(BDLocation location) {
        if (location != null) {
            String city = location.getCity();
            if (city != null) {
                // When the name ends with the city_suffix string, only its last character is
                // dropped for the label. city_list_layout still receives the full name.
                if (city.endsWith(getString(R.string.city_suffix))) {
                    search_city.setText(city.substring(0, city.length() - 1));
                } else {
                    search_city.setText(city);
                }
                city_list_layout.setCurCity(city);
            }
        }
    }

    /**
     * city must be non-null; its region name is shown as is, with no suffix handling.
     */
    public void setCurCity(City city) {
        city_list_layout.setCurCity(city);
        search_city.setText(city.getRegionName());
    }

    public String getAddressKeyword() {
        return input.getText().toString();
    }

    /**
     * The current city is read back from the label, so callers get the name as displayed, possibly
     * with the suffix removed.
     */
    public String getCurCity() {
        return search_city.getText().toString();
    }

    @Override
    public void initView() {
        // The adapter is attached only after bindView, because the list view field is set by
        // binding.
        bindView(R.layout.search_address);

        search_result_list_view.setAdapter(searchResultAdapter);

        hideSearching();
    }

    @Override
    public void initData() {
        // Both searchers report back to this activity's callbacks.
        initPoiSearcher(this);
        initGeoSearcher(this);

        // A city picked earlier in the app takes precedence over the located one. setCurCity
        // ignores a null location and leaves the label unchanged.
        if(Global.lastSelectedCity == null) {
            setCurCity(Global.location);
        } else {
            setCurCity(Global.lastSelectedCity);
        }

        hisitoryListCache = new File(getFilesDir(), "address_hisitory");

        getHisitoryForCache();

        // The network request runs whether or not a cache exists; its answer shows history only
        // while the adapter is still empty.
        getHisitoryForNet();

        // Without a cache file there is no history to show, so a search for the city name fills
        // the list at once. When the file exists, getHisitoryForCache decides instead.
        if(!hisitoryListCache.exists()) {
            searchAddressList(getCurCity());
        }
    }

    @Override
    public void initListener() {
        search_city_input.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                handleCitySearch(s.toString());
            }
        });

        input.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                handleAddressSearch(s.toString());
            }
        });

        input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_UP on the address field returns to address mode. Returning false lets the
                // EditText still handle the touch, so it takes focus and places the cursor.
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    hideCityInput();
                }
                return false;
            }
        });

        input_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftInputDelayed(input);
            }
        });

        search_result_list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change in scroll state hides the keyboard 50 ms later. TimerTask is used
                // only as a Runnable here, and postDelayed runs it on the UI thread.
                input.postDelayed(new TimerTask() {
                    @Override
                    public void run() {
                        hideSoftInput();
                    }
                }, 50);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        search_result_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideCityInput();

                // Only request codes CODE_START and CODE_END return a result, and the result
                // code matches the request code. For any other code, a tap only leaves city mode
                // and the screen stays open.
                int requestCode = getRequestCode();

                // Adapter items are Address objects; each is put whole into the result intent
                // under the key address.
                Address address = (Address) searchResultAdapter.getItem(position);
                if(requestCode == MainActivity.CODE_START) {
                    Intent data = new Intent();
                    data.putExtra("address", address);
                    setResult(MainActivity.CODE_START, data);
                    finish();
                } else if(requestCode == MainActivity.CODE_END) {
                    Intent data = new Intent();
                    data.putExtra("address", address);
                    setResult(MainActivity.CODE_END, data);
                    finish();
                }
            }
        });

        city_list_layout.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Same 50 ms keyboard hiding as for the result list, posted through the city input
                // instead.
                search_city_input.postDelayed(new TimerTask() {
                    @Override
                    public void run() {
                        hideSoftInput();
                    }
                }, 50);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        city_list_layout.setOnSelectedListener(new CityListLayout.OnSelectedListener() {
            @Override
            public void onSelected(City city) {
                // searchAddressList must run after setCurCity, because it reads the city back from
                // the label. The saved global lets initData start with this city next time.
                hideCityInput();
                setCurCity(city);
                searchAddressList(getAddressKeyword());
                Global.lastSelectedCity = city;
            }
        });
    }

    private void handleAddressSearch(String keyword) {
        Log.e(TAG, "handleAddressSearch key=" + keyword);
        // A search starts on every text change. When the field becomes empty, the city name
        // becomes the keyword.
        searchAddressList(keyword);
    }

    private void handleCitySearch(String key) {
        Log.e(TAG, "handleCitySearch key=" + key);
        city_list_layout.searchCityList(key);
    }

    protected void showSoftInputDelayed(final EditText editText) {
        // Waits 200 ms before showing the keyboard, posting on the field's own handler so the call
        // runs on the UI thread.
        editText.postDelayed(new TimerTask() {
            @Override
            public void run() {
                showSoftInput(editText);
            }
        }, 200);
    }

    public void updateAddressList(List<? extends Address> addressList) {
        hideSearching();
        // A null or empty list leaves the list view as showSearching left it and keeps the
        // adapter's old items; no empty-state text is shown here.
        if(addressList != null && !addressList.isEmpty()) {
            search_result_list_view.setVisibility(View.VISIBLE);
            searchResultAdapter.updateAddressList(addressList);
        }
    }

    private void searchAddressList(String keyword) {
        showSearching();

        String curCity = getCurCity();

        // With no keyword, the city name itself is searched and passed as both arguments. For
        // example, an empty keyword in city X calls poiSearch(X, X).
        if(StringUtils.isEmpty(keyword)) {
            poiSearch(curCity, curCity);
        } else {
            poiSearch(keyword, curCity);
        }
    }

    private void getHisitoryForCache() {
        if(hisitoryListCache.exists()) {
            if(hisitoryListCache.exists()) {
                // Reads and parses the cache on a new thread, keeping file I/O off the UI thread.
                // A file whose list is null or empty is deleted, and a city search is posted back
                // to the UI thread. Read errors are only printed, which leaves the list as it is.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String hisitoryJson = FileUtils.readFileToString(hisitoryListCache);
                            HisitoryList hisitorys = GsonTools.getGsonObject(hisitoryJson, HisitoryList.class);
                            if(hisitorys.getList() == null || hisitorys.getList().isEmpty()) {
                                FileUtils.deleteQuietly(hisitoryListCache);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        searchAddressList(getCurCity());
                                    }
                                });
                            } else {
                                updateHisitoryList(hisitorys);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                LogUtils.e(TAG, "hisitorys cache is not exist : " + hisitoryListCache.getAbsolutePath());
            }
        }
    }

    private void updateHisitoryList(HisitoryList hisitorys) {
        // Called from both the cache thread and the HTTP callback. Each entity becomes a Hisitory,
        // whose comment falls back to the place name when empty. Duplicates are dropped through
        // contains, so Hisitory's equals decides what counts as the same. The result is sorted by
        // Hisitory's natural order.
        if(hisitorys != null && hisitorys.getList() != null) {
            List<Hisitory> temp = new ArrayList<>();
            for(HisitoryList.HisitoryEntity entity : hisitorys.getList()) {
                Hisitory address = new Hisitory();
                address.setCity(entity.getCity());
                address.setDisplayName(entity.getPlaceName());
                if(StringUtils.isEmpty(entity.getPlaceComment())) {
                    address.setComment(entity.getPlaceName());
                } else {
                    address.setComment(entity.getPlaceComment());
                }
                address.setLatitude(entity.getLatitude());
                address.setLongitude(entity.getLongitude());
                address.setCreateTime(entity.getCreateTime());
                address.setUseCount(entity.getNumber());
                if(!temp.contains(address)) {
                    temp.add(address);
                }
            }
            Collections.sort(temp);
            hisitoryList = temp;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // History fills only an empty adapter, so search results already on screen are
                    // not replaced by it.
                    if(searchResultAdapter.getCount() == 0) {
                        updateAddressList(hisitoryList);
                    }
                }
            });
        }
    }

    private void getHisitoryForNet() {
        // The tag 4002 comes back in onResult, which uses it to recognise this response; the
        // request body is an empty map.
        Global.getHttpTools().post("http://www.app.example/interest/app/history.do", new HashMap(0), this, 4002);
    }

    private void cacheHisitoryList(final String hisitoryJson) {
        // Writes the raw response text on a new thread, so the next getHisitoryForCache parses the
        // same JSON. Write failures are only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FileUtils.write(hisitoryListCache, hisitoryJson);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // Every outcome hides the progress view first. An error code not handled below leaves all
        // result views hidden.
        hideSearching();
        if (result == null
                || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            LogUtils.e(TAG, "搜索无结果");
            search_result_empty.setVisibility(View.VISIBLE);
            search_no_net.setVisibility(View.GONE);
            search_result_list_view.setVisibility(View.GONE);
            return;
        }
        if (result.error == SearchResult.ERRORNO.NETWORK_ERROR || result.error == SearchResult.ERRORNO.NETWORK_TIME_OUT) {
            search_no_net.setVisibility(View.VISIBLE);
            search_result_empty.setVisibility(View.GONE);
            search_result_list_view.setVisibility(View.GONE);
        } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            List<PoiInfo> poiInfoList = result.getAllPoi();
            List<Address> addressList = poiList2AddressList(poiInfoList);
            updateAddressList(addressList);
        } else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
            String strInfo = "在";
            // Joins the suggested city names, each followed by a comma, between fixed text: cities
            // A and B give the prefix, then "A,B,", then the suffix. The text is only logged, so
            // no result view is shown.
            for (CityInfo cityInfo : result.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            LogUtils.e(TAG, strInfo);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // The geocoded point is fed into a reverse geocode, whose nearby places arrive in
        // onGetReverseGeoCodeResult.
        LatLng latLng = result.getLocation();
        reverseGeoCode(latLng);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Nearby places are shown only when the lookup succeeded and StringUtils reports the
        // address input as empty, so they never replace results for a typed keyword.
        if(result != null && result.error == SearchResult.ERRORNO.NO_ERROR && StringUtils.isEmpty(input)) {
            List<PoiInfo> poiInfoList = result.getPoiList();
            List<Address> addressList = poiList2AddressList(poiInfoList);
            updateAddressList(addressList);
        }
    }

    @Override
    public void onResult(String response, int tag) {
        // 4002 matches the tag sent by getHisitoryForNet. Only state 1 with a non-empty list is
        // used, and that same raw response is what gets cached.
        if(tag == 4002) {
            HisitoryList hisitoryList = GsonTools.getGsonObject(response, HisitoryList.class);
            if(hisitoryList.getState() == 1) {
                if(hisitoryList.getList() != null && !hisitoryList.getList().isEmpty()) {
                    updateHisitoryList(hisitoryList);
                    cacheHisitoryList(response);
                }
            }
        }
    }

    @Override
    public void onError(Exception e) {
        // A failed request only prints the stack trace; any history already loaded from the cache
        // stays on screen.
        e.printStackTrace();
    }

    @Override
    public void onLoading(long count, long current) {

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
}
