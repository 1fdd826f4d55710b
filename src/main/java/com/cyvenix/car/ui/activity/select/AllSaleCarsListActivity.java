/*
 * Lists new car series or used cars, picked by the car type in the launch bundle, with paging, a
 * keyboard search box and a filter dialog opened from the title bar. initParams turns the bundle
 * string into start_type, which initView needs to build views and choose the adapter. Refresh,
 * load-more, search and filter results all end in toGetDateFromNet, which builds a query map from
 * the stored filter and search text and asks MyQuestController for the current page. The
 * controller answers through onNewCarList, onErCarList or onError, which merge records into the
 * list that backs the adapter. The shared page counter ties request and response together.
 */
package com.cyvenix.car.ui.activity.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvenix.car.R;
import com.cyvenix.car.adapter.ErCarListAdapter;
import com.cyvenix.car.adapter.NewCarListAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.bean.CarType;
import com.cyvenix.car.bean.SelectAllDone;
import com.cyvenix.car.ui.activity.CarSeriesInfoActivity;
import com.cyvenix.car.ui.activity.CarTypeInfoActivity;
import com.cyvenix.car.utils.MLogUtils;
import com.cyvenix.car.utils.MyUtils;
import com.cyvenix.car.utils.ShaiXuanUtils;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.model.BasePageInfo;
import com.cyvenix.car.utils.mvc.model.gson.CarSeriesBean;
import com.cyvenix.car.utils.mvc.model.gson.CarTypeBean;
import com.cyvenix.car.utils.mvc.view.IAllCarListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllSaleCarsListActivity extends BaseActivity implements OnRefreshLoadMoreListener, IAllCarListView, ShaiXuanUtils.ISelectResultListener {

    /**
     * Bundle key used both when launching and in initParams, so the two always agree.
     */
    private static String startTypeConfig = "startType";
    private CarType start_type;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private BaseQuickAdapter carListAdapter;

    private MyQuestController myQuestController;
    private List<CarSeriesBean> list = new ArrayList<>();
    private List<CarTypeBean> listEr = new ArrayList<>();
    private int page = 1;
    private EditText etSearch;
    private SelectAllDone selectAllDone;
    private String title;

    /**
     * startType must not be null, because only its string form goes into the bundle and initParams
     * maps it back to the enum.
     */
    public static void lunchActivity(Activity activity, CarType startType, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(startTypeConfig, startType.getStartType());
        bundle.putString("title", title);
        Intent intent = new Intent(activity, AllSaleCarsListActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public boolean initMainView() {

        return false;
    }

    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        return R.layout.activity_all_sale_cars_list;
    }

    @Override
    public void initView() {
        // start_type stays null when the bundle string matched neither car type, and the screen
        // then builds no controller, views or adapter.
        if (start_type == null) return;
        myQuestController = new MyQuestController(this);
        normalTitleView.setTitle(title);
        normalTitleView.setRightImageView(R.drawable.svg_shaixuan, this);
        etSearch = findViewById(R.id.et_search);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);

        // Only one of the two lists backs the adapter for the life of this screen: list for new
        // cars, listEr for used cars.
        switch (start_type) {
            case CAR_NEW:
                carListAdapter = new NewCarListAdapter(this.list);
                break;
            case CAR_ER:
                carListAdapter = new ErCarListAdapter(this.listEr);
                break;
        }
        recyclerView.setAdapter(carListAdapter);
        addListener();
    }

    private void addListener() {

        // The listener is set before autoRefresh so the automatic refresh reaches onRefresh and
        // loads page 1.
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.autoRefresh();
        smartRefreshLayout.setEnableRefresh(true);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key acts. The text goes to the adapter and a refresh reloads
                // from page 1, where toGetDateFromNet reads the same text into seriesName.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    MyUtils.hideSoftKeyboard(AllSaleCarsListActivity.this, etSearch);
                    if (carListAdapter instanceof NewCarListAdapter) {
                        ((NewCarListAdapter) carListAdapter).setSearchSign(etSearch.getText().toString());
                    } else if (carListAdapter instanceof ErCarListAdapter) {
                        ((ErCarListAdapter) carListAdapter).setSearchSign(etSearch.getText().toString());
                    }
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.autoRefresh();
                    }
                    return true;
                }
                return false;
            }
        });
        carListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast must match the adapter chosen in initView: series beans for new cars,
                // car type beans for used cars.
                switch (start_type) {
                    case CAR_NEW:
                        CarSeriesBean carSeriesBean = (CarSeriesBean) carListAdapter.getItem(position);
                        CarSeriesInfoActivity.lunchActivity(AllSaleCarsListActivity.this, carSeriesBean.getSeriesId(), carSeriesBean.getIsNewEnergy());
                        break;
                    case CAR_ER:
                        CarTypeBean carTypeBean = (CarTypeBean) carListAdapter.getItem(position);
                        CarTypeInfoActivity.lunchActivity(AllSaleCarsListActivity.this, start_type, carTypeBean.getArchivesId(), carTypeBean.getIsNewEnergy());
                        break;
                }
            }
        });
    }

    @Override
    public void initParams(Bundle parms) {
        String typeCon = parms.getString(startTypeConfig, "");
        title = parms.getString("title", "");
        // Both checks can leave start_type null when the string matches neither type, which
        // initView then handles.
        if (typeCon.equals(CarType.CAR_NEW.getStartType())) {
            start_type = CarType.CAR_NEW;
        }
        if (typeCon.equals(CarType.CAR_ER.getStartType())) {
            start_type = CarType.CAR_ER;
        }

    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onClick(View v) {
        // The right title icon opens the filter dialog for the current car type, and its choice
        // comes back through onSelectResult.
        if (v.getId() == R.id.iv_right) {
            MLogUtils.i("onClick");
            ShaiXuanUtils.getInstance(this).showDialog(start_type, this);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is raised before the request, and onError lowers it again if the request fails.
        page++;
        toGetDateFromNet();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        toGetDateFromNet();
    }

    /**
     * Builds the request map for the current start_type and page. Filter mode ("screen") is used
     * when the stored selection is active or the search box has text, and each non-null filter
     * field adds its own key. Otherwise a fixed default query is sent. The answer arrives in
     * onNewCarList or onErCarList.
     */
    private void toGetDateFromNet() {
        Map<String, String> map = new HashMap<>();
        switch (start_type) {
            case CAR_NEW:
                if ((selectAllDone != null && selectAllDone.isSelect()) || !TextUtils.isEmpty(etSearch.getText().toString())) {
                    map.put("requestType", "screen");
                    if (selectAllDone != null) {
                        if (selectAllDone.getPinPai() != null) {
                            map.put("brandId", selectAllDone.getPinPai().getId());
                        }
                        if (selectAllDone.getCarFrom() != null) {
                            map.put("manufacturerProperty", selectAllDone.getCarFrom().getId());
                        }
                        if (selectAllDone.getPriceQu() != null) {
                            // A price id such as "10-20" gives startPrice 10 and endPrice 20, and
                            // "50" gives only startPrice 50. An id like "10-" also splits to one
                            // part because String.split drops trailing empty strings, while three
                            // or more parts add no price keys.
                            String[] sts = selectAllDone.getPriceQu().getId().split("-");
                            if (sts.length == 2) {
                                map.put("startPrice", sts[0]);
                                map.put("endPrice", sts[1]);
                            }
                            if (sts.length == 1) {
                                map.put("startPrice", sts[0]);
                            }
                        }
                        if (selectAllDone.getSort() != null) {
                            map.put("sort", selectAllDone.getSort().getId());
                        }
                        if (selectAllDone.getCarType() != null) {
                            map.put("carType", selectAllDone.getCarType().getId());
                        }
                    }
                    if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                        map.put("seriesName", etSearch.getText().toString());
                    }
                } else {
                    // With no filter and no search text, new cars use the "defaultSort" request
                    // type.
                    map.put("requestType", "defaultSort");
                }
                myQuestController.getAllNewCarList(map, page);
                break;
            case CAR_ER:
                if ((selectAllDone != null && selectAllDone.isSelect()) || !TextUtils.isEmpty(etSearch.getText().toString())) {
                    map.put("requestType", "screen");
                    if (selectAllDone != null) {
                        if (selectAllDone.getPinPai() != null) {
                            map.put("brandId", selectAllDone.getPinPai().getId());
                        }
                        if (selectAllDone.getCarUpTime() != null) {
                            map.put("licensingTime", selectAllDone.getCarUpTime().getId());
                        }
                        if (selectAllDone.getPriceQu() != null) {
                            String[] sts = selectAllDone.getPriceQu().getId().split("-");
                            if (sts.length == 2) {
                                map.put("startPrice", sts[0]);
                                map.put("endPrice", sts[1]);
                            }
                            if (sts.length == 1) {
                                map.put("startPrice", sts[0]);
                            }
                        }
                        if (selectAllDone.getSort() != null) {
                            // The chosen sort's display text picks the key: a car-age option goes
                            // out as licensingSort, a mileage option as mileageSort, and anything
                            // else as sort, each carrying the option's id.
                            if (selectAllDone.getSort().getValue().contains("车龄")) {
                                map.put("licensingSort", selectAllDone.getSort().getId());
                            } else if (selectAllDone.getSort().getValue().contains("里程")) {
                                map.put("mileageSort", selectAllDone.getSort().getId());
                            } else {
                                map.put("sort", selectAllDone.getSort().getId());
                            }
                        }
                        if (selectAllDone.getCity() != null) {
                            map.put("cityId", selectAllDone.getCity().getId());
                        }
                    }
                    if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                        map.put("seriesName", etSearch.getText().toString());
                    }
                } else {
                    // Used cars with no filter and no search text still use "screen", with
                    // defaultSort set to the fixed value "suiyi".
                    map.put("requestType", "screen");
                    map.put("defaultSort", "suiyi");
                }
                myQuestController.getErCarList(map, page);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onNewCarList(BasePageInfo<CarSeriesBean> records) {
        // Page 1 replaces the list, and later pages append to it.
        if (page == 1) {
            list.clear();
        }
        list.addAll(records.getRecords());
        carListAdapter.notifyDataSetChanged();
        carListAdapter.setEmptyView(getEmptyView());
        // Load-more stays on only when a full page came back. For example, 7 records disable it
        // and 10 keep it enabled, so pages are taken to hold 10 items.
        smartRefreshLayout.setEnableLoadMore(records.getRecords().size() < 10 ? false : true);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onErCarList(BasePageInfo<CarTypeBean> records) {
        if (page == 1) {
            listEr.clear();
        }
        listEr.addAll(records.getRecords());
        carListAdapter.notifyDataSetChanged();
        smartRefreshLayout.setEnableLoadMore(records.getRecords().size() < 10 ? false : true);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        carListAdapter.setEmptyView(getEmptyView());
    }

    @Override
    public void onError(int code, String msg) {
        // Every request here is the list's: a failed load-more steps the page back.
        if (page > 1) page -= 1;
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onSelectResult(SelectAllDone selectAllDone) {
        // A new filter always restarts from page 1, so the reply replaces the list instead of
        // appending.
        this.selectAllDone = selectAllDone;
        page = 1;
        toGetDateFromNet();
    }
}
