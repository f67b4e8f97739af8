/*
 * Shows a customer-service chat: it loads a page of messages, sends the user's text, and pulls
 * earlier pages into the top of the list. The first request asks for page 0, and its response
 * supplies the current page index, which is stored in page and Global.servicepage. Each pull-down
 * lowers page by one, loads that page, and setListView prepends its messages. Replies arrive in
 * onResult by tag: 1041 carries a ServiceMessage list, and 1042 a send result that clears the
 * input and reloads page 0. The field page is state shared by onRefreshBegin, onResult and
 * setListView.
 */
package com.selletec.user.ui.activity.service;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.selletec.user.R;
import com.selletec.user.adapter.ServiceAdapter;
import com.selletec.user.config.Global;
import com.selletec.user.enity.SendServiceMessage;
import com.selletec.user.enity.ServiceMessage;
import com.selletec.user.ui.activity.order.OrderUtils;
import com.selletec.user.ui.base.BaseTitleActivity;
import com.selletec.user.utils.KeyBoardUtils;
import com.hy.matt.utils.CharacterUtil;
import com.hy.matt.utils.DisplayUtil;
import com.hy.matt.utils.GsonTools;
import com.hy.matt.utils.ToastUtil;
import com.hy.matt.view.listview.LoadMoreListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服
 */
public class ServiceActivity extends BaseTitleActivity implements PtrHandler, AdapterView.OnItemClickListener, LoadMoreListView.OnLoadListener {
    private EditText service_et;
    private Button service_sendbtn;
    private LoadMoreListView service_lv;
    private PtrFrameLayout service_ptr_frame_layout;

    private ServiceAdapter mAdapter;
    /**
     * Messages in display order, with earlier pages inserted at the front; it must be an ArrayList
     * because setListView casts it for the adapter.
     */
    private List<ServiceMessage.ListBean> datas;

    /**
     * 0 means the latest page with its index not yet known; after a successful page-0 load it
     * holds the returned index and counts down with each pull-down.
     */
    private int page = 0;
    private String edtext;

    @Override
    protected void initView() {
        super.initView();
        setTxtTitle(getString(R.string.setting_custom_service));
        setContentLayout(R.layout.activity_service);

        service_lv = (LoadMoreListView) findViewById(R.id.service_lv);
        service_lv.setDividerHeight(0);
        service_et = (EditText) findViewById(R.id.service_et);
        service_sendbtn = (Button) findViewById(R.id.service_sendbtn);
        service_ptr_frame_layout = (PtrFrameLayout) findViewById(R.id.service_ptr_frame_layout);
        initPtrFrame();
    }

    @Override
    protected void initData() {
        datas = new ArrayList<>();
        showProgressDialog();
        // Relies on service_sendbtn having been found in initView before this runs.
        service_sendbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is trimmed before the emptiness check, so input of only spaces sends
                // nothing.
                if (!CharacterUtil.isNull(service_et.getText().toString().trim())) {
                    edtext = service_et.getText().toString().trim();
                    OrderUtils.sedServiceMessage(ServiceActivity.this, edtext);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        service_lv.setOnLoadListener(this);
        // The first load asks for page 0 with 10 items; its response sets the real page index.
        OrderUtils.getServiceList(this, page, 10);
        service_ptr_frame_layout.setPtrHandler(this);
    }

    @Override
    public void onBackClick(View view) {
        KeyBoardUtils.closeKeybord(service_et, this);
        finish();
    }

    private void initPtrFrame() {
        final MaterialHeader header = new MaterialHeader(this);
        int[] colors = this.getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DisplayUtil.dipToPx(this, 15), 0, DisplayUtil.dipToPx(this, 10));
        header.setPtrFrameLayout(service_ptr_frame_layout);

        service_ptr_frame_layout.setLoadingMinTime(1000);//刷新的时间
        service_ptr_frame_layout.setHeaderView(header);
        service_ptr_frame_layout.addPtrUIHandler(header);
        // After a refresh completes, the header closes over 100 ms.
        service_ptr_frame_layout.setDurationToClose(100);
        service_ptr_frame_layout.setPinContent(true);//刷新时组件的FrameLayout下不动 字面理解这是钉住的意思
        service_ptr_frame_layout.setEnabledNextPtrAtOnce(true);// true表示可连续刷新，否则false。
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The progress dialog appears only before anything is shown; pull-down loads rely on the
        // pull header instead.
        if (page == 0 && mAdapter == null) {
            showProgressDialog();
        }
        OrderUtils.getServiceList(this, page, 10);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onResult(String result, int tag) {
        super.onResult(result, tag);
        switch (tag) {
            case 1041:
                // The refresh indicator is stopped before parsing, so the header closes even when
                // the reply is empty or unsuccessful.
                service_ptr_frame_layout.refreshComplete();
                ServiceMessage bean = GsonTools.getGsonObject(result, ServiceMessage.class);
                if (bean != null && bean.getState() == 1) {
                    setListView(bean);
                    // Only a page-0 reply fixes the index; for example, if it returns 4, page
                    // becomes 4 and later pull-downs request 3, 2 and 1.
                    if (page == 0) {
                        Global.servicepage = bean.getIndex();
                        page = bean.getIndex();
                        // Scrolls to the last item after a fresh page-0 load.
                        service_lv.setSelection(datas.size() - 1);
                    }
                } else if (page > 0) {
                    page++;
                }
                break;
            case 1042:
                SendServiceMessage sendbean = GsonTools.getGsonObject(result, SendServiceMessage.class);
                if (sendbean.getState() == 1) {
                    service_et.setText("");
                    // After a successful send, page 0 is reloaded, so the list is replaced,
                    // scrolled to the end and the index is read again.
                    page = 0;
                    OrderUtils.getServiceList(this, page, 10);
                }
                break;
        }
    }

    private void setListView(ServiceMessage servicemessage) {
        service_ptr_frame_layout.refreshComplete();
        service_lv.onLoadComplete();
        ArrayList<ServiceMessage.ListBean> beans = new ArrayList<ServiceMessage.ListBean>();
        for (ServiceMessage.ListBean bean : servicemessage.getList()) {
            beans.add(bean);
        }
        // Reports how many items this page returned.
        service_lv.setResultSize(beans.size());
        // Page 0 replaces the whole list; the adapter is created once and reused afterwards.
        if (page == 0) {
            datas.clear();
            datas.addAll(beans);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter = new ServiceAdapter(this, (ArrayList<ServiceMessage.ListBean>) datas);
                service_lv.setAdapter(mAdapter);
            }
        } else {
            // Any later page goes to the front; mAdapter exists here because page becomes nonzero
            // only after a page-0 load has created it.
            if (datas.size() != 0) {
                datas.addAll(0, beans);
            } else {
                datas.addAll(beans);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoad() {

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-to-refresh starts only when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, service_lv, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // With page > 1, page 1 is the earliest page ever requested; at page 1 or 0 the pull ends
        // at once with a no-more-data toast.
        if (page > 1) {
            page--;
            loadData();
        } else {
            ToastUtil.showMessage("已无更多数据");
            frame.refreshComplete();
        }
    }

    /**
     * Same check and send as the button listener in initData.
     */
    public void onSentMessage(View view) {
        if (!CharacterUtil.isNull(service_et.getText().toString().trim())) {
            edtext = service_et.getText().toString().trim();
            OrderUtils.sedServiceMessage(this, edtext);
        }
    }

    /**
     * Resets to the latest page and reloads it, as happens after a send.
     */
    public void onRefreshList(View view) {
        page = 0;
        showProgressDialog();
        OrderUtils.getServiceList(this, page, 10);
    }

}
