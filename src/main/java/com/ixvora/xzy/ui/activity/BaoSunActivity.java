/*
 * Lets the user choose a damage-report reason for an order from five radio buttons and submits it
 * with the order number from the intent through DamageReportRequest. The last button reveals a
 * free-text field. selectedReason follows the checked button's text, and at submit time the typed
 * text replaces it when the free-text option is on. On success it posts RxBus event 33, shows a
 * message and closes.
 */
package com.ixvora.xzy.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.request.DamageReportRequest;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.ui.widget.PublicTitle;

/**
 * 功能：报损页面
 */

public class BaoSunActivity extends BaseActivity {
    PublicTitle titleBar;
    EditText reasonEt;
    TextView reasonTitleTv;
    RadioGroup reasonGroup;
    RadioButton reason1Rb, reason2Rb, reason3Rb, reason4Rb, reason5Rb;
    private String selectedReason;
    private String orderNum;
    DamageReportRequest baoSunPresenter;
    /**
     * True only while rb_item5 is checked; it controls both the empty-text check and whether the
     * typed text is sent.
     */
    boolean showReasonInput = false;
    String baoSunTag = "BaoSunTag";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baosun;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        orderNum = getIntent().getStringExtra("orderNum");

        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        titleBar.setLeftText(0, "取消");
        titleBar.setLeftRightDrawables(0, 0);
        titleBar.setRightText(0, "确定");
        reasonTitleTv = (TextView) findViewById(R.id.activity_apply_refund_reason_title2);
        reasonEt = (EditText) findViewById(R.id.activity_apply_refund_content_et);
        reasonGroup = (RadioGroup) findViewById(R.id.refund_reason_rp);
        reason1Rb = (RadioButton) findViewById(R.id.rb_item1);
        reason2Rb = (RadioButton) findViewById(R.id.rb_item2);
        reason3Rb = (RadioButton) findViewById(R.id.rb_item3);
        reason4Rb = (RadioButton) findViewById(R.id.rb_item4);
        reason5Rb = (RadioButton) findViewById(R.id.rb_item5);
        titleBar.setTitleTv(getResources().getString(R.string.baosun_order_title));
        reason1Rb.setText(R.string.baosun_order_reason1);
        reason2Rb.setText(R.string.baosun_order_reason2);
        reason3Rb.setText(R.string.baosun_order_reason3);
        reason4Rb.setText(R.string.baosun_order_reason4);
        reason5Rb.setText(R.string.other_reason);
    }

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    public void initData() {
        // Starts selectedReason from the button the group reports as checked when the screen
        // opens, so it has a value before any change.
        RadioButton radioButton = (RadioButton) findViewById(reasonGroup.getCheckedRadioButtonId());
        selectedReason = radioButton.getText().toString().trim();
        baoSunPresenter = new DamageReportRequest(baoSunTag, this);
    }

    @Override
    public void bindListeners() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
        ClickUtils.bindClick(titleBar.getRightTv(), this);

        reasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                int radioButtonId = group.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) findViewById(radioButtonId);
                // For rb_item5 this stores the button's own label; the typed text replaces it only
                // at submit.
                selectedReason = rb.getText().toString().trim();
                if (R.id.rb_item5 == checkId) {
                    reasonTitleTv.setVisibility(View.VISIBLE);
                    reasonEt.setVisibility(View.VISIBLE);
                    showReasonInput = true;
                } else {
                    showReasonInput = false;
                    reasonTitleTv.setVisibility(View.GONE);
                    // Leaving the free-text option clears what was typed, so switching back to it
                    // starts empty.
                    reasonEt.setText("");
                    reasonEt.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onRequestStart(String tag) {
    }

    @Override
    public void onRequestFinish(String tag) {

    }

    @Override
    public void onRequestFailed(String tag, String code, String msg) {
        toast(msg);
    }

    @Override
    public void onRequestSuccess(String tag, Object o) {
        // This screen sends only the damage report request, so success is not filtered by tag.
        RxBus.getDefault().post(33, "");
        toast("你已选择留下宝贝");
        finish();
    }

    @Override
    public void onItemClick(View view, Object o) {
        switch (view.getId()) {
            case R.id.public_title_left:
                finish();
                break;
            case R.id.public_title_right:
                // With the free-text option on, an empty entry after trimming stops the submit
                // with a prompt; with it off, the checked button's text is sent.
                if (TextUtils.isEmpty(reasonEt.getText().toString().trim()) && showReasonInput) {
                    toast(R.string.what_to_say);
                    return;
                }
                if (showReasonInput)
                    selectedReason = reasonEt.getText().toString().trim();

                baoSunPresenter.submitDamageReport(orderNum, selectedReason);
                break;
        }
    }
}
