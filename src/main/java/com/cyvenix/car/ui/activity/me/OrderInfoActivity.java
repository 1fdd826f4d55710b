/*
 * Shows one order's details, with pay and cancel buttons depending on the order status. initView
 * fetches the order by the id from the launch extras. onOrderInfo fills the key/value list and
 * keeps the order number and earnest money for the pay screen. A cancel request goes through the
 * controller to onOrderQuitSuccess, which reloads the order and posts a PayStatus(4) event on the
 * default EventBus.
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
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.event.PayStatus;
import com.cyvenix.car.ui.activity.pay.SelectPayTypeActivity;
import com.cyvenix.car.utils.DateSet;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.model.gson.GsonOrderBean;
import com.cyvenix.car.utils.mvc.view.IOrderInfoView;
import com.cyvenix.car.utils.statusBar.MToastUtils;

import org.greenrobot.eventbus.EventBus;

public class OrderInfoActivity extends BaseActivity implements IOrderInfoView {
    public static void lunchActivity(Activity activity, String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        Intent intent = new Intent(activity, OrderInfoActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private MyQuestController myQuestController;
    private String orderId;
    /**
     * Earnest money from the most recently loaded order. It is null until onOrderInfo runs and is
     * passed to the pay screen as it is.
     */
    private String price;
    private RecyclerView rvList;
    private TextView tv_sure, tv_quit;
    /**
     * Order number from the most recently loaded order; it stays empty before the first load.
     */
    private String orderNum = "";


    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        return R.layout.activity_order_info;
    }

    @Override
    public void initView() {
        myQuestController = new MyQuestController(this);
        normalTitleView.setTitle("订单详情");
        rvList = findViewById(R.id.rv_list);
        tv_sure = findViewById(R.id.tv_sure);
        tv_quit = findViewById(R.id.tv_quit);
        tv_sure.setOnClickListener(this::onClick);
        tv_quit.setOnClickListener(this::onClick);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // Uses orderId, so initParams must already have stored it when this runs.
        myQuestController.getOrderInfo(orderId);
    }

    @Override
    public void initParams(Bundle bundle) {
        orderId = bundle.getString("orderId");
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
            case R.id.tv_sure:
                // Hands over the price and order number kept by the last onOrderInfo, together
                // with the id from the extras.
                SelectPayTypeActivity.lunchActivity(this, price, orderId, orderNum);
                break;
            case R.id.tv_quit:
                myQuestController.toQuitOrder(orderId);
                break;
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {

    }

    @Override
    public void onOrderInfo(GsonOrderBean orderBean) {
        if (orderBean == null) {
            return;
        }
        orderNum = orderBean.getOrderNumber();
        rvList.setAdapter(new ListKeyValueAdapter(DateSet.getOrderListInfo(orderBean)));
        price = orderBean.getEarnestMoney();
        // Both buttons start hidden, and only the status switch below shows any of them. So any
        // status other than "0" leaves neither button visible.
        tv_quit.setVisibility(View.GONE);
        tv_sure.setVisibility(View.GONE);
        switch (orderBean.getStatus()) {
            // Status "0" shows both the pay button, labelled 去付款, and the cancel button.
            case "0":
                tv_sure.setVisibility(View.VISIBLE);
                tv_sure.setText("去付款");
                tv_quit.setVisibility(View.VISIBLE);
                break;
            case "1":
                tv_sure.setVisibility(View.GONE);
                tv_sure.setText("申请退款");
                break;
        }
    }

    @Override
    public void onOrderQuitSuccess(boolean result, String message) {
        if (result) {
            // Reloading the order after a successful cancel refreshes the details and the button
            // state for the new status.
            myQuestController.getOrderInfo(orderId);
            // Every registered PayStatus subscriber receives this event;
            // OrderListActivity.onStateChange, for example, reloads its list from page 1.
            EventBus.getDefault().post(new PayStatus(4));
        } else {
            // On failure the controller's message is shown as a toast and the order is not
            // reloaded.
            MToastUtils.showToast(null, message);
        }
    }
}
