/*
 * Drives the app's side menu: the constructor stores the header and list views, fills the list
 * with seven placeholder rows, binds them to an adapter, shows the current user in the header,
 * attaches click handlers and then asks the server for notice counts. The class is its own HTTP
 * callback, so the count response (tag 1037) comes back to onResult, which turns on badges on rows
 * 2 and 3. Clicking either badged row opens its screen, posts a counter reset and clears the badge
 * at once. The list and adapter are shared by the listeners and the callback, and each row's
 * meaning rests only on its position.
 */
package com.selletec.user.ui.activity.menu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.ext.HttpCallback;
import com.selletec.user.adapter.ListMenuAdapter;
import com.selletec.user.config.Global;
import com.selletec.user.enity.MarkNotice;
import com.selletec.user.enity.NoticeCounter;
import com.selletec.user.ui.activity.integral.MyIntegralActivity;
import com.selletec.user.ui.activity.login.LoginActivty;
import com.selletec.user.ui.activity.login.LoginUtil;
import com.selletec.user.ui.activity.msg.MsgCenterActivity;
import com.selletec.user.ui.activity.order.DiscountListActivity;
import com.selletec.user.ui.activity.order.TravelRecordActivity;
import com.selletec.user.ui.activity.personal.MyInfoActivity;
import com.selletec.user.ui.activity.service.ServiceActivity;
import com.selletec.user.ui.activity.setting.SettingActivity;
import com.selletec.user.ui.activity.share.ShareListActivity;
import com.selletec.user.utils.BitmapUtil;
import com.hy.matt.utils.GsonTools;
import com.hy.matt.view.imageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainMenuUtil implements HttpCallback {

    /**
     * Request code for the login screen opened from the header when no user is logged in; the
     * result goes to the host activity, not to this class.
     */
    public final static int CODE_LOGIN = 1;
    public static final String TAG = MainMenuUtil.class.getSimpleName();

    private Activity mActivity;
    private RoundedImageView imgHeader;
    private TextView txtNikename, txtPhoneNumber;
    private RelativeLayout rl_header;
    private ListView list_view_menu;
    /**
     * One entry per menu row, indexed by position: entry 2 holds the discount badge and entry 3
     * the message badge.
     */
    private ArrayList<MarkNotice> list = new ArrayList<>();
    private ListMenuAdapter adapter;


    public MainMenuUtil(Activity activity, RoundedImageView imgHeader, TextView txtNikename, TextView txtPhoneNumber, RelativeLayout rl_header, ListView
            list_view_menu) {

        mActivity = activity;
        this.imgHeader = imgHeader;
        this.txtNikename = txtNikename;
        this.txtPhoneNumber = txtPhoneNumber;
        this.rl_header = rl_header;
        this.list_view_menu = list_view_menu;
        // Order matters: initView creates the list and adapter that both the listeners and
        // onResult touch, and the count request is sent last so its response always finds seven
        // rows to mark.
        initView();
        setListner();
        getNotifiCount();
    }

    private void initView() {
        //adapter
        for (int i = 0; i < 7; i++) {
            MarkNotice markNotice = new MarkNotice();
            list.add(markNotice);
        }

        adapter = new ListMenuAdapter(mActivity, list);
        list_view_menu.setAdapter(adapter);

        refreshUserView();
    }


    /**
     * Public so the host can poll again; the GET has no parameters and its reply reaches onResult
     * under tag 1037. Badges are only ever switched on here, so a badge stays until its row is
     * clicked.
     */
    public void getNotifiCount() {
        Global.getHttpTools().get("http://www.ride-app.example/interest/app/noticeCounter.do", null, this, 1037);
    }


    /**
     * Public so the host can refresh the header after login; every value comes from
     * Global.userInfo, and the avatar path is appended to the server's base path before BitmapUtil
     * loads it into imgHeader.
     */
    public void refreshUserView() {
        txtNikename.setText(Global.userInfo.getNickname());
        txtPhoneNumber.setText(Global.userInfo.getMobile());
        BitmapUtil.setBitmap("http://www.ride-app.example/interest/" + Global.userInfo.getFaceUrl(), imgHeader);
    }

    private void setListner() {
        rl_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users go to login for a result with CODE_LOGIN; logged-in users open
                // their profile without expecting a result.
                if (!LoginUtil.isLogined()) {
                    Intent intent = new Intent(mActivity, LoginActivty.class);
                    mActivity.startActivityForResult(intent, CODE_LOGIN);
                } else {
                    Intent intent = new Intent(mActivity, MyInfoActivity.class);
                    mActivity.startActivity(intent);
                }
            }
        });
        list_view_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:// history
                        Intent intent = new Intent(mActivity, TravelRecordActivity.class);
                        mActivity.startActivity(intent);
                        break;
                    case 1:// integral
                        mActivity.startActivity(new Intent(mActivity, MyIntegralActivity.class));
                        break;
                    case 2:// discount
                        Intent intent2 = new Intent(mActivity, DiscountListActivity.class);
                        mActivity.startActivity(intent2);
                        // The reset posts type 2 (discounts), matching onResult where type 2 marks
                        // row 2; the badge is cleared locally right away rather than after the
                        // server replies.
                        resetDiscount();
                        list.get(2).setIsMark(false);
                        adapter.notifyDataSetChanged();
                        break;
                    case 3:// msg center
                        Intent intent1 = new Intent(mActivity, MsgCenterActivity.class);
                        mActivity.startActivity(intent1);
                        // Type 1 pairs with the message row, as in onResult where type 1 marks row
                        // 3.
                        resetMsg();
                        list.get(3).setIsMark(false);
                        adapter.notifyDataSetChanged();
                        break;
                    case 4:// share
                        Intent intent3 = new Intent(mActivity, ShareListActivity.class);
                        mActivity.startActivity(intent3);
                        break;
                    case 5:// service
                        mActivity.startActivity(new Intent(mActivity, ServiceActivity.class));
                        break;
                    case 6:// setting
                        Intent intent4 = new Intent(mActivity, SettingActivity.class);
                        mActivity.startActivity(intent4);
                        break;
                    default:
                        break;
                }

            }
        });

    }

    /**
     * Both resets post to the same endpoint with tag 1038, differing only in the type value;
     * onResult has no case for 1038, so their replies change nothing.
     */
    private void resetMsg() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        Global.getHttpTools().post("http://www.ride-app.example/interest/app/resetCounter.do", params, this, 1038);
    }

    private void resetDiscount() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        Global.getHttpTools().post("http://www.ride-app.example/interest/app/resetCounter.do", params, this, 1038);
    }

    @Override
    public void onResult(String result, int tag) {
        switch (tag) {
            case 1037:
                // A null parse result or a state other than 1 leaves every badge as it was.
                NoticeCounter noticeCounter = GsonTools.getGsonObject(result, NoticeCounter.class);
                if (null != noticeCounter) {
                    if (noticeCounter.getState() == 1) {
                        // Each counter entry with a positive number marks its row; for example
                        // [{type 1, number 3}, {type 2, number 0}] marks only row 3, the message
                        // row.
                        for (int i = 0; i < noticeCounter.getList().size(); i++) {
                            if (noticeCounter.getList().get(i).getType() == 1 && noticeCounter
                                    .getList().get(i).getNumber() > 0) {
                                list.get(3).setIsMark(true);
                                adapter.notifyDataSetChanged();
                            }
                            if (noticeCounter.getList().get(i).getType() == 2 && noticeCounter
                                    .getList().get(i).getNumber() > 0) {
                                list.get(2).setIsMark(true);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                }
                break;
        }
    }

    /**
     * Failed requests are ignored, so badges keep their previous state.
     */
    @Override
    public void onError(Exception error) {

    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onLoading(long count, long current) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onCancelled() {

    }
}
