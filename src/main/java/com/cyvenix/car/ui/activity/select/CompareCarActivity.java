/*
 * Shows the signed-in user's list of cars queued for comparison and lets them pick entries to send
 * to a web comparison page or to delete. The list is fetched through MyQuestController on every
 * resume and arrives in onList, which refills the shared listAll that the adapter was built on. A
 * title-bar button switches between browse mode, with the add and compare buttons shown, and edit
 * mode, with the select-all and delete bar shown, through switchState. An optional modelId passed
 * at launch preselects a matching entry, but only on the first list received after it is set.
 */
package com.cyvenix.car.ui.activity.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvenix.car.MyApplication;
import com.cyvenix.car.R;
import com.cyvenix.car.adapter.CompareCarListAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.bean.JsNeedBean;
import com.cyvenix.car.ui.activity.LoginActivity;
import com.cyvenix.car.utils.MLogUtils;
import com.cyvenix.car.utils.WebUtils;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.model.gson.CarTypeBean;
import com.cyvenix.car.utils.mvc.view.ICompareCarView;
import com.cyvenix.car.utils.statusBar.MToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompareCarActivity extends BaseActivity implements ICompareCarView {
    private FrameLayout ff_add_view;
    private TextView tv_select_all;
    private TextView tv_to_compare;
    private LinearLayout ll_delete;

    private RecyclerView recyclerView;
    private CompareCarListAdapter adapter;

    private MyQuestController myQuestController;
    /**
     * This is the same list object handed to the adapter, so onList changes it in place; assigning
     * a new list here would leave the adapter showing the old one.
     */
    private List<CarTypeBean> listAll = new ArrayList<>();
    //判断是否需要主动勾选车
    private String modelId;


    /**
     * When no platform token is set, the login screen opens instead and this screen is not
     * started. Otherwise modelId travels as the "modelId" extra, which initParams reads back.
     */
    public static void lunchActivity(Activity activity, String modelId) {
        if (TextUtils.isEmpty(MyApplication.platformToken)) {
            LoginActivity.lunchActivity(activity);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("modelId", modelId);
        MLogUtils.i("lunchActivity111" + modelId);
        Intent intent = new Intent(activity, CompareCarActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        return R.layout.activity_compare_car;
    }

    @Override
    public boolean initMainView() {
        return false;
    }

    @Override
    public void initView() {
        myQuestController = new MyQuestController(this);
        normalTitleView.setTitle("车辆对比");
        // The right-hand text also serves as the mode flag: onClick compares its current text with
        // "编辑" to decide which mode to enter.
        normalTitleView.setRightText("编辑", this);

        recyclerView = findViewById(R.id.rv_list);
        ff_add_view = findViewById(R.id.ff_add_view);

        ll_delete = findViewById(R.id.ll_delete);
        tv_select_all = findViewById(R.id.tv_select_all);
        tv_to_compare = findViewById(R.id.tv_to_compare);

        findViewById(R.id.tv_to_delete).setOnClickListener(this);
        findViewById(R.id.tv_to_compare).setOnClickListener(this);

        tv_to_compare.setOnClickListener(this);
        tv_select_all.setOnClickListener(this);
        //点击事件
        ff_add_view.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CompareCarListAdapter(listAll);
        recyclerView.setAdapter(adapter);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection state lives in the adapter. In edit mode the select-all button lights
                // only when every row is selected, for example 3 selected of 3 rows.
                CompareCarActivity.this.adapter.setSelect(position);
                if (CompareCarActivity.this.adapter.isDelete()) {
                    tv_select_all.setSelected(CompareCarActivity.this.adapter.getSelectIndex().size() == CompareCarActivity.this.adapter.getItemCount());
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, including a return from the add or compare pages. The result
        // arrives in onList.
        myQuestController.getCarCompareList();
    }

    @Override
    public void initParams(Bundle bundle) {
        try {
            // A missing extra yields "", which onList treats as no preselection. A null bundle
            // throws inside the try and leaves modelId null, which onList also skips.
            modelId = bundle.getString("modelId", "");
            MLogUtils.i("lunchActivity" + modelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doBusiness() {
        // Starts in browse mode, which needs the views looked up in initView.
        switchState(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right://点击完成
                if (v instanceof TextView) {
                    // The text "编辑" means the screen is in browse mode, so this tap enters edit
                    // mode; any other text, such as "完成", returns to browse mode.
                    switchState(((TextView) v).getText().toString().equals("编辑"));
                }
                break;
            case R.id.ff_add_view:// 加号
                WebUtils.addCompareCar(this, null);
                break;
            case R.id.tv_to_compare:// 点击对比
                // At least two entries must be selected. With 0 or 1 selected, a toast is shown
                // and nothing is sent.
                if (adapter.getSelectIndex().size() < 2) {
                    MToastUtils.showToast(null, "请选择");
                    return;
                }
                // Builds one map per selected id, in the adapter's selection order, by matching
                // each id against listAll by compareId. The inner break keeps only the first
                // match, and an id with no match in listAll is dropped.
                List<Map<String, String>> list = new ArrayList<>();
                for (String compareId : adapter.getSelectIndex()) {
                    for (CarTypeBean carTypeBean : listAll) {
                        if (compareId.equals(carTypeBean.getCompareId())) {
                            Map<String, String> map = new HashMap<>();
                            map.put("compareId", carTypeBean.getCompareId());
                            map.put("modelId", carTypeBean.getModelId());
                            map.put("modelName", carTypeBean.getModelName());
                            list.add(map);
                            break;
                        }
                    }
                }
                JsNeedBean jsNeedBean = new JsNeedBean();
                jsNeedBean.setCars(list);
                WebUtils.compareInfo(this, jsNeedBean);

                break;
            case R.id.tv_select_all:
                // Flips select-all based on the adapter's own state and mirrors the new state on
                // the button.
                boolean selectAll = adapter.isSelectAll();
                adapter.setSelectAll(!selectAll);
                tv_select_all.setSelected(!selectAll);
                break;
            case R.id.tv_to_delete:
                List<String> selects = adapter.getSelectIndex();
                // An empty selection sends no request. A successful delete comes back in
                // onDeleteSuccess.
                if (selects.size() == 0) {
                    return;
                }
                myQuestController.toDeleteCompareCar(selects);
                break;
            default:
                break;
        }
    }

    //状态切换（true:编辑状态  false:非编辑状态）
    private void switchState(boolean isEdite) {
        // Every switch clears the select-all highlight. Edit mode hides the add and compare
        // controls and shows the delete bar; browse mode does the reverse.
        normalTitleView.updateRightText(isEdite ? "完成" : "编辑");
        adapter.setDelete(isEdite);
        tv_select_all.setSelected(false);
        ll_delete.setVisibility(isEdite ? View.VISIBLE : View.GONE);
        ff_add_view.setVisibility(isEdite ? View.GONE : View.VISIBLE);
        tv_to_compare.setVisibility(isEdite ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onList(List<CarTypeBean> list) {
        // The list is refilled in place because the adapter holds listAll.
        listAll.clear();
        listAll.addAll(list);
        // Selects the first entry whose modelId equals the launch modelId. For example, launching
        // with "12" on models ["9","12","12"] selects index 1 only. modelId is then cleared
        // whether or not a match was found, so later reloads from onResume do not select it again.
        if (!TextUtils.isEmpty(modelId)) {
            for (int i = 0; i < list.size(); i++) {
                CarTypeBean carTypeBean = list.get(i);
                if (!TextUtils.isEmpty(carTypeBean.getModelId()) && carTypeBean.getModelId().equals(modelId)) {
                    adapter.setSelect(i);
                    break;
                }
            }
            modelId = "";
        }
        // A single redraw covers both the new rows and any preselection.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteSuccess() {
        // Requests a fresh list and clears the adapter's selection, so ids of deleted entries do
        // not stay selected.
        myQuestController.getCarCompareList();
        MToastUtils.showToast(null, "删除成功");
        adapter.clearSelect();
    }

    /**
     * Errors are ignored here and nothing is shown to the user.
     */
    @Override
    public void onError(int code, String message) {

    }
}
