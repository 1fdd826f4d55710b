/*
 * Lets the user pay a created order and hands the outcome to OrderPayResultActivity. The list
 * offers the single entry from getPayType. For selection 0 the commit button asks
 * MyQuestController for WeChat pay info, and onWXPayInfo passes that info to PayUtils. The pay
 * result then arrives as a PayStatus event: status 1 triggers a server check by order number,
 * whose answer reaches onCheckPayResult, while statuses 2 and 3 go straight to the failure screen.
 * Price and orderId are forwarded unchanged to the result screen.
 */
package com.cyvenix.car.ui.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvenix.car.R;
import com.cyvenix.car.adapter.OrderPayTypeAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.bean.CommonDate;
import com.cyvenix.car.event.PayStatus;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.view.IPayInfoView;
import com.cyvenix.car.utils.payutil.PayReponse;
import com.cyvenix.car.utils.payutil.PayType;
import com.cyvenix.car.utils.payutil.PayUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SelectPayTypeActivity extends BaseActivity implements IPayInfoView {
    /**
     * price is display text and is also sent to getWXPayInfo; orderId is used for the pay-info
     * request, and orderNum only for checking the result.
     */
    private String price, orderId, orderNum;
    private TextView tv_pay_num;
    private OrderPayTypeAdapter adapter;
    private MyQuestController myQuestController;
    private boolean clickPay;

    public static void lunchActivity(Activity mActivity, String price, String orderId, String orderNum) {
        Bundle bundle = new Bundle();
        bundle.putString("price", price);
        bundle.putString("orderId", orderId);
        bundle.putString("orderNum", orderNum);
        Intent intent = new Intent(mActivity, SelectPayTypeActivity.class);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        return R.layout.activity_select_pay_type;
    }

    @Override
    public void initView() {
        myQuestController = new MyQuestController(this);
        normalTitleView.setTitle("支付订单");
        RecyclerView rvSelectType = findViewById(R.id.rv_select_type);
        tv_pay_num = findViewById(R.id.tv_pay_num);
        rvSelectType.setLayoutManager(new LinearLayoutManager(this));
        rvSelectType.setAdapter(adapter = new OrderPayTypeAdapter(getPayType()));
        findViewById(R.id.bt_commit).setOnClickListener(this);
        // The price string is shown after the currency sign exactly as passed, with no formatting.
        tv_pay_num.setText("￥" + price);
    }

    @Override
    public void initParams(Bundle bundle) {
        price = bundle.getString("price");
        orderId = bundle.getString("orderId");
        orderNum = bundle.getString("orderNum");
    }

    @Override
    public void doBusiness() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection is kept in the adapter, and onClick reads it back through
                // getSelected.
                SelectPayTypeActivity.this.adapter.setSelected(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_commit:
                // Only selection 0 starts a payment. clickPay blocks a second pay-info request
                // until onWXPayInfo or onError clears it.
                if (adapter.getSelected() == 0) {
                    if (!clickPay) {
                        myQuestController.getWXPayInfo(orderId, price);
                        clickPay = true;
                    }
                }
                break;
        }
    }

    @Override
    public boolean initMainView() {
        return false;
    }

    @Override
    public void onError(int code, String message) {
        // A failed request frees the pay button for another attempt.
        clickPay = false;
    }

    /**
     * There is only one entry, WeChat pay, so position 0 is the only choice the commit button acts
     * on.
     */
    private List<CommonDate> getPayType() {
        List<CommonDate> list = new ArrayList<>();
        list.add(new CommonDate("微信支付", R.drawable.svg_pay_wx));
        return list;
    }

    @Subscribe
    public void payResult(PayStatus result) {
        // Status 1 is not taken as success by itself: the server is queried with orderNum, and the
        // final screen waits for onCheckPayResult.
        if (result.getStatus() == 1) {
            myQuestController.toCheckWxPayResult(orderNum);
        } else if (result.getStatus() == 2) {
            OrderPayResultActivity.lunchActivity(this, false, price, orderId);
            finish();
        } else if (result.getStatus() == 3) {
            OrderPayResultActivity.lunchActivity(this, false, price, orderId);
            finish();
        }
    }

    @Override
    public void onWXPayInfo(PayReponse payInfo) {
        PayUtils.getInstance(this, "YOUR_WECHAT_APP_ID").toPay(PayType.PAY_WX, null, payInfo);
        // The guard is cleared as soon as the payment is handed to PayUtils, so a later tap can
        // request new pay info.
        clickPay = false;
    }

    @Override
    public void onCheckPayResult(String result) {
        // A null or empty reply becomes "", so only an exact SUCCESS string opens the result
        // screen as a success; any other reply shows failure.
        if (TextUtils.isEmpty(result)) {
            result = "";
        }
        boolean isPaySuccess = result.equals("SUCCESS");
        OrderPayResultActivity.lunchActivity(this, isPaySuccess, price, orderId);
        finish();
    }
}
