/*
 * Builds the home tab: a banner, a grid of shortcut icons, a sale-king car grid, a news list and a
 * paged activity list, plus a city label and a search entry. initView binds the views and adapters
 * and creates MyQuestController with this fragment as its IHomeView. initData then fires the
 * section requests, whose results come back through the on* callbacks; each callback fills or
 * hides its card and ends the refresh spinner. The page field is shared by refresh, load more, the
 * activity callback and error handling. cityId filters activity requests and is compared with
 * MyApplication.selectCity on each resume to decide whether to reload.
 */
package com.cyvenix.car.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvenix.car.MyApplication;
import com.cyvenix.car.R;
import com.cyvenix.car.adapter.home.HomeIconAdapter;
import com.cyvenix.car.adapter.home.HotActAdapter;
import com.cyvenix.car.adapter.home.HotSaleCarAdapter;
import com.cyvenix.car.adapter.home.NewMessageAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.base.BaseFragment;
import com.cyvenix.car.bean.CarType;
import com.cyvenix.car.bean.City;
import com.cyvenix.car.ui.activity.AllSingleListActivity;
import com.cyvenix.car.ui.activity.CarSeriesInfoActivity;
import com.cyvenix.car.ui.activity.MainActivity;
import com.cyvenix.car.ui.activity.SearchActivity;
import com.cyvenix.car.ui.activity.StoreCitySelectActivity;
import com.cyvenix.car.ui.activity.home.ShopListActivity;
import com.cyvenix.car.ui.activity.select.AllSaleCarsListActivity;
import com.cyvenix.car.ui.activity.select.SaleKingCarActivity;
import com.cyvenix.car.utils.DateSet;
import com.cyvenix.car.utils.DialogUtils;
import com.cyvenix.car.utils.MLogUtils;
import com.cyvenix.car.utils.MyUtils;
import com.cyvenix.car.utils.ScreenViewUtils;
import com.cyvenix.car.utils.WebUtils;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.REQUEST_TAG;
import com.cyvenix.car.utils.mvc.model.gson.ActInfo;
import com.cyvenix.car.utils.mvc.model.gson.BannerData;
import com.cyvenix.car.utils.mvc.model.gson.CarSeriesBean;
import com.cyvenix.car.utils.mvc.model.gson.VersionBean;
import com.cyvenix.car.utils.mvc.model.gson.ZiXunInfo;
import com.cyvenix.car.utils.mvc.view.IHomeView;
import com.cyvenix.car.utils.statusBar.StatusBarUtil;
import com.cyvenix.car.view.LinearLayoutIndicator;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class OneFragment extends BaseFragment implements IHomeView, View.OnClickListener, OnRefreshLoadMoreListener {

    private SmartRefreshLayout smartRefreshLayout;
    private TextView tv_location;
    private CardView card_new_message, card_sale_king, card_hot_act;
    private NestedScrollView ns_scroll;
    private View ff_top_title;
    private LinearLayoutIndicator linearLayoutIndicator;
    private RecyclerView rvGridIcon, rvHotSale, rvNewMessage, rvHotAct;
    private HotSaleCarAdapter hotSaleCarAdapter;
    private NewMessageAdapter newMessageAdapter;
    private HotActAdapter hotActAdapter;
    private Banner banner;
    private BannerImageAdapter bannerImageAdapter;
    private LinearLayout llSearch;
    private TextView tvSearchContent;
    private ImageView iv_search_sign, iv_sign_city, iv_ling, iv_red_sign;
    /**
     * Current activity page, starting at 1: onRefresh and checkLocationCity reset it, onLoadMore
     * increments it, and onError steps it back after a failed activity request.
     */
    private int page = 1;

    private MyQuestController myQuestController;
    /**
     * Cities from getActCityList. checkLocationCity matches the located name against it, and the
     * location click checks whether it is empty to choose between fetching it and opening the
     * picker.
     */
    private List<City> cityList = new ArrayList<>();

    /**
     * City the shown data belongs to; -1 means none chosen yet, and activity requests then send an
     * empty city string.
     */
    private int cityId = -1;

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
        // The notice check only runs with a platform token, so without one the red dot keeps
        // whatever visibility it had.
        if (!TextUtils.isEmpty(MyApplication.platformToken)) {
            myQuestController.checkIsNotice();
        }
        // Reloads only when the global selection differs from cityId. For example, coming back
        // with a city of id 5 while cityId is -1 sets the label, stores 5 and calls autoRefresh,
        // which reaches onRefresh through the listener set in initView.
        if (MyApplication.selectCity != null && MyApplication.selectCity.getId() != cityId) {
            //用户选择了城市
            if (tv_location != null) {
                tv_location.setText(MyApplication.selectCity.getName());
            }
            cityId = MyApplication.selectCity.getId();
            if (smartRefreshLayout != null) {
                smartRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    protected void initData() {
        // Loads every section, then the city list used for location matching; all results arrive
        // asynchronously in the IHomeView callbacks.
        getAllNet();
        myQuestController.getActCityList();
    }

    /**
     * News and sale-king always ask for their first page, while activities use the current page
     * and city, so callers reset page before a full reload.
     */
    private void getAllNet() {
        myQuestController.getHomeBanner();
        myQuestController.getZiXunList(null, 1, 10, true);
        myQuestController.getActList(null, page, 10, true, cityId == -1 ? "" : "" + cityId);
        myQuestController.getCarKing(1, true);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_one;
    }

    @Override
    protected void initView(View view) {
        // Every request in this class goes through this controller, which reports back to this
        // fragment through IHomeView.
        myQuestController = new MyQuestController(this);
        setStatusBarHeightView(view.findViewById(R.id.height_status));
        iv_red_sign = view.findViewById(R.id.iv_red_sign);
        smartRefreshLayout = view.findViewById(R.id.smartLayout);
        tv_location = view.findViewById(R.id.tv_location);
        card_new_message = view.findViewById(R.id.card_new_message);
        card_sale_king = view.findViewById(R.id.card_sale_king);
        card_hot_act = view.findViewById(R.id.card_hot_act);
        smartRefreshLayout.setOnRefreshLoadMoreListener(OneFragment.this);
        smartRefreshLayout.setEnableRefresh(true);
        // Load more stays off until onActInfo receives a full page of 10 activities.
        smartRefreshLayout.setEnableLoadMore(false);
        iv_search_sign = view.findViewById(R.id.iv_search_sign);
        iv_ling = view.findViewById(R.id.iv_image_right);
        llSearch = view.findViewById(R.id.ll_search);
        tvSearchContent = view.findViewById(R.id.tv_search_content);

        ns_scroll = view.findViewById(R.id.ns_scroll);
        ff_top_title = view.findViewById(R.id.ff_top_title);
        banner = view.findViewById(R.id.banner);
        // The banner height is computed by ScreenViewUtils from the screen and these fixed
        // arguments, then applied before the banner is started.
        int bHeight = ScreenViewUtils.getViewHeightPx(getActivity(), 343, 180, 32, 1);
        ScreenViewUtils.updateViewToScreenOfFF(banner, bHeight);

        view.findViewById(R.id.iv_one).setOnClickListener(this);
        view.findViewById(R.id.iv_two).setOnClickListener(this);
        view.findViewById(R.id.tv_location).setOnClickListener(this);
        view.findViewById(R.id.iv_three).setOnClickListener(this);
        view.findViewById(R.id.tv_more_message).setOnClickListener(this);
        view.findViewById(R.id.tv_sale_king_more).setOnClickListener(this);
        view.findViewById(R.id.tv_more_act).setOnClickListener(this);
        iv_ling.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        linearLayoutIndicator = view.findViewById(R.id.ll_indicator);
        rvGridIcon = view.findViewById(R.id.rv_grid_icon);
        rvHotSale = view.findViewById(R.id.rv_hot_sale);
        rvNewMessage = view.findViewById(R.id.rv_new_message);
        rvHotAct = view.findViewById(R.id.rv_hot_act);
        // Nested scrolling is turned off on every list so the outer NestedScrollView does all the
        // scrolling. Icons use 5 columns, sale-king cars 2, and news and activities one per row.
        rvGridIcon.setNestedScrollingEnabled(false);
        rvGridIcon.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        rvHotSale.setNestedScrollingEnabled(false);
        rvHotSale.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvNewMessage.setNestedScrollingEnabled(false);
        rvNewMessage.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvHotAct.setNestedScrollingEnabled(false);
        rvHotAct.setLayoutManager(new LinearLayoutManager(getActivity()));

        initIconDate();
        initBanner();

        // The adapter holds actList itself, so onActInfo only edits that list and notifies;
        // assigning a new list to actList would leave the adapter showing the old one.
        hotActAdapter = new HotActAdapter(actList);
        rvHotAct.setAdapter(hotActAdapter);
        // The result is handled in onCheckVersion.
        myQuestController.checkVersion(MyUtils.getVersionCode(getActivity()));
    }

    /**
     * Both lists are handed to adapters and are later changed in place rather than replaced.
     */
    private List<BannerData> bannerList = new ArrayList<>();
    private List<ActInfo> actList = new ArrayList<>();

    private void initBanner() {
        // The adapter wraps bannerList, so updateBanner can refill that list and just notify.
        bannerImageAdapter = new BannerImageAdapter<BannerData>(bannerList) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerData data, int position, int size) {
                //图片加载自己实现
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each image is cropped to fill the slot, shows a placeholder while loading, and
                // has its corners rounded with a radius of 30 px.
                Glide.with(holder.itemView)
                        .load(data.getUrl())
                        .placeholder(R.drawable.img_mo_ren)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(holder.imageView);
            }
        };
        // Item clicks get the BannerData bound at that position, which is why the cast below
        // holds.
        banner.setAdapter(bannerImageAdapter).addBannerLifecycleObserver(this).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                BannerData bannerData = (BannerData) data;
                String webUrl = bannerData.getLink();
                // Only links starting with "http" or "www" are opened; an empty link or a relative
                // path does nothing.
                if (!TextUtils.isEmpty(webUrl) && (webUrl.startsWith("http") || webUrl.startsWith("www"))) {
                    WebUtils.lookInfo(getActivity(), null, webUrl, "");
                }
            }
        });
        banner.start();
    }

    /**
     * Refills the shared list and creates the adapter only if it is missing. It then rebinds the
     * indicator using the adapter's real item count and real current position rather than the
     * pager's raw index.
     */
    private void updateBanner(List<BannerData> dataList) {
        if (bannerList == null) {
            bannerList = new ArrayList<>();
        }

        bannerList.clear();
        bannerList.addAll(dataList);
        if (bannerImageAdapter == null) {
            initBanner();
        }
        bannerImageAdapter.notifyDataSetChanged();
        linearLayoutIndicator.bindViewPager2(banner.getViewPager2(), banner.getAdapter().getRealCount(), banner.getAdapter().getRealPosition(banner.getCurrentItem()));
    }

    private void initIconDate() {
        // The icon set is fixed and built locally, so this grid never waits on the network.
        HomeIconAdapter homeIconAdapter = new HomeIconAdapter(DateSet.getHomeIcon(true));
        rvGridIcon.setAdapter(homeIconAdapter);
    }

    /**
     * A null or empty list hides the whole card. Otherwise a fresh adapter is built on each
     * result, and a click opens the series detail with that item's series id and new-energy flag.
     */
    private void initHotSaleCarDate(List<CarSeriesBean> jsonData) {
        if (jsonData == null || jsonData.size() == 0) {
            card_sale_king.setVisibility(View.GONE);
            return;
        }
        card_sale_king.setVisibility(View.VISIBLE);
        hotSaleCarAdapter = new HotSaleCarAdapter(jsonData);
        rvHotSale.setAdapter(hotSaleCarAdapter);
        hotSaleCarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CarSeriesBean dataBean = hotSaleCarAdapter.getItem(position);
                CarSeriesInfoActivity.lunchActivity(getActivity(), dataBean.getSeriesId(), dataBean.getIsNewEnergy());
            }
        });

    }

    /**
     * Same hide-or-show rule as the sale-king card; this list gets no click handler here.
     */
    private void initNewMessageData(List<ZiXunInfo> jsonData) {
        if (jsonData == null || jsonData.size() == 0) {
            card_new_message.setVisibility(View.GONE);
            return;
        }
        card_new_message.setVisibility(View.VISIBLE);
        newMessageAdapter = new NewMessageAdapter(jsonData);
        rvNewMessage.setAdapter(newMessageAdapter);

    }

    /**
     * Fades the title bar in over the first 200 dp of scroll, converted to px. At 10 px or less it
     * resets to the white theme; below the limit, alpha is scrollY / limit, so 300 px of a 600 px
     * limit gives 0.5; at or past the limit it switches to the dark theme.
     */
    private void addListener() {
        switchTheme(true);
        ns_scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int shortDistance = MyUtils.dp2px(getActivity(), 200);
                if (scrollY <= 10) {
                    switchTheme(true);
                    return;
                }

                if (scrollY > 0 && scrollY < shortDistance) {
                    ff_top_title.setAlpha((float) scrollY / shortDistance * 1f);
                } else {
                    switchTheme(false);
                }
            }
        });
    }

    /**
     * Toggles every header element together: white text and icons with a transparent title bar, or
     * dark ones with an opaque bar. The status bar gets the opposite flag, so white header content
     * asks for non-dark status bar content.
     */
    private void switchTheme(boolean isWhite) {
        ff_top_title.setAlpha(isWhite ? 0.0f : 1f);
        StatusBarUtil.setStatusBarDarkTheme(getActivity(), !isWhite);
        tv_location.setTextColor(getResources().getColor(isWhite ? R.color.white : R.color.color_333));
        iv_sign_city.setImageDrawable(getResources().getDrawable(isWhite ? R.drawable.svg_down_sign : R.drawable.svg_down_sign_black));

        llSearch.setBackground(getResources().getDrawable(isWhite ? R.drawable.shape_write_h_round_3 : R.drawable.shape_black_h_round_3));
        tvSearchContent.setTextColor(getResources().getColor(isWhite ? R.color.white : R.color.color_333));
        iv_search_sign.setImageDrawable(getResources().getDrawable(isWhite ? R.drawable.svg_search_sign : R.drawable.svg_search_sign_black));
        iv_ling.setImageDrawable(getResources().getDrawable(isWhite ? R.drawable.svg_ling_sign : R.drawable.svg_ling_sign_black));
    }

    @Override
    public void onBannerResult(List<BannerData> bannerListBack) {
        // A null list hides the banner. An empty but non-null list still goes through
        // updateBanner.
        if (bannerListBack != null) {
            updateBanner(bannerListBack);
        } else {
            banner.setVisibility(View.GONE);
        }
        // Every section callback ends the spinner, so it stops when the first response arrives.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onZiXunList(List<ZiXunInfo> adBackInfo) {
        initNewMessageData(adBackInfo);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onActInfo(List<ActInfo> actInfoList) {
        // Page 1 replaces the list and later pages append to it.
        if (page == 1) {
            actList.clear();
        }
        actList.addAll(actInfoList);
        // An empty combined list hides the card and returns before the spinner calls, leaving them
        // to the other callbacks.
        if (actList.size() == 0) {
            card_hot_act.setVisibility(View.GONE);
            return;
        }
        card_hot_act.setVisibility(View.VISIBLE);

        if (hotActAdapter != null) {
            hotActAdapter.notifyDataSetChanged();
        }
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Load more is enabled only when this response holds a full 10 items, the page size
        // requested; fewer means the last page was reached.
        smartRefreshLayout.setEnableLoadMore(actInfoList.size() < 10 ? false : true);
    }

    @Override
    public void onSaleKingInfo(List<CarSeriesBean> backInfoList) {
        initHotSaleCarDate(backInfoList);
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onCheckIsNotice(boolean result) {
        // INVISIBLE rather than GONE keeps the dot's space, so the bell icon does not shift.
        iv_red_sign.setVisibility(result ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onCheckVersion(VersionBean versionBean) {
        // The dialog appears when getIsUpdate returns 0, and it is forced when getIsForceupdate
        // returns 1.
        if (versionBean.getIsUpdate() == 0) {
            DialogUtils.showDialogVersion(getActivity(), versionBean.getNewVersionContent(), versionBean.getApkUrl(), versionBean.getIsForceupdate() == 1);
        }
    }

    @Override
    public void onShopCityList(List<City> result) {
        // Replaces the cached cities, then tries to match the located city at once if a location
        // name is already known.
        cityList.clear();
        cityList.addAll(result);
        if (!TextUtils.isEmpty(MyApplication.locationCityName)) {
            checkLocationCity(MyApplication.locationCityName);
        }
        MLogUtils.i("SSSSSS======");
    }

    @Override
    public void onError(int onErrorCode, String errorMsg) {
        // A failed activity load more steps the page back, so the next one asks for it again.
        if (onErrorCode == REQUEST_TAG.ACT_LIST && page > 1) page -= 1;
        // Every error ends both spinners, so a failed request does not leave the header stuck.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_image_right:
                WebUtils.lookMessageList(getActivity());
                break;
            case R.id.iv_one:
                AllSaleCarsListActivity.lunchActivity(getActivity(), CarType.CAR_NEW, "全部新车");
                break;
            case R.id.iv_two:
                AllSaleCarsListActivity.lunchActivity(getActivity(), CarType.CAR_ER, "全部二手车");
                break;
            case R.id.iv_three:
                ShopListActivity.lunchActivity(getActivity());
                break;
            // Starts locating and then either fetches the missing city list or opens the picker; a
            // new choice is applied in onResume once MyApplication.selectCity differs from cityId.
            case R.id.tv_location:
                toLocation();
                if (cityList == null || cityList.size() == 0) {
                    //去请求一波
                    myQuestController.getActCityList();
                } else {
                    StoreCitySelectActivity.lunchActivity(getActivity());
                }
                break;
            case R.id.tv_more_act:
                AllSingleListActivity.lunchActivity(getActivity(), AllSingleListActivity.TYPE.ACT, "活动");
                break;
            case R.id.tv_more_message:
                AllSingleListActivity.lunchActivity(getActivity(), AllSingleListActivity.TYPE.MESSAGE, "资讯");
                break;
            case R.id.tv_sale_king_more:
                SaleKingCarActivity.lunchActivity(getActivity());
                break;
            case R.id.ll_search:
                SearchActivity.lunchActivity(getActivity(), "newCar");
                break;
        }
    }

    private void toLocation() {
        ((MainActivity) getActivity()).startLocation(new BaseActivity.ILocationResultListener() {
            @Override
            public void onLocationResult(boolean result) {
                // Matching only happens after a successful fix and once cities are loaded;
                // otherwise onShopCityList does it later.
                if (result && cityList != null && cityList.size() != 0) {
                    checkLocationCity(MyApplication.locationCityName);
                }
            }
        });


    }

    private void checkLocationCity(String locationCityName) {
        // Returns at once when MyApplication.locationCity is already set, so an earlier match is
        // never overwritten here.
        if (MyApplication.locationCity != null) {
            return;
        }
        if (TextUtils.isEmpty(locationCityName)) {
            return;
        }
        // Takes the first city whose name contains the located name, so a located name "X" matches
        // an entry "X City". With no match, it falls back to a city with id 0 covering the whole
        // country.
        for (City city : cityList) {
            if (city.getName().contains(locationCityName)) {
                MyApplication.locationCity = city;
                break;
            }
        }
        if (MyApplication.locationCity == null) {
            City city = new City();
            city.setId(0);
            city.setName("全国");
            MyApplication.locationCity = city;
        }
        MyApplication.selectCity = MyApplication.locationCity;
        // Setting cityId here keeps the next onResume from seeing a changed city and refreshing
        // again.
        cityId = MyApplication.selectCity.getId();
        tv_location.setText(MyApplication.selectCity.getName());
        // Requests the first page of activities for the newly resolved city; page goes back to 1 so
        // onActInfo replaces the list.
        page = 1;
        myQuestController.getActList(null, 1, 10, true, cityId == -1 ? "" : String.valueOf(cityId));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets paging before reloading, so onActInfo replaces the activity list instead of
        // appending to it.
        page = 1;
        getAllNet();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks for the next activity page; if it fails, onError undoes this increment.
        page++;
        myQuestController.getActList(null, page, 10, true, cityId == -1 ? "" : cityId + "");
    }

    @Override
    protected void hideuservisible() {

    }

    @Override
    protected void uservisiblehint() {


    }

    private void toShowTopImage(String topImage) {
    }
}
