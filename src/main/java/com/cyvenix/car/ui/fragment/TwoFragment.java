/*
 * Shows a three-tab car browser: a ViewPager2 with new, old and cheap car-list pages, three tab
 * labels, and an icon grid and title above them that change with the selected page. Every page
 * change, whether from a swipe, a tab click, the opening flag or setCheapCurrent, goes through
 * initIconData, which restyles the tabs, shows or hides the search box and filter icon, and
 * rebuilds the icon grid. The search box and the filter dialog work only with the third page,
 * which they reach directly in list.
 */
package com.cyvenix.car.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvenix.car.R;
import com.cyvenix.car.adapter.SelectCarIconAdapter;
import com.cyvenix.car.adapter.VP2SelectCarAdapter;
import com.cyvenix.car.base.BaseFragment;
import com.cyvenix.car.bean.CarType;
import com.cyvenix.car.bean.CommonDate;
import com.cyvenix.car.bean.SelectAllDone;
import com.cyvenix.car.ui.activity.home.ShopListActivity;
import com.cyvenix.car.ui.activity.select.AllSaleCarsListActivity;
import com.cyvenix.car.ui.activity.select.SaleKingCarActivity;
import com.cyvenix.car.utils.DateSet;
import com.cyvenix.car.utils.MyUtils;
import com.cyvenix.car.utils.ShaiXuanUtils;
import com.cyvenix.car.utils.WebUtils;
import com.cyvenix.car.utils.statusBar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class TwoFragment extends BaseFragment implements View.OnClickListener {
    private ViewPager2 viewPager2;
    private ImageView iv_shai_xuan;
    private TextView tvOne, tvTwo, tvThree,tvName;
    private FrameLayout ffSearch;
    private EditText et_search;
    private String flag;
    private RecyclerView rvIcon;
    /**
     * One list shared by every icon adapter; initIconData clears and refills it for each page
     * instead of replacing it.
     */
    private List<CommonDate> listIcon = new ArrayList<>();
    /**
     * Pages in tab order new, old, cheap; index 2 is the cheap page that search and the filter
     * dialog call directly.
     */
    private List<Fragment> list = new ArrayList<>();

    /**
     * The flag is read in initTabVP2Date: "cheap" opens on the third tab, and an empty or missing
     * flag opens on the first.
     */
    public static TwoFragment newInstance(String flag) {
        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);
        TwoFragment fragment = new TwoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_two;
    }

    @Override
    protected void initView(View view) {
        // getArguments() is non-null here only when the fragment was built through newInstance.
        flag = getArguments().getString("flag");
        setStatusBarHeightView(view.findViewById(R.id.tv_status));
        rvIcon = view.findViewById(R.id.rv_icon);
        tvName=view.findViewById(R.id.tv_name);
        viewPager2 = view.findViewById(R.id.vp2_content);
        iv_shai_xuan = view.findViewById(R.id.iv_shai_xuan);
        tvOne = view.findViewById(R.id.tv_one);
        tvTwo = view.findViewById(R.id.tv_two);
        tvThree = view.findViewById(R.id.tv_three);
        ffSearch = view.findViewById(R.id.ff_search);
        et_search = view.findViewById(R.id.et_search);
        // All four views share onClick, which dispatches on the view id.
        tvOne.setOnClickListener(this);
        tvTwo.setOnClickListener(this);
        tvThree.setOnClickListener(this);
        iv_shai_xuan.setOnClickListener(this);
        rvIcon.setNestedScrollingEnabled(false);
        addListener();
    }

    private void addListener() {
        // The keyboard's search action hides the keyboard and passes the current text to the cheap
        // page; returning true consumes it, while any other action returns false and keeps its
        // default handling.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//收起键盘
                    MyUtils.hideSoftKeyboard(getActivity(), et_search);
                    ((CarListFragment) list.get(2)).toSearch(et_search.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);

    }

    @Override
    protected void initData() {
        initTabVP2Date();
    }

    /**
     * The pages are added before the adapter gets them, so the pager has all three from its first
     * layout.
     */
    private void initTabVP2Date() {
        list.add(CarListFragment.newInstance("new"));
        list.add(CarListFragment.newInstance("old"));
        list.add(CarListFragment.newInstance("cheap"));
        //适配器
        VP2SelectCarAdapter adapter = new VP2SelectCarAdapter(this);
        adapter.setFragments(list);
        viewPager2.setAdapter(adapter);
        // The pager neither saves nor restores its own state when the view is recreated.
        viewPager2.setSaveEnabled(false);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            // Selection by swipe or by a tab click in onClick lands here and rebuilds the header
            // for the new page.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.d("currentSelectPager", position + "");
                initIconData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

            }
        });
        // A limit equal to the page count (3) keeps every page created while off screen.
        viewPager2.setOffscreenPageLimit(list.size());
        // Only "cheap" is matched; any other non-empty flag skips both calls, and an empty flag
        // sets up the strip for page 0.
        if (!TextUtils.isEmpty(flag)) {
            switch (flag) {
                case "cheap":
                    viewPager2.setCurrentItem(2);
                    initIconData(2);
                    break;
            }
        } else {
            initIconData(0);
        }

    }

    /**
     * Lets the host jump to the cheap tab; the null check covers calls made before initView has
     * found the pager.
     */
    public void setCheapCurrent() {
        if (viewPager2 != null) {
            // initIconData is also called directly, so the header is updated even if the pager
            // reports no change because page 2 is already current.
            viewPager2.setCurrentItem(2);
            initIconData(2);
        }
    }

    /**
     * icon
     *
     * @param position
     */
    private void initIconData(int position) {
        // Every tab is first reset to 18sp and the grey color, and the search box and filter icon
        // are hidden; the switch then enlarges and darkens only the selected tab, at 20sp.
        tvOne.setTextSize(18);
        tvTwo.setTextSize(18);
        tvThree.setTextSize(18);
        tvOne.setTextColor(getActivity().getResources().getColor(R.color.color_666));
        tvTwo.setTextColor(getActivity().getResources().getColor(R.color.color_666));
        tvThree.setTextColor(getActivity().getResources().getColor(R.color.color_666));
        ffSearch.setVisibility(View.GONE);//重新设置
        iv_shai_xuan.setVisibility(View.GONE);//重新设置
        switch (position) {
            case 0:
                tvOne.setTextSize(20);
                tvOne.setTextColor(getActivity().getResources().getColor(R.color.color_333));
                // Pages 0 and 1 set a grid of 4 and 3 columns; page 2 sets none, so the grid keeps
                // whatever layout manager it already has.
                rvIcon.setLayoutManager(new GridLayoutManager(getActivity(),4));
                break;
            case 1:
                tvTwo.setTextSize(20);
                tvTwo.setTextColor(getActivity().getResources().getColor(R.color.color_333));
                rvIcon.setLayoutManager(new GridLayoutManager(getActivity(),3));
                break;
            case 2:
                tvThree.setTextSize(20);
                tvThree.setTextColor(getActivity().getResources().getColor(R.color.color_333));
                ffSearch.setVisibility(View.VISIBLE);//重新设置
                iv_shai_xuan.setVisibility(View.VISIBLE);//重新设置
                break;
        }
        // The icon data comes from DateSet for this position; if it is empty the grid is hidden.
        listIcon.clear();
        listIcon.addAll(DateSet.getSelectCarIcon(position));
        if (listIcon.size() == 0) {
            rvIcon.setVisibility(View.GONE);
        } else {
            rvIcon.setVisibility(View.VISIBLE);
        }
        // The title is shown by default and is hidden again only for page 2.
        tvName.setVisibility(View.VISIBLE);
        switch (position){
            case 0:
                tvName.setText("热门车");
                break;
            case 1:
                tvName.setText("精选二手车");
                break;
            case 2:
                tvName.setVisibility(View.GONE);
                break;
        }
        // A new adapter and click listener are built on each call and replace the previous ones.
        SelectCarIconAdapter adapter = new SelectCarIconAdapter(listIcon);
        rvIcon.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            // Items are dispatched by their display name; a name that matches no case does
            // nothing. The position here is the tapped item's adapter position, not the page.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonDate date = (CommonDate) adapter.getItem(position);
                switch (date.getName()) {
                    case "全部新车":
                        AllSaleCarsListActivity.lunchActivity(getActivity(), CarType.CAR_NEW,date.getName());
                        break;
                    case "全部二手车":
                        AllSaleCarsListActivity.lunchActivity(getActivity(), CarType.CAR_ER,date.getName());
                        break;
                    case "经销商":
                        ShopListActivity.lunchActivity(getActivity());
                        break;
                    case "销量榜":
                        SaleKingCarActivity.lunchActivity(getActivity());
                        break;
                    case "买二手车":
                        WebUtils.serviceForm(getActivity(),"1","13","",7);
                        break;
                    case "我要卖车":
                        WebUtils.serviceForm(getActivity(),"1","12","",6);
                        break;
                    case "购车计算器":
                        WebUtils.lanchCompauter(getActivity(),null);
                        break;
                }
            }

        });
    }

    /**
     * Tab clicks only smooth-scroll the pager, and the header follows through onPageSelected. The
     * filter icon opens the dialog for CAR_TE_PRICE and hands the result to the cheap page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_one:
                if (viewPager2 != null) {
                    viewPager2.setCurrentItem(0,true);
                }
                break;
            case R.id.tv_two:
                if (viewPager2 != null) {
                    viewPager2.setCurrentItem(1,true);
                }
                break;
            case R.id.tv_three:
                if (viewPager2 != null) {
                    viewPager2.setCurrentItem(2,true);
                }
                break;
            case R.id.iv_shai_xuan:
                ShaiXuanUtils.getInstance(getActivity()).showDialog(CarType.CAR_TE_PRICE, new ShaiXuanUtils.ISelectResultListener() {
                    @Override
                    public void onSelectResult(SelectAllDone selectDone) {
                        ((CarListFragment) list.get(2)).onSelectCheapCarList(selectDone);
                    }
                });
                break;
        }
    }

    /**
     * Both visibility hooks are left empty.
     */
    @Override
    protected void uservisiblehint() {

    }

    @Override
    protected void hideuservisible() {

    }
}
