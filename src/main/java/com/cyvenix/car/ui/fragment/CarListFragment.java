/*
 * Shows one of several lists chosen by the flag passed at creation: toSetAdapter picks the adapter
 * and its backing list, and toGetDateFromNet picks the MyQuestController request. Pull-to-refresh,
 * search, filter and the adapter's load-more footer each set page and call toGetDateFromNet.
 * Results come back through the ICarFromListView callbacks, which run finishLoading, fill their
 * list, notify the adapter and update the empty view. The new, cheap and old lists are paged and
 * append; the other lists arrive whole and replace their contents, and failures go to onError.
 */
package com.cyvenix.car.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.cyvenix.car.R;
import com.cyvenix.car.adapter.CheapCarListAdapter;
import com.cyvenix.car.adapter.CouponListAdapter;
import com.cyvenix.car.adapter.ErCarListAdapter;
import com.cyvenix.car.adapter.NewCarListAdapter;
import com.cyvenix.car.adapter.collect.CollectActAdapter;
import com.cyvenix.car.adapter.collect.CollectCarListAdapter;
import com.cyvenix.car.adapter.collect.CollectLunTanAdapter;
import com.cyvenix.car.adapter.collect.CollectMessageAdapter;
import com.cyvenix.car.adapter.collect.CollectShopAdapter;
import com.cyvenix.car.base.BaseFragment;
import com.cyvenix.car.bean.CarType;
import com.cyvenix.car.bean.LunTanBean;
import com.cyvenix.car.bean.QuanStateNumBean;
import com.cyvenix.car.bean.SelectAllDone;
import com.cyvenix.car.event.CollectChange;
import com.cyvenix.car.interf.IQuanNumAttchView;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.model.BasePageInfo;
import com.cyvenix.car.utils.mvc.model.gson.ActInfo;
import com.cyvenix.car.utils.mvc.model.gson.CarSeriesBean;
import com.cyvenix.car.utils.mvc.model.gson.CarTypeBean;
import com.cyvenix.car.utils.mvc.model.gson.QuanBean;
import com.cyvenix.car.utils.mvc.model.gson.Store4SBean;
import com.cyvenix.car.utils.mvc.model.gson.ZiXunInfo;
import com.cyvenix.car.utils.mvc.view.ICarFromListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * @Title: CarListFragment
 * @Descripion:车辆列表
 */

public class CarListFragment extends BaseFragment implements OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, ICarFromListView {

    /**
     * 1-based page; only the new, cheap and old requests send it.
     */
    private int page = 1;

    /**
     * True only for new, cheap and old, which get the adapter's load-more footer.
     */
    private boolean  isLoadMore;
    private RecyclerView recyclerView;
    private String flag;
    /**
     * Optional listener told the coupon count; set through setiQuanNumAttchView and skipped while
     * null.
     */
    private IQuanNumAttchView iQuanNumAttchView;
    private MyQuestController myQuestController;
    private BaseQuickAdapter adapter;
    private SmartRefreshLayout smartLayout;
    private String searchKey;

    /**
     * Each adapter is built over one of these lists, and the callbacks clear and refill them in
     * place rather than replacing them, so the adapter keeps pointing at the same list.
     */
    private List<ZiXunInfo> ZiXunList = new ArrayList<>();
    private List<Store4SBean> StoreList = new ArrayList<>();
    private  List<QuanBean>  quanList = new ArrayList<>();
    private List<CarSeriesBean> listNewCarSeries = new ArrayList<>();
    private List<CarTypeBean> carTypeBeans = new ArrayList<>();
    private List<ActInfo>  actList = new ArrayList<>();
    private List<LunTanBean> lunTanList = new ArrayList<>();
    private LinearLayout  llEmptyView;

    public static CarListFragment newInstance(String flag) {
        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);
        CarListFragment carListFragment = new CarListFragment();
        carListFragment.setArguments(bundle);
        return carListFragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_car_list;
    }

    @Override
    protected void initData() {
        // Starts the first load: autoRefresh calls onRefresh, which resets page and requests data.
        smartLayout.autoRefresh();
    }

    @Override
    protected void initView(View view) {
        myQuestController = new MyQuestController(this);
        flag = getArguments().getString("flag");

        smartLayout = view.findViewById(R.id.smartLayout);

        llEmptyView = view.findViewById(R.id.ll_empty);
        // Hidden until showEmptyView finds every list empty.
        llEmptyView.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.rv_car_list);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        smartLayout.setEnableRefresh(true);
        // Paging uses the adapter's load-more footer, so the layout's own load more stays off and
        // only its refresh is used.
        smartLayout.setEnableLoadMore(false);
        smartLayout.setOnRefreshListener(this);


        toSetAdapter();

    }

    private void toSetAdapter() {
        // The adapter == null checks keep an existing adapter if this runs again; a flag matching
        // no case leaves adapter null and nothing is attached.
        switch (flag){
            // new, cheap and old pages append, so these turn on load more; cheap and old also
            // share carTypeBeans.
            case "new": //新车
                if (adapter == null) {
                    adapter = new NewCarListAdapter(listNewCarSeries);
                }
                isLoadMore = true;
                break;
            case "cheap": //特惠车
                if (adapter == null) {
                    adapter = new CheapCarListAdapter(carTypeBeans);
                }
                isLoadMore = true;
                break;
            case "old": //二手车
                if (adapter == null) {
                    adapter = new ErCarListAdapter(carTypeBeans);
                }
                isLoadMore = true;
                break;
            case "collectCheap": //收藏特价车
                // collectType is the type code getCollectList sends; each collect flag sets its
                // own, and the other flags leave it at "0" and never send it.
                collectType = "1";
                if (adapter == null) {
                    adapter = new CollectCarListAdapter(carTypeBeans, CarType.CAR_TE_PRICE);
                }
                break;
            case "collectNew": //收藏新车
                collectType = "0";
                if (adapter == null) {
                    adapter = new CollectCarListAdapter(carTypeBeans, CarType.CAR_NEW);
                }
                break;
            case "collectOld": //收藏二手车
                collectType = "2";
                if (adapter == null) {
                    adapter = new CollectCarListAdapter(carTypeBeans,CarType.CAR_ER);
                }
                break;
            case "collectBusiness": //收藏门店
                collectType = "3";
                if (adapter == null) {
                    adapter = new CollectShopAdapter(R.layout.item_collect_shop_view, StoreList);
                }
                break;
            case "collectMessage": //收藏资讯
                collectType = "4";
                if (adapter == null) {
                    adapter = new CollectMessageAdapter(ZiXunList);
                }
                break;
            case "couponNo": //优惠券未使用
                if (adapter == null) {
                    adapter = new CouponListAdapter(quanList);
                    if (adapter instanceof CouponListAdapter){
                        ((CouponListAdapter)adapter).setNoFlag(false);
                    }
                }
                break;
            case "couponUsed": //优惠券已使用
                if (adapter == null) {
                    adapter = new CouponListAdapter(quanList);
                    if (adapter instanceof  CouponListAdapter){
                        ((CouponListAdapter)adapter).setNoFlag(true);
                    }
                }
                break;
            case "collectAct": //收藏活动
                collectType = "5";
                if (adapter == null) {
                    adapter = new CollectActAdapter(actList);
                }
                break;
            case "collectLunTan": //收藏论坛
                collectType = "6";
                if (adapter == null) {
                    adapter = new CollectLunTanAdapter(lunTanList);
                }
                ((CollectLunTanAdapter)adapter).setMyQuestController(myQuestController);
                break;
        }

        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            // Only the paged lists get the footer; its views come from rv_load_more, and
            // isLoadEndGone hides the end view once no pages remain.
            if (isLoadMore) {
                adapter.setLoadMoreView(new LoadMoreView() {
                    @Override
                    public int getLayoutId() {
                        return R.layout.rv_load_more;
                    }

                    @Override
                    protected int getLoadingViewId() {
                        return R.id.ff_loading;
                    }

                    @Override
                    protected int getLoadFailViewId() {
                        return R.id.ff_loading_error;
                    }

                    @Override
                    protected int getLoadEndViewId() {
                        return R.id.ff_loading_success;
                    }

                    @Override
                    public boolean isLoadEndGone() {
                        return true;
                    }
                });
                // Scrolling to the footer calls onLoadMoreRequested.
                adapter.setOnLoadMoreListener(this, recyclerView);
                adapter.setEnableLoadMore(true);
            }
        }

    }

    private SelectAllDone selectAllDone;
    private String collectType  = "0";
    /**
     * Sends the request for the current flag and page; the answer arrives later through one of the
     * callbacks.
     */
    private void toGetDateFromNet() {
        Map<String, String> params = new HashMap<>();
        // The collect requests take no page, since their whole list comes back at once.
        switch (flag) {
            case "collectLunTan": //收藏论坛
            case "collectAct": //收藏活动
            case "collectNew": //收藏新车
            case "collectOld": //收藏二手车
            case "collectBusiness": //收藏门店
            case "collectCheap": //收藏特价车
            case "collectMessage": //收藏资讯
                myQuestController.getCollectList(collectType);
                break;

            case "new": //新车
                myQuestController.getHotCarList(page);
                break;
            case "cheap": //特价车
                // && binds tighter than ||, so this reads (filter present and selected) or a
                // non-empty search key; either sends whichever filter fields are set, otherwise
                // the default sort is requested.
                if (selectAllDone != null && selectAllDone.isSelect() || !TextUtils.isEmpty(searchKey)){//填写搜索条件
                    params.put("requestType", "screen");
                    if (selectAllDone != null){
                        if (selectAllDone.getPinPai() != null){
                            params.put("brandId", selectAllDone.getPinPai().getId());
                        }
                        if (selectAllDone.getPriceQu() != null){
                            // The price id is split on "-": "a-b" sends startPrice a and endPrice
                            // b, "a" sends only startPrice a. Java drops trailing empty parts, so
                            // "a-" also yields one part.
                            String priceQu = selectAllDone.getPriceQu().getId();
                            String[] split = priceQu.split("-");
                            if (split.length == 2){
                                params.put("startPrice", split[0]);
                                params.put("endPrice", split[1]);
                            }
                            if (split.length == 1){
                                params.put("startPrice", split[0]);
                            }
                        }
                        if (selectAllDone.getSort() != null){
                            params.put("sort", selectAllDone.getSort().getId());
                        }
                        if (selectAllDone.getCity() != null){
                            params.put("cityId", selectAllDone.getCity().getId());
                        }
                    }
                    // The search key is sent as seriesName alongside any filter fields.
                    if (!TextUtils.isEmpty(searchKey)){
                        params.put("seriesName", searchKey);
                    }
                }else { //默认
                    params.put("requestType", "screen");
                    params.put("defaultSort", "normal");//默认排序
                }
                myQuestController.getCheapCarList(params, page);
                break;
            case "old": //二手车
                myQuestController.getJingErCar(page);
                break;
            case "couponNo": //未使用优惠券
                myQuestController.getQuanList("0");
                break;
            case "couponUsed": //已使用优惠券
                myQuestController.getQuanList("1");
                break;
        }
        // Runs after every request, whichever flag sent it.
        toShowDate();
    }

    private void toShowDate() {
        if (adapter != null) {

            // The cheap adapter gets the current search key on every request, null included when
            // none was set.
            if (adapter instanceof CheapCarListAdapter){
                ((CheapCarListAdapter) adapter).setSearchSign(searchKey);
            }

            // Puts the footer into its loading state.
            adapter.notifyLoadMoreToLoading();
        }
    }

    @Override
    protected void uservisiblehint() {

    }

    @Override
    public void onResume(){
        super.onResume();
    }

    /**
     * EventBus handler: a CollectChange event reloads the list from page 1.
     */
    @Subscribe
    public void onCollectChange(CollectChange event){
        smartLayout.autoRefresh();
    }

    @Override
    protected void hideuservisible() {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        toGetDateFromNet();
    }

    /**
     * searchKey is kept for later refreshes and load mores; only the cheap request reads it.
     */
    public void toSearch(String searchKey) {

        this.searchKey = searchKey;
        page = 1;
        toGetDateFromNet();
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the next page; onError steps it back if that request fails.
        page++;
        toGetDateFromNet();
    }

    @Override
    public void onHotCarInfo(BasePageInfo<CarSeriesBean> data) {
        // finishLoading must run before the records are added: on page 1 it clears the old rows,
        // so adding first would wipe the new ones too.
        finishLoading(data);
        listNewCarSeries.addAll(data.getRecords());
        adapter.notifyDataSetChanged();
        showEmptyView();
    }

    @Override
    public void onCheapCarList(BasePageInfo<CarTypeBean> data) {
        finishLoading(data);
        // Cheap and old results both land in carTypeBeans.
        carTypeBeans.addAll(data.getRecords());
        adapter.notifyDataSetChanged();
        showEmptyView();
    }

    @Override
    public void onErCarList(BasePageInfo<CarTypeBean> data) {
        finishLoading(data);
        carTypeBeans.addAll(data.getRecords());
        adapter.notifyDataSetChanged();
        showEmptyView();
    }

    @Override
    public void onCollectNewCarList(List<CarTypeBean> records) {
        // Collected lists arrive whole, so null skips the paging work in finishLoading and the
        // list is cleared and refilled here.
        finishLoading(null);
        carTypeBeans.clear();
        carTypeBeans.addAll(records);
        adapter.notifyDataSetChanged();
        showEmptyView();
    }

    @Override
    public void onCollectErCarList(List<CarTypeBean> records) {
        finishLoading(null);
        carTypeBeans.clear();
        carTypeBeans.addAll(records);
        adapter.notifyDataSetChanged();
        showEmptyView();
    }

    @Override
    public void onCollectCheapCarList(List<CarTypeBean> records) {
        finishLoading(null);
        carTypeBeans.clear();
        carTypeBeans.addAll(records);
        adapter.notifyDataSetChanged();
        showEmptyView();
    }

    @Override
    public void onCollectStoreList(List<Store4SBean> records) {
        finishLoading(null);
        StoreList.clear();
        StoreList.addAll(records);
        adapter.notifyDataSetChanged();
        showEmptyView();
    }

    @Override
    public void onZiXUnList(List<ZiXunInfo> list) {
        finishLoading(null);
        ZiXunList.clear();
        ZiXunList.addAll(list);
        adapter.notifyDataSetChanged();
        showEmptyView();
    }

    @Override
    public void onActList(List<ActInfo> list) {
        finishLoading(null);
        actList.clear();
        actList.addAll(list);
        adapter.notifyDataSetChanged();
        showEmptyView();
    }

    @Override
    public void onLunTanList(List<LunTanBean> records) {
        // Detaches the current row views before the list is rebuilt; null records leave the list
        // empty.
        recyclerView.removeAllViews();
        finishLoading(null);
        lunTanList.clear();
        if (records != null) {
            lunTanList.addAll(records);
        }
        adapter.notifyDataSetChanged();
        showEmptyView();
    }


    /**
     * Returns this so the call can chain after newInstance.
     */
    public CarListFragment setiQuanNumAttchView(IQuanNumAttchView iQuanNumAttchView) {
        this.iQuanNumAttchView = iQuanNumAttchView;
        return this;
    }

    @Override
    public void onQuanList(QuanStateNumBean bean) {
        finishLoading(null);
        quanList.clear();
        if (bean.getQcCardVoucherCustomers() != null){
            quanList.addAll(bean.getQcCardVoucherCustomers());
        }
        adapter.notifyDataSetChanged();

        if (iQuanNumAttchView != null){
            // Reports the count from the response with index 0 for couponNo and 1 for any other
            // flag.
            iQuanNumAttchView.onQuanNum(flag.equals("couponNo") ? 0:1, bean.getVoucherCustomerCount());
        }
        showEmptyView();
    }

    @Override
    public void onZanRusult() {
        // Reloads the whole list through a refresh from page 1.
        smartLayout.autoRefresh();
    }

    /**
     * The int flag parameter hides the field here, so flag inside this method means that int.
     */
    @Override
    public void onError(int flag, String msg) {
        // A failed load more steps the page back and shows the footer's retry, so a tap asks for the
        // same page again rather than the footer asking on its own at once.
        finishLoading(null);
        if (page > 1) {
            page -= 1;
            adapter.loadMoreFail();
        }
    }

    /**
     * Stops the footer and the refresh spinner. With page data it keeps load more on while page <
     * pages (page 2 of 3 on, 3 of 3 off) and, on page 1, clears four of the lists; StoreList,
     * ZiXunList and quanList are cleared by their own callbacks instead.
     */
    private void finishLoading(BasePageInfo data) {

        adapter.loadMoreComplete();
        smartLayout.finishRefresh();

        if (data != null) {

            adapter.setEnableLoadMore(page < data.getPages());
            if (page == 1) {
                listNewCarSeries.clear();
                lunTanList.clear();
                carTypeBeans.clear();
                actList.clear();
            }
        }
    }

    /**
     * The filter is kept for later refreshes and load mores, and the list restarts at page 1.
     */
    public void onSelectCheapCarList(SelectAllDone selectAllDone) {
        this.selectAllDone = selectAllDone;
        page = 1;
        toGetDateFromNet();
    }

    /**
     * Shows the empty view only when all seven lists are empty, checking every list rather than
     * just the one the flag uses.
     */
    private void showEmptyView(){

       if (ZiXunList.size() == 0 && StoreList.size() == 0 &&
               quanList.size() == 0 && listNewCarSeries.size() == 0
               && carTypeBeans.size() == 0 && actList.size() == 0
               && lunTanList.size() == 0){
           llEmptyView.setVisibility(View.VISIBLE);
       }else {
           llEmptyView.setVisibility(View.GONE);
       }
    }
}
