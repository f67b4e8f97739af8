/*
 * Shows the user's cash coupons in a pull-to-refresh list that loads more on demand, fetching 10
 * rows per page from the server under request tag 2002. getDiscountList posts the current page,
 * and onResult parses the reply. setListView then replaces the list when the page is 1 or appends
 * to it otherwise, so page, datas and adapter are shared by the refresh, load-more and result
 * paths. When the request code is not -1 the screen works as a picker. It lists only unused
 * coupons that are not limited, returns the tapped coupon to the caller, and offers a right title
 * button that returns with no coupon.
 */
package com.selletec.user.ui.activity.order;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.selletec.user.R;
import com.selletec.user.adapter.DiscountListAdapter;
import com.selletec.user.config.Global;
import com.selletec.user.enity.DiscountEntity;
import com.selletec.user.ui.base.BaseTitleActivity;
import com.hy.matt.utils.DisplayUtil;
import com.hy.matt.utils.GsonTools;
import com.hy.matt.utils.ToastUtil;
import com.hy.matt.view.listview.LoadMoreListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscountListActivity extends BaseTitleActivity implements PtrHandler, LoadMoreListView.OnLoadListener {
    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout mPtrFrameLayout;
    @Bind(R.id.list_view)
    LoadMoreListView mListView;
    @Bind(R.id.txt_not_has_useful_discount)
    TextView txt_not_has_useful_discount;

    private List<DiscountEntity.ListEntity> datas;
    private DiscountListAdapter adapter;
    /**
     * A value of -1 means plain browsing, and any other value turns on picker mode in
     * getDiscountList and initListener.
     */
    private int requestCode;
    private boolean isUseDiscount = false;
    /**
     * The page number is 1-based. It is incremented by onLoad, reset to 1 by a pull refresh and
     * moved back one step when a load fails.
     */
    private int page = 1;
    public static final String FLAG_DISCOUNT = "discount";
    private boolean isloadall = false;
    /**
     * Holds the number of rows the server returned for the last page, before any filtering. onLoad
     * reads it to decide whether another page may exist.
     */
    private int lastPageSize;


    @Override
    protected void initView() {
        super.initView();
        setContentLayout(R.layout.activity_discount_list);
        setTxtTitle(getString(R.string.title_discount));
        txt_not_has_useful_discount.setVisibility(View.GONE);
        initPtrFrame();
        // requestCode is stored here because getDiscountList and initListener both branch on it.
        requestCode = getRequestCode();
    }

    private void initPtrFrame() {
        //添加刷新头
        final MaterialHeader header = new MaterialHeader(this);
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);//设置刷新颜色
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DisplayUtil.dipToPx(this, 15), 0, DisplayUtil.dipToPx(this, 10));
        header.setPtrFrameLayout(mPtrFrameLayout);

        // Each refresh animation stays visible for at least 1000 ms, even when the reply comes
        // back sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        mPtrFrameLayout.setDurationToClose(100);
        mPtrFrameLayout.setPinContent(true);
        mPtrFrameLayout.setEnabledNextPtrAtOnce(true);
    }


    @Override
    protected void initData() {
        getDiscountList();
        datas = new ArrayList<>();
    }

    private void getDiscountList() {
        // The progress dialog appears only for the very first load. A pull refresh also has page
        // 1, but by then the adapter already exists.
        if (page == 1 && adapter == null)
            showProgressDialog();
        Map<String, String> params = new HashMap<>();
        // The page size of 10 must match the remainder check in onLoad.
        params.put("index", "" + page);
        params.put("size", String.valueOf(10));
        // Only in picker mode does the request send state "0", the same state value that
        // setListView keeps as unused.
        if (requestCode != -1) {
            params.put("state", "0");
        }
        // Tag 2002 is the case that onResult switches on to handle this reply.
        Global.getHttpTools().post("http://www.ride-app.example/interest/app/myCashCoupon.do", params, this, 2002);
    }

    @Override
    protected void initListener() {
        mListView.setOnLoadListener(this);
        // Picker mode sets up three things together: the list filter, tapping to choose a coupon,
        // and the right title button for choosing none.
        if (requestCode != -1) {
            isUseDiscount = true;
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    DiscountEntity.ListEntity discount = datas.get(position);
                    // setListView already filters these coupons out in picker mode, so these
                    // checks are a second guard before a coupon is returned. A limited coupon is
                    // checked before a used one, so a coupon that is both shows the limited
                    // message.
                    if (discount.isIsLimit()) {
                        ToastUtil.showMessage(getString(R.string.discount_is_limit));
                    } else if (discount.getState() == 1) {
                        ToastUtil.showMessage(getString(R.string.discount_is_used));
                    } else {
                        Intent intent = new Intent();
                        // user_discount 1 tells the caller that a coupon is attached under
                        // FLAG_DISCOUNT. onTxtRightClick sends 0 with no coupon.
                        intent.putExtra("user_discount", 1);
                        intent.putExtra(FLAG_DISCOUNT, datas.get(position));
                        setResult(OrderDetailActivity.CODE_DISCOUNT, intent);
                        finish();
                    }
                }
            });
            setColorTxtRight(getString(R.string.right_title_discount));
        }
        mPtrFrameLayout.setPtrHandler(this);
    }

    /**
     * This button is shown only in picker mode. It returns CODE_DISCOUNT with user_discount 0, so
     * the caller goes on without a coupon.
     */
    @Override
    public void onTxtRightClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("user_discount", 0);
        setResult(OrderDetailActivity.CODE_DISCOUNT, intent);
        finish();
    }

    @Override
    public void onResult(String result, int tag) {
        super.onResult(result, tag);
        switch (tag) {
            case 2002:
                // The refresh header is closed on both success and failure, so it never stays
                // spinning.
                mPtrFrameLayout.refreshComplete();
                DiscountEntity bean = GsonTools.getGsonObject(result, DiscountEntity.class);
                // A reply state of 1 means success. Any other state shows the server's info text
                // and ends the load-more footer.
                if (bean.getState() == 1) {
                    setListView(bean);
                } else {
                    ToastUtil.showMessage(bean.getInfo());
                    mListView.onLoadComplete();
                    // The failed page is given back so the next load-more asks for it again. For
                    // example, if page 3 fails, page drops to 2 and the next onLoad requests 3
                    // once more.
                    if (page > 1) {
                        page -= 1;
                    }
                }
                break;
        }
    }

    private void setListView(DiscountEntity discountEntity) {
        mPtrFrameLayout.refreshComplete();
        mListView.onLoadComplete();
        ArrayList<DiscountEntity.ListEntity> discountList = new ArrayList<>();
        // In picker mode a coupon is kept only when it is not limited and its state is 0. In
        // browse mode every row is kept.
        for (DiscountEntity.ListEntity entity : discountEntity.getList()) {
            if (isUseDiscount) {
                if (!entity.isIsLimit() && entity.getState() == 0) {
                    discountList.add(entity);
                }
            } else {
                discountList.add(entity);
            }
        }
        // Paging follows the rows the server sent, before limited and used coupons are dropped.
        lastPageSize = discountEntity.getList().size();
        mListView.setResultSize(lastPageSize);
        // Page 1 replaces the whole list and reuses the adapter if it exists. The adapter is built
        // over datas itself, so later addAll calls followed by notifyDataSetChanged are enough to
        // show new rows.
        if (page == 1) {
            datas.clear();
            datas.addAll(discountList);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new DiscountListAdapter(this, (ArrayList) datas);
                mListView.setAdapter(adapter);
            }
        } else {
            // Appending assumes the adapter was already created by the page-1 reply.
            datas.addAll(discountList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A pull refresh is allowed only when the list is scrolled to its top, so it can be pulled
     * down.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resetting to page 1 makes setListView replace the list instead of appending to it.
        page = 1;
        getDiscountList();
    }

    @Override
    public void onLoad() {
        // A full previous page suggests more rows may follow. For example, 10 rows gives remainder
        // 0, so page 2 is requested, while 7 rows gives remainder 7, so the footer just closes.
        int yushu = lastPageSize % 10;
        if (yushu == 0) {
            page += 1;
            getDiscountList();
        } else {
            mListView.onLoadComplete();
        }
    }
}
