/*
 * Shows the user's message list. initView sets the layout and title, initData sends one request
 * for type 2 notices, page index and size 10, and onResult under tag 2005 binds the returned
 * entries to a new adapter or shows the server's info text.
 */
package com.selletec.user.ui.activity.msg;

import android.widget.ListView;

import butterknife.Bind;

import com.selletec.user.R;
import com.selletec.user.adapter.MsgListAdapter;
import com.selletec.user.config.Global;
import com.selletec.user.enity.MsgEntity;
import com.selletec.user.ui.base.BaseTitleActivity;
import com.hy.matt.utils.GsonTools;
import com.hy.matt.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgCenterActivity extends BaseTitleActivity {

    @Bind(R.id.list_view)
    ListView mListView;

    private MsgListAdapter adapter;
    private List<MsgEntity.ListEntity> datas;
    /**
     * Only read in the shown code, so every request asks for index 1.
     */
    int page = 1;

    @Override
    protected void initView() {
        super.initView();
        setContentLayout(R.layout.activity_msg_list);
        setTxtTitle(getString(R.string.title_msg));
    }

    @Override
    protected void initData() {
        getMsgList();
    }

    @Override
    protected void initListener() {

    }

    private void inits() {

    }

    private void getMsgList() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("index", "" + page);
        params.put("size", String.valueOf(10));
        Global.getHttpTools().post("http://www.ride-app.example/interest/app/noticeList.do", params, this, 2005);
    }

    @Override
    public void onResult(String result, int tag) {
        // super.onResult runs first so the base class handles the reply before the tag switch.
        super.onResult(result, tag);
        switch (tag) {
            case 2005:
                MsgEntity bean = GsonTools.getGsonObject(result, MsgEntity.class);
                if (bean.getState() == 1) {
                    datas = bean.getList();
                    // A fresh adapter is built on each reply, so the list shows only the latest
                    // page rather than adding to it.
                    adapter = new MsgListAdapter(MsgCenterActivity.this, (ArrayList) datas);
                    mListView.setAdapter(adapter);
                } else {
                    ToastUtil.showMessage(bean.getInfo());
                }
                break;
        }
    }
}
