/*
 * Runs the home screen: side menu, map, start and end fields, a price line and a call button. Good
 * fixes from the shared LocationService centre the map and fill the start until one is set;
 * whenever both ends are known, the straight-line distance is taken and a price is requested.
 * Replies all reach onResult and are told apart by tag: price, order placed (which triggers an
 * order check) and order checked (which opens the order detail screen). Placing an order needs a
 * signed-in user.
 */
package com.selletec.user.ui.activity;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.ext.HttpCallback;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.hy.matt.base.BaseActivity;
import com.hy.matt.utils.GsonTools;
import com.hy.matt.utils.ToastUtil;
import com.hy.matt.view.imageview.RoundedImageView;
import com.selletec.user.R;
import com.selletec.user.app.MoMoApplication;
import com.selletec.user.bean.Address;
import com.selletec.user.config.Global;
import com.selletec.user.enity.CheckOrder;
import com.selletec.user.ui.activity.login.LoginActivty;
import com.selletec.user.ui.activity.login.LoginUtil;
import com.selletec.user.ui.activity.menu.MainMenuUtil;
import com.selletec.user.ui.activity.order.OrderDetailActivity;
import com.selletec.user.ui.activity.order.OrderUtils;
import com.selletec.user.ui.activity.search.SearchAddressActivity;
import com.selletec.user.ui.component.GestureInterceptorLayout;
import com.selletec.user.ui.component.MapGestureInterceptor;
import com.selletec.user.ui.fragment.MapFragment;
import com.selletec.user.utils.MapUtils;

import org.json.JSONObject;

/**
 * 首页：侧边菜单、地图、起点终点、价格与叫车
 */
public class MainActivity extends BaseActivity implements HttpCallback, BDLocationListener {

    /**
     * Result codes expected back from the search screen; onActivityResult tells start from end by
     * resultCode, not by request code.
     */
    public static final int CODE_START = 3;
    public static final int CODE_END = 4;

    private DrawerLayout drawer_layout;
    private TextView txt_start, txt_end, txt_price;
    private EditText et_start_note, et_end_note;
    private MainMenuUtil mMenuUtil;
    private MapFragment mMapFragment;
    private LocationService mLocationService;
    private Address mStart, mEnd;
    /**
     * Straight-line distance from start to end in kilometres, set in requestPrice and sent with
     * the order.
     */
    private double mDistance;
    /**
     * Total from the latest price reply (tag 3002); 0 before any reply.
     */
    private float mPrice;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        txt_start = (TextView) findViewById(R.id.txt_start);
        txt_end = (TextView) findViewById(R.id.txt_end);
        txt_price = (TextView) findViewById(R.id.txt_price);
        et_start_note = (EditText) findViewById(R.id.et_start_note);
        et_end_note = (EditText) findViewById(R.id.et_end_note);
        mMenuUtil = new MainMenuUtil(this, (RoundedImageView) findViewById(R.id.img_header),
                (TextView) findViewById(R.id.txt_nick_name), (TextView) findViewById(R.id.txt_phone_number),
                (RelativeLayout) findViewById(R.id.rl_header), (ListView) findViewById(R.id.list_view_menu));
        mMapFragment = new MapFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.map_frame, mMapFragment).commitNow();
        ((GestureInterceptorLayout) findViewById(R.id.map_container))
                .addTouchInterceptor(new MapGestureInterceptor(this, mMapFragment));
    }

    @Override
    protected void initData() {
        mLocationService = ((MoMoApplication) getApplication()).locationService;
        // The service is shared through the application object; it is registered and started here,
        // then unregistered and stopped in onDestroy.
        mLocationService.registerListener(this);
        mLocationService.start();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onDestroy() {
        mLocationService.unregisterListener(this);
        mLocationService.stop();
        super.onDestroy();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Failed fixes are dropped, so Global.location keeps the last good one.
        if (!MapUtils.isLocationSuccess(location)) {
            return;
        }
        Global.location = location;
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        MapUtils.updateMapStatus(mMapFragment.getBaiduMap(), latLng, 16f, null);
        // Only a fix arriving while no start is set fills it; a start picked by the user is never
        // replaced, later fixes just move the map.
        if (mStart == null) {
            setStart(toAddress(location));
        }
    }

    public void onMenuClick(View view) {
        drawer_layout.openDrawer(Gravity.START);
    }

    public void onStartClick(View view) {
        startActivityForResult(SearchAddressActivity.class, CODE_START);
    }

    public void onEndClick(View view) {
        startActivityForResult(SearchAddressActivity.class, CODE_END);
    }

    public void onCallClick(View view) {
        // The login screen's result, resultCode 2, refreshes the menu header in onActivityResult.
        if (!LoginUtil.isLogined()) {
            startActivityForResult(new Intent(this, LoginActivty.class), MainMenuUtil.CODE_LOGIN);
        } else if (mStart == null || mEnd == null) {
            ToastUtil.showMessage(getString(R.string.main_choose_end));
        } else {
            // Metres from the current position to the chosen start, or 0 when no fix has arrived
            // yet.
            double fromHere = Global.location == null ? 0 : DistanceUtil.getDistance(
                    new LatLng(Global.location.getLatitude(), Global.location.getLongitude()), latLng(mStart));
            OrderUtils.pushOrder(this, mStart, mEnd, et_start_note, et_end_note, mDistance, mPrice, fromHere);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login branch checks the request code; the address branches look only at resultCode
        // and need an "address" extra holding an Address.
        if (requestCode == MainMenuUtil.CODE_LOGIN && resultCode == 2) {
            mMenuUtil.refreshUserView();
        } else if (resultCode == CODE_START && data != null) {
            setStart((Address) data.getSerializableExtra("address"));
        } else if (resultCode == CODE_END && data != null) {
            mEnd = (Address) data.getSerializableExtra("address");
            txt_end.setText(mEnd.getDisplayName());
            requestPrice();
        }
    }

    private void setStart(Address start) {
        mStart = start;
        txt_start.setText(start.getDisplayName());
        // Used for a picked start and for the first fix alike, so the price follows either.
        requestPrice();
    }

    private void requestPrice() {
        if (mStart != null && mEnd != null) {
            // getDistance gives metres; dividing by 1000 gives kilometres, e.g. 2,500 m becomes
            // 2.5, used by both the price request and the price text.
            mDistance = DistanceUtil.getDistance(latLng(mStart), latLng(mEnd)) / 1000;
            OrderUtils.getPrice(this, mDistance);
        }
    }

    /**
     * 定位所得地址：名称取最近的兴趣点
     */
    private static Address toAddress(BDLocation location) {
        Address address = new Address();
        address.setCity(location.getAddress().city);
        address.setComment(location.getAddress().address);
        // With no nearby points of interest the street address also serves as the name; it is kept
        // in comment either way.
        address.setDisplayName(location.getPoiList() == null || location.getPoiList().isEmpty()
                ? location.getAddress().address : location.getPoiList().get(0).getName());
        address.setLatitude(location.getLatitude());
        address.setLongitude(location.getLongitude());
        return address;
    }

    private static LatLng latLng(Address address) {
        return new LatLng(address.getLatitude(), address.getLongitude());
    }

    @Override
    public void onResult(String result, int tag) {
        // A parse failure or a throw inside any branch ends in onError, which shows the network
        // error message.
        try {
            JSONObject json = new JSONObject(result);
            // A state other than 1, or a missing one read as 0, shows the server's info whatever
            // the tag.
            if (json.optInt("state") != 1) {
                ToastUtil.showMessage(json.optString("info"));
            } else if (tag == 3002) {
                // The price text pairs this total with the current mDistance.
                mPrice = (float) json.optDouble("total");
                txt_price.setText(getString(R.string.main_price, mPrice, mDistance));
            } else if (tag == 3001) {
                // Placing an order returns only its billId; a second request fetches the order,
                // answered with tag 3005.
                OrderUtils.checkOrder(this, json.optString("billId"));
            } else if (tag == 3005) {
                Intent intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra(OrderDetailActivity.FLAG_INTENT_ORDER, GsonTools.getGsonObject(result, CheckOrder.class));
                startActivity(intent);
            }
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override
    public void onError(Exception e) {
        ToastUtil.showMessage(getString(R.string.net_error));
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
