/*
 * Shows one paged list screen that holds either news items or activities, chosen by the type
 * string passed through lunchActivity. initParams turns that string into start_type and the title.
 * initView then picks the adapter and backing list for that type, and doBusiness starts an
 * automatic refresh. Each refresh or load-more goes through toGetDateFromNet to MyQuestController,
 * which answers through the ISingleListView callbacks that fill list or listAct and stop the
 * refresh indicators. The page field is shared by all of these steps, and for activities the city
 * picked in a popup is sent with every request.
 */
package com.cyvenix.car.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.addapp.pickers.util.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvenix.car.MyApplication;
import com.cyvenix.car.R;
import com.cyvenix.car.adapter.city.DialogCityListAdapter;
import com.cyvenix.car.adapter.collect.CollectActAdapter;
import com.cyvenix.car.adapter.home.NewMessageAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.bean.City;
import com.cyvenix.car.utils.MyUtils;
import com.cyvenix.car.utils.PopupWindowUtils;
import com.cyvenix.car.utils.WebUtils;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.REQUEST_TAG;
import com.cyvenix.car.utils.mvc.model.BasePageInfo;
import com.cyvenix.car.utils.mvc.model.gson.ActInfo;
import com.cyvenix.car.utils.mvc.model.gson.ZiXunInfo;
import com.cyvenix.car.utils.mvc.view.ISingleListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class AllSingleListActivity extends BaseActivity implements OnRefreshLoadMoreListener,ISingleListView {

    /**
     * Bundle key for the type string; lunchActivity writes it and initParams reads it, so both
     * must keep using this one key.
     */
    private static String startTypeConfig="type";

    private String title;
    private SmartRefreshLayout smartRefreshLayout;
    private BaseQuickAdapter listAdapter;
    /**
     * Backing list for the MESSAGE adapter; it is changed in place and the adapter is then
     * notified, so it must stay the list the adapter was built with.
     */
    private List<ZiXunInfo> list = new ArrayList<>();
    /**
     * Backing list for the ACT adapter, changed in place the same way as list.
     */
    private List<ActInfo> listAct = new ArrayList<>();
    private RecyclerView recyclerView;
    private TYPE start_type;
    private EditText etSearch;
    private MyQuestController myQuestController;
    /**
     * Page index starting at 1 and sent with each request; onRefresh resets it to 1, onLoadMore
     * raises it first, and onError lowers it again after a failed list request.
     */
    private int page = 1;
    private DialogCityListAdapter popupAdapter;
    private PopupWindow popupWindow;
    private RecyclerView rvPopup;
    /**
     * Created only in the ACT branch of initView and null otherwise, which showPopuDialog checks.
     */
    private List<City> cityList;
    /**
     * Starts as an empty City, is replaced by MyApplication.selectCity when one is set and later
     * by the popup choice; its id goes into every ACT request.
     */
    private City selectCity=new City();

    /**
     * Each constant carries the string stored in the launch bundle; initParams maps a string back
     * by comparing it with these, so a string matching neither leaves start_type null.
     */
    public enum TYPE {
        MESSAGE("message"),
        ACT("act");
        private String startType = "";

        TYPE(String type) {
            startType = type;
        }

        public String getStartType() {
            return startType;
        }
    }

    /**
     * Packs the type's string and the title into the intent extras that initParams reads back.
     */
    public static void lunchActivity(Activity activity,TYPE type,String title) {
        Bundle bundle = new Bundle();
        bundle.putString(startTypeConfig,type.getStartType());
        bundle.putString("title",title);
        Intent intent = new Intent(activity, AllSingleListActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        return R.layout.activity_all_single_list;
    }

    /**
     * Reads title and start_type, so initParams must already have run.
     */
    @Override
    public void initView() {
        myQuestController = new MyQuestController(this);
        normalTitleView.setTitle(title);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        etSearch = findViewById(R.id.et_search);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        // With no known type, no adapter is set and addListener is skipped, so search and item
        // taps stay unwired.
        if (start_type==null){
            return;
        }
        switch (start_type){
            case MESSAGE:
                listAdapter=new NewMessageAdapter(list);
                // Messages get 16dp of side padding converted to pixels; activities keep the
                // layout's padding.
                int dp16 = MyUtils.dp2px(this, 16);
                recyclerView.setPadding(dp16,0,dp16,0);
                break;
            case ACT:
                String cityString="";
                // Takes over the app-wide city when one is set, so the first ACT request and the
                // title's right text use it; otherwise the text is empty and selectCity keeps its
                // initial value.
                if (null!=MyApplication.selectCity){
                    selectCity=MyApplication.selectCity;
                    cityString=MyApplication.selectCity.getName();
                }
                normalTitleView.setRightTextCity(cityString,this::onClick,R.drawable.svg_down_sign);
                listAdapter=new CollectActAdapter(listAct);
                // Non-null from here, so the popup can open even before onActCityList fills the
                // list.
                cityList=new ArrayList<>();
                myQuestController.getActCityList();
                break;
        }
        if (null!=listAdapter){
            recyclerView.setAdapter(listAdapter);
        }

        addListener();

    }

    /**
     * The keyboard's search action hides the keyboard and reloads page 1 with the current search
     * text; an item tap opens the news or activity page for that item's id.
     */
    private void addListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if(i == EditorInfo.IME_ACTION_SEARCH){
                    MyUtils.hideSoftKeyboard(AllSingleListActivity.this,etSearch);
                    // onRefresh does not read its argument, so null is passed.
                    onRefresh(null);
                    return true;
                }
                return false;
            }
        });
        if (null!=listAdapter){
            listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (start_type){
                        case MESSAGE:
                            // The casts match start_type because initView built the adapter from
                            // list for MESSAGE and from listAct for ACT.
                            ZiXunInfo ziXunInfo= (ZiXunInfo) listAdapter.getItem(position);
                            WebUtils.lanchZiXunInfo(AllSingleListActivity.this,ziXunInfo.getInformationId());
                            break;
                        case ACT:
                            ActInfo actInfo= (ActInfo) listAdapter.getItem(position);
                            WebUtils.lanchActInfo(AllSingleListActivity.this,actInfo.getActivityId());
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void initParams(Bundle bundle) {
        // Missing keys fall back to an empty string, so equals never runs on null; at most one
        // branch matches because the two type strings differ.
        String typeString = bundle.getString(startTypeConfig,"");
        title = bundle.getString("title","");
        if (typeString.equals(TYPE.MESSAGE.getStartType())){
            start_type = TYPE.MESSAGE;
        }
        if (typeString.equals(TYPE.ACT.getStartType())){
            start_type = TYPE.ACT;
        }
    }

    @Override
    public void doBusiness() {
        // The listener is set before autoRefresh so the first automatic refresh reaches onRefresh
        // and loads page 1.
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.autoRefresh();//第一次进入触发自动刷新
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableRefresh(true);
    }

    @Override
    public void onClick(View view) {

        // Handles only the title's right text, which is set up for ACT; tapping it opens the city
        // popup.
        switch (view.getId()){
            case R.id.tv_right:
                showPopuDialog();
                break;
        }
    }

    @Override
    public boolean initMainView() {
        return false;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request; if the request fails, onError steps it back.
        page++;
        toGetDateFromNet();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        toGetDateFromNet();
    }

    /**
     * Both requests send the search box text and a page size of 10; ACT also sends the selected
     * city's id as a string, so id 0 is sent as "0".
     */
    private void toGetDateFromNet() {
        switch (start_type){
            case MESSAGE:
                myQuestController.getZiXunList(etSearch.getText().toString(),page, 10, false);
                break;
            case ACT:
                myQuestController.getActList(etSearch.getText().toString(),page, 10, false,""+selectCity.getId());
                break;
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Both indicators are stopped because an error may answer either a refresh or a load-more.
        // A failed load-more steps the page back, so the next one asks for it again.
        if ((code == REQUEST_TAG.ZI_XUN_LIST || code == REQUEST_TAG.ACT_LIST) && page > 1) page--;
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onZiXunList(BasePageInfo<ZiXunInfo> info) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Load-more stays on while pages remain: page 2 of 3 leaves it enabled, and page 3 of 3
        // turns it off.
        smartRefreshLayout.setEnableLoadMore(page < info.getPages());
        // Page 1 replaces the list and later pages append, so a refresh or a new search starts
        // from scratch.
        if (page == 1) list.clear();
        list.addAll(info.getRecords());
        // White behind a non-empty list, transparent when there is nothing to show.
        if (list.size()>0){
            recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        }else{
            recyclerView.setBackgroundColor(getResources().getColor(R.color.trans));
        }
        listAdapter.notifyDataSetChanged();
        listAdapter.setEmptyView(getEmptyView());
    }

    @Override
    public void onActInfo(BasePageInfo<ActInfo> info) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.setEnableLoadMore(page < info.getPages());
        // Same page handling as onZiXunList, without the background change.
        if (page == 1) listAct.clear();
        listAct.addAll(info.getRecords());
        listAdapter.notifyDataSetChanged();
        listAdapter.setEmptyView(getEmptyView());
    }

    @Override
    public void onActCityList(List<City> infoList) {
        // Clears first so a repeated request does not duplicate cities; an entry named 全国 with id
        // 0 is put at the head before the server's cities.
        cityList.clear();
        City city=new City();
        city.setName("全国");
        city.setId(0);
        cityList.add(city);
        cityList.addAll(infoList);
    }

    private void showPopuDialog() {
        // Outside the ACT screen cityList is null, so this only requests the city list and shows
        // nothing.
        if (null==cityList){
            myQuestController.getActCityList();
            return;
        }
        // The popup and its view are built once and reused; the popup spans the full width and the
        // screen's height in pixels.
        if (null == popupWindow) {
            View view = LayoutInflater.from(this).inflate(R.layout.popu_list_view, null);
            rvPopup = view.findViewById(R.id.rv_list);
            rvPopup.setLayoutManager(new LinearLayoutManager(this));
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.heightPixels(this));
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#44000000")));//设置sPopupWindow弹出窗体的背景
            view.findViewById(R.id.tv_quit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
        // The adapter is bound once to cityList; a pick stores the city, updates the title text,
        // reloads from page 1 through autoRefresh and closes the popup.
        if (null == popupAdapter) {
            popupAdapter = new DialogCityListAdapter(cityList);
            rvPopup.setAdapter(popupAdapter);
            popupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    City city = popupAdapter.getItem(position);
                    selectCity=city;
                    normalTitleView.updateRightText(city.getName());
                    smartRefreshLayout.autoRefresh();
                    popupWindow.dismiss();
                }
            });
        }
        // Skipped while the popup is already open; otherwise it drops below the ff_title view with
        // offsets 0 and 3.
        if (!popupWindow.isShowing()){
            PopupWindowUtils.showAsDropDown(popupWindow, findViewById(R.id.ff_title), 0, 3);
        }
    }
}
