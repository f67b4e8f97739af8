/*
 * Robolectric tests drive the passenger order flow against the Server rule. They cover the trips
 * list and its two tabs, the order detail page as it polls through states, complaints, cancelling,
 * coupons, the pay dialog, the WeChat and Alipay result paths, rating and the lucky draw, plus
 * direct checks of fee sums, state texts and pay parameters. A screen is reached by clicking in
 * one activity, taking the started Intent off the application's queue with next, and building the
 * target activity from it. Server-side changes go through server.api.moveOrder, and sent
 * parameters are read back with requests or last. Pay events collect in payEvents through an
 * observer added before each test. Polling is tested by advancing the main looper's clock with
 * later and tick rather than waiting.
 */
package com.selletec.user.order;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hy.matt.utils.GsonTools;
import com.selletec.user.R;
import com.selletec.user.Server;
import com.selletec.user.bean.Address;
import com.selletec.user.config.Global;
import com.selletec.user.enity.CheckOrder;
import com.selletec.user.enity.DiscountEntity;
import com.selletec.user.enity.TravelRecord;
import com.selletec.user.ui.activity.MainActivity;
import com.selletec.user.ui.activity.luckdraw.LuckActivity;
import com.selletec.user.ui.activity.order.ComplainActivity;
import com.selletec.user.ui.activity.order.DiscountListActivity;
import com.selletec.user.ui.activity.order.OrderDetailActivity;
import com.selletec.user.ui.activity.order.OrderUtils;
import com.selletec.user.ui.activity.order.TravelRecordActivity;
import com.selletec.user.ui.activity.pay.PayEvent;
import com.selletec.user.ui.activity.pay.PayEventDispatcher;
import com.selletec.user.ui.activity.search.SearchAddressActivity;
import com.selletec.user.ui.fragment.FragmentTravelRecord;
import com.selletec.user.ui.view.luckyview.LuckyPanView;
import com.selletec.user.ui.view.ratingbar.RatingBarBigView;
import com.selletec.user.ui.view.tag.TagFlowLayout;
import com.selletec.user.utils.pay.PayResult;
import com.selletec.user.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Activities, dialogs, toasts and the main looper run as Robolectric shadows, which the helpers
 * below read and drive.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * Every backend touch goes through this rule: login, api.moveOrder to change an order's state
     * from outside the app, and api.requests to read the parameters the app sent to an endpoint.
     */
    @Rule
    public Server server = new Server();

    /**
     * Actions in arrival order; tests index into it, so an extra or missing event shifts every
     * later assertion. JUnit builds a new instance per test, so each test starts with an empty
     * list.
     */
    private final List<Integer> payEvents = new ArrayList<>();
    /**
     * Casts every notification to PayEvent, so anything else sent through the dispatcher would
     * throw here.
     */
    private final Observer payWatcher = (o, event) -> payEvents.add(((PayEvent) event).getAction());
    /**
     * Set by startMain; openTrips logs in and starts it only while it is still null.
     */
    private MainActivity main;
    private TravelRecordActivity trips;
    /**
     * Written by coupons and read by back, so back must follow a coupons call for the same screen.
     */
    private Intent couponRequest;

    @Before
    public void watchPayEvents() {
        PayEventDispatcher.getInstance().addObserver(payWatcher);
    }

    @After
    public void forgetObservers() {
        // Removes every observer of the dispatcher, not only payWatcher, so the next test's events
        // do not also land in this test's list.
        PayEventDispatcher.getInstance().deleteObservers();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void tripsListShowsTabsDropsCancelledRefreshesAndEmpties() throws Exception {
        // Tab 0 holds finished trips and tab 1 unfinished ones; openTrips returns once both have
        // adapters.
        openTrips();
        assertEquals(Arrays.asList("已完成"), statuses(0)); // the cancelled trip is dropped
        Server.click(trips, R.id.txt_travel_unfinished);
        assertEquals(View.VISIBLE, trips.findViewById(R.id.line_travel_unfinished).getVisibility());
        assertEquals(View.INVISIBLE, trips.findViewById(R.id.line_travel_deno).getVisibility());
        // The three unfinished states shown are those the stateTexts check maps from stateNew 1, 2
        // and 6.
        assertEquals(Arrays.asList("等待接单", "已接单", "已到达"), statuses(1));
        // State 6 trips move to 4 and the rest to 5, so none is left unfinished and the tab must
        // show its empty view after a refresh.
        for (TravelRecord.ListEntity t : items(1)) {
            assertTrue(server.api.moveOrder(t.getOrderId(), t.getStateNew() == 6 ? 4 : 5));
        }
        pull(1);
        Server.waitUntil(() -> tab(1).getView().findViewById(R.id.empty_list).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(1).getVisibility());
        // One new order brings the list back with a single waiting row and hides the empty view
        // again.
        placeOrders(1);
        pull(1);
        Server.waitUntil(() -> list(1).getVisibility() == View.VISIBLE && statuses(1).equals(Arrays.asList("等待接单")));
        assertEquals(View.GONE, tab(1).getView().findViewById(R.id.empty_list).getVisibility());
        pull(0);
        // Two completed rows: the first one plus the state 6 trip moved to 4; trips moved to 5 are
        // dropped like the first cancelled one.
        Server.waitUntil(() -> statuses(0).equals(Arrays.asList("已完成", "已完成")));
    }

    @Test
    public void tripsListLoadsMorePagesOfTen() throws Exception {
        server.login(MOBILE);
        startMain();
        // Ten new orders plus the three unfinished trips already there give 13, so page 1 is full
        // at 10 and page 2 holds 3.
        placeOrders(10);
        openTrips();
        Server.waitUntil(() -> list(1).getCount() == 10);
        // Selecting the last row of the full first page makes the fragment ask for page 2.
        list(1).setSelection(9);
        Server.waitUntil(() -> list(1).getCount() == 13);
        assertEquals(2, lastPage());
        tab(1).onLoad(); // 13 rows: the last page was not full
        Server.settle();
        assertEquals(2, lastPage());

        // Moving the three page 2 trips off the list leaves exactly ten unfinished, so a later
        // page 2 comes back empty.
        for (TravelRecord.ListEntity t : items(1).subList(10, 13)) {
            assertTrue(server.api.moveOrder(t.getOrderId(), 4));
        }
        // Requests are counted from here, since the earlier paging already asked several times.
        int asked = server.api.requests("clientOrderList.do").size();
        pull(1);
        Server.waitUntil(() -> list(1).getCount() == 10);
        list(1).setSelection(9); // page 2 is now empty: the 10 rows stay
        // page 1, then page 2, which the list may already have asked for once page 1 was laid out
        Server.waitUntil(() -> server.api.requests("clientOrderList.do").size() == asked + 2);
        Server.settle();
        list(1).setSelection(9); // and no page 3 is asked
        Server.settle();
        assertEquals(View.VISIBLE, list(1).getVisibility());
        assertEquals(10, list(1).getCount());
        assertEquals(2, lastPage());
    }

    @Test
    public void tripsListPagesPastACancelledTrip() throws Exception {
        server.login(MOBILE);
        startMain();
        placeOrders(10);
        openTrips();
        List<TravelRecord.ListEntity> placed = items(1).subList(0, 10);
        // Nine trips complete and the fourth is cancelled, so the newest page of ten finished
        // trips holds one the list drops.
        for (int i = 0; i < 10; i++) {
            assertTrue(server.api.moveOrder(placed.get(i).getOrderId(), i == 3 ? 5 : 4));
        }
        pull(0);
        Server.waitUntil(() -> list(0).getCount() == 9); // a page of 10 less the cancelled trip
        // Only nine rows show, but paging must still go on: the short-page rule has to look past
        // the dropped trip or the tenth row is never loaded.
        list(0).setSelection(8);
        Server.waitUntil(() -> list(0).getCount() == 10);
    }

    @Test
    public void detailFollowsTheOrderThroughItsStatesByPolling() throws Exception {
        // open(1, 1) taps the first unfinished trip still waiting for a driver.
        OrderDetailActivity d = open(1, 1).get();
        assertPage(d, "订单详情", "等待接单", R.id.order_cannel, R.id.order_state_ll, R.id.layout_order_price_ll);
        int id = order(d).getOrderId();
        assertTrue(server.api.moveOrder(id, 2));
        int checks = checks();
        // Two seconds on the clock, while the poll below waits three.
        later(2);
        Server.settle();
        assertEquals(checks, checks()); // not before 3 s
        poll(d, R.id.order_plan_one);
        assertPage(d, "订单详情", null, R.id.order_cannel, R.id.order_plan_one, R.id.layout_order_price_ll);
        // A taken order is kept in Global.uncompletedOrder; once it waits for payment the page
        // clears it.
        assertTrue(Global.uncompletedOrder != null);
        assertTrue(server.api.moveOrder(id, 3));
        poll(d, R.id.order_plan_two);
        assertEquals("司机已出发", text(d, R.id.txt_order_state));
        assertTrue(server.api.moveOrder(id, 6));
        poll(d, R.id.btn_submit);
        assertPage(d, "支付", "待支付", R.id.btn_submit, R.id.layout_order_price_ll);
        assertEquals("去支付", text(d, R.id.btn_submit));
        // Cleared when the order reached the payment state.
        assertNull(Global.uncompletedOrder);
        assertTrue(server.api.moveOrder(id, 4));
        poll(d, R.id.ll_order_finish);
        assertPage(d, "评价", null, R.id.ll_order_finish, R.id.btn_submit);
        checks = checks();
        tick();
        assertEquals(checks, checks()); // a completed order is not polled
    }

    @Test
    public void pollingStopsOnDriverCancelAndAfterLeaving() throws Exception {
        OrderDetailActivity d = open(1, 2).get();
        // State 5 from the driver side shows the cancelled-by-driver state and ends polling,
        // checked by the tick below.
        assertTrue(server.api.moveOrder(order(d).getOrderId(), 5));
        poll(d, R.id.order_state_ll);
        assertPage(d, "订单详情", "司机已取消", R.id.order_state_ll);
        int checks = checks();
        tick();
        assertEquals(checks, checks());

        ActivityController<OrderDetailActivity> waiting = open(1, 1);
        // Destroying the screen must stop the polling; across three ticks, or 9 s, at most one
        // check may still arrive.
        waiting.pause().stop().destroy();
        checks = checks();
        tick();
        tick();
        tick();
        assertTrue(checks() <= checks + 1); // only the check already posted may still run
    }

    @Test
    public void callDriverAndComplainWithChosenTypeOrOwnText() throws Exception {
        OrderDetailActivity d = open(1, 2).get();
        // A null view is enough because the handler reads the driver's mobile from the order, as
        // the dial URI shows.
        d.onCallClick(null);
        assertEquals("tel:" + order(d).getMobile(), next(Intent.ACTION_DIAL).getDataString());

        // server.unanswered holds back the reply while the complaint screen opens, so its list of
        // types is still empty.
        ComplainActivity early = server.unanswered(() -> complain(d));
        early.onSubmitClick(null); // the types never came
        assertEquals("请选择投诉的内容", ShadowToast.getTextOfLatestToast());
        assertFalse(early.isFinishing());
        ComplainActivity c = complain(d);
        // Five complaint types load; tapping position 1 sends that type's text as content, with
        // the driver's acceptId as toUserId.
        Server.waitUntil(() -> ((ListView) c.findViewById(R.id.list_view)).getCount() == 5);
        ((ListView) c.findViewById(R.id.list_view)).performItemClick(null, 1, 1);
        c.onSubmitClick(null);
        assertTrue(c.isFinishing());
        Server.waitUntil(() -> "已接受到您的反馈，我们将及时处理，谢谢".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> sent = last("accusation.do");
        assertEquals("服务态度差", sent.get("content"));
        assertEquals(String.valueOf(order(d).getAcceptId()), sent.get("toUserId"));

        ComplainActivity other = complain(d);
        // The free-text path refuses an empty box with a toast, then sends whatever the EditText
        // holds.
        other.onOtherClick(null);
        other.onSubmitClick(null);
        assertEquals("请输入需要投诉的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) other.findViewById(R.id.et_complain)).setText("车内有烟味");
        other.onSubmitClick(null);
        Server.waitUntil(() -> server.api.requests("accusation.do").size() == 2);
        assertEquals("车内有烟味", last("accusation.do").get("content"));
    }

    @Test
    public void cancelAsksToConfirmThenCancelsOnServerAndCloses() throws Exception {
        OrderDetailActivity d = open(1, 1).get();
        // The cancel button opens a confirm dialog first; only the positive button sends the
        // cancel.
        Server.click(d, R.id.order_cannel);
        assertEquals("确定要取消订单吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        Server.waitUntil(d::isFinishing);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // The server refuses to move a cancelled order to 2, which proves the cancel reached it.
        assertFalse(server.api.moveOrder(order(d).getOrderId(), 2)); // cancelled: no driver can take it
    }

    @Test
    public void payChoosesACouponOrNone() throws Exception {
        // A state 6 trip waits for payment at 22.4 before any coupon.
        OrderDetailActivity d = open(1, 6).get();
        assertEquals("￥22.4元", text(d, R.id.order_price_realcount));
        DiscountListActivity coupons = coupons(d);
        ListView list = (ListView) coupons.findViewById(R.id.list_view);
        Server.waitUntil(() -> list.getCount() == 2); // the expired coupon is not offered
        // Choosing the 10 coupon and confirming takes the shown price from 22.4 to 12.4 and sends
        // useCoupon.do with that coupon's seqId.
        DiscountEntity.ListEntity ten = pick(list, 10);
        back(d, coupons);
        assertEquals(d.getString(R.string.order_discount_text), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        assertEquals("￥12.4元", text(d, R.id.order_price_realcount));
        Server.waitUntil(() -> server.api.requests("useCoupon.do").size() == 1);
        assertEquals(String.valueOf(ten.getSeqId()), last("useCoupon.do").get("couponId"));

        DiscountListActivity none = coupons(d);
        // The title button on the coupon screen picks no coupon: the price returns to 22.4 and
        // couponId -2 is sent.
        Server.click(none, R.id.title_txt_right);
        back(d, none);
        assertEquals("￥22.4元", text(d, R.id.order_price_realcount));
        Server.waitUntil(() -> server.api.requests("useCoupon.do").size() == 2);
        assertEquals("-2", last("useCoupon.do").get("couponId")); // none chosen
    }

    @Test
    public void payDialogAlipayFailsCashSetsPaytypeWechatStaysUnpaid() throws Exception {
        OrderDetailActivity d = open(1, 6).get();
        Server.waitUntil(() -> Global.location != null);
        // Alipay gives pay action 2 and a failure toast after one alipay.do request.
        payWith(d, R.id.pay_alipay_rl);
        Server.waitUntil(() -> payEvents.size() == 1);
        assertEquals(2, (int) payEvents.get(0));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.api.requests("alipay.do").size());

        payWith(d, R.id.pay_cash_rl);
        // later returns true, so each check of the condition first moves the clock 3 s and lets
        // the next poll run.
        Server.waitUntil(() -> later(3) && "现金支付".equals(text(d, R.id.btn_submit))); // by the next poll at the latest
        // Cash sends payType 2 and WeChat payType 1; the WeChat path asks mxpay.do but adds no pay
        // event, since nothing answers the payment.
        assertEquals("2", last("updateOrderPaytype.do").get("payType"));

        int updates = server.api.requests("updateOrderPaytype.do").size();
        payWith(d, R.id.pay_wechat_rl);
        Server.waitUntil(() -> server.api.requests("mxpay.do").size() == 1 && server.api.requests("updateOrderPaytype.do").size() > updates);
        Server.settle();
        assertEquals("1", last("updateOrderPaytype.do").get("payType"));
        assertEquals(1, payEvents.size()); // no WeChat app answers
        assertTrue(server.api.moveOrder(order(d).getOrderId(), 4)); // still unpaid
    }

    @Test
    public void couponCoveringTheFarePaysThroughTheServer() throws Exception {
        // A fresh order is placed so it holds a fare of 8.0, which the 10 coupon covers.
        server.login(MOBILE);
        startMain();
        placeOrders(1);
        // Placing the order opens its detail screen; next takes that intent off the queue.
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, next(OrderDetailActivity.class.getName())).setup().get();
        assertTrue(server.api.moveOrder(order(d).getOrderId(), 6));
        poll(d, R.id.btn_submit);
        assertEquals("￥8.0元", text(d, R.id.order_price_realcount));
        DiscountListActivity coupons = coupons(d);
        ListView list = (ListView) coupons.findViewById(R.id.list_view);
        Server.waitUntil(() -> list.getCount() == 2);
        pick(list, 10);
        back(d, coupons);
        confirm();
        // 8.0 less 10 is clamped to 0.0 rather than shown negative.
        assertEquals("￥0.0元", text(d, R.id.order_price_realcount));
        Server.click(d, R.id.btn_submit); // no pay dialog: the server settles it
        // Action 5 is the event raised when the server settles the order, with no pay dialog
        // shown.
        Server.waitUntil(() -> payEvents.contains(5));
        assertEquals("订单已支付", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_order_finish).getVisibility());
        assertFalse(server.api.moveOrder(order(d).getOrderId(), 4)); // already completed
    }

    @Test
    public void wechatResultIntentBecomesPayEventAndToast() {
        // Each pair is a WeChat error code and the pay action expected for it; toasts runs in the
        // same order.
        int[][] codeToAction = {{0, 1}, {-2, 3}, {-4, 2}};
        String[] toasts = {"支付成功", "取消支付", "认证被否决"};
        for (int i = 0; i < toasts.length; i++) {
            Intent result = new Intent().putExtra(BaseResp.KEY_TYPE, 5).putExtra(BaseResp.KEY_ERR_CODE, codeToAction[i][0]);
            // Only create is run, so the result Intent is handled in onCreate, which then finishes
            // the screen.
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, result).create().get();
            // Each pass adds exactly one event, so event i belongs to pair i.
            assertEquals(codeToAction[i][1], (int) payEvents.get(i));
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
        }
    }

    @Test
    public void rateCompletedOrderThenSeeItLocked() throws Exception {
        // open(0, 4) taps the first completed trip, whose page offers rating.
        OrderDetailActivity d = open(0, 4).get();
        TagFlowLayout tags = (TagFlowLayout) d.findViewById(R.id.tag_flowlayout);
        Server.waitUntil(() -> tags.getChildCount() == 6);
        assertEquals("评价", title(d));
        Server.click(d, R.id.btn_submit);
        assertEquals("请先为司机评星", ShadowToast.getTextOfLatestToast());
        RatingBarBigView stars = (RatingBarBigView) d.findViewById(R.id.ratingbar_star_big);
        // A touch at 70 % of the bar's width sets 4 stars.
        float x = stars.getWidth() * 0.7f;
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        assertEquals(4, stars.getStar());
        // Tags at positions 0 and 2 are sent as labels "1,3", each position plus one.
        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();
        Server.click(d, R.id.ratingbar_professional);
        Server.click(d, R.id.btn_submit);
        Server.waitUntil(d::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // The screen finishes with result code 5 after a successful rating.
        assertEquals(5, shadowOf(d).getResultCode());
        assertEquals("1,3", last("comment.do").get("labels"));

        // Reopened from the same trips screen, the rated trip shows its stored 4 stars and only
        // its two chosen tags.
        OrderDetailActivity again = tap(0, 4).get();
        CheckOrder stored = (CheckOrder) again.getIntent().getSerializableExtra(OrderDetailActivity.FLAG_INTENT_ORDER);
        assertEquals(1, stored.getOrder().getClothing());
        TagFlowLayout locked = (TagFlowLayout) again.findViewById(R.id.tag_flowlayout);
        assertEquals(4, ((RatingBarBigView) again.findViewById(R.id.ratingbar_star_big)).getStar());
        assertEquals(2, locked.getChildCount());
        assertEquals("准时到达", ((TextView) locked.getChildAt(0)).getText().toString());
        locked.getChildAt(0).performClick();
        // Both tags stay selected after a tap, and the submit button is gone.
        assertEquals(2, locked.getSelectedList().size()); // all shown selected, taps ignored
        assertEquals(View.GONE, again.findViewById(R.id.btn_submit).getVisibility());
        Server.settle();
        assertEquals(2, locked.getChildCount()); // the label list does not replace them
    }

    @Test
    public void luckyDrawTurnsToServerIndexGivesCouponOnceAndShares() throws Exception {
        OrderDetailActivity d = open(0, 4).get();
        // The detail page of a completed trip starts the draw, passing six prize texts as
        // luckymsg.
        Intent draw = next(LuckActivity.class.getName());
        String[] prizes = draw.getStringArrayExtra("luckymsg");
        assertEquals(6, prizes.length);
        LuckActivity luck = Robolectric.buildActivity(LuckActivity.class, draw).setup().get();
        LuckyPanView pan = (LuckyPanView) luck.findViewById(R.id.lucky_luckypan);
        Server.click(luck, R.id.lucky_start_btn);
        // later(1) runs on each check, giving the pan clock time to stop at the server's index.
        Server.waitUntil(() -> later(1) && luck.findViewById(R.id.lucky_ll).getVisibility() == View.VISIBLE);
        assertFalse(pan.isStart());
        String prize = text(luck, R.id.lucky_tv);
        int index = Arrays.asList(prizes).indexOf(prize);
        // Index 4 is the no-prize slot; every other index is a win.
        assertEquals(index == 4 ? "很遗憾，未中奖" : "恭喜您中奖了", text(luck, R.id.luck_tv_title));
        // A second spin is refused with a toast, and addCashCoupon.do is asked exactly once.
        Server.click(luck, R.id.lucky_start_btn);
        assertEquals("您已经抽过奖了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.api.requests("addCashCoupon.do").size());

        ((ListView) main.findViewById(R.id.list_view_menu)).performItemClick(null, 2, 2);
        DiscountListActivity mine = Robolectric.buildActivity(DiscountListActivity.class, next(DiscountListActivity.class.getName())).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.list_view);
        Server.waitUntil(() -> list.getCount() == (index == 4 ? 3 : 4));
        if (index != 4) {
            // A winning prize text is the nominal value followed by the coupon suffix.
            assertEquals(prize, ((DiscountEntity.ListEntity) list.getItemAtPosition(0)).getNominalValue() + "元优惠券");
        }

        Server.click(luck, R.id.btn_share);
        assertEquals("分享到", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void luckyIndexFourIsNoPrize() {
        Intent intent = new Intent().putExtra("luckymsg", new String[]{"a", "b", "c", "d", "谢谢参与", "f"});
        LuckActivity luck = Robolectric.buildActivity(LuckActivity.class, intent).setup().get();
        // Drives the server reply straight into onResult, with index 4 and no network.
        luck.onResult("{\"state\":1,\"index\":4}", 1044);
        // Five seconds let the spin finish before the result is shown.
        later(5);
        assertEquals("很遗憾，未中奖", text(luck, R.id.luck_tv_title));
        assertEquals("很遗憾!谢谢参与", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void needPaySumsFeesLessCouponClampedAndRounded() throws Exception {
        // Type 1 sums total, tips and serviceTips: 30 + 5 + 2 = 37.0.
        OrderDetailActivity d = page("\"stateNew\":6,\"type\":1,\"total\":30,\"tips\":5,\"serviceTips\":2", "");
        assertEquals("￥37.0元", text(d, R.id.order_price_realcount));
        assertEquals(View.VISIBLE, d.findViewById(R.id.order_price_servicetips_ll).getVisibility());
        useCoupon(d, 10);
        assertEquals("￥27.0元", text(d, R.id.order_price_realcount));
        assertEquals("-￥10元", text(d, R.id.order_price_coupon));
        // A 50 coupon on 37 would give -13, so the price is clamped to 0.0.
        useCoupon(d, 50);
        assertEquals("￥0.0元", text(d, R.id.order_price_realcount));
        // The 50 coupon stays applied: 61.26 - 50 = 11.26, shown as 11.3 after rounding to one
        // decimal; tips rows hide for type 2.
        d.refreshOrderDetail(check("\"stateNew\":6,\"type\":2,\"total\":30,\"factTotal\":61.26", ""));
        assertEquals("￥11.3元", text(d, R.id.order_price_realcount)); // type 2: fact total less the coupon
        assertEquals(View.GONE, d.findViewById(R.id.order_price_tips_ll).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.order_price_servicetips_ll).getVisibility());
    }

    @Test
    public void stateTexts() throws Exception {
        // stateNew 0 and 7 fall outside the known states and get the same fallback text.
        String[] list = new String[8];
        for (int s = 0; s < list.length; s++) {
            list[s] = OrderUtils.getOrderStateText(RuntimeEnvironment.getApplication(), s);
        }
        assertEquals(Arrays.asList("unknow", "等待接单", "已接单", "已接单", "已完成", "已取消", "已到达", "unknow"), Arrays.asList(list));
        // For stateNew 4 the state text depends on payType 0 to 4.
        OrderDetailActivity d = page("\"stateNew\":4", "\"payType\":0");
        String[] paid = {"已完成", "支付宝已支付", "微信已支付", "优惠券已支付", "现金已支付"};
        for (int type = 0; type < paid.length; type++) {
            d.refreshOrderDetail(check("\"stateNew\":4", "\"payType\":" + type));
            assertEquals(paid[type], text(d, R.id.txt_order_state));
        }
        // A passenger cancel is told apart from a driver cancel by stateCancel 1.
        d.refreshOrderDetail(check("\"stateNew\":5,\"stateCancel\":1", ""));
        assertEquals("乘客已取消", text(d, R.id.txt_order_state));
        // With stateNew 0 the older state field decides: state 4 shows the cash text and hides
        // cancelling.
        d.refreshOrderDetail(check("\"stateNew\":0,\"state\":4", ""));
        assertEquals("现金支付", text(d, R.id.txt_order_state));
        assertEquals(View.GONE, d.findViewById(R.id.order_cannel).getVisibility());
    }

    @Test
    public void payRequestsTakeThePayRecordIdFirst() throws Exception {
        // Each call below uses a fresh reply, with or without a pay record, rather than the page's
        // own order.
        OrderDetailActivity d = page("\"stateNew\":6", "\"payId\":77");
        Server.waitUntil(() -> Global.location != null);
        CheckOrder withRecord = check("\"stateNew\":6", "\"payId\":77");
        CheckOrder noRecord = check("\"stateNew\":6", null);
        // one at a time: Volley sends on several threads
        d.requestAlipay(withRecord, -1, 5);
        Server.waitUntil(() -> server.api.requests("alipay.do").size() == 1);
        // Without a record the passed payId 5 and couponId 9 are sent.
        d.requestAlipay(noRecord, 9, 5);
        Server.waitUntil(() -> server.api.requests("alipay.do").size() == 2);
        // A payId of 0 without a record sends no payId; useCoupon.do then takes payId 77 from the
        // record and couponId 3 from the last argument.
        d.requestAlipay(noRecord, -1, 0);
        d.userCoupon(withRecord, 5, 3);
        Server.waitUntil(() -> server.api.requests("alipay.do").size() == 3 && server.api.requests("useCoupon.do").size() == 1);
        List<Map<String, String>> sent = server.api.requests("alipay.do");
        assertEquals("77", sent.get(0).get("payId"));
        assertFalse(sent.get(0).containsKey("couponId"));
        assertEquals("5", sent.get(1).get("payId"));
        assertEquals("9", sent.get(1).get("couponId"));
        assertFalse(sent.get(2).containsKey("payId"));
        assertEquals("77", last("useCoupon.do").get("payId"));
        assertEquals("3", last("useCoupon.do").get("couponId"));
    }

    @Test
    public void alipayResultParsedToPayEvent() throws Exception {
        OrderDetailActivity d = page("\"stateNew\":6", "");
        // Status 8000 gives action 4, while 6001 and a null result both give 2 with a failure
        // toast.
        d.handlePayResult(new PayResult("resultStatus={8000};memo={处理中};result={}"));
        d.handlePayResult(new PayResult("memo={};resultStatus={6001};result={}"));
        d.handlePayResult(new PayResult(null));
        assertEquals(Arrays.asList(4, 2, 2), payEvents);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Status 9000 gives action 1, even though the result part holds braces inside a quoted
        // value.
        d.handlePayResult(new PayResult("resultStatus={9000};memo={};result={partner=\"20\"&sign=\"a}b\"&success=\"true\"}"));
        assertEquals(1, (int) payEvents.get(3));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_order_finish).getVisibility()); // the page shows it paid
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- helpers

    private static final String MOBILE = "13900000001";

    private void startMain() {
        // setup runs create, start and resume, so the menu and order buttons are live.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Logs in if needed and opens the trips screen from the menu, both lists loaded. */
    private void openTrips() throws Exception {
        if (main == null) {
            server.login(MOBILE);
            startMain();
        }
        ((ListView) main.findViewById(R.id.list_view_menu)).performItemClick(null, 0, 0);
        trips = Robolectric.buildActivity(TravelRecordActivity.class, next(TravelRecordActivity.class.getName())).setup().get();
        // Both adapters exist only after each tab's first load has come back.
        Server.waitUntil(() -> list(0).getAdapter() != null && list(1).getAdapter() != null);
    }

    /** Places orders from the main screen, from here to a street nearby. */
    private void placeOrders(int n) throws Exception {
        // The address comes back as if SearchAddressActivity returned it for the end field.
        Address end = new Address();
        end.setDisplayName("王府井大街");
        end.setCity("北京市");
        end.setLatitude(39.9149);
        end.setLongitude(116.4109);
        Server.click(main, R.id.txt_end);
        shadowOf(main).receiveResult(next(SearchAddressActivity.class.getName()), MainActivity.CODE_END, new Intent().putExtra("address", end));
        // The fare and start text must both show before ordering, or the call button has nothing
        // to place.
        Server.waitUntil(() -> text(main, R.id.txt_price).length() > 0 && text(main, R.id.txt_start).length() > 0);
        for (int i = 0; i < n; i++) {
            Server.click(main, R.id.btn_call);
        }
        // Counts placeOrder.do over the whole test, so it holds only when no order was placed
        // earlier in the same test.
        Server.waitUntil(() -> server.api.requests("placeOrder.do").size() == n);
    }

    private FragmentTravelRecord tab(int i) {
        // Relies on the fragment manager listing tab 0 before tab 1.
        return (FragmentTravelRecord) trips.getSupportFragmentManager().getFragments().get(i);
    }

    /** What the pull-to-refresh frame calls once pulled down. */
    private void pull(int tab) {
        // Calls the refresh handler directly instead of simulating a drag.
        tab(tab).onRefreshBegin((PtrFrameLayout) tab(tab).getView().findViewById(R.id.ptr_frame_layout));
    }

    private ListView list(int tab) {
        return (ListView) tab(tab).getView().findViewById(R.id.list_view);
    }

    private List<TravelRecord.ListEntity> items(int tab) {
        List<TravelRecord.ListEntity> items = new ArrayList<>();
        for (int i = 0; i < list(tab).getCount(); i++) {
            items.add((TravelRecord.ListEntity) list(tab).getItemAtPosition(i));
        }
        return items;
    }

    /** The status texts the rows show. */
    private List<String> statuses(int tab) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list(tab).getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position, so
            // off-screen rows are read too.
            View row = list(tab).getAdapter().getView(i, null, list(tab));
            texts.add(((TextView) row.findViewById(R.id.txt_travel_status)).getText().toString());
        }
        return texts;
    }

    /** The highest page asked for of the unfinished trips. */
    private int lastPage() {
        int page = 0;
        for (Map<String, String> r : server.api.requests("clientOrderList.do")) {
            // Only requests with isComplete "0" count; the largest index wins, and 0 means none
            // was sent.
            page = "0".equals(r.get("isComplete")) ? Math.max(page, Integer.parseInt(r.get("index"))) : page;
        }
        return page;
    }

    /** Opens the trips screen and taps the first trip of the tab whose state is stateNew. */
    private ActivityController<OrderDetailActivity> open(int tab, int stateNew) throws Exception {
        openTrips();
        return tap(tab, stateNew);
    }

    /**
     * Tab 1 must be shown before its rows can be tapped.
     */
    private ActivityController<OrderDetailActivity> tap(int tab, int stateNew) throws Exception {
        if (tab == 1) {
            Server.click(trips, R.id.txt_travel_unfinished);
        }
        List<TravelRecord.ListEntity> items = items(tab);
        for (int i = 0; i < items.size(); i++) {
            // Only the first match is tapped; with no match no row is tapped, and next then has no
            // detail screen to take.
            if (items.get(i).getStateNew() == stateNew) {
                list(tab).performItemClick(null, i, i);
                break;
            }
        }
        // The controller is returned so a caller can pause, stop and destroy the screen.
        return Robolectric.buildActivity(OrderDetailActivity.class, next(OrderDetailActivity.class.getName())).setup();
    }

    private static CheckOrder.OrderEntity order(OrderDetailActivity d) {
        // Reads the CheckOrder held in the screen's intent extra.
        return ((CheckOrder) d.getIntent().getSerializableExtra(OrderDetailActivity.FLAG_INTENT_ORDER)).getOrder();
    }

    private int checks() {
        // Each poll of the detail page is one clientSingleOrder.do request.
        return server.api.requests("clientSingleOrder.do").size();
    }

    /** Lets seconds pass on the main looper's clock; true. */
    private static boolean later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // Returning true lets it sit inside a waitUntil condition, so the clock moves on every
        // evaluation.
        return true;
    }

    private static void tick() throws Exception {
        // Three seconds is the poll interval the detail tests assert.
        later(3);
        Server.settle();
    }

    /** Waits 3 s for the poll and until its reply shows the view. */
    private void poll(OrderDetailActivity d, int shownId) throws Exception {
        // Counted before the tick, so only a poll made after it can satisfy the wait.
        int before = checks();
        tick();
        Server.waitUntil(() -> checks() > before && d.findViewById(shownId).getVisibility() == View.VISIBLE);
        Server.settle();
    }

    /** Checks the title, the state text (null: not checked) and that exactly these sections show. */
    private static void assertPage(OrderDetailActivity d, String title, String state, int... shown) {
        assertEquals(title, title(d));
        if (state != null) {
            assertEquals(state, text(d, R.id.txt_order_state));
        }
        // Every section not named in shown must be hidden; a failure names the view by its
        // resource entry name.
        int[] sections = {R.id.order_cannel, R.id.order_state_ll, R.id.order_plan_one, R.id.order_plan_two,
                R.id.order_plan_three, R.id.layout_order_price_ll, R.id.ll_order_finish, R.id.btn_submit};
        for (int id : sections) {
            boolean expected = false;
            for (int s : shown) {
                expected |= s == id;
            }
            assertEquals(d.getResources().getResourceEntryName(id), expected, d.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }

    private static String title(OrderDetailActivity d) {
        return text(d, R.id.tool_bar_title);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private ComplainActivity complain(OrderDetailActivity d) throws Exception {
        // The title button on the detail page opens the complaint screen.
        Server.click(d, R.id.title_txt_right);
        return Robolectric.buildActivity(ComplainActivity.class, next(ComplainActivity.class.getName())).setup().get();
    }

    private DiscountListActivity coupons(OrderDetailActivity d) throws Exception {
        d.onDiscountClick(null);
        // Kept so back can hand the coupon screen's result to this exact request.
        couponRequest = next(DiscountListActivity.class.getName());
        return Robolectric.buildActivity(DiscountListActivity.class, couponRequest).setup().get();
    }

    /** Hands the coupon screen's result back to the order screen. */
    private void back(OrderDetailActivity d, DiscountListActivity coupons) {
        // The coupon screen must have finished itself before its result is passed on.
        assertTrue(coupons.isFinishing());
        shadowOf(d).receiveResult(couponRequest, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
    }

    private static void useCoupon(OrderDetailActivity d, int value) throws Exception {
        d.onDiscountClick(null);
        // Builds a coupon without the list screen; its seqId is 100 plus its value, so 10 gives
        // 110.
        DiscountEntity.ListEntity coupon = GsonTools.getGsonObject("{\"seqId\":" + (100 + value) + ",\"nominalValue\":" + value + "}", DiscountEntity.ListEntity.class);
        // Result code 1 with user_discount 1 and the coupon is what the detail page reads as a
        // chosen coupon; confirm then accepts its dialog.
        shadowOf(d).receiveResult(next(DiscountListActivity.class.getName()), 1, new Intent().putExtra("user_discount", 1).putExtra("discount", coupon));
        confirm();
    }

    private void payWith(OrderDetailActivity d, int row) throws Exception {
        Server.click(d, R.id.btn_submit);
        Dialog pay = ShadowDialog.getLatestDialog();
        // Picks the pay method row and presses pay; the dialog must close.
        assertTrue(pay.findViewById(row).performClick());
        assertTrue(pay.findViewById(R.id.btn_pay).performClick());
        assertFalse(pay.isShowing());
    }

    /** Taps the coupon of this value. */
    private static DiscountEntity.ListEntity pick(ListView list, int value) {
        for (int i = 0; i < list.getCount(); i++) {
            DiscountEntity.ListEntity coupon = (DiscountEntity.ListEntity) list.getItemAtPosition(i);
            if (coupon.getNominalValue() == value) {
                list.performItemClick(null, i, i);
                return coupon;
            }
        }
        // Failing here names the missing value instead of a null cast later.
        throw new AssertionError("no coupon of " + value);
    }

    private static void confirm() {
        // After the positive button, idling the main looper runs the work the click posted.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Takes started screens off the queue up to the first with this class name or action. */
    private static Intent next(String what) throws Exception {
        // A one-slot array because the lambda can only write through an effectively final
        // reference.
        Intent[] found = new Intent[1];
        Server.waitUntil(() -> {
            // Drains the queue; intents before the match are thrown away, so an earlier screen
            // cannot be taken later.
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                // Matches either the intent's action, as for ACTION_DIAL, or its component's class
                // name.
                if (what.equals(i.getAction()) || i.getComponent() != null && what.equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private Map<String, String> last(String endpoint) {
        List<Map<String, String>> all = server.api.requests(endpoint);
        // Throws IndexOutOfBoundsException when the endpoint was never asked.
        return all.get(all.size() - 1);
    }

    /** A server reply for one order; payRecord null leaves the pay record out. */
    private static CheckOrder check(String order, String payRecord) {
        // check("\"stateNew\":6", "\"payId\":77") yields an order of id 1 with stateNew 6 and a
        // PayRecord holding payId 77; an empty payRecord string adds an empty PayRecord, while
        // null leaves it out.
        return GsonTools.getGsonObject("{\"state\":1,\"order\":{\"billId\":1,\"orderId\":1,\"plateNumber\":\"\",\"customNumber\":\"\"," + order + "}"
                + (payRecord == null ? "" : ",\"PayRecord\":{" + payRecord + "}") + "}", CheckOrder.class);
    }

    private static OrderDetailActivity page(String order, String payRecord) {
        // Starts the detail page from a made-up reply, so its first render needs no list or server
        // round trip.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra(OrderDetailActivity.FLAG_INTENT_ORDER, check(order, payRecord));
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }
}
