/*
 * Lets the user file a complaint against the user whose id arrives in the intent extra "user_id".
 * initData loads the complaint types (tag 1006) into a list where a tap checks one row and
 * unchecks the rest; the "other" button swaps that list for a free-text box. Submit posts the
 * chosen type name or the typed text (tag 1007) and closes the screen, and back from text mode
 * returns to the type list instead of closing.
 */
package com.selletec.user.ui.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.selletec.user.R;
import com.selletec.user.adapter.ComplainListAdapter;
import com.selletec.user.config.Global;
import com.selletec.user.enity.ComplainList;
import com.selletec.user.enity.Usually;
import com.selletec.user.ui.base.BaseTitleActivity;
import com.selletec.user.ui.view.listview.CustomListView;
import com.hy.matt.utils.CharacterUtil;
import com.hy.matt.utils.GsonTools;
import com.hy.matt.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComplainActivity extends BaseTitleActivity {


    @Bind(R.id.list_view)
    CustomListView mListView;
    @Bind(R.id.ll_type)
    LinearLayout llType;
    @Bind(R.id.et_complain)
    EditText etComplain;

    /**
     * Starts empty and is replaced by the server's list in onResult, so a submit before types
     * arrive finds nothing checked and shows the prompt.
     */
    private List<ComplainList.ListEntity> datas = new ArrayList<>();
    private ComplainListAdapter adapter;
    /**
     * True while the free-text box is shown; it picks the content source in onSubmitClick and the
     * behaviour of onBackClick.
     */
    private boolean isOther;
    private String userId = "";

    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_complain);
        setTxtTitle(getString(R.string.txt_complain));
        Intent intent = getIntent();
        userId = intent.getExtras().getString("user_id");
        getDiscountList();
    }

    private void getDiscountList() {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        Global.getHttpTools().post("http://www.ride-app.example/interest/app/accusationType.do", params, this, 1006);
    }

    @Override
    protected void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps exactly one row checked: tapping row 1 of three sets rows 0 and 2 false
                // and row 1 true.
                for (int i = 0; i < datas.size(); i++) {
                    if (i == position) {
                        datas.get(position).setIsCheck(true);
                    } else {
                        datas.get(i).setIsCheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void onOtherClick(View view) {
        isOther = true;
        llType.setVisibility(View.GONE);
        etComplain.setVisibility(View.VISIBLE);
    }

    public void onSubmitClick(View view) {
        Map<String, String> params = new HashMap<>();
        params.put("toUserId", userId);
        params.put("type", "2");
        if (!isOther) {
            String content = "";
            // The first checked row supplies the content; the loop stops there.
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).isCheck()) {
                    content = datas.get(i).getTypeName();
                    break;
                }
            }
            // An empty content string means no row was checked, so a prompt is shown and nothing
            // is sent.
            if (CharacterUtil.isNull(content)) {
                ToastUtil.showMessage("请选择投诉的内容");
            } else {
                params.put("content", content);
                Global.getHttpTools().post("http://www.ride-app.example/interest/app/accusation.do", params, this, 1007);
                // The screen closes right after the request is queued, without waiting for the
                // 1007 reply.
                finish();
            }
        } else {
            if ("".equals(etComplain.getText().toString())) {
                ToastUtil.showMessage("请输入需要投诉的内容");
            } else {
                params.put("content", etComplain.getText().toString());
                Global.getHttpTools().post("http://www.ride-app.example/interest/app/accusation.do", params, this, 1007);
                finish();
            }
        }
    }

    @Override
    public void onResult(String result, int tag) {
        super.onResult(result, tag);
        switch (tag) {
            case 1006:
                ComplainList bean = GsonTools.getGsonObject(result, ComplainList.class);
                int state = bean.getState();
                if (state == 1) {
                    datas = bean.getList();
                    adapter = new ComplainListAdapter(ComplainActivity.this, (ArrayList) datas);
                    mListView.setAdapter(adapter);
                } else {
                    ToastUtil.showMessage(bean.getInfo());
                }
                break;
            case 1007:
                Usually usually = GsonTools.getGsonObject(result, Usually.class);
                state = usually.getState();
                if (state == 1) {
                    ToastUtil.showMessage("已接受到您的反馈，我们将及时处理，谢谢");
                } else {
                    // The server's info text is shown only if it is non-empty and shorter than 20
                    // characters; a 30-character message, for example, is replaced by the generic
                    // failure prompt.
                    if (!CharacterUtil.isNull(usually.getInfo()) && usually.getInfo().length() <
                            20) {
                        ToastUtil.showMessage(usually.getInfo());
                    } else {
                        ToastUtil.showMessage("反馈失败，请重试");
                    }
                }
                break;
        }
    }

    @Override
    public void onBackClick(View view) {
        // In text mode back only hides the box, shows the type list again and resets isOther to
        // false; a second back then closes the screen.
        if (isOther) {
            etComplain.setVisibility(View.GONE);
            llType.setVisibility(View.VISIBLE);
            isOther = !isOther;
        } else {
            finish();
        }
    }
}
