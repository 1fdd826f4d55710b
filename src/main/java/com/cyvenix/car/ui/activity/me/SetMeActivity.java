/*
 * Runs a settings screen whose rows come from DateSet and are handled by their fixed positions.
 * Row 0 holds the receipt address and row 2 holds the cache size. The address lives in
 * setInfoParams, which the launcher supplies. updateAddress shows it, and onUserInfoResult
 * refreshes it after a PersonInfoEvent triggers a new user-info request. Logging out goes through
 * a confirm dialog, then a request, and clears local state only when onLoginOutSuccess is called.
 */
package com.cyvenix.car.ui.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvenix.car.R;
import com.cyvenix.car.adapter.SetMeItemAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.bean.JsNeedBean;
import com.cyvenix.car.bean.KeyValue;
import com.cyvenix.car.event.PersonInfoEvent;
import com.cyvenix.car.ui.activity.MainActivity;
import com.cyvenix.car.ui.activity.UnRegisterActivity;
import com.cyvenix.car.utils.AliServiceUtils;
import com.cyvenix.car.utils.DataCleanManager;
import com.cyvenix.car.utils.DateSet;
import com.cyvenix.car.utils.DialogUtils;
import com.cyvenix.car.utils.MyUtils;
import com.cyvenix.car.utils.SharedPreferencesUtil;
import com.cyvenix.car.utils.WebUtils;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.model.SetInfoParams;
import com.cyvenix.car.utils.mvc.model.gson.AboutUs;
import com.cyvenix.car.utils.mvc.model.gson.UserInfo;
import com.cyvenix.car.utils.mvc.model.gson.VersionBean;
import com.cyvenix.car.utils.mvc.view.ISetView;
import com.cyvenix.car.utils.statusBar.MToastUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SetMeActivity extends BaseActivity implements ISetView {

    private RecyclerView recyclerView;

    private SetMeItemAdapter setMeItemAdapter;
    /**
     * Built in initView and read by index, so the list must have at least three rows for positions
     * 0 and 2.
     */
    private List<KeyValue> listItem = null;

    private MyQuestController myQuestController;
    private SetInfoParams setInfoParams;
    /**
     * The "setInfo" key must match the key used in initParams and in
     * UserAddressActivity.lunchActivity.
     */
    public static void lunchActivity(Activity activity,SetInfoParams params){
        Bundle bundle = new Bundle();
        bundle.putSerializable("setInfo",params);
        Intent intent = new Intent(activity,SetMeActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        return R.layout.activity_set_me;
    }

    @Override
    public boolean initMainView() {
        return false;
    }

    @Override
    public void initView() {
        myQuestController = new MyQuestController(this);
        normalTitleView.setTitle("设置");

        recyclerView = findViewById(R.id.rv_recyclerView);

        findViewById(R.id.bt_quit).setOnClickListener(this);
        findViewById(R.id.tv_un_regest).setOnClickListener(this);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        listItem = DateSet.getMeSetDate(MyUtils.getVersion(this),"");
    }

    @Override
    public void initParams(Bundle params) {
        // This is null when the extra is absent. updateAddress checks for that case, but
        // onUserInfoResult writes into the field without checking.
        setInfoParams = (SetInfoParams) params.getSerializable("setInfo");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_quit:
                loginOut();
                break;
            case R.id.tv_un_regest:
                UnRegisterActivity.lunchActivity(this);
                break;
        }
    }

    @Override
    public void doBusiness() {
        // The response reaches onAboutUs, which does nothing with it.
        myQuestController.getAboutUsInfo();

        // The adapter is created here, and updateCatch and updateAddress call notifyDataSetChanged
        // on it, so both must run after this line.
        setMeItemAdapter = new SetMeItemAdapter(listItem);
        recyclerView.setAdapter(setMeItemAdapter);
        setMeItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KeyValue keyValue = (KeyValue) adapter.getItem(position);
                // The switch uses the row position, so the row order from DateSet must match these
                // cases. Tapping row 1 does nothing.
                switch (position){

                    case 0:
                        UserAddressActivity.lunchActivity(SetMeActivity.this,setInfoParams);
                        break;
                    case 1:
                        break;
                    case 2:
                        clearCatch();
                        break;
                    case 3:
                        IdeaCommitActivity.lunchActivity(SetMeActivity.this);
                        break;
                    case 4:
                        // Sends the current version code; the reply is handled in onCheckVersion.
                        myQuestController.checkVersion(MyUtils.getVersionCode(SetMeActivity.this));
                        break;
                    case 5:
                        WebUtils.goGeRenYinSi(SetMeActivity.this);
                        break;
                    case 6:
                        WebUtils.goYinSi(SetMeActivity.this);
                        break;
                    case 7:
                        String version = MyUtils.getVersion(SetMeActivity.this);
                        JsNeedBean jsNeedBean = new JsNeedBean();
                        jsNeedBean.setVersion("V" + version);
                        // The page query gets the bare version while the bean gets it with a "V"
                        // prefix. For example, version 1.2.0 becomes version=1.2.0 in the query
                        // and V1.2.0 in the bean.
                        WebUtils.lookInfo(SetMeActivity.this, jsNeedBean, String.format("https://car-app.example/h5/#/about?version=%s", version), "");
                        break;
                }

            }
        });

        updateCatch();
        updateAddress();

    }

    @Override
    public void onError(int statusCode, String errorMsg) {

    }

    @Override
    public void onAboutUs(AboutUs aboutUs) {

    }

    //=========================更新缓存

    private void updateCatch() {
        try {
            // Any exception from measuring the cache or from reading the list is caught and
            // printed, and the row keeps its old value.
            String totalCacheSize = DataCleanManager.getTotalCacheSize(this);
            Log.i("catchm", totalCacheSize);
            listItem.get(2).setValue(totalCacheSize);
            setMeItemAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void clearCatch() {

        // Clearing the cache runs on a worker thread. Refreshing the row is posted back with
        // runOnUiThread because the adapter must be updated on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                DataCleanManager.clearAllCache(SetMeActivity.this);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateCatch();
                    }
                });

            }
        }).start();


    }

    private void loginOut() {
        DialogUtils.CommonDialogBean bean = new DialogUtils.CommonDialogBean();
        bean.setTitle("退出登录");
        bean.setContent("您正在退出登录操作,请您确认！");
        bean.setLeft("取消");
        bean.setRight("确认");
        DialogUtils.showQuitDialog(getSupportFragmentManager(), bean, new DialogUtils.IClickResultListener() {
            @Override
            public void onClickSure(Object o) {
                // Only the confirm button sends the logout request. Cancel does nothing, and local
                // cleanup waits for onLoginOutSuccess.
                myQuestController.toLoginOut();
            }

            @Override
            public void onClickQuit(Object o) {

            }
        });
    }


    @Override
    public void onLoginOutSuccess() {
        // Unbinds the account and clears stored login state, then opens MainActivity with 0 and
        // finishes this screen.
        AliServiceUtils.unBindAccount();
        SharedPreferencesUtil.loginOut();
        MainActivity.lunchActivity(this, 0);

        finish();
    }

    @Override
    public void onUserInfoResult(UserInfo userInfo) {
        // Copies the six receipt fields into setInfoParams, so both the address row and the next
        // UserAddressActivity launch see the reloaded values.
        setInfoParams.setReceiptName(userInfo.getReceiptName());
        setInfoParams.setReceiptAddress(userInfo.getReceiptAddress());
        setInfoParams.setReceiptCity(userInfo.getReceiptCity());
        setInfoParams.setReceiptProvince(userInfo.getReceiptProvince());
        setInfoParams.setReceiptArea(userInfo.getReceiptArea());
        setInfoParams.setReceiptIphone(userInfo.getReceiptIphone());
        updateAddress();
    }

    @Override
    public void onCheckVersion(VersionBean versionBean) {
        // An isUpdate value of exactly 0 shows the update dialog, and any other value shows the
        // up-to-date toast. The dialog is forced only when isForceupdate equals 1.
        if (versionBean.getIsUpdate() == 0) {
            DialogUtils.showDialogVersion(SetMeActivity.this, versionBean.getNewVersionContent(), versionBean.getApkUrl(), versionBean.getIsForceupdate() == 1);
        } else {
            MToastUtils.showToast(null, "已是最新版本");
        }
    }

    private void updateAddress(){
        // Row 0 is read before the checks, so it must exist even with no params. With a null or
        // empty receipt name, the row keeps its previous values and the adapter is not notified.
        KeyValue addressRow = listItem.get(0);
        if (setInfoParams == null||TextUtils.isEmpty(setInfoParams.getReceiptName())) {
            return;
        }
        addressRow.setName(setInfoParams.getReceiptName());
        addressRow.setPhone(setInfoParams.getReceiptIphone());

        addressRow.setSheng(setInfoParams.getReceiptProvince());
        addressRow.setShi(setInfoParams.getReceiptCity());
        addressRow.setQu(setInfoParams.getReceiptArea());
        addressRow.setAddress(setInfoParams.getReceiptAddress());
        setMeItemAdapter.notifyDataSetChanged();
    }

    /**
     * Called when a PersonInfoEvent is delivered, such as the one UserAddressActivity posts after
     * saving. It requests user info again, and the result arrives in onUserInfoResult.
     */
    @Subscribe
    public void onRefreshPersonInfo(PersonInfoEvent event) {
        myQuestController.toGetPersionInfo();
    }
}
