/*
 * Robolectric tests drive the app's main screen, order detail, dialogs, order requests, map
 * helpers and location service against the Server rule, which plays the backend and offers waiting
 * and clicking helpers. Each test builds activities with Robolectric, acts through views or
 * OrderUtils calls, then polls with Server.waitUntil for asynchronous replies before it asserts.
 * Replies gathers HTTP replies by tag, MapScreen runs BaseMapActivity's searches, and touch builds
 * single- and multi-pointer MotionEvents. The tests share the server rule, the main field filled
 * by main(), and downTime, which touch keeps across the events of one gesture.
 */
package com.selletec.user.search;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.ext.HttpCallback;
import com.baidu.location.BDLocation;
import com.baidu.location.service.LocationService;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.selletec.user.R;
import com.selletec.user.Server;
import com.selletec.user.app.MoMoApplication;
import com.selletec.user.bean.Address;
import com.selletec.user.enity.CheckOrder;
import com.selletec.user.ui.activity.MainActivity;
import com.selletec.user.ui.activity.login.LoginActivty;
import com.selletec.user.ui.activity.order.OrderDetailActivity;
import com.selletec.user.ui.activity.order.OrderUtils;
import com.selletec.user.ui.base.BaseMapActivity;
import com.selletec.user.ui.dialog.DialogAdvertisement;
import com.selletec.user.ui.dialog.DialogTimer;
import com.selletec.user.utils.MapUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {

    /**
     * JUnit makes a fresh test instance for each test method, so each test gets its own rule,
     * logins and orders.
     */
    @Rule
    public Server server = new Server();

    private MainActivity main;

    /**
     * setup() takes the activity through create, start, resume and visible. The wait makes sure
     * the start field has text before any test reads it or presses call.
     */
    private void main() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView start = (TextView) main.findViewById(R.id.txt_start);
        Server.waitUntil(() -> start.getText().length() > 0);
    }

    @Test
    public void callPlacesTheOrderAndItsDetailOpensWaitingAndCancellable() throws Exception {
        main();
        assertEquals("天安门广场", ((TextView) main.findViewById(R.id.txt_start)).getText().toString());
        // The first press happens while nobody is logged in, so it opens the login screen. The
        // second press comes after login with no end chosen yet, so it only shows a toast.
        Server.click(main, R.id.btn_call);
        assertEquals(LoginActivty.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        server.login("13900000002");
        Server.click(main, R.id.btn_call);
        assertEquals(main.getString(R.string.main_choose_end), ShadowToast.getTextOfLatestToast());

        Address end = new Address();
        end.setDisplayName("北京西站");
        end.setCity("北京市");
        end.setLatitude(39.8950);
        end.setLongitude(116.3214);
        // Clicking the end field starts a picker. getNextStartedActivity consumes that intent, and
        // receiveResult feeds an Address back under CODE_END as if the picker had returned it.
        Server.click(main, R.id.txt_end);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), MainActivity.CODE_END, new Intent().putExtra("address", end));
        TextView price = (TextView) main.findViewById(R.id.txt_price);
        Server.waitUntil(() -> price.getText().length() > 0);
        // from where the user stands (the location setting's default), named after the nearest place
        double km = DistanceUtil.getDistance(new LatLng(39.9042, 116.4074), new LatLng(39.8950, 116.3214)) / 1000;
        // The expected fare is 8 for the first 3 km plus 2 per further km, rounded to one decimal.
        // For example, 7.4 km gives 8 + 4.4 × 2 = 16.8. The string also shows the distance itself.
        assertEquals(main.getString(R.string.main_price, (float) (Math.round((8 + (km - 3) * 2) * 10) / 10.0), km),
                price.getText().toString());

        // With a login and an end set, this press places the order. The wait is needed because the
        // detail screen is only started once the server has answered.
        Server.click(main, R.id.btn_call);
        Server.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent detail = shadowOf(main).getNextStartedActivity();
        CheckOrder order = (CheckOrder) detail.getSerializableExtra(OrderDetailActivity.FLAG_INTENT_ORDER);
        assertEquals(1, order.getOrder().getStateNew());
        assertEquals("北京西站", order.getOrder().getToPlace());
        // The detail screen is built from the very intent main started, so it shows the order
        // carried in FLAG_INTENT_ORDER, which is in state 1.
        OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        assertEquals(main.getString(R.string.waiting_for_order),
                ((TextView) screen.findViewById(R.id.txt_order_state)).getText().toString());
        Server.click(screen, R.id.order_cannel);
        // Cancelling asks for confirmation first, so the positive button of the latest alert
        // dialog has to be pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        Server.waitUntil(() -> main.getString(R.string.order_is_canceled).equals(ShadowToast.getTextOfLatestToast()));
        // moveOrder returns false for an order that was cancelled. The timer test shows the same
        // call returning true for an order that was left open.
        assertFalse(server.api.moveOrder(order.getOrder().getOrderId(), 2));
    }

    @Test
    public void mapCentresOnTheLocationAndZoomsByPinchAndDoubleTap() throws Exception {
        main();
        // The map view is the first child of map_frame. The map starts on the default location at
        // zoom 16.
        BaiduMap map = ((MapView) ((ViewGroup) main.findViewById(R.id.map_frame)).getChildAt(0)).getMap();
        assertEquals(39.9042, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(116.4074, map.getMapStatus().target.longitude, 1e-9);
        assertEquals(16f, map.getMapStatus().zoom, 0);
        View layer = main.findViewById(R.id.map_container);
        // fingers 200 px apart spread to 300 px: half as far again, 0.75 levels
        layer.dispatchTouchEvent(touch(0, MotionEvent.ACTION_DOWN, 100, 100));
        // POINTER_DOWN carries the index of the new pointer, 1, shifted into the action's index
        // bits, and the event lists both pointers.
        layer.dispatchTouchEvent(touch(10, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 300, 100));
        layer.dispatchTouchEvent(touch(20, MotionEvent.ACTION_MOVE, 50, 100, 350, 100));
        layer.dispatchTouchEvent(touch(30, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 50, 100, 350, 100));
        // The final UP lists only the pointer still down, after pointer 1 has left.
        layer.dispatchTouchEvent(touch(40, MotionEvent.ACTION_UP, 50, 100));
        assertEquals(16.75f, map.getMapStatus().zoom, 1e-4);
        // a double tap: one level in
        layer.dispatchTouchEvent(touch(500, MotionEvent.ACTION_DOWN, 200, 200));
        // The taps are 50 ms long with 100 ms between the first UP and the second DOWN, which
        // makes them a double tap. Each DOWN resets downTime in touch.
        layer.dispatchTouchEvent(touch(550, MotionEvent.ACTION_UP, 200, 200));
        layer.dispatchTouchEvent(touch(650, MotionEvent.ACTION_DOWN, 200, 200));
        layer.dispatchTouchEvent(touch(700, MotionEvent.ACTION_UP, 200, 200));
        assertEquals(17.75f, map.getMapStatus().zoom, 1e-4);
    }

    /** Keeps each reply by its tag. */
    private static class Replies implements HttpCallback {
        /**
         * The map is keyed by tag, so a second reply under the same tag overwrites an unread first
         * one. await removes what it returns, so the next await on that tag waits for a new reply.
         */
        final Map<Integer, JSONObject> got = new HashMap<>();

        JSONObject await(int tag) throws Exception {
            Server.waitUntil(() -> got.containsKey(tag));
            return got.remove(tag);
        }

        @Override
        public void onResult(String result, int tag) {
            try {
                // A reply that is not JSON fails the test with the raw text as the message.
                got.put(tag, new JSONObject(result));
            } catch (JSONException e) {
                throw new AssertionError(result);
            }
        }

        /**
         * Errors and progress are dropped, so a failed request never puts anything under its tag.
         */
        @Override
        public void onError(Exception e) {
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

    @Test
    public void serverAnswersDriversNearbyRollMessagesTipsAndTheCallFromHere() throws Exception {
        Replies replies = new Replies();
        // These three calls are made before any login. Tag 3004 answers searchDrivers, 1040
        // answers getmsg and 1039 answers gettips.
        OrderUtils.searchDrivers(replies, 39.9042, 116.4074);
        JSONArray drivers = replies.await(3004).getJSONArray("list");
        assertEquals(2, drivers.length());
        assertEquals(501, drivers.getJSONObject(0).getInt("userId"));
        OrderUtils.getmsg(replies);
        assertEquals(2, replies.await(1040).getJSONArray("list").length());
        OrderUtils.gettips(replies, "SettingActivity");
        assertEquals(0, replies.await(1039).getJSONArray("list").length());

        // After a login, tips asked for "MainActivity" come back with an image, while tips for
        // "SettingActivity" came back empty above.
        server.login("13900000003");
        main();
        OrderUtils.gettips(replies, "MainActivity");
        String image = replies.await(1039).getJSONArray("list").getJSONObject(0).getString("imageUrl");
        DialogAdvertisement ad = new DialogAdvertisement(main, image);
        ad.show();
        ImageView view = (ImageView) ad.findViewById(R.id.dialog_ad_iv);
        // the image loader hands out its replies 100 ms late
        Server.waitUntil(() -> {
            // Idling moves Robolectric's clock on, so posts delayed on the main looper run.
            // Without it the drawable would never change.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return view.getDrawable() instanceof BitmapDrawable;
        });
        assertEquals(64, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

        // The billId in pushOrder2's 3001 reply is what checkOrder looks the order up by. The 3005
        // reply holds an order of type 2 from the start place, still in state 1.
        OrderUtils.pushOrder2(replies, "scan-1");
        OrderUtils.checkOrder(replies, replies.await(3001).getString("billId"));
        JSONObject order = replies.await(3005).getJSONObject("order");
        assertEquals("天安门广场", order.getString("fromPlace"));
        assertEquals(2, order.getInt("type"));
        assertEquals(1, order.getInt("stateNew"));
    }

    @Test
    public void timerDialogCancelsOnYesOrTimeOutAndReportsNo() throws Exception {
        server.login("13900000004");
        main();
        Replies replies = new Replies();
        int[] ids = new int[3];
        // Each pushOrder2 reply is awaited before the next push, because all of them come back
        // under tag 3001 and would overwrite each other in Replies.
        for (int i = 0; i < 3; i++) {
            OrderUtils.pushOrder2(replies, "scan-" + i);
            ids[i] = replies.await(3001).getInt("orderId");
        }
        List<String> confirmed = new ArrayList<>();
        // The callback records what the dialog reports. The later assert shows yes reports "1" and
        // no reports nothing, and both dialogs close.
        DialogTimer yes = new DialogTimer(main, confirmed::add, ids[0]);
        yes.show();
        yes.findViewById(R.id.yes_btn).performClick();
        DialogTimer no = new DialogTimer(main, confirmed::add, ids[1]);
        no.show();
        no.findViewById(R.id.no_btn).performClick();
        assertEquals(Collections.singletonList("1"), confirmed);
        assertFalse(yes.isShowing() || no.isShowing());
        DialogTimer late = new DialogTimer(main, confirmed::add, ids[2]);
        late.show();
        // After 5 s the countdown shows 5. After 6 s more the dialog has closed by itself.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("5", ((TextView) late.findViewById(R.id.dialog_tv_time)).getText().toString());
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertFalse(late.isShowing());
        // Two cancel requests are expected, one from yes and one from the timeout. Only ids[1],
        // answered no, can still be moved.
        Server.waitUntil(() -> server.api.requests("cencelOrder2.do").size() == 2);
        assertFalse(server.api.moveOrder(ids[0], 2));
        assertTrue(server.api.moveOrder(ids[1], 2));
        assertFalse(server.api.moveOrder(ids[2], 2));
    }

    /** BaseMapActivity's searches, which no screen of the app uses yet. */
    public static class MapScreen extends BaseMapActivity implements OnGetSuggestionResultListener,
            OnGetGeoCoderResultListener, OnGetRoutePlanResultListener {
        /**
         * Every search callback appends here in arrival order, and next() takes them out first in,
         * first out.
         */
        final List<Object> results = new ArrayList<>();

        @Override
        protected void initView() {
            // This activity is registered with all three searchers, so each callback below
            // receives that search's result.
            initSuggestionSearcher(this);
            initGeoSearcher(this);
            initRoutePlanSearch(this);
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void initListener() {
        }

        @Override
        public void onGetSuggestionResult(SuggestionResult result) {
            results.add(result);
        }

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            results.add(result);
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            results.add(result);
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            results.add(result);
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {
            results.add(result);
        }

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
            results.add(result);
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult result) {
            results.add(result);
        }

        /** Runs in the screen, where the searches are at hand. */
        void searchAndPlan() throws Exception {
            // Each search is followed by next(), which pairs every request with its own result
            // before the next request starts.
            suggestionSearch("西", "北京市");
            assertEquals("北京西站", ((SuggestionResult) next()).getAllSuggestions().get(0).key);
            geocode("北京市", "北京西站");
            LatLng west = ((GeoCodeResult) next()).getLocation();
            assertEquals(39.8950, west.latitude, 1e-9);
            reverseGeoCode(west);
            assertEquals("北京西站", ((ReverseGeoCodeResult) next()).getPoiList().get(0).name);
            LatLng square = new LatLng(39.9055, 116.3976);
            routePlanSearch(BaseMapActivity.RoutePlan.DRIVE, "北京市", "天安门广场", "北京市", "北京西站");
            RouteLine drive = ((DrivingRouteResult) next()).getRouteLines().get(0);
            // Driving from the square to the west station must equal the straight-line distance
            // between their coordinates, rounded to whole metres.
            assertEquals(Math.round(DistanceUtil.getDistance(square, west)), drive.getDistance());
            routePlanSearch(BaseMapActivity.RoutePlan.TRANSIT, "北京市", "天安门广场", "上海市", "外滩");
            // A transit search from Beijing to Shanghai comes back with RESULT_NOT_FOUND instead
            // of routes.
            assertEquals(SearchResult.ERRORNO.RESULT_NOT_FOUND, ((TransitRouteResult) next()).error);
            routePlanSearch(BaseMapActivity.RoutePlan.WALK, square, west);
            // The walking plan uses coordinates rather than names, and over the same two points it
            // must take longer than the drive.
            assertTrue(((WalkingRouteResult) next()).getRouteLines().get(0).getDuration() > drive.getDuration());
        }

        <T> T next() throws Exception {
            // The cast to T is unchecked, so a wrong type only fails at the caller's cast.
            Server.waitUntil(() -> !results.isEmpty());
            return (T) results.remove(0);
        }
    }

    @Test
    public void mapScreenSearchesSuggestGeocodeAndPlanRoutes() throws Exception {
        Robolectric.buildActivity(MapScreen.class).setup().get().searchAndPlan();
    }

    @Test
    public void mapUtilsSumsTheLegsAndChangesOnlyTheGivenParts() {
        LatLng a = new LatLng(39.9055, 116.3976), b = new LatLng(39.8950, 116.3214), c = new LatLng(39.9140, 116.4107);
        // Null and a single point both give 0. Three points give the sum of a→b and b→c, not the
        // direct a→c.
        assertEquals(0, MapUtils.getDistance(null), 0);
        assertEquals(0, MapUtils.getDistance(Collections.singletonList(a)), 0);
        assertEquals(DistanceUtil.getDistance(a, b) + DistanceUtil.getDistance(b, c),
                MapUtils.getDistance(Arrays.asList(a, b, c)), 1e-6);
        BaiduMap map = new MapView(RuntimeEnvironment.getApplication()).getMap();
        // The second call passes null for target and zoom, and the asserts show those stay as the
        // first call set them while only rotation changes.
        MapUtils.updateMapStatus(map, b, 15f, null);
        MapUtils.updateMapStatus(map, null, null, 30f);
        assertEquals(b, map.getMapStatus().target);
        assertEquals(15f, map.getMapStatus().zoom, 0);
        assertEquals(30f, map.getMapStatus().rotate, 0);
    }

    @Test
    public void locationCountsAsSuccessOnlyWithAFix() {
        LocationService service = ((MoMoApplication) RuntimeEnvironment.getApplication()).locationService;
        List<BDLocation> got = new ArrayList<>();
        // Reports go straight into got. The first start and looper idle deliver got[0], which is
        // read from the baidu.location property.
        service.registerListener(got::add);
        try {
            System.setProperty("baidu.location", "31.2317,121.4753");
            service.start();
            ShadowLooper.idleMainLooper();
            assertTrue(MapUtils.isLocationSuccess(got.get(0)));
            assertEquals("上海市", got.get(0).getCity());
            assertEquals("人民广场", got.get(0).getPoiList().get(0).getName());
            // the setting unreadable: the next report, 5 s later, has no fix
            System.setProperty("baidu.location", "none");
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            assertEquals(62, got.get(1).getLocType());
            assertFalse(MapUtils.isLocationSuccess(got.get(1)));
            assertFalse(MapUtils.isLocationSuccess(null));
        } finally {
            // Stopping the service and clearing the property keeps this location from reaching
            // later tests.
            service.stop();
            System.clearProperty("baidu.location");
        }
    }

    /**
     * The value is -1 until the first ACTION_DOWN. It is kept across calls so every event of a
     * gesture carries its DOWN's time, and a masked POINTER_DOWN does not reset it.
     */
    private long downTime = -1;

    /**
     * xy holds x,y pairs, one per pointer, and pointer ids run 0..n-1 in order. An odd trailing
     * value is dropped by the integer division. The event is built with no meta or button state,
     * precision 1, device, edge flags, source and flags 0, and it is never recycled.
     */
    private MotionEvent touch(long at, int action, float... xy) {
        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            downTime = at;
        }
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(downTime, at, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
