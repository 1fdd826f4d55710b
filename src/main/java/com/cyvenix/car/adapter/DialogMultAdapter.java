/*
 * Shows a filter dialog as a list of rows, one per filter group, and collects the user's choice
 * for every group into one shared SelectAllDone. The row's item type (1–7) picks its layout, the
 * column count of the nested grid and which slot of selectAll the row reads and writes. convert
 * builds a fresh ShaiXuanAdapter that starts from the stored choice, and a MyOnItemClickListener
 * of the same type writes each tap back. The price row (type 4) also mirrors the choice into two
 * edit texts, which getSelectAll reads back when called. setSelectAll swaps the whole state and
 * rebinds every row.
 */
package com.cyvenix.car.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvenix.car.R;
import com.cyvenix.car.bean.SelectAllDone;
import com.cyvenix.car.bean.SelectCarBean;
import com.cyvenix.car.bean.ShaiXuanValue;
import com.cyvenix.car.utils.MyUtils;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.List;

public class DialogMultAdapter extends BaseMultiItemQuickAdapter<SelectCarBean, BaseViewHolder> {
    /**
     * The start and end price fields from the most recent bind of a type-4 row. They stay null
     * until such a row is bound, and getSelectAll skips the price rebuild while they are null.
     */
    private EditText etStart;
    private EditText etEnd;

    /**
     * A new listener is made on every bind. Its type is the row's item type and decides which
     * setter of the outer selectAll receives the tapped value.
     */
    public class MyOnItemClickListener implements BaseQuickAdapter.OnItemClickListener {

        private int type;

        private TextView tvSelect;

        /**
         * Only type-3 listeners get this. Case 3 calls setText on it whenever the tapped item is
         * non-null.
         */
        public void setTvSelect(TextView tvSelect) {
            this.tvSelect = tvSelect;
        }

        public MyOnItemClickListener(int type) {
            this.type = type;
        }

        private EditText etLower;
        private EditText etHeight;


        /**
         * Only type-4 listeners get these, and case 4 writes to both of them on every tap.
         */
        public void setEtPrice(EditText etLower, EditText etHeight) {
            this.etLower = etLower;
            this.etHeight = etHeight;
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The cast holds because convert only attaches this listener to ShaiXuanAdapter
            // instances. setSelected must run before getSelectItem so the value read is the one
            // just tapped. The code treats that value as possibly null.
            ShaiXuanAdapter shaiXuanAdapter = (ShaiXuanAdapter) adapter;
            shaiXuanAdapter.setSelected(position);
            ShaiXuanValue item = shaiXuanAdapter.getSelectItem();
            switch (type) {
                case 1:
                    selectAll.setSort(item);
                    break;
                case 2:
                    selectAll.setCity(item);
                    break;
                case 3:
                    selectAll.setPinPai(item);
                    if (item != null) {
                        tvSelect.setText(item.getValue());
                    }
                    break;
                case 4:
                    selectAll.setPriceQu(item);
                    if (item != null && item.getValue() != null) {
                        // A range value such as "10-20" splits into start "10" and end "20". A
                        // value without a dash, such as "30万", keeps the text before 万 ("30") as
                        // the start and clears the end.
                        if (item.getValue().contains("-")) {
                            String[] split = item.getValue().split("-");
                            etLower.setText(split[0]);
                            etHeight.setText(split[1]);
                        } else {
                            String[] split = item.getValue().split("万");
                            etLower.setText(split[0]);
                            etHeight.setText("");
                        }
                    } else {
                        // When there is no selected item or it has no text, both price fields are
                        // emptied.
                        etLower.setText("");
                        etHeight.setText("");
                    }
                    break;
                case 5:
                    selectAll.setCarType(item);
                    break;
                case 6:
                    selectAll.setCarFrom(item);
                    break;
                case 7:
                    selectAll.setCarUpTime(item);
                    break;
            }
        }
    }

    /**
     * Types 1, 2, 5, 6 and 7 share the common layout. Types 3 and 4 have their own layouts with
     * extra views. Each adapter starts with an empty SelectAllDone.
     */
    public DialogMultAdapter(List<SelectCarBean> data) {
        super(data);
        addItemType(1, R.layout.dialog_select_common);
        addItemType(2, R.layout.dialog_select_common);
        addItemType(3, R.layout.dialog_select_pin);
        addItemType(4, R.layout.dialog_select_price);
        addItemType(5, R.layout.dialog_select_common);
        addItemType(6, R.layout.dialog_select_common);
        addItemType(7, R.layout.dialog_select_common);
        selectAll = new SelectAllDone();
    }

    /**
     * This object is shared by every row and every listener, so a tap in one row's grid survives
     * rebinds of any row.
     */
    private SelectAllDone selectAll;

    @Override
    protected void convert(BaseViewHolder helper, SelectCarBean item) {
        // Nested scrolling is turned off so the inner grid does not scroll apart from the outer
        // list.
        RecyclerView rv = helper.getView(R.id.rv_item_value);
        rv.setNestedScrollingEnabled(false);
        helper.setText(R.id.tv_key, item.getKey());

        //网格间距
        int spacingInPixels = MyUtils.dp2px(mContext, 16);
        // Both decorations are built on every bind, but addItemDecor attaches one only to a
        // RecyclerView that has none yet. Type 1 uses the 2-column one and all other types use the
        // 3-column one.
        GridSpacingItemDecoration decor = new GridSpacingItemDecoration(2, spacingInPixels, false);
        GridSpacingItemDecoration decor3 = new GridSpacingItemDecoration(3, spacingInPixels, false);

        ShaiXuanAdapter adapter = null;
        switch (item.getItemType()) {
            case 1:
                rv.setLayoutManager(new GridLayoutManager(mContext, 2));
                addItemDecor(rv, decor);
                adapter = new ShaiXuanAdapter(item.getList(), true, selectAll.getSort());
                break;
            case 2:
                rv.setLayoutManager(new GridLayoutManager(mContext, 3));
                addItemDecor(rv, decor3);
                adapter = new ShaiXuanAdapter(item.getList(), true, selectAll.getCity());
                break;
            case 3:
                rv.setLayoutManager(new GridLayoutManager(mContext, 3));
                addItemDecor(rv, decor3);
                adapter = new ShaiXuanAdapter(item.getList(), true, selectAll.getPinPai());
                helper.getView(R.id.ll_select).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the grid's current visibility, flips it, and then reads it again
                        // so the label always matches the new state.
                        boolean isSelected = (rv.getVisibility() == View.VISIBLE);
                        rv.setVisibility(isSelected ? View.GONE : View.VISIBLE);
                        isSelected = (rv.getVisibility() == View.VISIBLE);
                        //展开或者收起
                        helper.setText(R.id.tv_pin_Open, isSelected ? "收起" : "展开");
                    }
                });
                // Restores the chosen value's text from the stored choice, or clears it. Otherwise
                // a reused view would keep an older value.
                if (selectAll.getPinPai() != null) {
                    helper.setText(R.id.tv_selected_pin, selectAll.getPinPai().getValue());
                } else {
                    helper.setText(R.id.tv_selected_pin, "");
                }

                break;
            case 4:
                rv.setLayoutManager(new GridLayoutManager(mContext, 3));
                addItemDecor(rv, decor3);
                View llContent = helper.getView(R.id.ll_content);
                // Both fields are cleared first and then filled from the stored "start-end" text.
                // For example "10-20" gives "10" and "20", and "10" fills only the start.
                if (selectAll.getPriceQu() == null) {
                    helper.setText(R.id.et_start, "");
                    helper.setText(R.id.et_end, "");
                } else {
                    String priceRange = selectAll.getPriceQu().getValue();
                    String[] split = priceRange.split("-");
                    helper.setText(R.id.et_start, "");
                    helper.setText(R.id.et_end, "");
                    if (split.length ==1){
                        helper.setText(R.id.et_start, split[0]);
                    }if (split.length ==2){
                        helper.setText(R.id.et_start, split[0]);
                        helper.setText(R.id.et_end, split[1]);
                    }
                }
                // The captured fields are overwritten on each type-4 bind, so getSelectAll reads
                // whichever price row was bound last.
                etStart = helper.getView(R.id.et_start);
                etEnd = helper.getView(R.id.et_end);

                adapter = new ShaiXuanAdapter(item.getList(), true, selectAll.getPriceQu());
                helper.getView(R.id.ll_item_click).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the price content panel the same way the type-3 row toggles its
                        // grid, and updates the open/close label.
                        boolean isSelected = (llContent.getVisibility() == View.VISIBLE);
                        llContent.setVisibility(isSelected ? View.GONE : View.VISIBLE);
                        isSelected = (llContent.getVisibility() == View.VISIBLE);
                        //展开或者收起
                        helper.setText(R.id.tv_price_Open, isSelected ? "收起" : "展开");
                    }
                });
                break;
            case 5:
                rv.setLayoutManager(new GridLayoutManager(mContext, 3));
                addItemDecor(rv, decor3);
                adapter = new ShaiXuanAdapter(item.getList(), true, selectAll.getCarType());
                break;
            case 6:
                rv.setLayoutManager(new GridLayoutManager(mContext, 3));
                addItemDecor(rv, decor3);
                adapter = new ShaiXuanAdapter(item.getList(), true, selectAll.getCarFrom());
                break;
            case 7:
                rv.setLayoutManager(new GridLayoutManager(mContext, 3));
                addItemDecor(rv, decor3);
                adapter = new ShaiXuanAdapter(item.getList(), true, selectAll.getCarUpTime());
                break;
        }
        // adapter stays null for an item type outside 1–7. The nested list is then left as it was
        // and no listener is set.
        if (adapter != null) {
            rv.setAdapter(adapter);
            MyOnItemClickListener onItemClickListener = new MyOnItemClickListener(item.getItemType());
            if (item.getItemType() == 3) {
                onItemClickListener.setTvSelect(helper.getView(R.id.tv_selected_pin));
            }
            if (item.getItemType() == 4) {
                onItemClickListener.setEtPrice(helper.getView(R.id.et_start),
                        helper.getView(R.id.et_end));
            }
            adapter.setOnItemClickListener(onItemClickListener);
        }
    }

    /**
     * Because rows are rebound many times, this guard keeps spacing from being added again on each
     * bind.
     */
    private void addItemDecor(RecyclerView rv, GridSpacingItemDecoration decor) {
        if (rv.getItemDecorationCount() == 0) {
            rv.addItemDecoration(decor);
        }
    }

    /**
     * Typed price text takes precedence over a grid choice. The two fields are joined as
     * "start-end" and used as both halves of a new ShaiXuanValue. For example "10" and "" become
     * "10-", and two empty fields become "-".
     */
    public SelectAllDone getSelectAll() {
        if (etStart != null && etEnd != null) {
            String startV = etStart.getText().toString();
            String endV = etEnd.getText().toString();
            String priceV = startV + "-" + endV;
            ShaiXuanValue priceQu = new ShaiXuanValue(priceV, priceV);
            selectAll.setPriceQu(priceQu);
        }
        return selectAll;
    }

    /**
     * notifyDataSetChanged rebinds every row, so each grid and the price fields are rebuilt from
     * the new state.
     */
    public void setSelectAll(SelectAllDone selectAll) {
        this.selectAll = selectAll;
        notifyDataSetChanged();
    }
}
