/*
 * Shows a store's services in a two-column grid. The data is not fetched here; a caller pushes it
 * in through setServiceData, and a new adapter tagged with "2" and the store id is built for it.
 */
package com.cyvenix.car.ui.fragment.shop;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenix.car.R;
import com.cyvenix.car.adapter.ServiceListAdapter;
import com.cyvenix.car.base.BaseFragment;
import com.cyvenix.car.utils.mvc.model.gson.ServiceBean;

import java.util.List;

public class ShopServiceFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    private int page = 1;
    private String shopId;

    public static ShopServiceFragment newInstance(String storeId) {

        Bundle args = new Bundle();
        args.putString("flag", storeId);

        ShopServiceFragment fragment = new ShopServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void uservisiblehint() {

    }

    @Override
    protected void hideuservisible() {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_shop_servies;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {

        // newInstance stores the store id under "flag", so getArguments() is not null on that
        // path.
        shopId = getArguments().getString("flag");
        recyclerView = view.findViewById(R.id.rv_car_list);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * Does nothing when data is null or when initView has not yet set recyclerView. Each call
     * replaces the adapter instead of updating the one already set.
     */
    public void setServiceData(List<ServiceBean> data) {
        if (data != null && recyclerView != null) {
            recyclerView.setAdapter(new ServiceListAdapter(data, "2", shopId));
        }
    }
}
