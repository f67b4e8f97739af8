/*
 * Shows the user's integral detail list in pages, with pull-to-refresh and load-more. initData
 * sets the layout and the refresh header, then requests page 1 through IntegralUtils with this
 * activity as the callback. onResult handles action 1048: it parses the JSON into MarkList and
 * either fills the list or toasts the server's info. page is shared state. onLoad raises it before
 * a request, onRefreshBegin resets it to 1, and a failed load past page 1 lowers it again.
 * setListView replaces the rows on page 1 and appends them on later pages.
 */
package com.selletec.user.ui.activity.integral;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.selletec.user.R;
import com.selletec.user.adapter.IntergralAdapter;
import com.selletec.user.enity.MarkList;
import com.selletec.user.ui.base.BaseTitleActivity;
import com.hy.matt.utils.DisplayUtil;
import com.hy.matt.utils.GsonTools;
import com.hy.matt.utils.ToastUtil;
import com.hy.matt.view.listview.LoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分细节
 */
public class IntegralDetailedActivity extends BaseTitleActivity implements
		PtrHandler, LoadMoreListView.OnLoadListener {
	@Bind(R.id.detailed_list_view)
	LoadMoreListView detailedListView;
	@Bind(R.id.detailed_ptr_frame_layout)
	PtrFrameLayout detailedPtrFrameLayout;

	private List<MarkList.ListBean> datas;
	private IntergralAdapter adapter;
	private int page = 1;

	@Override
	protected void initData() {
		setContentLayout(R.layout.activity_integraldetailed);
		setTxtTitle(getString(R.string.title_my_integral_detailed));

		initPtrFrame();

		getMarkList();
		datas = new ArrayList<MarkList.ListBean>();
	}

	/**
	 * 获取积分明细
	 */
	private void getMarkList() {
		// The progress dialog appears only for the very first load, before an adapter exists.
		// Refreshes and later pages show none.
		if (page == 1 && adapter == null) {
			showProgressDialog();
		}

		IntegralUtils.getMarkList(this, page);
	}

	@Override
	protected void initListener() {
		detailedListView.setOnLoadListener(this);
		detailedPtrFrameLayout.setPtrHandler(this);
	}

	@Override
	public void onResult(String result, int actionId) {
		super.onResult(result, actionId);
		switch (actionId) {
		// 1048 is the action id that IntegralUtils.getMarkList attaches to its request.
		case 1048:
			detailedPtrFrameLayout.refreshComplete();
			MarkList bean = GsonTools.getGsonObject(result, MarkList.class);
			if (bean.getState() == 1)
			{
				setListView(bean);
			}
			else {
				ToastUtil.showMessage(bean.getInfo());
				detailedListView.onLoadComplete();
				// Undoes the raise made by onLoad, so the next load-more asks for the same page
				// again. Page 1 is never lowered.
				if (page > 1) {
					page--;
				}
			}
			break;
		default:
			break;
		}
	}

	private void setListView(MarkList marklist) {

		detailedPtrFrameLayout.refreshComplete();
		detailedListView.onLoadComplete();

		// 填充数据
		ArrayList<MarkList.ListBean> ListBean = new ArrayList<MarkList.ListBean>();
		for (MarkList.ListBean entity : marklist.getList()) {
			ListBean.add(entity);
		}

		detailedListView.setResultSize(ListBean.size());
		// On page 1 the rows are replaced. The adapter is built once around datas, so later
		// changes to datas only need notifyDataSetChanged.
		if (page == 1) {
			datas.clear();
			datas.addAll(ListBean);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			} else {
				adapter = new IntergralAdapter(IntegralDetailedActivity.this,
						(ArrayList<MarkList.ListBean>) datas);
				detailedListView.setAdapter(adapter);
			}
		} else {
			// Later pages append to the rows already shown.
			datas.addAll(ListBean);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 下拉刷新样式
	 */
	private void initPtrFrame() {
		MaterialHeader header = new MaterialHeader(this);
		int[] colors = getResources().getIntArray(R.array.google_colors);
		header.setColorSchemeColors(colors);
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		header.setPadding(0, DisplayUtil.dipToPx(this, 15), 0,
				DisplayUtil.dipToPx(this, 10));
		header.setPtrFrameLayout(detailedPtrFrameLayout);
		// The refresh indicator stays up for at least 1000 ms and closes in 100 ms.
		detailedPtrFrameLayout.setLoadingMinTime(1000);
		detailedPtrFrameLayout.setHeaderView(header);
		detailedPtrFrameLayout.addPtrUIHandler(header);
		detailedPtrFrameLayout.setDurationToClose(100);
		detailedPtrFrameLayout.setPinContent(true);
		detailedPtrFrameLayout
				.setEnabledNextPtrAtOnce(true);
	}

	/*
	 * 加载更多
	 */
	@Override
	public void onLoad() {
		// Requests ask for 10 rows per page, so a total that is a multiple of 10 may have another
		// page. For example, 20 rows requests page 3, while 23 rows means the last page arrived
		// and loading stops. A total of 0 also gives mod 0.
		int mod = datas.size() % 10;

		if (mod == 0) {
			page++;
			getMarkList();
		} else {
			detailedListView.onLoadComplete();
		}
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
			View header) {
		// Returning false keeps the pull gesture from starting a refresh.
		return false;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {

		page = 1;
		getMarkList();
	}
}
