/*
 * Shows a pull-to-refresh list of store salespeople for a store id and car type, and acts on a
 * tapped person according to the type string it was launched with. lunchActivity packs the
 * arguments and initParams reads them back. doBusiness starts an automatic refresh whose onRefresh
 * asks MyQuestController for the list, and the controller answers through onPersonList or onError
 * on this view. Type "1" opens a chat or the login screen, "2" a call dialog, and "3" returns the
 * person to the caller.
 */
package com.cyvenix.car.ui.activity.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvenix.car.MyApplication;
import com.cyvenix.car.R;
import com.cyvenix.car.adapter.SelectPersonListAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.bean.CarType;
import com.cyvenix.car.ui.activity.LoginActivity;
import com.cyvenix.car.utils.CallUtils;
import com.cyvenix.car.utils.WebUtils;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.model.gson.ShopPerson;
import com.cyvenix.car.utils.mvc.view.IStorePersonView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class AdviserListActivity extends BaseActivity implements IStorePersonView, OnRefreshLoadMoreListener {

    private RecyclerView rvList;
    private SmartRefreshLayout smartRefreshLayout;
    private SelectPersonListAdapter adapter;
    private String type,deapId;
    private int page=1;

    private CarType carType;
    private MyQuestController myQuestController;
    private List<ShopPerson> allPersons = new ArrayList<>();

    /**
     * Starts the screen for a result with request code 1022, and the bundle keys must match those
     * read in initParams. A caller that wants a picked person back should pass type "3", whose tap
     * handler replies with result code 1021 and a "person" extra.
     */
    public static void lunchActivity(Activity activity, String type, String deapId, CarType carType) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putSerializable("carType", carType);
        bundle.putString("deapId", deapId);
        Intent intent = new Intent(activity, AdviserListActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1022);
    }

    @Override
    public boolean initMainView() {
        return false;
    }

    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        return R.layout.activity_adviser_list;
    }

    @Override
    public void initView() {
        myQuestController = new MyQuestController(this);
        normalTitleView.setTitle("销售顾问");
        rvList = findViewById(R.id.rv_list);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectPersonListAdapter(allPersons);
        rvList.setAdapter(adapter);
    }

    @Override
    public void initParams(Bundle parms) {
        type = parms.getString("type");
        deapId = parms.getString("deapId");
        carType = (CarType) parms.getSerializable("carType");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void doBusiness() {
        // Fires the refresh listener set in initView, so the first load goes through onRefresh
        // with page reset to 1.
        smartRefreshLayout.autoRefresh();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShopPerson person = AdviserListActivity.this.adapter.getItem(position);
                // type comes from the launch bundle, and any value other than "1", "2" or "3"
                // makes a tap do nothing.
                switch (type) {
                    case "1":
                        // An empty login id or platform token counts as logged out, so the login
                        // screen is opened with the store id, this person's user id and fixed
                        // source codes instead of the chat.
                        if (TextUtils.isEmpty(MyApplication.LoginId) || TextUtils.isEmpty(MyApplication.platformToken)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("sourceMethod", "20");
                            bundle.putString("storeId", deapId);
                            bundle.putString("source", "04");
                            bundle.putString("userId", person.getUserId());
                            Log.i("咨询销售顾问跳转登录页面", bundle.toString());
                            LoginActivity.lunchActivity(AdviserListActivity.this, bundle);
                        } else {
                            WebUtils.toOpenChatPage(AdviserListActivity.this,MyApplication.LoginId,person.getUserId());
                        }
                        break;
                    case "2":
                        CallUtils.getInstance()
                                .setPersonInfo(person.getUserName(), person.getPhone(),"")
                                .callPhoneDialog(AdviserListActivity.this);
                        break;
                    case "3":
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("person",person);
                        intent.putExtras(bundle);
                        // Hands the chosen person back to the launcher under the key "person" with
                        // result code 1021, then closes this screen.
                        setResult(1021,intent);
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    public void onPersonList(List<ShopPerson> records) {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        // page is only ever set to 1 in this class, so each response replaces the whole list
        // rather than appending to it.
        if (page==1){
            allPersons.clear();
        }
        allPersons.addAll(records);
        adapter.notifyDataSetChanged();
        // Load-more is switched off after every response, so the list holds the single batch the
        // controller returned.
        smartRefreshLayout.setEnableLoadMore(false);
        adapter.setEmptyView(getEmptyView());
    }

    @Override
    public void onError(int code, String msg) {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Sends the same request as onRefresh without touching page, so its answer also replaces
        // the list in onPersonList.
        myQuestController.getStoreSaler(deapId,carType);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page= 1;
        myQuestController.getStoreSaler(deapId,carType);
    }
}
