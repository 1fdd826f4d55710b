/*
 * Edits a receipt address held in a SetInfoParams passed in by the launcher. The form starts with
 * that object's values. The region picker writes province, city and area into the same object, and
 * submitting copies the text fields into it, checks them in order and posts it through the
 * controller. On success the screen posts a PersonInfoEvent and closes, which prompts
 * SetMeActivity to reload user info.
 */
package com.cyvenix.car.ui.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.test.AddressPickTask;

import com.cyvenix.car.R;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.event.PersonInfoEvent;
import com.cyvenix.car.utils.MLogUtils;
import com.cyvenix.car.utils.MStringUtils;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.model.SetInfoParams;
import com.cyvenix.car.utils.mvc.model.gson.ImageInfo;
import com.cyvenix.car.utils.mvc.model.gson.UserInfo;
import com.cyvenix.car.utils.mvc.model.gson.XiuBean;
import com.cyvenix.car.utils.mvc.view.IPersionView;
import com.cyvenix.car.utils.statusBar.MToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserAddressActivity extends BaseActivity implements IPersionView {


    private EditText etName;
    private EditText etPhone;
    private EditText etAddress;
    private TextView tvCity;


    private MyQuestController myQuestController;
    /**
     * Shared by the picker callback, toChangeAddress and doBusiness, which all read or write this
     * one object. initParams always leaves it non-null.
     */
    private SetInfoParams setInfoParams;
    public static void lunchActivity(Activity activity, SetInfoParams params) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("setInfo", params);
        Intent intent = new Intent(activity, UserAddressActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        myQuestController = new MyQuestController(this);
        setDarkThmeWhiteStatus();
        normalTitleView.setTitle("地址");

        etName = findViewById(R.id.et_edit_name);
        etPhone = findViewById(R.id.et_edit_phone);
        etAddress = findViewById(R.id.et_edit_address);
        tvCity = findViewById(R.id.tv_city);
        tvCity.setOnClickListener(this);
        findViewById(R.id.bt_sure).setOnClickListener(this);

    }

    @Override
    public void initParams(Bundle params) {
        if (params != null) this.setInfoParams = (SetInfoParams) params.getSerializable("setInfo");
        // Without params the screen starts from an empty address, which picking and saving fill.
        if (setInfoParams == null) setInfoParams = new SetInfoParams();
    }

    @Override
    public void doBusiness() {
        if (setInfoParams != null) {

            etName.setText(MStringUtils.handleString(setInfoParams.getReceiptName()));
            etPhone.setText(MStringUtils.handleString(setInfoParams.getReceiptIphone()));
            etAddress.setText(MStringUtils.handleString(setInfoParams.getReceiptAddress()));
            if (!TextUtils.isEmpty(setInfoParams.getReceiptProvince())) {
                // The region text joins the three parts with "-", giving for example "A-B-C". It
                // is shown only when a province is set, and otherwise the label keeps its layout
                // text.
                String s = MStringUtils.handleString(setInfoParams.getReceiptProvince()) + "-" + MStringUtils.handleString(setInfoParams.getReceiptCity()) + "-" + MStringUtils.handleString(setInfoParams.getReceiptArea());
                tvCity.setText(s);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                showCitySelected();
                break;
            case R.id.bt_sure:
                toChangeAddress();
                break;
        }
    }


    private void showCitySelected() {
        // The picker reports through the callback. onAddressInitFailed is empty, so if the picker
        // fails to load, the label and stored region stay unchanged.
        AddressPickTask task = new AddressPickTask(this);

        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {

            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                MLogUtils.i(province.getAreaName() + city.getAreaName() + county.getAreaName());
                // The picked values are stored immediately, before the user submits. Only the
                // province is checked before the label is rebuilt.
                setInfoParams.setReceiptProvince(province.getAreaName());
                setInfoParams.setReceiptCity(city.getAreaName());
                setInfoParams.setReceiptArea(county.getAreaName());
                if (!TextUtils.isEmpty(setInfoParams.getReceiptProvince())) {
                    String s = MStringUtils.handleString(setInfoParams.getReceiptProvince()) + "-" + MStringUtils.handleString(setInfoParams.getReceiptCity()) + "-" + MStringUtils.handleString(setInfoParams.getReceiptArea());
                    tvCity.setText(s);
                }
            }
        });
        task.execute();
    }

    private void toChangeAddress(){

        // The text fields are copied in before the checks, so the object holds the typed values
        // even when a check fails.
        setInfoParams.setReceiptName(etName.getText().toString());
        setInfoParams.setReceiptIphone(etPhone.getText().toString());
        setInfoParams.setReceiptAddress(etAddress.getText().toString());
        // The checks run in this order: name, phone, province, detailed address. The first empty
        // field shows its toast and stops the save. For example, with a name but no phone, only
        // the phone toast appears. City and area are never checked.
        if (TextUtils.isEmpty(setInfoParams.getReceiptName())) {
            MToastUtils.showToast(null, "请输入收件人姓名");
            return;
        }
        if (TextUtils.isEmpty(setInfoParams.getReceiptIphone())) {
            MToastUtils.showToast(null, "请输入收件人电话");
            return;
        }
        if (TextUtils.isEmpty(setInfoParams.getReceiptProvince())) {
            MToastUtils.showToast(null, "请选择省、市、区");
            return;
        }
        if (TextUtils.isEmpty(setInfoParams.getReceiptAddress())) {
            MToastUtils.showToast(null, "请输入详细地址");
            return;
        }

        // Success arrives in onChangeUserAddressSuccess. onError is empty, so a failed save gives
        // no feedback here.
        myQuestController.postUserAddress(setInfoParams);

    }

    @Override
    public void onChangeUserAddressSuccess() {
        // The event is posted before finish so that SetMeActivity can request fresh user info.
        EventBus.getDefault().post(new PersonInfoEvent());
        finish();
    }

    @Override
    public void onError(int statusCode, String errorMsg) {

    }

    /**
     * This and the other IPersionView callbacks below are empty, because this screen only acts on
     * onChangeUserAddressSuccess.
     */
    @Override
    public void onUserInfoResult(UserInfo userInfo) {

    }

    @Override
    public void onChangeUserNameSuccess() {

    }

    @Override
    public void onChangeUserPhotoSuccess() {

    }

    @Override
    public void onCommitImageResult(ImageInfo imageInfo) {

    }

    @Override
    public void onXiuList(List<XiuBean> xiuBeans) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_address;
    }

    @Override
    public boolean initMainView() {
        return false;
    }


}
