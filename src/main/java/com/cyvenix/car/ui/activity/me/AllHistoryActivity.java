/*
 * Shows one user history list, chosen by the HISTORY value and title in the launch bundle.
 * initView and doBusiness read the history and title fields that initParams fills, so they depend
 * on it running first. For LOWER_PRICE it builds four tabbed HistoryListFragment pages. For any
 * other type it drives a RecyclerView inside a SmartRefreshLayout: refresh and load-more set page,
 * toGetDateFromNet picks the MyQuestController request for the type, and the reply comes back
 * through onHistoryList or onError, which share page and isLoadMore. The right title icon opens
 * the form for the type, and one specific activity result reloads the list.
 */
package com.cyvenix.car.ui.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.cyvenix.car.R;
import com.cyvenix.car.adapter.VP2SelectCarAdapter;
import com.cyvenix.car.adapter.me.HistoryAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.ui.fragment.HistoryListFragment;
import com.cyvenix.car.utils.WebUtils;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.model.gson.History;
import com.cyvenix.car.utils.mvc.view.IHistoryListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 所有历史记录列表
 */
public class AllHistoryActivity extends BaseActivity implements OnRefreshLoadMoreListener, IHistoryListView {

    /**
     * Bundle key for the HISTORY value; lunchActivity writes it and initParams reads it back,
     * while the title travels under the literal key "title".
     */
    private static String startTypeConfig = "type";

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Rows handed to HistoryAdapter; onHistoryList clears and fills this same instance in place
     * and then notifies the adapter, and nothing reassigns the field.
     */
    private List<History> list = new ArrayList<>();
    private HistoryAdapter historyAdapter;

    /**
     * One-based page number for the paged types: onRefresh resets it to 1, onLoadMore raises it
     * before asking, and onError lowers it again when it is above 1.
     */
    private int page = 1;

    private HISTORY history;
    private String title;

    private MyQuestController myQuestController;


    /**
     * Puts the type in the extras as a Serializable and adds the title; initParams reads both
     * back, and the title falls back to an empty string when absent.
     */
    public static void lunchActivity(Activity activity, HISTORY type, String title) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(startTypeConfig, type);
        bundle.putString("title", title);
        Intent intent = new Intent(activity, AllHistoryActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);

    }

    /**
     * Each constant carries a Chinese label exposed by getType; the constant itself selects the
     * screen mode, the request in toGetDateFromNet and the form opened from onClick.
     */
    public enum HISTORY implements Serializable {
        BUY("买车"),
        SALE("卖车"),
        SALE_SERVICE("售后服务"),
        LOWER_PRICE("底价咨询"),
        CLEAN_CAR("洗车"),
        TRY_DRIVE("试驾"),
        CAR_XIAN("车险"),
        SAVE_CAR("道路救援"),
        CHECK_CAR("验车"),
        PAI_CAR("车牌"),
        RONG_ZI("融资租赁");

        private String type = "";

        HISTORY(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }


    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        return R.layout.activity_all_history;
    }

    @Override
    public void initView() {
        myQuestController = new MyQuestController(this);
        normalTitleView.setTitle(title);
        // The layout holds both the tab pager and the refresh list, and only the views for the
        // current mode are looked up and made visible. In LOWER_PRICE mode smartRefreshLayout,
        // recyclerView and historyAdapter stay null; in the other mode viewPager2 and tabs stay
        // null.
        if (history == HISTORY.LOWER_PRICE) {
            viewPager2 = findViewById(R.id.viewPager2);
            tabs = findViewById(R.id.tabs);

            viewPager2.setVisibility(View.VISIBLE);
            tabs.setVisibility(View.VISIBLE);

        } else {

            smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
            recyclerView = findViewById(R.id.recyclerView);

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setNestedScrollingEnabled(false);
            // The adapter receives the type as well as the row list.
            historyAdapter = new HistoryAdapter(list, history);
            recyclerView.setAdapter(historyAdapter);


            smartRefreshLayout.setVisibility(View.VISIBLE);
            // Load-more starts off; onHistoryList turns it on only after a full page arrives for a
            // paged type.
            smartRefreshLayout.setEnableLoadMore(false);

        }
    }

    @Override
    public boolean initMainView() {
        return false;
    }

    @Override
    public void initParams(Bundle bundle) {
        history = (HISTORY) bundle.getSerializable(startTypeConfig);
        title = bundle.getString("title", "");
    }

    @Override
    public void doBusiness() {
        // A bundle without the type leaves history null, so neither mode starts loading.
        if (history == null) {
            return;
        }

        if (history == HISTORY.LOWER_PRICE) {
            handleLowerPrice();
        } else {
            handleNormal();
        }
    }

    //处理底价咨询
    private void handleLowerPrice() {
        VP2SelectCarAdapter vp2SelectCarAdapter = new VP2SelectCarAdapter(this);

        // Each fragment gets its tab index as a string, 0 to 3, so a page's argument matches its
        // position in titles.
        for (int i = 0; i < titles.length; i++) {
            tabs.addTab(tabs.newTab().setText(titles[i]));
            vp2SelectCarAdapter.addFragment(HistoryListFragment.newInstance(i + ""));
        }

        viewPager2.setAdapter(vp2SelectCarAdapter);

        // Once attached, the mediator labels each tab from titles by pager position and keeps tab
        // taps and swipes in step.
        new TabLayoutMediator(tabs, viewPager2,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(TabLayout.Tab tab, int position) {
                        tab.setText(titles[position]);
                    }
                }).attach();

        // With state saving off and all four pages kept off-screen, every page fragment stays
        // alive while the screen is open.
        viewPager2.setSaveEnabled(false);
        viewPager2.setOffscreenPageLimit(vp2SelectCarAdapter.getItemCount());
        // Opens on the first tab.
        tabs.getTabAt(0).select();
    }

    //处理正常情况
    private void handleNormal() {
        // This activity listens for both gestures; autoRefresh triggers onRefresh, which sets page
        // to 1 and sends the first request.
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        // Only the right title icon is handled. Each type maps to a fixed code for
        // WebUtils.formCommit, while LOWER_PRICE and PAI_CAR use their own WebUtils calls; RONG_ZI
        // and CLEAN_CAR have no case, so the tap does nothing for them.
        if (view.getId() == R.id.iv_right) {

            switch (history) {

                case SALE_SERVICE: {
                    WebUtils.formCommit(this, 1);
                    break;
                }
                case LOWER_PRICE: {
                    WebUtils.getLowerPrice(this, "1", "3", null);
                    break;
                }
                case SAVE_CAR: {
                    WebUtils.formCommit(this, 2);
                    break;
                }
                case CAR_XIAN: {
                    WebUtils.formCommit(this, 3);
                    break;
                }
                case TRY_DRIVE: {
                    WebUtils.formCommit(this, 5);
                    break;
                }
                case CHECK_CAR: {
                    WebUtils.formCommit(this, 4);
                    break;
                }
                case PAI_CAR: {
                    WebUtils.carPaiCommit(this);
                    break;
                }
                case SALE: {
                    WebUtils.formCommit(this, 6);
                    break;
                }
                case BUY: {
                    WebUtils.formCommit(this, 7);
                    break;
                }
            }

        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        toGetDateFromNet();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        toGetDateFromNet();
    }

    private void toGetDateFromNet() {


        // Only BUY, SALE, SALE_SERVICE and RONG_ZI send the page number and set isLoadMore; the
        // others fetch their whole list in one call. CLEAN_CAR and LOWER_PRICE have no case, so no
        // request goes out for them.
        switch (history) {
            case BUY: {
                isLoadMore = true;
                myQuestController.getBuyCarList(page);
                break;
            }
            case SALE: {
                isLoadMore = true;
                myQuestController.getSaleCarList(page);
                break;
            }
            case SALE_SERVICE: {
                isLoadMore = true;
                myQuestController.getShouHouCarList(page);
                break;
            }
            case TRY_DRIVE: {
                myQuestController.getMyDriverList();
                break;
            }
            case CAR_XIAN: {
                myQuestController.getCarXianList();
                break;
            }
            case SAVE_CAR: {
                myQuestController.getHelpCarList();
                break;
            }
            case CHECK_CAR: {
                myQuestController.getCheckCarList();
                break;
            }
            case PAI_CAR: {
                myQuestController.getPaiCarList();
                break;
            }
            case RONG_ZI: {
                isLoadMore = true;
                myQuestController.getRongZICarList(page);
                break;
            }
        }

    }

    /**
     * Whether the current type pages at all; it is set only in toGetDateFromNet and never cleared,
     * and history is assigned only in initParams.
     */
    private boolean isLoadMore;

    @Override
    public void onHistoryList(List<History> list) {
        // A first-page reply replaces the rows instead of appending: after pages of 10 and 10 the
        // list holds 20 rows, and a pull-to-refresh then sets page to 1 and its 10 rows leave
        // exactly 10.
        if (page == 1) {
            this.list.clear();
        }

        // Both spinners are stopped, whichever gesture started the request.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (this.list == null) {
            return;
        }

        this.list.addAll(list);

        historyAdapter.notifyDataSetChanged();


        // This tests the size of the page just loaded. If a page returns 8 rows, load-more turns
        // off, so pages of 10 and then 3 end it after the second.
        if (isLoadMore) {
            if (list.size() < 10) {
                smartRefreshLayout.setEnableLoadMore(false);
            } else {
                smartRefreshLayout.setEnableLoadMore(true);
            }
        } else {
            // Non-paged types get their whole list at once, so load-more stays off.
            smartRefreshLayout.setEnableLoadMore(false);
        }

        // The empty view is set again after each reply, which covers a reply with no rows.
        historyAdapter.setEmptyView(getEmptyView());
    }

    @Override
    public void onError(int code, String msg) {
        // Every request here is the list's: a failed load-more steps the page back, so the next
        // one asks for the same page again.
        if (page > 1) page -= 1;
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact request and result code pair reloads the list; autoRefresh goes through
        // onRefresh, so loading restarts from page 1.
        if (requestCode == 10021 && resultCode == 10022) {
            smartRefreshLayout.autoRefresh();
        }

    }

    /**
     * These three fields are used only in LOWER_PRICE mode; an index in titles matches the
     * argument of the HistoryListFragment at that position.
     */
    private ViewPager2 viewPager2;
    private TabLayout tabs;
    private String[] titles = {"全部", "新车", "二手车", "特价车"};
}
