/*
 * Full-screen dialog for choosing one of three payment options, each a row holding a check box.
 * Row clicks and check-change listeners together keep at most one box checked, and the pay button
 * reports the chosen option as a numeric code to the OnConfirmListener and then closes the dialog.
 * mListener is set after initView wires the handlers; it is read only when the pay button is
 * clicked.
 */
package com.selletec.user.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.selletec.user.R;

public class DialogPay extends Dialog {

    private RelativeLayout pay_wechat_rl, pay_alipay_rl, pay_cash_rl;
    private CheckBox pay_wechat_checkbox, pay_alipay_checkbox, pay_cash_checkbox;
    private OnConfirmListener mListener;
    private Button pay_btn;

    public DialogPay(Context context, OnConfirmListener onConfirmListener) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        setContentView(R.layout.dialog_pay);
        initView();
        mListener = onConfirmListener;
    }

    @Override
    public void show() {
        super.show();
    }

    private void initView() {
        pay_wechat_rl = (RelativeLayout) findViewById(R.id.pay_wechat_rl);
        pay_alipay_rl = (RelativeLayout) findViewById(R.id.pay_alipay_rl);
        pay_cash_rl = (RelativeLayout) findViewById(R.id.pay_cash_rl);

        pay_wechat_checkbox = (CheckBox) findViewById(R.id.pay_wechat_checkbox);
        pay_alipay_checkbox = (CheckBox) findViewById(R.id.pay_alipay_checkbox);
        pay_cash_checkbox = (CheckBox) findViewById(R.id.pay_cash_checkbox);
        pay_btn = (Button) findViewById(R.id.btn_pay);

        pay_wechat_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an already selected row does nothing, so a row tap never leaves its
                // option unchecked.
                if (!pay_wechat_checkbox.isChecked()) {
                    // Checking this box first fires its listener, which clears the other two; the
                    // next two calls then change nothing.
                    pay_wechat_checkbox.setChecked(true);
                    pay_alipay_checkbox.setChecked(false);
                    pay_cash_checkbox.setChecked(false);
                }
            }
        });

        pay_wechat_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The guard means only a box becoming checked clears the others; unchecking a box
                // by tapping it directly leaves all three unchecked.
                if (pay_wechat_checkbox.isChecked()) {

                    pay_alipay_checkbox.setChecked(!isChecked);
                    pay_cash_checkbox.setChecked(!isChecked);
                }
            }
        });


        pay_alipay_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!pay_alipay_checkbox.isChecked()) {
                    // Here the other boxes are cleared first and the alipay box is checked second,
                    // ending in the same single selection as the wechat row.
                    pay_wechat_checkbox.setChecked(false);
                    pay_alipay_checkbox.setChecked(true);
                    pay_cash_checkbox.setChecked(false);
                }
            }
        });

        pay_alipay_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (pay_alipay_checkbox.isChecked()) {
                    pay_wechat_checkbox.setChecked(!isChecked);
                    pay_cash_checkbox.setChecked(!isChecked);
                }
            }
        });

        pay_cash_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (pay_cash_checkbox.isChecked()) {
                    pay_wechat_checkbox.setChecked(!isChecked);
                    pay_alipay_checkbox.setChecked(!isChecked);
                }
            }
        });

        pay_cash_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!pay_cash_checkbox.isChecked()) {
                    pay_wechat_checkbox.setChecked(false);
                    pay_alipay_checkbox.setChecked(false);
                    pay_cash_checkbox.setChecked(true);
                }
            }
        });

        pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes: pay_wechat_checkbox gives 1, pay_alipay_checkbox 0 and pay_cash_checkbox
                // 2; for example, choosing the cash row and then pressing pay sends 2.
                if (pay_wechat_checkbox.isChecked()) {
                    mListener.onPayConfirm(1);
                } else if (pay_alipay_checkbox.isChecked()) {
                    mListener.onPayConfirm(0);
                } else if (pay_cash_checkbox.isChecked()) {
                    mListener.onPayConfirm(2);
                }
                // The dialog closes even when no box is checked, in which case no code is
                // reported.
                stop();
            }
        });

    }

    /**
     * Closes the dialog through cancel, so any cancel listener set by the caller also runs.
     */
    public void stop() {
        this.cancel();
    }

    public interface OnConfirmListener {

        void onPayConfirm(int type);

    }

}
