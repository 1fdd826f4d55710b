/*
 * Shows one list loaded from the network, chosen by an integer type and a request id taken from
 * the extras. Only type 0 is handled: it titles the screen 车险 and asks MyQuestController for the
 * list tied to requestId. The result arrives in onListResult, which installs it in the
 * RecyclerView. Any other type sets no title and makes no request.
 */
package com.cyvenix.car.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvenix.car.R;
import com.cyvenix.car.adapter.CarXianListAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.bean.CarXianBean;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.view.IXianListView;

import java.util.List;

public class SingleListActivity extends BaseActivity implements IXianListView {
    private RecyclerView recyclerView;
    private MyQuestController myQuestController;
    private int type;
    private String requestId;

    public static void lunchActivity(Activity mContext, int type, String requestId) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("requestId", requestId);
        Intent intent = new Intent(mContext, SingleListActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        return R.layout.activity_single_list;
    }

    @Override
    public boolean initMainView() {
        return false;
    }

    @Override
    public void initParams(Bundle bundle) {
        // getInt gives 0 when "type" is absent, which selects the one handled case.
        this.type = bundle.getInt("type");
        this.requestId = bundle.getString("requestId");
    }

    @Override
    public void initView() {
        myQuestController = new MyQuestController(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        if (type == 0) {
            normalTitleView.setTitle("车险");
        }
    }

    @Override
    public void doBusiness() {
        getDataFromNet();
    }

    @Override
    public void onClick(View v) {

    }


    private void getDataFromNet() {
        if (type == 0) {
            myQuestController.lookOrderXianList(requestId);
        }
    }

    @Override
    public void onListResult(List<CarXianBean> result) {
        // A new adapter is built from each result instead of updating an existing one.
        recyclerView.setAdapter(new CarXianListAdapter(result));
    }

    /**
     * Errors are ignored, and the list stays as it was.
     */
    @Override
    public void onError(int type, String error) {

    }
}
