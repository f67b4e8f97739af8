/*
 * Shows travel records, finished or unfinished as chosen through newInstance, in a paged list with
 * pull-to-refresh and load-more. Requests go through OrderUtils with this fragment as receiver,
 * and the replies come back in onResult: flag 2001 brings a page of records for setListView, and
 * 3005 brings the details of a tapped order. Refresh resets page to 1 and load-more increments it,
 * and setListView replaces or appends datas accordingly.
 */
package com.selletec.user.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selletec.user.R;
import com.selletec.user.adapter.TraverlAdapter;
import com.selletec.user.enity.CheckOrder;
import com.selletec.user.enity.TravelRecord;
import com.selletec.user.ui.activity.order.OrderDetailActivity;
import com.selletec.user.ui.activity.order.OrderUtils;
import com.hy.matt.base.BaseFragment;
import com.hy.matt.utils.DisplayUtil;
import com.hy.matt.utils.GsonTools;
import com.hy.matt.utils.LogUtils;
import com.hy.matt.utils.ToastUtil;
import com.hy.matt.view.listview.LoadMoreListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述: 出行记录
 */
public class FragmentTravelRecord extends BaseFragment implements
        PtrHandler, AdapterView.OnItemClickListener, LoadMoreListView.OnLoadListener {

    /**
     * Read from the arguments in onCreate and sent with every list request.
     */
    private boolean isTravelDone;//注意：未完成出行是 false

    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout mPtrFrameLayout;

    @Bind(R.id.list_view)
    LoadMoreListView mListView;
    @Bind(R.id.empty_list)
    LinearLayout Empty_list;

    private TraverlAdapter mAdapter;
    private List<TravelRecord.ListEntity> datas;
    /**
     * The 1-based page number sent with each request. onRefreshBegin sets it to 1, onLoad
     * increments it, and setListView uses it to choose between replacing and appending rows.
     */
    private int page = 1;
    /**
     * Set once a load has started from onCreateView or lazyLoad, so lazyLoad does not start a
     * second one.
     */
    private boolean isLoad;
    /**
     * Records the server sent for the last page, before state 5 records are dropped.
     */
    private int lastPageSize;

    /**
     * onCreate reads the flag back under the same key, so the fragment needs its arguments set
     * this way.
     */
    public static FragmentTravelRecord newInstance(boolean travelDone) {
        FragmentTravelRecord fragmentTravelRecord = new FragmentTravelRecord();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_travel_done", travelDone);
        fragmentTravelRecord.setArguments(bundle);
        return fragmentTravelRecord;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTravelDone = getArguments().getBoolean("is_travel_done");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        setContentLayout(R.layout.fragment_travel_record);
        // Binding must come before initPtrFrame and initListener, because both use mPtrFrameLayout
        // and mListView.
        ButterKnife.bind(this, view);
        initPtrFrame(view);
        initData();
        initListener();
        // The finished list loads at once, while the unfinished one is left to lazyLoad.
        // isPrepared is set last, so lazyLoad cannot run before the views and listeners are in
        // place.
        if (isTravelDone) {
            loadData();
            isLoad = true;
            LogUtils.e("onCreateView", "loadData");
        }
        isPrepared = true;
        return view;
    }


    private void initPtrFrame(View view) {
        final MaterialHeader header = new MaterialHeader(getActivity());
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DisplayUtil.dipToPx(getActivity(), 15), 0, DisplayUtil.dipToPx(getActivity(), 10));
        header.setPtrFrameLayout(mPtrFrameLayout);

        // The refresh header stays for at least 1000 ms and closes in 100 ms. Pinned content keeps
        // the list still while the header shows.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        mPtrFrameLayout.setDurationToClose(100);
        mPtrFrameLayout.setPinContent(true);
        mPtrFrameLayout.setEnabledNextPtrAtOnce(true);
    }

    private void initListener() {
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadListener(this);
        mPtrFrameLayout.setPtrHandler(this);
    }

    private void loadData() {
        // The progress dialog shows only for the first page, before any adapter exists, so
        // refreshes and later pages load without it.
        if (page == 1 && mAdapter == null) {
            showProgressDialog();
        }
        // 10 is the page size, and onLoad tests lastPageSize against the same number.
        OrderUtils.getTravelList(this, page, isTravelDone, 10);
    }

    private void initData() {
        datas = new ArrayList<>();
        showProgressDialog();
        OrderUtils.getTravelList(this, page, isTravelDone, 10);
    }

    private void setListView(TravelRecord generalBean) {
        // Both indicators are stopped first, so they also end when the page comes back empty.
        mPtrFrameLayout.refreshComplete();
        mListView.onLoadComplete();
        // A missing or empty list ends paging; on page 1 it hides the list view and shows the empty
        // view, and on a later page the rows already loaded stay.
        if (generalBean.getList() == null || generalBean.getList().size() == 0) {
            mListView.setResultSize(0);
            if (page == 1) {
                Empty_list.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }
            return;
        }
        Empty_list.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);

        ArrayList<TravelRecord.ListEntity> travelList = new ArrayList<>();
        for (TravelRecord.ListEntity listEntity : generalBean.getList()) {
            if (listEntity.getState() != 5)
                travelList.add(listEntity);
        }

        // This is the raw size, not the filtered one. A page of 10 with 2 state 5 records shows 8
        // rows but sets lastPageSize to 10, so onLoad still asks for the next page.
        lastPageSize = generalBean.getList().size();
        mListView.setResultSize(lastPageSize);
        if (page == 1) {
            datas.clear();
            datas.addAll(travelList);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            } else {
                // The adapter wraps datas itself, so the later clear, addAll and
                // notifyDataSetChanged calls update it. The cast holds because initData creates
                // datas as an ArrayList.
                mAdapter = new TraverlAdapter(getActivity(), (ArrayList<TravelRecord.ListEntity>) datas);
                mListView.setAdapter(mAdapter);
            }
        } else {
            datas.addAll(travelList);
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onResult(String result, int flag) {
        super.onResult(result, flag);
        switch (flag) {
            case 2001:
                TravelRecord bean = GsonTools.getGsonObject(result, TravelRecord.class);
                if (bean != null) {
                    setListView(bean);
                }
                break;
            case 3005:
                // Reply to the checkOrder call from onItemClick. State 1 opens the order detail
                // with the parsed CheckOrder as an extra, and any other state shows a failure
                // message.
                CheckOrder checkOrder = GsonTools.getGsonObject(result, CheckOrder.class);
                if (checkOrder.getState() == 1) {
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra(OrderDetailActivity.FLAG_INTENT_ORDER, checkOrder);
                    startActivity(intent);
                } else {
                    ToastUtil.showMessage(R.string.get_order_detail_failure);
                }
                break;
        }
    }

    @Override
    protected void lazyLoad() {
        // Loads only once, and only when the fragment is visible and its view is prepared.
        if (!isVisible || !isPrepared || isLoad) {
            return;
        }

        LogUtils.e("lazyLoad", "loadData");
        loadData();
        isLoad = true;

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-to-refresh starts only when mListView is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Going back to page 1 makes setListView replace the rows instead of appending them.
        page = 1;
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showProgressDialog(false);
        // Takes the bill id of the tapped row from datas; the reply arrives in onResult with flag
        // 3005.
        OrderUtils.checkOrder(this, String.valueOf(datas.get(position).getBillId()));
    }

    @Override
    public void onLoad() {
        // Asks for the next page only when the last page the server sent was full, counted before
        // state 5 records are dropped: 10 records load the next page and 7 stop.
        int mo = lastPageSize % 10;
        if (mo == 0) {
            page++;
            loadData();
        } else {
            mListView.onLoadComplete();
        }
    }
}
