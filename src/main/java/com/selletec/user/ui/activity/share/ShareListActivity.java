/*
 * Lists share activities: initView requests up to 20 items of type 1, and the reply, tagged 2006,
 * is appended to datas and shown through ShareListAdapter. A tap opens WebUIActivity with the
 * item's name as both title and content, plus its page, share and cover URLs. initData shows
 * either the list or the not-open notice depending on Config.isOpenShare. The request is sent in
 * both cases.
 */
package com.selletec.user.ui.activity.share;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.selletec.user.R;
import com.selletec.user.adapter.ShareListAdapter;
import com.selletec.user.config.Config;
import com.selletec.user.config.Global;
import com.selletec.user.enity.ShareList;
import com.selletec.user.ui.activity.web.WebUIActivity;
import com.selletec.user.ui.base.BaseTitleActivity;
import com.hy.matt.utils.GsonTools;
import com.hy.matt.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 利享分享
 */
public class ShareListActivity extends BaseTitleActivity {
    /**
     * Backing list for the adapter; it must be an ArrayList because setListView casts it.
     */
    private List<ShareList.ListEntity> datas;
    @Bind(R.id.list_view)
    ListView mListView;
    @Bind(R.id.txt_is_not_open)
    TextView txt_is_not_open;
    public static final String TAG = ShareListActivity.class.getSimpleName();
    private ShareListAdapter adapter;

    @Override
    protected void initView() {
        super.initView();
        setContentLayout(R.layout.activity_share_list);
        setTxtTitle(getString(R.string.share_gift));
        // Created before the request so that onResult has a list to append to.
        datas = new ArrayList<>();
        getMsgList();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ShareListActivity.this, WebUIActivity.class);
                // The position indexes datas directly, and the item name fills both the title and
                // the content extras.
                intent.putExtra("title", datas.get(position).getActivityName());
                intent.putExtra("content", datas.get(position).getActivityName());
                intent.putExtra("web_url", datas.get(position).getUrl());
                intent.putExtra("share_url", datas.get(position).getShareUrl());
                intent.putExtra("cover_url", datas.get(position).getCoverUrl());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        if (Config.isOpenShare) {
            mListView.setVisibility(View.VISIBLE);
            txt_is_not_open.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.GONE);
            txt_is_not_open.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initListener() {

    }

    private void getMsgList() {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        // A single fixed request for type 1, index 1 and size 20; no further pages are requested.
        params.put("type", "1");
        params.put("index", "1");
        params.put("size", "20");
        Global.getHttpTools().post("http://www.app.example/interest/app/activityList.do", params, this, 2006);
    }


    @Override
    public void onResult(String result, int tag) {
        super.onResult(result, tag);
        switch (tag) {
            case 2006:
                ShareList bean = GsonTools.getGsonObject(result, ShareList.class);
                // For any state other than 1, the response's info message is shown as a toast.
                if (bean.getState() == 1) {
                    setListView(bean);//展示数据
                } else {
                    ToastUtil.showMessage(bean.getInfo());
                }
                break;
        }
    }

    private void setListView(ShareList bean) {
        // A null list leaves the screen unchanged; otherwise items are appended, never replaced,
        // so a second reply would add to the existing rows.
        if (bean.getList() != null) {
            datas.addAll(bean.getList());//获取数据，刷新显示的数据
            // The adapter is created with the first data and reused afterwards.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new ShareListAdapter(this, (ArrayList<ShareList.ListEntity>) datas);
                mListView.setAdapter(adapter);
            }
        }
    }
}
