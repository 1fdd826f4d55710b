/*
 * Builds and submits the intent-deposit order for a car chosen elsewhere. lunchActivity packs an
 * OrderBean, the start type's string and a flag into the intent, and initParams turns them back
 * into fields. initView shows the referrer input block only for CAR_ER, and doBusiness fills the
 * list from DateSet.getOrderYiXiangJin. The commit button sends a user without a platform token to
 * login; otherwise toCreateOrder posts a form map through MyQuestController, whose callbacks
 * onCreateSuccess and onError clear the isCreateOrder guard. An adviser picked on
 * AdviserListActivity comes back through onActivityResult, which updates both the bean and the
 * shown row.
 */
package com.cyvenix.car.ui.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.cyvenix.car.MyApplication;
import com.cyvenix.car.R;
import com.cyvenix.car.adapter.OrderCreateDataAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.bean.CarType;
import com.cyvenix.car.bean.KeyValue;
import com.cyvenix.car.bean.OrderBean;
import com.cyvenix.car.ui.activity.LoginActivity;
import com.cyvenix.car.ui.activity.select.AdviserListActivity;
import com.cyvenix.car.utils.DateSet;
import com.cyvenix.car.utils.MLogUtils;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.model.gson.OrderCreatBean;
import com.cyvenix.car.utils.mvc.model.gson.ShopPerson;
import com.cyvenix.car.utils.mvc.view.IOrderCreateView;
import com.cyvenix.car.utils.statusBar.MToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderCreateActivity extends BaseActivity implements IOrderCreateView {

    private OrderBean orderBean;
    private LinearLayout ll_input_des;
    private EditText etName, etMobileNum;
    private static String startTypeConfig = "startType";
    private CarType start_type;
    private RecyclerView rvOrder;
    private OrderCreateDataAdapter orderCreateDataAdapter;
    private List<KeyValue> list = new ArrayList<>();
    private MyQuestController myQuestController;
    /**
     * True while a create-order request is in flight. It is set just before the post and cleared
     * by onCreateSuccess or onError, so repeated taps on commit send only one request.
     */
    private boolean isCreateOrder;
    /**
     * Flag passed by lunchActivity; it stays null when the bundle has no flag key.
     */
    private String sourceMethod;

    /**
     * The CarType is stored as its getStartType string, not as the enum, and initParams matches
     * that string back against the three known types.
     */
    public static void lunchActivity(Activity mActivity, CarType startType, OrderBean orderBean, String flag) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderBean", orderBean);
        bundle.putString(startTypeConfig, startType.getStartType());
        bundle.putString("flag", flag);
        Intent intent = new Intent(mActivity, OrderCreateActivity.class);
        MLogUtils.i("order==" + new Gson().toJson(orderBean));
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        return R.layout.activity_order_create;
    }

    @Override
    public void initView() {
        myQuestController = new MyQuestController(this);
        normalTitleView.setTitle("意向金支付");
        rvOrder = findViewById(R.id.rv_order);
        ll_input_des = findViewById(R.id.ll_input_des);
        etName = findViewById(R.id.et_per_name);
        etMobileNum = findViewById(R.id.et_per_mobile);
        findViewById(R.id.bt_commit).setOnClickListener(this);
        rvOrder.setLayoutManager(new LinearLayoutManager(this));
        // Reads start_type, so initParams must already have set it. The referrer name and mobile
        // fields inside ll_input_des are sent only for CAR_ER in toCreateOrder.
        switch (start_type) {
            case CAR_ER:
                ll_input_des.setVisibility(View.VISIBLE);
                break;
            case CAR_NEW:
                ll_input_des.setVisibility(View.GONE);
                break;
            case CAR_TE_PRICE:
                ll_input_des.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void initParams(Bundle bundle) {
        orderBean = (OrderBean) bundle.getSerializable("orderBean");
        // A missing key yields an empty string; start_type is assigned only when the string equals
        // one of the three types' start strings.
        String carType = bundle.getString(startTypeConfig, "");
        if (carType.equals(CarType.CAR_NEW.getStartType()))
            start_type = CarType.CAR_NEW;
        if (carType.equals(CarType.CAR_ER.getStartType()))
            start_type = CarType.CAR_ER;
        if (carType.equals(CarType.CAR_TE_PRICE.getStartType()))
            start_type = CarType.CAR_TE_PRICE;
        if (bundle.containsKey("flag")) {
            sourceMethod = bundle.getString("flag");
        }
    }

    @Override
    public void doBusiness() {
        Log.i("orderBean", orderBean.toString());
        // The list is replaced here, and onActivityResult later edits list.get(1) in place, so the
        // adapter and that method must share this same list object.
        list = DateSet.getOrderYiXiangJin(orderBean);
        orderCreateDataAdapter = new OrderCreateDataAdapter(list);
        rvOrder.setAdapter(orderCreateDataAdapter);
        orderCreateDataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KeyValue keyValue = orderCreateDataAdapter.getItem(position);
                // Only rows of type 2 react to taps, and among them only the row keyed 销售 opens
                // the adviser list for the order's store.
                if (keyValue.getType() == 2) {
                    switch (keyValue.getKey()) {
                        case "销售":
                            // The chosen adviser comes back to onActivityResult, which writes the
                            // name and id into orderBean.
                            AdviserListActivity.lunchActivity(OrderCreateActivity.this, "3", orderBean.getStoreId(),start_type);
                            break;
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        Log.i("platformToken===", String.valueOf(!TextUtils.isEmpty(MyApplication.platformToken)));
        switch (v.getId()) {
            case R.id.bt_commit:
                if (isCreateOrder) {
                    break;
                }
                // Without a platform token the user goes to login instead of creating the order.
                // Flag "0" maps to source method "16" and any other flag to "18", on every tap.
                if (TextUtils.isEmpty(MyApplication.platformToken)) {
                    String method;
                    if (sourceMethod.equals("0")) {
                        method = "16";
                    } else {
                        method = "18";
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("sourceMethod", method);
                    bundle.putString("storeId", orderBean.getStoreId());
                    bundle.putString("source", "04");
                    bundle.putString("userId", orderBean.getSalerId());
                    Log.i("咨询-详情-支付意向金跳转登录页面", bundle.toString());
                    LoginActivity.lunchActivity(this, bundle);
                } else {
                    toCreateOrder();
                }
                break;
        }
    }

    private void toCreateOrder() {
        // The salesperson id is required: an empty one stops here with a toast, before any map is
        // built or isCreateOrder is set.
        if (TextUtils.isEmpty(orderBean.getSalerId())){
            MToastUtils.showToast(this, "销售未填写");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // orderType depends on the start type: CAR_NEW sends 0, CAR_ER sends 1 and CAR_TE_PRICE
        // sends 2. CAR_ER and CAR_TE_PRICE also add vin and archivesId, and only CAR_ER adds the
        // referrer fields typed by the user.
        String orderType = "1";
        switch (start_type) {
            case CAR_ER:
                orderType = "1";
                map.put("referrer", etName.getText().toString());
                map.put("referrerMobile", etMobileNum.getText().toString());
                map.put("vin", orderBean.getCarVNNum());
                map.put("archivesId", orderBean.getArchivesId());
                break;
            case CAR_NEW:
                orderType = "0";
                break;
            case CAR_TE_PRICE:
                orderType = "2";
                map.put("vin", orderBean.getCarVNNum());
                map.put("archivesId", orderBean.getArchivesId());
                break;
        }
        // The fields common to all start types follow, with values read from orderBean as they
        // stand, including the deposit amount as earnestMoney.
        map.put("orderType", orderType);
        map.put("brandId", orderBean.getCarPinId());
        map.put("seriesId", orderBean.getCarSeriesId());
        map.put("modelId", orderBean.getCarModelId());
        map.put("storeId", orderBean.getStoreId());
        map.put("userId", orderBean.getSalerId() == null ? "" : orderBean.getSalerId());
        map.put("salesConsultant", orderBean.getSalerName());
        map.put("carPrice", orderBean.getCarPrice());
        map.put("earnestMoney", orderBean.getCarYiXiangJin());
        isCreateOrder = true;
        myQuestController.postDateToCreateOrder(map);
    }

    @Override
    public boolean initMainView() {
        return false;
    }

    @Override
    public void onCreateSuccess(OrderCreatBean bean) {
        // Hands the server's earnest money, order id and order number to the payment screen, then
        // finishes so this form is removed from the back stack.
        SelectPayTypeActivity.lunchActivity(this, bean.getEarnestMoney(), bean.getOrderId(), bean.getOrderNumber());
        isCreateOrder = false;
        finish();
    }

    @Override
    public void onError(int code, String message) {
        // Only the guard is reset, and the error is not shown in this method, so the user can tap
        // commit again.
        isCreateOrder = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the adviser selection screen
        if (requestCode == 1022 && resultCode == 1021) {
            // The picked ShopPerson arrives under the key "person". Its user name and id replace
            // the salesperson on orderBean, and the second list row is updated to show the new
            // name.
            ShopPerson person = (ShopPerson) data.getExtras().getSerializable("person");
            orderBean.setSalerName(person.getUserName());
            orderBean.setSalerId(person.getUserId());
            list.get(1).setValue(orderBean.getSalerName());
            orderCreateDataAdapter.notifyDataSetChanged();
        }
    }
}
