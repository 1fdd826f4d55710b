/*
 * Shows the user's orders in a paged list with pull-to-refresh and load-more, above a search box.
 * addListener wires the box, its clear icon and the refresh layout, then starts the first load
 * with autoRefresh. page and list are shared by onRefresh, onLoadMore, onOrderList and onError. A
 * refresh resets to page 1, load-more advances the page, and each result either replaces or
 * extends the list behind the single adapter. A PayStatus event from the EventBus reloads from
 * page 1.
 */
package com.cyvenix.car.ui.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenix.car.R;
import com.cyvenix.car.adapter.OrderListAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.event.PayStatus;
import com.cyvenix.car.utils.MyUtils;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.REQUEST_TAG;
import com.cyvenix.car.utils.mvc.model.gson.GsonOrderBean;
import com.cyvenix.car.utils.mvc.view.IOrderListView;
import com.cyvenix.car.utils.statusBar.MToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class OrderListActivity extends BaseActivity implements OnRefreshLoadMoreListener, IOrderListView {
    public static void lunchActivity(Activity activity) {
        activity.startActivity(new Intent(activity, OrderListActivity.class));
    }

    /**
     * 组件
     */
    private EditText etSearch;
    /**
     * Clear icon beside the search box; the text watcher shows it only while the box holds text.
     */
    private ImageView ivQuit;
    private SmartRefreshLayout smartLayout;
    private RecyclerView recyclerView;
    private MyQuestController myQuestController;
    private OrderListAdapter orderListAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    public void initView() {
        myQuestController = new MyQuestController(this);
        setDarkThmeWhiteStatus();
        normalTitleView.setTitle("订单");
        etSearch = findViewById(R.id.et_search);
        ivQuit = findViewById(R.id.iv_quit);
        smartLayout = findViewById(R.id.smartLayout);
        recyclerView = findViewById(R.id.rv_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same list instance that onOrderList later fills in place.
        orderListAdapter = new OrderListAdapter(list);
        recyclerView.setAdapter(orderListAdapter);
        addListener();
    }

    @Override
    public void initParams(Bundle bundle) {

    }

    @Override
    public void doBusiness() {

    }

    @Override
    public boolean initMainView() {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The 1-based number of the page most recently requested; onOrderList uses it to decide
     * whether to clear the rows first.
     */
    private int page = 1;

    @Override
    public void onError(int errorCode, String errorMsg) {
        // A failed load-more steps the page back, so the next one asks for the same page again.
        if (errorCode == REQUEST_TAG.OrderList && page > 1) page -= 1;
        // Both indicators stop whatever the error code is, so a failed request never leaves a
        // spinner running.
        smartLayout.finishRefresh();
        smartLayout.finishLoadMore();
    }

    /**
     * 方法
     */

    private void addListener() {
        ivQuit.setOnClickListener(this);
        // The keyboard's search action hides the keyboard and shows the typed text as a toast.
        // Returning true consumes that action, while any other action returns false and is handled
        // as usual.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    MyUtils.hideSoftKeyboard(OrderListActivity.this, etSearch);
                    MToastUtils.showToast(OrderListActivity.this, etSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text, for example after the last character is deleted, hides the clear
                // icon; any non-empty text shows it.
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    ivQuit.setVisibility(View.GONE);
                } else {
                    ivQuit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        smartLayout.setOnRefreshLoadMoreListener(this);
        // autoRefresh calls onRefresh, which requests page 1. Load-more stays off until
        // onOrderList receives a full page of 10.
        smartLayout.autoRefresh();
        smartLayout.setEnableLoadMore(false);
        smartLayout.setEnableRefresh(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advanced before the request, so onOrderList appends this page; onError steps it back if
        // the request fails.
        page += 1;
        myQuestController.getOrderList(page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        myQuestController.getOrderList(page);
    }

    /**
     * Initialized when the object is constructed, so it is already non-null when initView passes
     * it to the adapter.
     */
    private List<GsonOrderBean> list = new ArrayList<>();

    @Override
    public void onOrderList(List<GsonOrderBean> temlist) {
        smartLayout.finishRefresh();
        smartLayout.finishLoadMore();
        // Page 1 replaces the rows; any later page is appended after the existing ones.
        if (page == 1) {
            list.clear();
        }
        list.addAll(temlist);
        orderListAdapter.notifyDataSetChanged();
        // Fewer than 10 items is taken as the final page. For example, 10 items keeps load-more
        // on, and 3 turns it off.
        smartLayout.setEnableLoadMore(temlist.size() >= 10);
        // Set again after every result, so an empty first page shows the empty view.
        orderListAdapter.setEmptyView(getEmptyView());
    }

    @Subscribe
    public void onStateChange(PayStatus event) {
        // Passing null works because onRefresh ignores its argument. It resets to page 1 and
        // requests the list without the header animation.
        onRefresh(null);
    }

}
