/*
 * Full-screen dialog with a text field prefilled with the current name; confirming passes the
 * entered text to the OnConfirmListener unless it is empty, in which case a toast asks for a name.
 * The dialog stays open after confirm and closes only through the cancel button.
 */
package com.selletec.user.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selletec.user.R;
import com.hy.matt.utils.ToastUtil;

/**
 * 修改姓名
 */
public class DialogEditName extends Dialog implements View.OnClickListener {

    private TextView mCancel;
    private TextView mConfirm;
    private EditText etName;
    /**
     * Receives the name on confirm; it is called without a null check, so it must be set.
     */
    private OnConfirmListener mListener;

    public DialogEditName(Context context, OnConfirmListener onConfirmListener, String name) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        setContentView(R.layout.dialog_edit_name);
        mListener = onConfirmListener;
        initView();
        initData(name);
        initEvent();
    }

    @Override
    public void show() {
        super.show();
    }

    private void initView() {
        etName = (EditText) findViewById(R.id.et_name);
        mCancel = (TextView) findViewById(R.id.txt_cancel);
        mConfirm = (TextView) findViewById(R.id.txt_ok);
    }

    private void initData(String name) {
        etName.setText(name);
    }

    private void initEvent() {
        mCancel.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cancel:
                DialogEditName.this.cancel();
                break;
            case R.id.txt_ok:
                // Only a completely empty string is rejected; text made only of spaces is passed
                // on unchanged.
                if (!"".equals(etName.getText().toString())) {
                    mListener.onEditNameConfirm(etName.getText().toString());
                } else {
                    ToastUtil.showMessage("请输入您的姓名");
                }
                break;
        }
    }

    public interface OnConfirmListener {

        void onEditNameConfirm(String name);

    }

}
