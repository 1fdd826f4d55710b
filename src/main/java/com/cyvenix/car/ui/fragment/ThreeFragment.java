/*
 * Shows the service tab: a car info card in service mode above a two-column grid of services.
 * initView binds the views and creates MyQuestController with this fragment as its
 * IServiceListView. Each onResume reloads the card's car data and requests the service list, which
 * arrives in onServiceList.
 */
package com.cyvenix.car.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cyvenix.car.R;
import com.cyvenix.car.adapter.ServiceListAdapter;
import com.cyvenix.car.base.BaseFragment;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.model.gson.ServiceBean;
import com.cyvenix.car.utils.mvc.view.IServiceListView;
import com.cyvenix.car.utils.statusBar.StatusBarUtil;
import com.cyvenix.car.view.SpainCardCarInfo;
import com.tencent.mm.opensdk.utils.Log;

import java.util.List;

public class ThreeFragment extends BaseFragment implements IServiceListView {
    private SpainCardCarInfo spainCardCarInfo;
    private RecyclerView rv_service;
    private MyQuestController myQuestController;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_three;
    }

    @Override
    protected void hideuservisible() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View view) {
        myQuestController = new MyQuestController(this);
        setStatusBarHeightView(view.findViewById(R.id.tv_status));
        spainCardCarInfo = view.findViewById(R.id.spain_card_info);
        rv_service = view.findViewById(R.id.rv_recyclerView);
        spainCardCarInfo.setType(SpainCardCarInfo.CardCar.CARD_SERVICE);
        rv_service.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    }

    @Override
    protected void uservisiblehint() {
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
        // Both loads are skipped while the card is still unbound.
        if (spainCardCarInfo != null) {
            spainCardCarInfo.getCarData();
            myQuestController.getServiceList();
        }
    }

    @Override
    public void onServiceList(List<ServiceBean> backInfo) {
        // Logs the received list as JSON.
        Log.i("服务列表数据集合", new Gson().toJson(backInfo));
        // A new adapter is built on every result, so each response fully replaces the grid.
        ServiceListAdapter listAdapter = new ServiceListAdapter(backInfo, "1", "");
        rv_service.setAdapter(listAdapter);
    }

    @Override
    public void onError(int onErrorCode, String errorMsg) {
    }
}
