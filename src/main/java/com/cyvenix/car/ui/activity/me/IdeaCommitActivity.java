/*
 * Feedback form whose mode comes from the title in the launch bundle: with the complaint title it
 * shows a fixed phone and email as read-only fields, otherwise it hides those fields and their
 * labels. The submit button's selected state acts as its enabled flag; text watchers on the title
 * and content fields set it, and onClick sends only when it is set. Sending passes the title,
 * content and etPhone to MyQuestController.commitAdvice, and onCommitSuccess shows a toast and
 * closes the screen. The right title text opens MyIdeaListActivity.
 */
package com.cyvenix.car.ui.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvenix.car.R;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.model.gson.AdviceBean;
import com.cyvenix.car.utils.mvc.view.IAdviceView;
import com.cyvenix.car.utils.statusBar.MToastUtils;

import java.util.List;

/**
 * 意见投诉 / 投诉建议
 */
public class IdeaCommitActivity extends BaseActivity implements IAdviceView {

    private EditText etTitle;
    private EditText etEmail;
    private EditText etContent;
    private EditText etPhone;
    /**
     * EditText used only to display the fixed phone in complaint mode; its text is never sent.
     */
    private EditText dvPhone;
    private TextView tvCommit;

    /**
     * Labels for the fixed contact fields, hidden outside complaint mode.
     */
    private TextView tvPhone,tvEmail;
    private MyQuestController myQuestController;

    //设计到的界面
    //意见投诉   投诉建议

    private String pageTitle;

    /**
     * Adds no extras, so no title arrives. If initParams then gets a null bundle it returns early,
     * pageTitle stays null, and initView takes the non-complaint branch because the equals test
     * against null is false.
     */
    public static void lunchActivity(Activity activity) {
        activity.startActivity(new Intent(activity, IdeaCommitActivity.class));
    }


    /**
     * The title passed here also picks the mode in initView, and complaint mode needs exactly the
     * string tested there.
     */
    public static void lunchActivityForComplaint(Activity activity, String title) {
        Intent intent = new Intent(activity, IdeaCommitActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
    
    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        return R.layout.activity_advice_commit;
    }

    @Override
    public void initView() {
        // Reads pageTitle, so initParams must already have run.
        normalTitleView.setTitle(pageTitle);

        myQuestController = new MyQuestController(this);
        normalTitleView.setRightText("我的反馈", R.color.color_333, 14, this);

        etTitle = findViewById(R.id.et_title);
        etEmail = findViewById(R.id.et_email);
        dvPhone = findViewById(R.id.dv_phone);
        tvPhone = findViewById(R.id.tv_phone);
        tvEmail = findViewById(R.id.tv_email);
        etContent = findViewById(R.id.et_input_content);
        etPhone = findViewById(R.id.et_phone);

        tvCommit = findViewById(R.id.tv_commit);
        // Starts unselected, so onClick ignores a tap until both required fields have text.
        tvCommit.setSelected(false);
        tvCommit.setOnClickListener(this);


        //投诉建议时显示固定的电话和邮箱，不可编辑
        if ("投诉建议".equals(pageTitle)){
        	dvPhone.setText("010-55550100");
        	dvPhone.setEnabled(false);
            dvPhone.setFocusable(false);
            dvPhone.setFocusableInTouchMode(false);
            
            etEmail.setVisibility(View.VISIBLE);
            etEmail.setText("service@carservice.example");
            etEmail.setEnabled(false);
            etEmail.setFocusable(false);
            etEmail.setFocusableInTouchMode(false);
        }else {
        	etEmail.setVisibility(View.GONE);
            tvPhone.setVisibility(View.GONE);
            tvEmail.setVisibility(View.GONE);
            dvPhone.setVisibility(View.GONE);
        }
        addListener();

    }

    private void addListener() {
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both watchers run the same test, so editing either field re-evaluates it. With
                // title "a" and empty content the button stays unselected; typing any content then
                // selects it. The phone field plays no part in this test.
                if (TextUtils.isEmpty(etTitle.getText().toString()) || TextUtils.isEmpty(etContent.getText().toString())) {
                    tvCommit.setSelected(false);
                } else {
                    tvCommit.setSelected(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(etTitle.getText().toString()) || TextUtils.isEmpty(etContent.getText().toString())) {
                    tvCommit.setSelected(false);
                } else {
                    tvCommit.setSelected(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public boolean initMainView() {
        return false;
    }

    @Override
    public void initParams(Bundle bundle) {
        if (bundle == null) return;
        Log.i("投诉意见标题",bundle.getString("title"));
        pageTitle = bundle.getString("title");

    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit: {
                if (!tvCommit.isSelected()) {
                    return;
                }
                // The fixed phone and email shown in complaint mode are not part of the request;
                // only etPhone is sent as the contact number.
                myQuestController.commitAdvice(etTitle.getText().toString(), etContent.getText().toString(),
                        etPhone.getText().toString());

                // Clearing the flag right after sending stops a second tap from submitting again
                // until either field is edited.
                tvCommit.setSelected(false);
                break;
            }
            case R.id.tv_right: {
                MyIdeaListActivity.lunchActivity(this);
                break;
            }
        }
    }

    /**
     * A failed submit leaves the button unselected, so the user must edit a field before retrying.
     */
    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onAdviceList(List<AdviceBean> list) {

    }

    @Override
    public void onCommitSuccess() {
    	MToastUtils.showToast(null, "提交成功");
        // Closing the screen ends the form after one successful submit.
        finish();
    }
}
