/*
 * Shows one ride order and drives what the passenger can do with it, from waiting for a driver
 * through payment and rating. The order arrives as a serializable intent extra and
 * refreshOrderDetail renders it. refreshOrder then asks for a fresh check three seconds later
 * while the order is in state 1, 2, 3 or 6, and each check reply (tag 3005) re-renders the order
 * and re-arms the poll. reviewByOrderState switches panels by state, and refreshNeedPay recomputes
 * the amount due from the order and the chosen coupon. Payment, comment and cancel requests come
 * back through the shared onResult callback, dispatched by tag, while payment outcomes arrive
 * through update from the pay event dispatcher.
 */
package com.selletec.user.ui.activity.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.selletec.user.R;
import com.selletec.user.app.MoMoApplication;
import com.selletec.user.config.Global;
import com.selletec.user.enity.CancelOrder;
import com.selletec.user.enity.CheckOrder;
import com.selletec.user.enity.Comment;
import com.selletec.user.enity.DiscountEntity;
import com.selletec.user.enity.LabelList;
import com.selletec.user.enity.LuckyEntity;
import com.selletec.user.ui.activity.luckdraw.LuckActivity;
import com.selletec.user.ui.activity.pay.AbstractPayActivity;
import com.selletec.user.ui.activity.pay.PayEvent;
import com.selletec.user.ui.activity.pay.PayEventDispatcher;
import com.selletec.user.ui.dialog.DialogPay;
import com.selletec.user.ui.view.ratingbar.RatingBarBigView;
import com.selletec.user.ui.view.ratingbar.RatingBarView;
import com.selletec.user.ui.view.tag.FlowLayout;
import com.selletec.user.ui.view.tag.TagAdapter;
import com.selletec.user.ui.view.tag.TagFlowLayout;
import com.selletec.user.utils.BitmapUtil;
import com.selletec.user.utils.MapUtils;
import com.selletec.user.utils.NumberUtils;
import com.hy.matt.utils.CharacterUtil;
import com.hy.matt.utils.GsonTools;
import com.hy.matt.utils.LogUtils;
import com.hy.matt.utils.ToastUtil;
import com.hy.matt.view.imageview.RoundedImageView;

import de.mrapp.android.dialog.MaterialDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class OrderDetailActivity extends AbstractPayActivity implements Observer, DialogPay.OnConfirmListener {

    /**
     * Intent extra key under which callers pass the CheckOrder; initData reads it with
     * getSerializableExtra.
     */
    public static String FLAG_INTENT_ORDER = "order";

    @Bind(R.id.img_header)
    RoundedImageView img_header;
    @Bind(R.id.txt_nick_name)
    TextView txt_nick_name;
    @Bind(R.id.txt_car_number)
    TextView txt_car_number;
    @Bind(R.id.driver_num)
    TextView driver_num;
    @Bind(R.id.ratingbar_star)
    RatingBarView ratingbar_star;
    @Bind(R.id.txt_assess_score)
    TextView txt_assess_score;
    @Bind(R.id.txt_order_num)
    TextView txt_order_num;
    @Bind(R.id.driver_num_1)
    TextView driver_num_1;
    @Bind(R.id.txt_car_number_1)
    TextView txt_car_number_1;
    @Bind(R.id.txt_nick_name_1)
    TextView txt_nick_name_1;
    @Bind(R.id.txt_order_state)
    TextView txt_order_state;
    @Bind(R.id.txt_billid)
    TextView txt_billid;
    @Bind(R.id.order_address)
    LinearLayout order_address;
    @Bind(R.id.txt_address_go)
    TextView txt_address_go;
    @Bind(R.id.txt_address_go_detail)
    TextView txt_address_go_detail;
    @Bind(R.id.ll_end)
    LinearLayout ll_end;
    @Bind(R.id.txt_address_target)
    TextView txt_address_target;
    @Bind(R.id.txt_address_target_detail)
    TextView txt_address_target_detail;
    @Bind(R.id.ll_order_finish)
    LinearLayout ll_order_finish;
    /**
     * Holds one of two adapters: the read-only labels of an existing comment, or the selectable
     * label list from the 2003 reply, depending on isCommented.
     */
    @Bind(R.id.tag_flowlayout)
    TagFlowLayout mFlowLayout;
    @Bind(R.id.ratingbar_star_big)
    RatingBarBigView ratingbar_star_big;
    /**
     * Acts as a toggle, not a rating. onProfessionalbtn flips its icon and the professional flag.
     */
    @Bind(R.id.ratingbar_professional)
    ImageView ratingbar_professional;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.order_cannel)
    ImageView order_cannel;
    @Bind(R.id.order_state_ll)
    LinearLayout order_state_ll;
    @Bind(R.id.order_plan_one)
    ImageView order_plan_one;
    @Bind(R.id.order_plan_two)
    ImageView order_plan_two;
    @Bind(R.id.order_plan_three)
    ImageView order_plan_three;
    @Bind(R.id.layout_order_price_ll)
    LinearLayout order_price_ll;
    @Bind(R.id.order_price_distence)
    TextView order_price_distence;
    @Bind(R.id.order_price_time)
    TextView order_price_time;
    @Bind(R.id.order_price_cost)
    TextView order_price_cost;
    @Bind(R.id.order_price_tips_ll)
    LinearLayout order_price_tips_ll;
    @Bind(R.id.order_price_tips)
    TextView order_price_tips;
    @Bind(R.id.order_price_servicetips_ll)
    LinearLayout order_price_servicetips_ll;//服务费
    @Bind(R.id.order_price_servicetips)
    TextView order_price_servicetips;
    @Bind(R.id.order_price_coupon)
    TextView order_price_coupon;
    @Bind(R.id.order_price_dcoupon)
    TextView order_price_dcoupon;
    @Bind(R.id.order_price_discount)
    TextView order_price_discount;
    @Bind(R.id.order_price_realcount)
    TextView order_price_realcount;


    /**
     * Latest order data, replaced on every successful refreshOrderDetail. Polling, payment, cancel
     * and comment code all read it, so they act on the most recently polled order.
     */
    private CheckOrder mOrder;
    /**
     * Read by refreshOrder before scheduling, so no new poll is queued once onDestroy has run.
     */
    private boolean isDestroyed = false;
    /**
     * Limits the avatar download to the first render. Polling calls refreshOrderDetail after every
     * reply and would otherwise reload the image each time.
     */
    private Boolean isFirstshow = true;
    /**
     * Coupon face value subtracted in refreshNeedPay; 0 means no coupon.
     */
    private int mDiscountPrice = 0;// 折扣金额
    /**
     * -1 means no coupon has been chosen yet, which lets refreshOrderDetail adopt the coupon
     * stored on the pay record. -2 marks that the user explicitly chose none, which blocks that
     * adoption on later polls.
     */
    private int mDiscountId = -1;// 折扣id
    /**
     * Filled from the pay record or through updatePayId, and passed on to the payment requests and
     * to userCoupon.
     */
    private int mPayId = -1;// 支付id
    /**
     * Written only by refreshNeedPay and never left below zero. reviewByOrderState and
     * onSubmitCommentClick branch on whether it is 0.
     */
    private float need_pay = 0;// 需要支付

    /**
     * Set by a pay click and consumed by the next check reply that finds the order in state 6.
     * That reply starts the payment and resets both flags.
     */
    private boolean isRequestAlipay = false;
    private boolean isRequestWechat = false;
    /**
     * Prevents a second payment launch while one is running. It is set when a payment starts and
     * cleared in onStart and after every pay event.
     */
    private boolean isPaying = false;
    private boolean isUseDiscount = false;
    /**
     * Either 0 or 1; sent as the clothing parameter of the comment request.
     */
    private int professional = 0; //职业装
    private boolean isTaged = false;


    /**
     * Created in initView and used only for the delayed order checks; onDestroy removes every
     * callback it still holds.
     */
    private Handler mHandler;

    @Override
    protected void initView() {
        // The handler and the observer registration come first, so polls and pay events can be
        // handled as soon as data loads. The content layout is set before the view fields below
        // are touched, since they belong to that layout.
        super.initView();

        mHandler = new Handler();
        // Undone in onDestroy. Without this registration, update would never receive payment
        // results.
        PayEventDispatcher.getInstance().addObserver(this);

        setContentLayout(R.layout.activity_order_detail);
        setTxtTitle(getString(R.string.title_order_detail));
        setTxtRight(getString(R.string.txt_complain));


        // The big rating bar starts clickable with zero stars. Zero is the value
        // onSubmitCommentClick treats as not yet rated.
        ratingbar_star_big.setmClickable(true);
        ratingbar_star_big.setStar(0, false);

        txt_nick_name_1.setText(R.string.order_txt_nick_name);
        txt_car_number_1.setText(R.string.order_txt_car_numbe);
        driver_num_1.setText(R.string.order_driver_num);


    }


    @Override
    protected void initData() {
        // Without an intent there is no order to show, so the screen closes at once.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            // 获取订单
            mOrder = (CheckOrder) intent.getSerializableExtra(FLAG_INTENT_ORDER);


            // Rendering comes before the first poll, so refreshOrder sees the state of the order
            // passed in. A null order is only logged by refreshOrderDetail.
            refreshOrderDetail(mOrder);

            // 获取标签列表
            Map<String, String> map = new HashMap<String, String>(0);
            // Label list request with tag 2003. onResult builds the selectable tags from the reply
            // only if the order is not yet commented.
            Global.getHttpTools().post("http://www.ride.example/interest/app/labelList.do", map, this, 2003);

            // 开启轮询
            refreshOrder();
            // Only attaches the click listener to the cancel icon; nothing is cancelled here.
            order_cancel();


        }
    }


    @Override
    protected void initListener() {

    }

    /**
     * Flips between 0 and 1 on each tap and swaps the icon to match. For example, a first tap
     * shows the true icon and sets 1, and a second tap restores 0.
     */
    public void onProfessionalbtn(View view) {
        if (professional == 0) {
            ratingbar_professional.setBackgroundResource(R.drawable.icon_clothing_ture);
            professional = 1;
        } else {
            ratingbar_professional.setBackgroundResource(R.drawable.icon_clothing_false);
            professional = 0;
        }

    }

    private LocationService locationService;

    // 定位成功时保存当前位置
    private BDLocationListener bdLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only successful fixes replace Global.location. onSubmitCommentClick refuses payment
            // while it is still null.
            if (MapUtils.isLocationSuccess(location)) {
                Global.location = location;
            }
        }
    };


    @Override
    protected void onStart() {
        super.onStart();
        // Cleared each time the activity becomes visible, so a payment attempt that ended without
        // a pay event does not block the next one.
        isPaying = false;
        // 定位开启
        locationService = ((MoMoApplication) getApplication()).locationService;
        locationService.registerListener(bdLocationListener);
        // The option is applied before start so the service runs with the default client settings.
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Mirrors onStart, so location updates run only while the screen is visible.
        locationService.unregisterListener(bdLocationListener);
        locationService.stop();
    }

    @Override
    protected void updatePayId(int payId) {
        // Keeps the id that later payment and coupon calls pass on.
        mPayId = payId;
    }

    @Override
    public void onResult(String result, int tag) {
        // The superclass handles the reply first; the branches below are chosen by the request
        // tag.
        super.onResult(result, tag);

        // Check reply. On success the order is re-rendered, and in state 6 a pending pay flag
        // launches payment; states 4 and 5 drop the global uncompleted order. The poll is re-armed
        // after the branch whatever the reply says, so a failed check does not stop polling.
        if (tag == 3005) {// 确认订单
            CheckOrder checkOrder = GsonTools.getGsonObject(result, CheckOrder.class);
            if (checkOrder.getState() == 1) {
                CheckOrder.OrderEntity order = checkOrder.getOrder();

                refreshOrderDetail(checkOrder);

                if (order.getStateNew() == 6) {// 支付
                    if (isRequestAlipay && !isPaying) {
                        isPaying = true;
                        // mOrder has just been replaced by refreshOrderDetail, so the payment uses
                        // the fresh order together with the current coupon and pay ids.
                        requestAlipay(mOrder, mDiscountId, mPayId);

                        // Clearing the flags means later polls in state 6 do not start the payment
                        // again.
                        resetRequestPayFlag();
                    } else if (isRequestWechat && !isPaying) {
                        isPaying = true;
                        requestWechatPay(mOrder, mDiscountId, mPayId);

                        resetRequestPayFlag();
                    }
                } else if (order.getStateNew() == 4 || order.getStateNew() == 5) {// 支付完成或者取消
                    // 关闭催单信息
                    checkUncompletedOrderOnPayed();

                }

            } else {
                showToast(getString(R.string.get_order_detail_failure) + "," + checkOrder.getInfo());
            }

            // 开启轮询
            refreshOrder();

        } else if (tag == 2003) { // 拉取标签
            // Ignored for commented orders, so the read-only labels of the saved comment are not
            // replaced by the selectable list.
            if (!isCommented()) {// 未评价
                LabelList labelList = GsonTools.getGsonObject(result, LabelList.class);
                if (labelList.getState() == 1) {
                    setTagView(labelList);
                } else {
                    showToast(getString(R.string.request_label_list_error));
                }
            }

        } else if (tag == 2004) {// 评论
            Comment comment = GsonTools.getGsonObject(result, Comment.class);
            if (comment.getState() == 1) {
                showToast(getString(R.string.comment_success));

                // Result code 5 tells the calling screen that a comment was posted before this one
                // closes.
                setResult(5);

                finish();
            } else {
                showToast(getString(R.string.comment_failure));
            }
        } else if (tag == 3003) { // 取消订单
            // Cancel reply. State 1 means success, which closes the screen after dropping the
            // global uncompleted order. State 0 shows the server's message.
            CancelOrder cancelOrder = GsonTools.getGsonObject(result, CancelOrder.class);
            if (cancelOrder.getState() == 1) {// 成功
                showToast(getString(R.string.order_is_canceled));

                // 重置催单
                checkUncompletedOrderOnPayed();

                // 关闭
                finish();
            } else if (cancelOrder.getState() == 0) {
                // A blank message shows no toast at all.
                if (!CharacterUtil.isNull(cancelOrder.getInfo().toString().trim())) {
                    showToast(cancelOrder.getInfo().toString());
                }
            }
        } else if (tag == 1043) {
            LuckyEntity luckyentity = GsonTools.getGsonObject(result, LuckyEntity.class);
            if (luckyentity.getState() == 1) {
                // Copies the prize names into a six-slot array, which LuckActivity receives
                // together with the return URL and the order id.
                String[] luckymsg = new String[6];
                for (int i = 0; i < luckyentity.getList().size(); i++) {
                    luckymsg[i] = luckyentity.getList().get(i).getName().toString().trim();
                }

                Intent intent = new Intent(this, LuckActivity.class);
                intent.putExtra("luckymsg", luckymsg);
                intent.putExtra("shareUrl", luckyentity.getReturnUrl());
                intent.putExtra("orderid", mOrder.getOrder().getOrderId());
                startActivity(intent);

            }
        }
    }

    protected void resetRequestPayFlag() {
        // Both request flags are cleared together, so only one payment method can be pending.
        isRequestAlipay = isRequestWechat = false;
    }

    /**
     * Schedules one check three seconds ahead when the screen is alive and the order is in state
     * 1, 2, 3 or 6. States 0, 4 and 5 end polling. The reply lands in the 3005 branch of onResult,
     * which calls this method again. For example, a state-3 order is checked three seconds after
     * each reply until a reply shows state 4.
     */
    private void refreshOrder() {
        //等待接单、已接单、已出发、待支付的订单轮询
        int orderState = mOrder.getOrder().getStateNew();

        if (!isDestroyed && (orderState == 2 || orderState == 1 || orderState == 3 || orderState == 6)) {
            // 3s检查订单状态
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // mOrder is read when the check runs, so it uses the bill id of the latest
                    // polled order.
                    OrderUtils.checkOrder(OrderDetailActivity.this, String.valueOf(mOrder.getOrder().getBillId()));
                }
            }, 3 * 1000);
        }
    }

    /**
     * Only toggles visibility, titles and button text; refreshOrderDetail fills in the data. State
     * 0 has its own if, so none of the later branches run for it. For states 1 to 3, type 1 orders
     * show the destination row and the price panel, and type 2 orders hide them. Other types leave
     * both as they were.
     */
    public void reviewByOrderState(int orderState, int orderoldState) {
        if (orderState == 0) {//初始订单
            txt_order_state.setText(OrderUtils.getOrderStateText1(this, orderoldState));
            order_state_ll.setVisibility(View.VISIBLE);
            order_price_ll.setVisibility(View.GONE);
            order_address.setVisibility(View.VISIBLE);
        }
        if (orderState == 1) {//等待接单

            setTxtTitle(getString(R.string.title_order_detail));

            order_cannel.setVisibility(View.VISIBLE);
            order_state_ll.setVisibility(View.VISIBLE);
            ll_order_finish.setVisibility(View.GONE);
            btn_submit.setVisibility(View.GONE);
            order_plan_one.setVisibility(View.GONE);
            order_plan_two.setVisibility(View.GONE);
            order_plan_three.setVisibility(View.GONE);
            if (mOrder.getOrder().getType() == 1) {
                ll_end.setVisibility(View.VISIBLE);
                order_price_ll.setVisibility(View.VISIBLE);
            } else if (mOrder.getOrder().getType() == 2) {
                ll_end.setVisibility(View.GONE);
                order_price_ll.setVisibility(View.GONE);
            }
            order_address.setVisibility(View.VISIBLE);
        } else if (orderState == 2) {//已接单
            setTxtTitle(getString(R.string.title_order_detail));
            // States 2 and 3 publish the order as the global uncompleted order; states 4, 5 and 6
            // clear it through checkUncompletedOrderOnPayed.
            Global.uncompletedOrder = mOrder;

            order_cannel.setVisibility(View.VISIBLE);
            order_plan_one.setVisibility(View.VISIBLE);
            order_plan_two.setVisibility(View.GONE);
            order_plan_three.setVisibility(View.GONE);
            order_state_ll.setVisibility(View.GONE);
            ll_order_finish.setVisibility(View.GONE);
            btn_submit.setVisibility(View.GONE);
            if (mOrder.getOrder().getType() == 1) {
                ll_end.setVisibility(View.VISIBLE);
                order_price_ll.setVisibility(View.VISIBLE);
            } else if (mOrder.getOrder().getType() == 2) {
                ll_end.setVisibility(View.GONE);
                order_price_ll.setVisibility(View.GONE);
            }

            order_address.setVisibility(View.VISIBLE);
        } else if (orderState == 3) {//已出发
            setTxtTitle(getString(R.string.title_order_detail));
            Global.uncompletedOrder = mOrder;

            order_cannel.setVisibility(View.VISIBLE);
            order_plan_one.setVisibility(View.GONE);
            order_plan_two.setVisibility(View.VISIBLE);
            order_plan_three.setVisibility(View.GONE);
            order_state_ll.setVisibility(View.GONE);
            ll_order_finish.setVisibility(View.GONE);
            btn_submit.setVisibility(View.GONE);
            if (mOrder.getOrder().getType() == 1) {
                ll_end.setVisibility(View.VISIBLE);
                order_price_ll.setVisibility(View.VISIBLE);
            } else if (mOrder.getOrder().getType() == 2) {
                ll_end.setVisibility(View.GONE);
                order_price_ll.setVisibility(View.GONE);
            }

            order_address.setVisibility(View.VISIBLE);
        } else if (orderState == 4) {// 已完成
            // A finished order without a comment becomes the rating screen: the title changes, the
            // state row is hidden, and submit is shown.
            if (isCommented()) {
                setTxtTitle(getString(R.string.title_order_detail));
                order_state_ll.setVisibility(View.VISIBLE);
            } else {
                setTxtTitle(getString(R.string.title_order_evaluate));
                order_state_ll.setVisibility(View.GONE);
            }
            order_address.setVisibility(View.VISIBLE);
            checkUncompletedOrderOnPayed();
            order_cannel.setVisibility(View.GONE);
            order_plan_one.setVisibility(View.GONE);
            order_plan_two.setVisibility(View.GONE);
            order_plan_three.setVisibility(View.GONE);
            ll_order_finish.setVisibility(View.VISIBLE);
            btn_submit.setVisibility(View.VISIBLE);
            btn_submit.setText(R.string.submit);
            order_price_ll.setVisibility(View.GONE);

            // The global coupon id is reset once the order is finished.
            Global.seqId = 0;
            if (mOrder.getOrder().getType() == 1) {
                ll_end.setVisibility(View.VISIBLE);
            } else if (mOrder.getOrder().getType() == 2) {
                ll_end.setVisibility(View.GONE);
            }

        } else if (orderState == 5) {// 已取消
            setTxtTitle(getString(R.string.title_order_detail));

            checkUncompletedOrderOnPayed();
            order_cannel.setVisibility(View.GONE);
            order_state_ll.setVisibility(View.VISIBLE);
            ll_order_finish.setVisibility(View.GONE);
            order_plan_one.setVisibility(View.GONE);
            order_plan_two.setVisibility(View.GONE);
            order_plan_three.setVisibility(View.GONE);
            btn_submit.setVisibility(View.GONE);
            order_price_ll.setVisibility(View.GONE);
            order_address.setVisibility(View.VISIBLE);

        } else if (orderState == 6) {//待支付
            setTxtTitle(getString(R.string.title_order_pay));
            checkUncompletedOrderOnPayed();
            order_cannel.setVisibility(View.GONE);
            order_state_ll.setVisibility(View.GONE);
            ll_order_finish.setVisibility(View.GONE);
            order_plan_one.setVisibility(View.GONE);
            order_plan_two.setVisibility(View.GONE);
            order_plan_three.setVisibility(View.GONE);
            btn_submit.setVisibility(View.VISIBLE);
            order_price_ll.setVisibility(View.VISIBLE);
            // Button label for a state-6 order: online pay type 1 reads gotopay. Cash type 2 with
            // money due reads cash_pay. Nothing due but a coupon applied reads gotopay. Otherwise
            // the text is left unchanged. need_pay here holds the value from the previous
            // refreshNeedPay, because refreshOrderDetail calls this method before recomputing it;
            // on the first render it is still 0.
            if (mOrder.getOrder().getPaytype() == 1 && !CharacterUtil.isNull(String.valueOf(mOrder.getOrder().getPaytype()))) {
                btn_submit.setText(R.string.gotopay);
            } else if (mOrder.getOrder().getPaytype() == 2 && !CharacterUtil.isNull(String.valueOf(mOrder.getOrder().getPaytype())) && need_pay != 0) {
                // 现金支付
                btn_submit.setText(R.string.cash_pay);
            } else if (need_pay == 0 && mDiscountPrice != 0) {// 优惠券抵消了金额
                btn_submit.setText(R.string.gotopay);
            }
            order_address.setVisibility(View.VISIBLE);
            ll_end.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 折扣  抵用券
     *
     * @param view
     */
    public void onDiscountClick(View view) {
        // The chosen coupon comes back through onActivityResult.
        startActivityForResult(DiscountListActivity.class, CODE_DISCOUNT);
    }

    /**
     * Passed as the request code, but onActivityResult compares it with the result code, so the
     * list screen must finish with this value.
     */
    public static final int CODE_DISCOUNT = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == CODE_DISCOUNT) {
            // 折扣设置
            if (data.getIntExtra("user_discount", 0) == 1) {
                MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
                dialogBuilder.setMessage(R.string.order_discount_text);
                dialogBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The coupon is read from the result intent captured as final data when
                        // the user confirms.
                        DiscountEntity.ListEntity discount = (DiscountEntity.ListEntity) data.getSerializableExtra("discount");

                        mDiscountPrice = discount.getNominalValue();
                        mDiscountId = discount.getSeqId();
                        Global.seqId = discount.getSeqId();

                        // 刷新需要支付价格
                        refreshNeedPay();

                        // 更新折扣信息
                        userCoupon(mOrder, mPayId, mDiscountId);
                    }
                });
                dialogBuilder.setNegativeButton(R.string.cancel, null);
                final MaterialDialog dialog = dialogBuilder.create();
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        // The positive button is recoloured in the show listener, after the dialog
                        // has built its buttons.
                        dialog.getButton(MaterialDialog.BUTTON_POSITIVE).setTextColor(0xFFEB4F38);
                    }
                });
                dialog.show();
            } else if (data.getIntExtra("user_discount", 0) == 0) {
                // Removing the coupon uses -2 rather than -1, so the next poll does not adopt the
                // pay record's coupon again. The amount is then recomputed and the change is sent
                // with userCoupon.
                mDiscountPrice = 0;
                mDiscountId = -2;
                Global.seqId = 0;

                refreshNeedPay();

                userCoupon(mOrder, mPayId, mDiscountId);

            }
        }
    }

    public void refreshOrderDetail(CheckOrder checkOrder) {
        // Null input is only logged, leaving the previous order and views in place.
        if (checkOrder == null || checkOrder.getOrder() == null) {
            LogUtils.e(TAG, "refreshOrderDetail order is null");
            return;
        }

        // Every later read in this method and in the callers uses this new order.
        mOrder = checkOrder;

        int orderState = mOrder.getOrder().getStateNew();
        int orderoldState = mOrder.getOrder().getState();

        if (orderState == 0) {
            order_cannel.setVisibility(View.GONE);
        }


        //订单幸运轮盘
        if (mOrder.getOrder().getLuckyble() == 1 && orderState == 4) {
            OrderUtils.getLuckyMessage(this, mOrder.getOrder().getOrderId());
        }

        // 已经出发未完成   设置第一次检查订单时的抵用券id
        if (mDiscountId == -1 && !isUseDiscount && mOrder.getPayRecord().getCouponId() != 0 && (orderState == 6 || orderState == 3)) {
            mDiscountPrice = mOrder.getPayRecord().getNominalValue();
            mDiscountId = mOrder.getPayRecord().getCouponId();
            Global.seqId = mOrder.getPayRecord().getCouponId();
            mPayId = mOrder.getPayRecord().getPayId();
        }

        // This must run before refreshNeedPay below, which is why the button label sees the
        // previous need_pay.
        reviewByOrderState(orderState, orderoldState);

        // 订单编号
        txt_billid.setText(getString(R.string.txt_billid, String.valueOf(mOrder.getOrder().getBillId())));

        // 设置头像
        if (isFirstshow) {
            isFirstshow = false;
            BitmapUtil.setBitmap(mOrder.getOrder().getFaceUrl(), img_header);
        }

        // 昵称（ * 师傅）
        if (!CharacterUtil.isNull(mOrder.getOrder().getNickname())) {
            // Shows only the first character of the nickname followed by the honorific suffix.
            txt_nick_name.setText(mOrder.getOrder().getNickname().charAt(0) + "师傅");
        }
        // 司机编号
        if (!CharacterUtil.isNull(mOrder.getOrder().getCustomNumber().toString().trim())) {
            driver_num.setText(mOrder.getOrder().getCustomNumber());
        }
        // 车牌号
        if (!CharacterUtil.isNull(mOrder.getOrder().getPlateNumber().toString().trim())) {
            txt_car_number.setText(mOrder.getOrder().getPlateNumber());
        }
        // 评价星级
        ratingbar_star.setStar((int) mOrder.getOrder().getStar());
        // 评价分数
        txt_assess_score.setText(String.valueOf(mOrder.getOrder().getStar()));
        // 订单数量
        txt_order_num.setText(String.valueOf(mOrder.getOrder().getNumber()));
        // 上车点地址
        if (CharacterUtil.isNull(mOrder.getOrder().getOnPlace())) {
            txt_address_go.setText(mOrder.getOrder().getFromPlace());
        } else {
            txt_address_go.setText(mOrder.getOrder().getOnPlace());
        }

        // 真实目的地（模糊目的地）
        if (CharacterUtil.isNull(mOrder.getOrder().getFactPlace())) {
            txt_address_target.setText(mOrder.getOrder().getToPlace());
        } else {
            txt_address_target.setText(mOrder.getOrder().getFactPlace());
        }

        // 上车点备注
        if (!CharacterUtil.isNull(mOrder.getOrder().getOnComment())) {
            // Visibility is only ever switched on here. If both notes are empty, the view keeps
            // its earlier visibility and text.
            txt_address_go_detail.setVisibility(View.VISIBLE);

            txt_address_go_detail.setText(mOrder.getOrder().getOnComment());
        } else if (!CharacterUtil.isNull(mOrder.getOrder().getFromComment())) {
            txt_address_go_detail.setVisibility(View.VISIBLE);

            txt_address_go_detail.setText(mOrder.getOrder().getFromComment());
        }
        // 真实目的地备注
        if (!CharacterUtil.isNull(mOrder.getOrder().getFactComment())) {
            txt_address_target_detail.setVisibility(View.VISIBLE);

            txt_address_target_detail.setText(mOrder.getOrder().getFactComment());
        } else if (!CharacterUtil.isNull(mOrder.getOrder().getToComment())) {
            txt_address_target_detail.setVisibility(View.VISIBLE);

            txt_address_target_detail.setText(mOrder.getOrder().getToComment());
        }

        // 订单状态
        if (orderState == 1) {
            txt_order_state.setText(R.string.waiting_for_order);
        } else if (orderState == 2) {// 已接单
            txt_order_state.setText(R.string.accepted_for_order);
        } else if (orderState == 3) {//已出发
            txt_order_state.setText(R.string.set_out_order);
        } else if (orderState == 4) {// 已完成
            // For finished orders the label comes from the pay record's type 0 to 4, or else from
            // the order's pay type 0 to 2. A type outside these values leaves the previous text.
            if (!CharacterUtil.isNull(String.valueOf(mOrder.getPayRecord().getPayType()))) {
                if (mOrder.getPayRecord().getPayType() == 0) {
                    txt_order_state.setText(R.string.complete_order);
                } else if (mOrder.getPayRecord().getPayType() == 1) {
                    txt_order_state.setText(R.string.txt_alipay);
                } else if (mOrder.getPayRecord().getPayType() == 2) {
                    txt_order_state.setText(R.string.txt_wechat_pay);
                } else if (mOrder.getPayRecord().getPayType() == 3) {
                    txt_order_state.setText(R.string.txt_coupon_pay);
                } else if (mOrder.getPayRecord().getPayType() == 4) {
                    txt_order_state.setText(R.string.txt_money_pay);
                }
            } else {
                if (mOrder.getOrder().getPaytype() == 0) {
                    txt_order_state.setText(R.string.complete_order);
                } else if (mOrder.getOrder().getPaytype() == 1) {
                    txt_order_state.setText(R.string.txt_online_pay);
                } else if (mOrder.getOrder().getPaytype() == 2) {
                    txt_order_state.setText(R.string.txt_money_pay);
                }
            }
        } else if (orderState == 5) {// 已取消
            // Cancel types other than 1 and 2 leave the previous text.
            if (mOrder.getOrder().getStateCancel() == 1) {
                txt_order_state.setText(R.string.order_canceled1);
            } else if (mOrder.getOrder().getStateCancel() == 2) {
                txt_order_state.setText(R.string.order_canceled2);
            }
        } else if (orderState == 6) {// 待支付
            txt_order_state.setText(R.string.nopayed_for_order);
        }

        // 金额
        // 行程公里
        if (!CharacterUtil.isNull(String.valueOf(mOrder.getOrder().getFactDistance()))) {
            // The distance is divided by 1000 and rounded to two places by floatScale. For
            // example, 12345 becomes 12.345 before scaling.
            order_price_distence.setText(String.valueOf(NumberUtils.floatScale((float) mOrder.getOrder().getFactDistance() / 1000, 2)));
        }

        // 分钟数
        if (!CharacterUtil.isNull(mOrder.getOrder().getStartTime()) && !CharacterUtil.isNull(mOrder.getOrder().getCompleteTimeFormat())) {
            // Both time strings must match this pattern.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startTime = null;
            Date finishTime = null;
            try {
                startTime = df.parse(mOrder.getOrder().getStartTime());
                finishTime = df.parse(mOrder.getOrder().getCompleteTimeFormat());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Integer division truncates. For example, start and finish 25 minutes 30 seconds
            // apart give 1530000 ms / 60000 = 25.
            long min = (finishTime.getTime() - startTime.getTime()) / (60 * 1000);
            order_price_time.setText("" + min);
        }


        // 行程费
        refreshNeedPay();

        // 设置分数
        if (isCommented()) {// 已评价
            // For an existing comment, shows the saved star count, locks the bar, and shows the
            // saved labels all selected. Submit and the clothing toggle are hidden.
            ratingbar_star_big.setStar(mOrder.getComment().getStar());
            ratingbar_star_big.setmClickable(false);

            setTagView(mOrder.getComment());

            mFlowLayout.selecteAll();
            mFlowLayout.setClickable(false);
            btn_submit.setVisibility(View.GONE);
            ratingbar_professional.setClickable(false);
            ratingbar_professional.setVisibility(View.GONE);

        } else {// 未评论
            // Rating is unlocked for finished orders, or when the old state field is 3 or 4.
            if (!isCommented() && (orderState == 4 || orderoldState == 3 || orderoldState == 4)) {
                ratingbar_star_big.setmClickable(true);
                mFlowLayout.setClickable(true);
                btn_submit.setVisibility(View.VISIBLE);
                ratingbar_professional.setClickable(true);
            }
        }

    }

    /**
     * Writes the price rows and computes need_pay. For type 1: total 25 plus tips 5 plus service
     * fee 2 minus a coupon of 10 gives 22. A coupon of 40 would give -8, which is clamped to 0.
     * Type 2 uses factTotal minus the coupon and hides the tip and service rows. Other types keep
     * the previous need_pay.
     */
    private void refreshNeedPay() {
        order_price_coupon.setText("-￥" + String.valueOf(mDiscountPrice) + "元");
        if (mOrder.getOrder().getType() == 1) {
            order_price_tips_ll.setVisibility(View.VISIBLE);
            // 行程费
            order_price_cost.setText("￥" + String.valueOf(mOrder.getOrder().getTotal()) + "元");
            // 小费
            order_price_tips.setText("+￥" + String.valueOf(mOrder.getOrder().getTips()) + "元");
            //服务费
            if (mOrder.getOrder().getServiceTips() != 0) {
                // The service fee row is shown only when the fee is non-zero.
                order_price_servicetips_ll.setVisibility(View.VISIBLE);
                order_price_servicetips.setText("+￥" + String.valueOf(mOrder.getOrder().getServiceTips()) + "元");
            } else {
                order_price_servicetips_ll.setVisibility(View.GONE);
            }

            // 需要支付的费用
            need_pay = mOrder.getOrder().getTotal() + mOrder.getOrder().getTips() + mOrder.getOrder().getServiceTips() - mDiscountPrice;
        } else if (mOrder.getOrder().getType() == 2) {
            //服务费
            order_price_servicetips_ll.setVisibility(View.GONE);
            order_price_tips_ll.setVisibility(View.GONE);
            // 行程费
            order_price_cost.setText("￥" + String.valueOf(mOrder.getOrder().getTotal()) + "元");
            // 需要支付的费用
            need_pay = mOrder.getOrder().getFactTotal() - mDiscountPrice;
        }
        // 矫正需要支付的费用
        if (need_pay <= 0) {
            // Keeps need_pay at 0 when coupons exceed the fare; positive amounts are rounded to
            // one decimal by floatScale.
            need_pay = 0;
        } else {
            need_pay = NumberUtils.floatScale(need_pay, 1);
        }

        // The displayed amount due is the same value that decides between the pay picker and the
        // direct path in onSubmitCommentClick.
        order_price_realcount.setText("￥" + String.valueOf(need_pay) + "元");
    }

    /**
     * 支付完成关闭催单信息
     */
    private void checkUncompletedOrderOnPayed() {
        // Does nothing when no order is stored, so it can run on every render.
        if (Global.uncompletedOrder != null) {
            Global.uncompletedOrder = null;
        }
    }

    public boolean isCommented() {
        // Any value of 1 or more counts as commented.
        return mOrder.getOrder().getIsComment() >= 1;
    }

    @Override
    public void onTxtRightClick(View view) {
        // Opens the complaint screen with the driver's accept id passed as user_id; without an
        // order the tap does nothing.
        if (mOrder != null) {
            Intent intent = new Intent(this, ComplainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("user_id", String.valueOf(mOrder.getOrder().getAcceptId()));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


    /**
     * 取消订单
     */
    public void order_cancel() {
        // Cancellation runs only after the dialog is confirmed.
        order_cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrder == null) {
                    showToast(getString(R.string.checking_order_detail_please_waiting_and_retry));
                } else if (mOrder.getState() != 1) {
                    showToast(getString(R.string.check_order_detail_failure_please_retry));
                } else {
                    MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(OrderDetailActivity.this);
                    dialogBuilder.setMessage(R.string.are_u_sure_cancel_order);
                    dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The request is sent with an empty reason string, and a progress
                            // dialog is shown while it is pending.
                            OrderUtils.cancelOrder2(OrderDetailActivity.this, mOrder.getOrder().getOrderId(), "");
                            showProgressDialog(false);
                        }
                    });
                    dialogBuilder.setNegativeButton(R.string.cancel, null);
                    final MaterialDialog dialog = dialogBuilder.create();
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            dialog.getButton(MaterialDialog.BUTTON_POSITIVE).setTextColor(0xFFEB4F38);
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    /**
     * One button serves two roles: for a state-6 order it starts payment, and otherwise it submits
     * the rating.
     */
    public void onSubmitCommentClick(View view) {
        if (mOrder.getOrder().getStateNew() == 6)// 支付
        {
            if (mOrder == null || mOrder.getOrder() == null) {
                showToast(getString(R.string.order_is_null_request_pay_failure));
                return;
            }
            // 定位无效
            if (Global.location == null) {
                // Payment is refused until the location listener has stored a successful fix.
                showToast(getString(R.string.no_location_toast));
                return;
            }
            // When nothing is due, for example because a coupon covers the fare, the pay picker is
            // skipped. Otherwise DialogPay calls back onPayConfirm with the chosen way.
            if (need_pay == 0) {// 支付宝
                onAlipayClick(null);
                showProgressDialog(false);
            } else {
                // 选择支付方式
                new DialogPay(this, this).show();
            }
        } else {//评价
            // A rating needs at least one star.
            if (ratingbar_star_big.getStar() == 0)// 未评星星
            {
                showToast(getString(R.string.order_order_star));
                return;
            }

            showProgressDialog(false);

            // 提交评论
            Map<String, String> params = new HashMap<>();

            // Selected tag positions are mapped to label seq ids through mTagAdapter, so the 2003
            // label reply must have arrived. For example, seq ids 3 and 7 give "3,7" once the
            // trailing comma is removed.
            StringBuilder keyListBuilder = new StringBuilder();
            Set<Integer> selectedList = mFlowLayout.getSelectedList();
            if (selectedList != null && !selectedList.isEmpty()) {
                for (Integer position : selectedList) {
                    LabelList.LabelEntity item = mTagAdapter.getItem(position);
                    keyListBuilder.append(item.getSeqId()).append(',');
                }

                if (keyListBuilder.charAt(keyListBuilder.length() - 1) == ',') {
                    keyListBuilder.deleteCharAt(keyListBuilder.length() - 1);
                }

                params.put("labels", keyListBuilder.toString());
            }

            params.put("star", String.valueOf(ratingbar_star_big.getStar()));
            params.put("orderId", String.valueOf(mOrder.getOrder().getOrderId()));
            params.put("toUserId", String.valueOf(mOrder.getOrder().getAcceptId()));
            params.put("clothing", String.valueOf(professional));
            params.put("userId", "" + Global.getSharedPreferences().getInt("userid", 0));

            // Sent as a GET with tag 2004; a successful reply closes the screen with result 5.
            Global.getHttpTools().get("http://www.ride.example/interest/app/comment.do", params, this, 2004);
        }
    }

    private void setTagView(final CheckOrder.CommentEntity comment) {
        // An empty or missing label list leaves the previous adapter in place.
        if (comment.getLabelList() == null || comment.getLabelList().isEmpty()) {
            return;
        }
        mFlowLayout.setAdapter(new TagAdapter<CheckOrder.CommentEntity.LabelListEntity>(comment.getLabelList()) {
            @Override
            public View getView(FlowLayout parent, int position, CheckOrder.CommentEntity.LabelListEntity labelListEntity) {
                TextView tv = (TextView) LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.tag_view, mFlowLayout, false);
                tv.setText(labelListEntity.getLabelName());
                return tv;
            }
        });
    }

    /**
     * Set only by the label-list overload of setTagView; onSubmitCommentClick resolves selected
     * positions through it.
     */
    private TagAdapter<LabelList.LabelEntity> mTagAdapter;

    // 标签处理
    private void setTagView(final LabelList labelList) {
        // Builds the selectable tags from the label reply and keeps the adapter for the later
        // comment submit.
        mTagAdapter = new TagAdapter<LabelList.LabelEntity>(labelList.getList()) {
            @Override
            public View getView(FlowLayout parent, int position, LabelList.LabelEntity labelEntity) {
                TextView tv = (TextView) LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.tag_view, mFlowLayout, false);
                tv.setText(labelEntity.getLabelName());
                return tv;
            }
        };
        mFlowLayout.setAdapter(mTagAdapter);
        // The listener returns true for every tag and takes no other action.
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });
    }

    /**
     * @param payway 0 支付宝, 1 微信, 2 现金
     */
    public void orderPay(int payway) {

        // All three ways require an order and that the driver has arrived.
        if (mOrder == null || mOrder.getOrder() == null) {
            showToast(getString(R.string.order_is_null_request_pay_failure));
            return;
        }

        if (mOrder.getOrder().getArrival() == 1)// 已到达
        {
            if (!isPaying) {


                // The online ways set their request flag and switch the order's pay type to 1 if
                // needed. Cash switches it to 2 and sets no flag, so the following check reply
                // starts no online payment.
                if (payway == 1) {
                    isRequestWechat = true;

                    if (mOrder.getOrder().getPaytype() != 1) {
                        updateOrderPaytype(mOrder, 1);
                    }
                } else if (payway == 0) {
                    isRequestAlipay = true;

                    if (mOrder.getOrder().getPaytype() != 1) {
                        updateOrderPaytype(mOrder, 1);
                    }
                } else if (payway == 2) {
                    if (mOrder.getOrder().getPaytype() != 2) {
                        updateOrderPaytype(mOrder, 2);
                    }
                }

                // The check reply in onResult starts the actual payment once it finds the order in
                // state 6.
                checkOrderState(true);

                Global.isMoneyPay = false;
            } else {
                // While a payment is running, a set isMoneyPay clears isPaying so the next tap
                // goes through; otherwise the user is told a payment is already being requested.
                if (Global.isMoneyPay) {
                    isPaying = false;
                } else {
                    ToastUtil.showMessage(R.string.requesting_pay);
                }
            }
        } else {
            // 未到达
            ToastUtil.showMessage(R.string.order_notArrived);
        }
    }


    /**
     * Follows the same path as orderPay with way 0, but leaves the order's pay type unchanged.
     */
    public void onAlipayClick(View view) {
        if (mOrder == null || mOrder.getOrder() == null) {
            showToast(getString(R.string.order_is_null_request_pay_failure));
            return;
        }

        if (mOrder.getOrder().getArrival() == 1)// 已到达
        {
            if (!isPaying) {
                isRequestAlipay = true;

                // 检查订单，并接收回调
                checkOrderState(true);

                Global.isMoneyPay = false;
            } else {
                if (Global.isMoneyPay) {
                    isPaying = false;
                } else {
                    ToastUtil.showMessage(R.string.requesting_pay);
                }
            }
        } else {
            ToastUtil.showMessage(R.string.order_notArrived);
        }
    }

    /**
     * The parameter is not used. The reply goes to the 3005 branch of onResult, which launches a
     * pending payment.
     */
    public void checkOrderState(boolean isAlipay) {
        OrderUtils.checkOrder(this, String.valueOf(mOrder.getOrder().getBillId()));
    }


    public void onCallClick(View view) {
        if (mOrder != null && mOrder.getOrder() != null) {
            // Calls the driver's mobile number from the current order.
            callPhone(mOrder.getOrder().getMobile());
        } else {
            showToast("获取手机号码失败");
        }
    }

    @Override
    protected void onDestroy() {
        // Set first, so that a check response arriving later does not schedule another poll; a
        // poll already scheduled is dropped.
        isDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
        PayEventDispatcher.getInstance().deleteObserver(this);
        Global.seqId = 0;
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object data) {
        // The observable delivers a PayEvent. Actions 1 and 5 render the finished view through
        // reviewByOrderState(4, 0) after clearing the global uncompleted order; other actions
        // change nothing.
        PayEvent payEvent = (PayEvent) data;
        switch (payEvent.getAction()) {
            case 1: {
                checkUncompletedOrderOnPayed();

                // 刷新页面
                reviewByOrderState(4, 0);
                // 支付成功
                showToast(getString(R.string.pay_success));
            }
            break;
            case 5: {
                checkUncompletedOrderOnPayed();

                // 刷新页面
                reviewByOrderState(4, 0);
                // 已经支付
                showToast(getString(R.string.payed));
            }
            break;
            default: {
                // 其他结果不做处理
            }
            break;
        }
        // Cleared after every event, so a failed or unknown result still allows a new payment
        // attempt.
        isPaying = false;
    }

    @Override
    public void onPayConfirm(int payway) {
        // Receives the way chosen in DialogPay, using the same numbering as orderPay.
        orderPay(payway);
    }
}
