/*
 * Full-screen dialog for picking a gender with two mutually exclusive check boxes, each also
 * toggled by tapping its row. Check-change listeners keep the boxes opposite once either changes,
 * and the confirm button reports 1 for male and 0 otherwise to the OnConfirmListener; confirming
 * does not close the dialog, only the cancel button does.
 */
package com.selletec.user.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selletec.user.R;

/**
 * 选择性别
 */
public class DialogEditGender extends Dialog implements View.OnClickListener {

    private TextView mCancel;
    private TextView mConfirm;
    private CheckBox checkMale;
    private CheckBox checkFemale;
    private RelativeLayout rlMale;
    private RelativeLayout rlFemale;
    private OnConfirmListener mListener;

    public DialogEditGender(Context context, OnConfirmListener onConfirmListener, int gender) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        setContentView(R.layout.dialog_edit_gender);
        mListener = onConfirmListener;
        initView();
        // initEvent runs before initData, so the initial female check already goes through the
        // listener that clears the male box.
        initEvent();
        initData(gender);
    }

    @Override
    public void show() {
        super.show();
    }

    private void initView() {
        mCancel = (TextView) findViewById(R.id.txt_cancel);
        mConfirm = (TextView) findViewById(R.id.txt_ok);
        checkMale = (CheckBox) findViewById(R.id.check_box_male);
        checkFemale = (CheckBox) findViewById(R.id.check_box_female);
        rlMale = (RelativeLayout) findViewById(R.id.rl_male);
        rlFemale = (RelativeLayout) findViewById(R.id.rl_female);
    }

    private void initData(int gender) {
        // Only 0 preselects female; any other value leaves both boxes unchecked until the user
        // picks one.
        if (gender == 0) {
            checkFemale.setChecked(true);
        }
    }

    private void initEvent() {
        mCancel.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        rlFemale.setOnClickListener(this);
        rlMale.setOnClickListener(this);
        checkMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked fires the other listener only on a real change, so this pair does not
                // loop: unchecking male checks female, whose listener sets male false again with
                // no effect.
                checkFemale.setChecked(!isChecked);
            }
        });
        checkFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkMale.setChecked(!isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_male:
                checkMale.setChecked(!checkMale.isChecked());
                break;
            case R.id.rl_female:
                checkFemale.setChecked(!checkFemale.isChecked());
                break;
            case R.id.txt_cancel:
                DialogEditGender.this.cancel();
                break;
            case R.id.txt_ok:
                // With neither box checked this still reports 0.
                mListener.onSelectConfirm(checkMale.isChecked() ? 1 : 0);
                break;
        }
    }

    public interface OnConfirmListener {

        void onSelectConfirm(int gender);

    }

}
