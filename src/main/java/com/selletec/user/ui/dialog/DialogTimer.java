/*
 * Non-cancelable full-screen dialog tied to one order that counts down ten seconds, showing the
 * seconds left. If the countdown ends or yes_btn is tapped, the order is cancelled through
 * OrderUtils.cancelOrder2; no_btn instead closes the dialog and notifies the OnConfirmListener.
 * The countdown starts in the constructor, not in show, and the context passed in must implement
 * HttpCallback, since both cancel paths cast it to that type.
 */
package com.selletec.user.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.ext.HttpCallback;
import com.selletec.user.R;
import com.selletec.user.ui.activity.order.OrderUtils;

public class DialogTimer extends Dialog {

    private ImageView yes_btn, no_btn;
    private TextView dialog_tv_time;
    private OnConfirmListener mListener;
    private MyCount mc;
    private Context dt_context;
    private int dt_orderid;

    public DialogTimer(Context context, OnConfirmListener onConfirmListener, int orderid) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        setContentView(R.layout.dialog_timer);
        this.setCancelable(false);
        mListener = onConfirmListener;
        dt_context = context;
        dt_orderid = orderid;
        initView();
        initEvent(context, orderid);
        // Ten seconds in total, with a tick every second.
        mc = new MyCount(10000, 1000);
        mc.start();
    }

    @Override
    public void show() {
        super.show();
    }

    private void initView() {
        dialog_tv_time = (TextView) findViewById(R.id.dialog_tv_time);
        yes_btn = (ImageView) findViewById(R.id.yes_btn);
        no_btn = (ImageView) findViewById(R.id.no_btn);
    }

    private void initEvent(final Context context, final int orderid) {
        yes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderUtils.cancelOrder2((HttpCallback) context, orderid, "");
                stop();
            }
        });

        no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stop();
                // The listener always receives "1", not the order id held in dt_orderid.
                mListener.onTimerConfirm("1");
            }
        });

    }

    /**
     * Stopping the timer along with the dialog keeps onFinish from also cancelling the order after
     * a button has already closed it.
     */
    public void stop() {
        this.cancel();
        mc.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallow the back and search keys so the countdown cannot be dismissed
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    public interface OnConfirmListener {
        void onTimerConfirm(String order_id);
    }

    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Runs only when the ten seconds pass with no button pressed.
            OrderUtils.cancelOrder2((HttpCallback) dt_context, dt_orderid, "");
            DialogTimer.this.stop();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 9400 ms left shows "9".
            dialog_tv_time.setText("" + millisUntilFinished/1000);
        }
    }
}
