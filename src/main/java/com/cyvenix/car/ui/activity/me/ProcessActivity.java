/*
 * Shows the progress of one service order. The screen has a header of order details, a horizontal
 * step view with a matching step list, and buttons to rate the service, view claim records and
 * call the consultant. Every onResume asks the controller for the header, the steps and the rating
 * state, keyed by serviceType and foreignId from the launch extras. The replies arrive in
 * onOrderInfoOfTop, onAllStepOfOrder and onCheckOrderAppraise. appraiseStatus, set by the latest
 * rating check, decides whether the rate button opens an input dialog or fetches the existing
 * rating.
 */
package com.cyvenix.car.ui.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenix.car.R;
import com.cyvenix.car.adapter.ListKeyValueAdapter;
import com.cyvenix.car.adapter.me.ProcessOrderAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.ui.activity.SingleListActivity;
import com.cyvenix.car.utils.AppraiseDialog;
import com.cyvenix.car.utils.CallUtils;
import com.cyvenix.car.utils.DateSet;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.model.gson.OrderInfo;
import com.cyvenix.car.utils.mvc.model.gson.ProcessItemBean;
import com.cyvenix.car.utils.mvc.view.IOrderProcessView;
import com.cyvenix.car.view.MyProcessHView;

import java.util.List;

public class ProcessActivity extends BaseActivity implements IOrderProcessView {
    public static void lunchActivity(Activity activity, String foreignId, String serviceName, String serviceType) {
        Bundle bundle = new Bundle();
        bundle.putString("foreignId", foreignId);
        bundle.putString("serviceType", serviceType);
        Intent intent = new Intent(activity, ProcessActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private RecyclerView rvInfo;
    private MyProcessHView myProcessHView;
    private RecyclerView rvItem;
    private MyQuestController myQuestController;
    private TextView tvPj;
    private TextView tvCarXian;
    private TextView tvCall;
    /**
     * Consultant name and phone from the latest header reply. They are null until that reply
     * arrives and go to the call dialog as they are.
     */
    private String callName, callMobile;
    private int orderStatus;
    /**
     * Set by onCheckOrderAppraise. 0 hides the rate button, 2 makes the button open the rating
     * input dialog, and any other value makes it fetch the existing rating.
     */
    private int appraiseStatus;
    /**
     * Order id from the launch extras; it is sent with every controller request and passed on to
     * the adapters and the claim-record screen.
     */
    private String foreignId;
    private String serviceType;

    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        return R.layout.activity_process;
    }

    @Override
    public void initView() {
        myQuestController = new MyQuestController(this);
        normalTitleView.setTitle("流程节点");
        rvInfo = findViewById(R.id.rv_info);
        myProcessHView = findViewById(R.id.myprocessview);
        tvPj = findViewById(R.id.tv_pj);
        tvCarXian = findViewById(R.id.tv_cx);
        tvCall = findViewById(R.id.tv_call_server);
        rvItem = findViewById(R.id.rv_process_item);
        rvInfo.setLayoutManager(new LinearLayoutManager(this));
        rvItem.setLayoutManager(new LinearLayoutManager(this));
        rvInfo.setNestedScrollingEnabled(false);
        rvItem.setNestedScrollingEnabled(false);
        tvPj.setOnClickListener(this::onClick);
        tvCarXian.setOnClickListener(this::onClick);
        tvCall.setOnClickListener(this::onClick);
    }

    @Override
    public void initParams(Bundle bundle) {
        foreignId = bundle.getString("foreignId");
        serviceType = bundle.getString("serviceType");
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public boolean initMainView() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pj://去评价
                // Status 2 opens an editable dialog, created with false; the view-only dialog in
                // onLookAppraiseResult passes true.
                if (appraiseStatus == 2) {
                    new AppraiseDialog(false).setiAppraiseListener((score, content) -> {
                        // Concatenating with an empty string sends the score as its text form,
                        // together with the typed content.
                        myQuestController.addServiceAppraise(serviceType, foreignId, score + "", content);
                    }).show(getSupportFragmentManager());
                } else {
                    // Any status other than 2 asks for the saved rating, and onLookAppraiseResult
                    // then shows it read-only.
                    myQuestController.lookServiceAppraise(serviceType, foreignId);
                }
                break;
            case R.id.tv_cx:
                SingleListActivity.lunchActivity(this, 0, foreignId);//查看出险记录
                break;
            case R.id.tv_call_server:
                // Uses the name and phone stored by the latest onOrderInfoOfTop, so a click before
                // that reply passes nulls.
                CallUtils.getInstance().setPersonInfo(callName, callMobile, "").callPhoneDialog(this);
                break;
        }
    }

    @Override
    public void onOrderInfoOfTop(OrderInfo orderInfo) {
        orderStatus = orderInfo.getOrderStatus();
        callName = orderInfo.getSalesConsultant();
        callMobile = orderInfo.getConsultantMobile();
        // Claim records are offered only when both the service type and the order status equal 2;
        // any other combination hides the button.
        tvCarXian.setVisibility(orderInfo.getServiceType() == 2 && orderStatus == 2 ? View.VISIBLE : View.GONE);
        rvInfo.setAdapter(new ListKeyValueAdapter(DateSet.getOrderInfo(orderInfo)).
                setForeignId(foreignId).setOrderType(serviceType));
    }

    @Override
    public void onAllStepOfOrder(List<ProcessItemBean> list) {
        // A null or empty step list leaves both the step list and the step view unchanged.
        if (list != null && list.size() != 0) {
            ProcessOrderAdapter adapter = new ProcessOrderAdapter(list).setType(serviceType).setForId(foreignId);
            rvItem.setAdapter(adapter);
            // The step view and the list below it get the same list, so they show the same steps.
            myProcessHView.setDataSource(list);
        }
    }

    /**
     * 打开评价界面
     */
    @Override
    public void onLookAppraiseResult(int appraiseScore, String appraiseContent) {
        new AppraiseDialog(true).setAppraiseContent(appraiseScore, appraiseContent).show(getSupportFragmentManager());
    }

    @Override
    public void onCommitAppraiseResultOk() {
        // Checks the rating state again after a submit, so the button follows the new status
        // returned by the server.
        myQuestController.checkOrderAppraise(serviceType, foreignId);
    }

    @Override
    public void onCheckOrderAppraise(int appraise) {
        appraiseStatus = appraise;
        // 0 hides the button; any other status shows it, labelled 去评价 for 2 and 查看评价 otherwise.
        if (appraiseStatus == 0) {
            tvPj.setVisibility(View.GONE);
        } else {
            tvPj.setVisibility(View.VISIBLE);
            tvPj.setText(appraiseStatus == 2 ? "去评价" : "查看评价");
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only once, so the data reloads after the user returns from
        // another screen. The three requests are independent, and their replies may arrive in any
        // order.
        myQuestController.getStepInfoOfTop(serviceType, foreignId);
        myQuestController.getStepListOfOrder(serviceType, foreignId);
        myQuestController.checkOrderAppraise(serviceType, foreignId);
    }
}
