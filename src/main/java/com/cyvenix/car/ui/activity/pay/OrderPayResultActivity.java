/*
 * Shows the outcome of an order payment and routes the user onward. lunchActivity passes a success
 * flag, the paid amount and the order id; initParams stores them, and doBusiness calls
 * showPayStatus, which sets the icon, title, amount text and left-button label from isPaySuccess.
 * The left button then goes to the order list on success or to the order's detail on failure, and
 * the right button returns to the main screen; each path finishes this screen.
 */
package com.cyvenix.car.ui.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenix.car.R;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.event.LoginOutEvent;
import com.cyvenix.car.ui.activity.MainActivity;
import com.cyvenix.car.ui.activity.me.OrderInfoActivity;
import com.cyvenix.car.ui.activity.me.OrderListActivity;

import org.greenrobot.eventbus.EventBus;

public class OrderPayResultActivity extends BaseActivity {
    private String payMoney,orderId;
    private boolean isPaySuccess;
    private ImageView iv_result_logo;
    private TextView tv_pay_status, tv_pay_des, tv_left, tv_right;

    public static void lunchActivity(Activity mActivity, boolean isPaySuccess, String pay, String orderId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSuccess", isPaySuccess);
        bundle.putString("payMoney", pay);
        bundle.putString("orderId", orderId);
        Intent intent = new Intent(mActivity, OrderPayResultActivity.class);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        return R.layout.activity_order_pay_result;
    }

    @Override
    public void initView() {
        normalTitleView.setTitle("支付结果");
        iv_result_logo = findViewById(R.id.iv_result_logo);
        tv_pay_status = findViewById(R.id.tv_pay_status);
        tv_pay_des = findViewById(R.id.tv_pay_des);
        tv_left = findViewById(R.id.tv_left);
        tv_right = findViewById(R.id.tv_right_to_home);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        // Placeholder text only. showPayStatus rewrites it, and clears it when payment failed.
        tv_pay_des.setText("支付金额￥" + payMoney);
    }

    @Override
    public void initParams(Bundle bundle) {
        isPaySuccess = bundle.getBoolean("isSuccess");
        payMoney = bundle.getString("payMoney");
        orderId = bundle.getString("orderId");
    }

    @Override
    public void doBusiness() {
        showPayStatus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                if (isPaySuccess) {
                    // On success a LoginOutEvent is posted, then MainActivity and
                    // OrderListActivity are started in that order.
                    EventBus.getDefault().post(new LoginOutEvent());
                    MainActivity.lunchActivity(this);
                    OrderListActivity.lunchActivity(this);
                } else {
                    // Failure leads to the detail screen for orderId, the button that
                    // showPayStatus labels 重新付款.
                    OrderInfoActivity.lunchActivity(this,orderId);
                }
                finish();
                break;
            case R.id.tv_right_to_home:
                // Same event and MainActivity start as the success path of the left button,
                // without opening the order list.
                EventBus.getDefault().post(new LoginOutEvent());
                MainActivity.lunchActivity(this);
                finish();
                break;
        }
    }

    @Override
    public boolean initMainView() {
        return false;
    }

    private void showPayStatus() {
        iv_result_logo.setImageResource(isPaySuccess ? R.drawable.svg_pay_ok_logo : R.drawable.svg_pay_faile_logo);
        tv_pay_status.setText(isPaySuccess ? "支付成功!" : "操作失败");
        tv_pay_des.setText(isPaySuccess ? "支付金额￥" + payMoney : "");
        tv_left.setText(isPaySuccess ? "查看订单" : "重新付款");
    }

    /**
     * Overrides the base event hook with an empty body, so this method takes no action on a
     * LoginOutEvent.
     */
    @Override
    public void event(LoginOutEvent event) {

    }
}
