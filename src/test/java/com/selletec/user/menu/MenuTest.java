package com.selletec.user.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hy.matt.utils.GsonTools;
import com.selletec.user.R;
import com.selletec.user.Server;
import com.selletec.user.adapter.DiscountListAdapter;
import com.selletec.user.adapter.IntergralAdapter;
import com.selletec.user.config.Config;
import com.selletec.user.config.Global;
import com.selletec.user.enity.DiscountEntity;
import com.selletec.user.enity.MarkList;
import com.selletec.user.enity.ServiceMessage;
import com.selletec.user.ui.activity.MainActivity;
import com.selletec.user.ui.activity.integral.IntegralDetailedActivity;
import com.selletec.user.ui.activity.integral.MyIntegralActivity;
import com.selletec.user.ui.activity.msg.MsgCenterActivity;
import com.selletec.user.ui.activity.order.DiscountListActivity;
import com.selletec.user.ui.activity.service.ServiceActivity;
import com.selletec.user.ui.activity.setting.SettingActivity;
import com.selletec.user.ui.activity.share.ShareListActivity;
import com.selletec.user.ui.activity.web.WebUIActivity;
import com.zalvavik.update.UpdateChecker;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The side menu's screens: points, coupons, messages, share gifts, customer service, settings.
 * A pull to refresh is its PtrHandler's onRefreshBegin: the pull's scroll animation never ends on
 * the paused clock.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private static final String MOBILE = "13912345678";
    private static final int ORANGE = 0xFFFF8A00;
    private static final int MAIN = 0xFF2D8CF0;
    private static final int HINT = 0xFF999999;

    @Rule
    public Server server = new Server();
    private MainActivity main;

    @Before
    public void login() throws Exception {
        server.login(MOBILE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void pointsPlusMinusAndExchange() throws Exception {
        MyIntegralActivity points = open(1, MyIntegralActivity.class);
        TextView balance = (TextView) points.findViewById(R.id.myintegral_alltext);
        ListView list = (ListView) points.findViewById(R.id.myintegral_list);
        // 100 for a new user, 57 for the completed trip
        Server.waitUntil(() -> balance.getText().toString().equals("157") && list.getChildCount() == 3);
        assertEquals("(需170积分)", text(list.getChildAt(2), R.id.txt_integral_price));
        click(list.getChildAt(2), R.id.btn_integral_num_plus);
        assertEquals("积分不足", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(list.getChildAt(2), R.id.btn_integral_num_reduce);
        assertEquals("0", text(list.getChildAt(2), R.id.txt_integral_num));
        assertEquals("157", balance.getText().toString());
        points.onExchangeClick(null);
        assertEquals("请先选择需要兑换的优惠券", ShadowToast.getTextOfLatestToast());

        click(list.getChildAt(0), R.id.btn_integral_num_plus);
        click(list.getChildAt(0), R.id.btn_integral_num_plus);
        click(list.getChildAt(0), R.id.btn_integral_num_reduce);
        click(list.getChildAt(1), R.id.btn_integral_num_plus);
        assertEquals("1", text(list.getChildAt(0), R.id.txt_integral_num));
        View row = list.getChildAt(0); // recycled for another item and back
        assertEquals("0", text(list.getAdapter().getView(2, row, list), R.id.txt_integral_num));
        assertEquals("1", text(list.getAdapter().getView(0, row, list), R.id.txt_integral_num));
        assertEquals("17", balance.getText().toString());
        assertEquals("15", text(points, R.id.myintegral_coupontext));
        assertEquals("共需要140积分", text(points, R.id.myintegral_spendtext));
        Server.click(points, R.id.myintegral_btn);
        Server.waitUntil(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("17", balance.getText().toString());
        assertEquals("0", text(points, R.id.myintegral_coupontext));
        assertEquals("共需要0积分", text(points, R.id.myintegral_spendtext));
        // the list the exchange reloads
        Server.waitUntil(() -> "0".equals(text(list.getChildAt(0), R.id.txt_integral_num)));
        // a tap between an exchange's reply and the list it reloads (the reply given here, so no
        // reload can come first)
        points.onResult("{\"state\":1,\"info\":\"兑换成功\",\"mark\":17}", 1049);
        click(list.getChildAt(0), R.id.btn_integral_num_plus);
        assertEquals("17", balance.getText().toString());

        Server.click(points, R.id.title_txt_right);
        ListView detail = (ListView) start(points, IntegralDetailedActivity.class).findViewById(R.id.detailed_list_view);
        Server.waitUntil(() -> detail.getChildCount() == 3);
        assertRow(detail.getChildAt(0), "积分消费", "-140积分", ORANGE);
        assertRow(detail.getChildAt(1), "出行积分", "+100积分", MAIN);
    }

    @Test
    public void pointsDetailLoadsPagesOfTen() throws Exception {
        for (int i = 0; i < 9; i++) {
            server.api.grant(MOBILE, 100);
        }
        MyIntegralActivity points = open(1, MyIntegralActivity.class);
        Server.click(points, R.id.title_txt_right);
        ListView detail = (ListView) start(points, IntegralDetailedActivity.class).findViewById(R.id.detailed_list_view);
        Server.waitUntil(() -> count(detail) == 10);
        detail.setSelection(9);
        Server.waitUntil(() -> count(detail) == 11);
        assertEquals(57, ((MarkList.ListBean) detail.getAdapter().getItem(10)).getMark());
        detail.setSelection(10);
        Server.settle();
        assertEquals(11, count(detail));
    }

    @Test
    public void couponsLoadMorePagesAndRefresh() throws Exception {
        server.api.grant(MOBILE, 400);
        MyIntegralActivity points = open(1, MyIntegralActivity.class);
        ListView exchange = (ListView) points.findViewById(R.id.myintegral_list);
        // the balance too: the + buttons check it
        Server.waitUntil(() -> exchange.getChildCount() == 3 && text(points, R.id.myintegral_alltext).equals("557"));
        for (int i = 0; i < 8; i++) {
            click(exchange.getChildAt(0), R.id.btn_integral_num_plus);
        }
        Server.click(points, R.id.myintegral_btn);
        Server.waitUntil(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));

        DiscountListActivity coupons = open(2, DiscountListActivity.class);
        ListView list = (ListView) coupons.findViewById(R.id.list_view);
        // 3 for a new user, 8 just exchanged
        Server.waitUntil(() -> count(list) == 10);
        assertEquals("5", text(list.getChildAt(0), R.id.txt_discount_price));
        list.setSelection(9);
        Server.waitUntil(() -> count(list) == 11);
        assertEquals(8, ((DiscountEntity.ListEntity) list.getAdapter().getItem(10)).getNominalValue());
        list.setSelection(0);
        Server.settle();
        coupons.onRefreshBegin((PtrFrameLayout) coupons.findViewById(R.id.ptr_frame_layout));
        Server.waitUntil(() -> count(list) == 10);
    }

    @Test
    public void couponRowsAreStyledByLimitAndState() {
        Global.seqId = 4;
        DiscountListAdapter adapter = new DiscountListAdapter(main, new ArrayList<>(GsonTools.getGsonObject("{list:["
                + "{seqId:1,nominalValue:8,state:0,isLimit:true,limitTimeFormat:'2020-01-01'},"
                + "{seqId:2,nominalValue:9,state:1,isLimit:true},{seqId:3,nominalValue:5,state:1,isLimit:false},"
                + "{seqId:4,nominalValue:10,state:0,isLimit:false}]}", DiscountEntity.class).getList()));
        int[][] expect = {
                {R.drawable.choose_couponh_bg, R.drawable.choose_coupon_mark_data, HINT},
                {R.drawable.choose_couponh_bg, R.drawable.choose_coupon_mark_use, HINT},
                {R.drawable.choose_couponh_bg, R.drawable.choose_coupon_mark_use, HINT},
                {R.drawable.choose_coupon_bg, 0, MAIN}};
        for (int i = 0; i < expect.length; i++) {
            View row = adapter.getView(i, null, new ListView(main));
            assertEquals(expect[i][0], image(row, R.id.img_discount_bg));
            ImageView mark = (ImageView) row.findViewById(R.id.txt_discount_mark);
            assertEquals(expect[i][1], mark.getVisibility() == View.VISIBLE ? image(row, R.id.txt_discount_mark) : 0);
            assertEquals(expect[i][2], ((TextView) row.findViewById(R.id.txt_discount_price)).getCurrentTextColor());
            assertEquals(i == 3 ? View.VISIBLE : View.GONE, row.findViewById(R.id.img_selected).getVisibility());
        }
        View recycled = adapter.getView(2, adapter.getView(3, null, new ListView(main)), new ListView(main));
        assertEquals(View.GONE, recycled.findViewById(R.id.img_selected).getVisibility());
        assertEquals("有效期至：2020-01-01", text(adapter.getView(0, null, new ListView(main)), R.id.txt_validity));
        Global.seqId = 0;

        View zero = new IntergralAdapter(main, new ArrayList<>(GsonTools.getGsonObject("{list:[{mark:0}]}",
                MarkList.class).getList())).getView(0, null, new ListView(main));
        assertRow(zero, "出行积分", "+0积分", MAIN);
    }

    @Test
    public void messageCenterListsNotices() throws Exception {
        ListView list = (ListView) open(3, MsgCenterActivity.class).findViewById(R.id.list_view);
        // 2 welcome notices, 5 from the new user's trips
        Server.waitUntil(() -> count(list) == 7 && list.getChildCount() > 0);
        assertEquals("积分可在“积分”页兑换优惠券", text(list.getChildAt(0), R.id.txt_msg_content));
        assertTrue(text(list.getChildAt(0), R.id.txt_msg_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    @Test
    public void shareGiftOpensItsPageWhoseShareSendsLinkAndCover() throws Exception {
        ShareListActivity share = open(4, ShareListActivity.class);
        ListView list = (ListView) share.findViewById(R.id.list_view);
        Server.waitUntil(() -> count(list) == 2 && list.getChildCount() == 2);
        assertEquals(View.GONE, share.findViewById(R.id.txt_is_not_open).getVisibility());
        list.performItemClick(list.getChildAt(0), 0, 0);
        WebUIActivity web = start(share, WebUIActivity.class);
        assertEquals("邀请好友乘车，双方各得10元优惠券", text(web, R.id.tool_bar_title));
        assertEquals("http://www.app.example/interest/activity/invite.html",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        Server.click(web, R.id.title_txt_right);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(4, board.getListView().getAdapter().getCount());
        shadowOf(board).clickOnItem(1);
        Intent send = shadowOf(web).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttp://www.app.example/interest/activity/invite.html?from=share"));
        assertEquals(Uri.parse("http://www.app.example/interest/upload/cover/invite.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("微信朋友圈 分享成功", ShadowToast.getTextOfLatestToast());

        Config.isOpenShare = false;
        try {
            share = open(4, ShareListActivity.class);
            assertEquals(View.GONE, share.findViewById(R.id.list_view).getVisibility());
            assertEquals(View.VISIBLE, share.findViewById(R.id.txt_is_not_open).getVisibility());
        } finally {
            Config.isOpenShare = true;
        }
    }

    @Test
    public void serviceShowsNewestPageFirstAndOlderOnPull() throws Exception {
        ServiceActivity service = open(5, ServiceActivity.class);
        ListView list = (ListView) service.findViewById(R.id.service_lv);
        EditText input = (EditText) service.findViewById(R.id.service_et);
        Server.waitUntil(() -> count(list) == 1 && list.getChildCount() == 1);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.txt_service_left).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.txt_service_right).getVisibility());
        input.setText("  ");
        Server.click(service, R.id.service_sendbtn);
        Server.settle();
        assertEquals(1, count(list));
        // the 11th message starts a second page of 10
        for (int i = 1; i <= 10; i++) {
            String message = "问题" + i;
            input.setText(message);
            Server.click(service, R.id.service_sendbtn);
            Server.waitUntil(() -> message.equals(((ServiceMessage.ListBean) list.getAdapter()
                    .getItem(count(list) - 1)).getContent()));
        }
        assertEquals(1, count(list));
        assertEquals("问题10", text(list.getChildAt(0), R.id.txt_service_right));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.txt_service_left).getVisibility());

        PtrFrameLayout ptr = (PtrFrameLayout) service.findViewById(R.id.service_ptr_frame_layout);
        service.onRefreshBegin(ptr);
        Server.waitUntil(() -> count(list) == 11);
        assertEquals("问题9", ((ServiceMessage.ListBean) list.getAdapter().getItem(9)).getContent());
        ptr.autoRefresh(true);
        assertEquals("已无更多数据", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 300; i++) { // the header shows for 1 s at least, then closes
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertFalse(ptr.isRefreshing());
        assertEquals(11, count(list));
    }

    @Test
    public void settingsShowVersionPagesAndOfferUpdate() throws Exception {
        SettingActivity setting = open(6, SettingActivity.class);
        assertEquals("1.0.0", text(setting, R.id.txt_version));
        Server.waitUntil(() -> !Global.getSharedPreferences().getString("custom_service", "").isEmpty());
        setting.onUserRuleClick(null);
        WebUIActivity web = start(setting, WebUIActivity.class);
        assertEquals("用户协议", text(web, R.id.tool_bar_title));
        assertEquals(View.GONE, web.findViewById(R.id.title_txt_right).getVisibility());
        assertEquals("http://www.app.example/interest/info/agreement.html",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        setting.onAboutUsClick(null);
        assertEquals("http://www.app.example/interest/info/about.html",
                shadowOf(setting).getNextStartedActivity().getStringExtra("web_url"));
        setting.onCustomServiceClick(null);
        assertEquals("http://www.app.example/interest/info/service.html",
                shadowOf(setting).getNextStartedActivity().getStringExtra("web_url"));

        setting.onUpdateVersionClick(null);
        AlertDialog dialog = updateDialog();
        assertEquals("1.积分可兑换优惠券\n2.修复已知问题", shadowOf(dialog).getMessage().toString());
        assertTrue(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Server.settle();
        Intent download = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.api.url() + "/interest/apk/user-1.1.0.apk", download.getDataString());
    }

    @Test
    public void updateCheckComparesVersionCodes() throws Exception {
        Activity activity = open(6, SettingActivity.class);
        server.api.release(2, true);
        UpdateChecker.checkForDialog(activity, "http://www.app.example/interest/version", true);
        AlertDialog dialog = updateDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        ShadowAlertDialog.reset();

        server.api.release(1, false);
        UpdateChecker.checkForDialog(activity, "http://www.app.example/interest/version", true);
        Server.waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        UpdateChecker.checkForDialog(activity, "http://www.app.example/interest/none", true);
        Server.waitUntil(() -> "检查更新失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private <T extends Activity> T open(int entry, Class<T> screen) {
        ((ListView) main.findViewById(R.id.list_view_menu)).performItemClick(null, entry, entry);
        return start(main, screen);
    }

    private static <T extends Activity> T start(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static AlertDialog updateDialog() throws Exception {
        Server.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "发现新版本".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static int count(ListView list) {
        Adapter adapter = list.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    private static void assertRow(View row, String mode, String num, int colour) {
        assertEquals(mode, text(row, R.id.detailed_item_mode));
        assertEquals(num, text(row, R.id.detailed_item_num));
        assertEquals(colour, ((TextView) row.findViewById(R.id.detailed_item_num)).getCurrentTextColor());
    }

    private static int image(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void click(View parent, int id) {
        assertTrue(parent.findViewById(id).performClick());
    }
}
