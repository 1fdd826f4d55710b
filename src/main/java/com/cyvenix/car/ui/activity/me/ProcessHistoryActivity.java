/*
 * Shows the process records for the id passed in by lunchActivity. initParams reads that id, and
 * doBusiness uses it for two controller requests, so initParams must run first. onProcessItem
 * fills the RecyclerView and the MyProcessHView progress view. onShouHouItem fills the two labels
 * at the top. Each callback writes to its own views, so the two responses may arrive in either
 * order.
 */
package com.cyvenix.car.ui.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenix.car.R;
import com.cyvenix.car.adapter.me.ProcessHistoryAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.model.gson.History;
import com.cyvenix.car.utils.mvc.model.gson.ProcessItemBean;
import com.cyvenix.car.utils.mvc.view.IProcessItemView;
import com.cyvenix.car.view.MyProcessHView;

import java.util.ArrayList;
import java.util.List;

public class ProcessHistoryActivity extends BaseActivity implements IProcessItemView {


    private String aftId;
    private RecyclerView rv_list;

    private MyQuestController myQuestController;
    private TextView tvNo;
    private TextView tvPai;


    private MyProcessHView myProcessHView;

    /**
     * The "aftId" key written here must match the key that initParams reads.
     */
    public static void lunchActivity(Activity activity, String aftId) {
        Bundle bundle = new Bundle();
        bundle.putString("aftId", aftId);
        Intent intent = new Intent(activity, ProcessHistoryActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        return R.layout.activity_process_history;
    }

    @Override
    public boolean initMainView() {
        return false;
    }

    @Override
    public void initView() {
        myQuestController = new MyQuestController(this);
        normalTitleView.setTitle("流程记录");

        rv_list = findViewById(R.id.recyclerView);
        tvNo = findViewById(R.id.tv_no);
        tvPai = findViewById(R.id.tv_no_car);

        myProcessHView = findViewById(R.id.myprocessview);

        rv_list.setLayoutManager(new LinearLayoutManager(this));

        rv_list.setNestedScrollingEnabled(false);
    }

    @Override
    public void initParams(Bundle params) {
        // If the extra is absent, aftId stays null and both requests in doBusiness are sent with
        // null.
        aftId = params.getString("aftId");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void doBusiness() {
        // Results come back through onProcessItem and onShouHouItem, and errors come back through
        // onError, which ignores them.
        myQuestController.getShouHouProcess(aftId);
        myQuestController.getShouHouInfoById(aftId);
    }

    @Override
    public void onError(int statusCode, String errorMsg) {

    }


    @Override
    public void onProcessItem(List<ProcessItemBean> list) {
        // On a null or empty list the method returns early, so the RecyclerView gets no adapter
        // and the progress view gets no data.
        if (list == null || list.isEmpty()) {
            return;
        }
        // the first node is shown as the list header, the rest as list items
        ProcessItemBean basicBean = list.get(0);
        // Removing the first node changes the list it received, so the adapter and the loop below
        // see only the remaining nodes. For example, 4 nodes give a header built from node 0, plus
        // 3 rows and 3 progress steps.
        list.remove(0);
        ProcessHistoryAdapter adapter = new ProcessHistoryAdapter(list);
        adapter.setAfterSaleId(aftId);
        rv_list.setAdapter(adapter);

        View headerView = LayoutInflater.from(this).inflate(R.layout.item_process_header_view, null);
        TextView tvName = headerView.findViewById(R.id.tv_name);
        TextView tvTime = headerView.findViewById(R.id.tv_time);
        TextView tvDes = headerView.findViewById(R.id.tv_des);
        tvName.setText(basicBean.getCreateBy());
        tvTime.setText(basicBean.getCreateTime());
        tvDes.setText(basicBean.getRemark());

        adapter.setHeaderView(headerView);

        List<MyProcessHView.ProcessItem> dataList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ProcessItemBean bean = list.get(i);
            MyProcessHView.ProcessItem item = new MyProcessHView.ProcessItem();
            item.setTitle(bean.getNodeName());
            // An item counts as finished only when its status is exactly 2 or 4. For example,
            // statuses 1, 2 and 4 map to false, true and true.
            item.setFinish(bean.getStatus() == 2 || bean.getStatus() == 4);
            dataList.add(item);
        }
        myProcessHView.setData(dataList);

    }

    @Override
    public void onShouHouItem(History bean) {
        // A null result leaves the work order and plate labels as they were.
        if (bean == null) {
            return;
        }

        tvNo.setText(bean.getWorkOrder());
        tvPai.setText(bean.getPlateNumber());
    }
}
