/*
 * Builds and shows a multi-section selection dialog for three car listing types and reports the
 * user's choice to a listener. One shared instance from getInstance keeps the activity it was last
 * given, the last CarType, the section list and the last confirmed SelectAllDone. showDialog
 * either reuses the cached list or calls toGetData, which asks MyQuestController for data. The
 * controller replies through the ICarSelectDataView callbacks, which build the sections with
 * handleValue and then open the dialog. initDialogView binds the list to a DialogMultAdapter and
 * wires the reset, confirm and quit buttons.
 */
package com.cyvenix.car.utils;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenix.car.R;
import com.cyvenix.car.adapter.DialogMultAdapter;
import com.cyvenix.car.bean.CarType;
import com.cyvenix.car.bean.City;
import com.cyvenix.car.bean.SelectAllDone;
import com.cyvenix.car.bean.SelectBean;
import com.cyvenix.car.bean.SelectCarBean;
import com.cyvenix.car.bean.ShaiXuanBean;
import com.cyvenix.car.bean.ShaiXuanValue;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.view.ICarSelectDataView;
import com.cyvenix.car.view.dialog.BaseNiceDialog;
import com.cyvenix.car.view.dialog.NiceDialog;
import com.cyvenix.car.view.dialog.ViewConvertListener;
import com.cyvenix.car.view.dialog.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShaiXuanUtils implements ICarSelectDataView {
    private MyQuestController myQuestController;
    /**
     * Created on the first getInstance call and never replaced, so the controller, the cached
     * sections and the selection carry over between callers.
     */
    private static ShaiXuanUtils instance;
    private FragmentActivity act;

    /**
     * Each call replaces the stored activity, so the dialog is shown through the fragment manager
     * of the most recent caller.
     */
    public static ShaiXuanUtils getInstance(FragmentActivity act){
        if(instance == null){
            instance = new ShaiXuanUtils();
        }
        instance.act = act;
        return instance;
    }

    private CarType curType;
    private List<SelectCarBean> list;
    private SelectAllDone selectAllDone;

    private ISelectResultListener listener;
    private ShaiXuanUtils(){
        myQuestController = new MyQuestController(this);
    }
    public void showDialog(CarType type, ISelectResultListener listener){
        this.listener = listener;
        // The cached list is reused only for the same CarType and a non-empty list, and this path
        // keeps selectAllDone, so the dialog reopens with the last confirmed choices. Otherwise a
        // new request is made, and the dialog appears only when data arrives.
        if(curType!=null && curType==type && list!=null && list.size()!=0) {
            showShaiXuan();
        }else{
            toGetData(type);
        }
    }
    /**
     * Always fetches again, then stores the given selection so the adapter starts with it.
     */
    public void showDialog(CarType type, ISelectResultListener listener, SelectAllDone selectAllDone){
        this.listener = listener;
        toGetData(type);
        // Set after toGetData, which clears the stored selection.
        this.selectAllDone = selectAllDone;
    }
    /**
     * Clearing list makes the cache check in showDialog fail until a callback fills it again. A
     * CarType outside the three cases sends no request and so opens no dialog.
     */
    private void toGetData(CarType type){
        selectAllDone = null;
        curType = type;
        list = null;
        MLogUtils.i("toGetData");
        switch (type){
            case CAR_NEW:
                myQuestController.getNewCarSelectData();
                break;
            case CAR_ER:
                myQuestController.getErCarSelectData();
                break;
            case CAR_TE_PRICE:
                myQuestController.getCheapCarSelectData();
                break;
        }
    }
    /**
     * Each data callback builds the sections for curType, the type of the latest request, then
     * shows the dialog.
     */
    @Override
    public void onNewCarData(ShaiXuanBean bean) {
        handleValue(bean);
        showShaiXuan();
    }

    @Override
    public void onErCarData(ShaiXuanBean bean) {
        handleValue(bean);
        showShaiXuan();
    }

    @Override
    public void onCheapCarData(ShaiXuanBean bean) {
        handleValue(bean);
        showShaiXuan();
    }



    /**
     * Errors are ignored: no dialog opens and the listener is not called.
     */
    @Override
    public void onError(int code, String msg) {

    }
    private void showShaiXuan(){
        MLogUtils.i("showShaiXuan");
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_shai_xuan)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        initDialogView(holder,dialog);
                    }
                })
                .setOutCancel(true)
                .setHeight(-1)
                .show(act.getSupportFragmentManager());
    }
    private void initDialogView(ViewHolder holder, final BaseNiceDialog dialog) {
        RecyclerView rv = holder.getView(R.id.rv_dialog);
        rv.removeAllViews();
        rv.setLayoutManager(new LinearLayoutManager(act));
        final DialogMultAdapter adapter = new DialogMultAdapter(list);
        rv.setAdapter(adapter);
        // A stored selection is pushed into the adapter so that the sections open preselected.
        if(selectAllDone!=null){
            adapter.setSelectAll(selectAllDone);
        }
        holder.setOnClickListener(R.id.tv_again_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting replaces the stored selection with an empty SelectAllDone, so it stays
                // cleared even if the dialog is closed without confirming.
                selectAllDone = null;
                selectAllDone = new SelectAllDone();
                adapter.setSelectAll(selectAllDone);
            }
        });
        holder.setOnClickListener(R.id.tv_sure_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmed selection is kept on the instance, where the cached path of
                // showDialog restores it next time.
                selectAllDone = adapter.getSelectAll();
                if(listener!=null)listener.onSelectResult(selectAllDone);
                if(dialog!=null)dialog.dismiss();
            }
        });

        holder.setOnClickListener(R.id.tv_quit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quitting only dismisses the dialog; the listener is not called and the stored
                // selection is unchanged.
                dialog.dismiss();
            }
        });
    }
    /**
     * Section order depends on curType. CAR_NEW gets price sort, brand, price range, car type and
     * origin. CAR_ER gets its own sort, city, brand, price range and, only when the time list is
     * non-null, time. CAR_TE_PRICE gets price sort, city, brand and price range.
     */
    private void handleValue(ShaiXuanBean bean){
        List<SelectCarBean> dialogBeans = new ArrayList<>();
        switch (curType){
            case CAR_NEW:
                dialogBeans.add(handleSort());//排序
                dialogBeans.add(handlePin(bean));//品牌
                dialogBeans.add(handlePriceQu());
                dialogBeans.add(handleCarType(bean));//车型
                dialogBeans.add(handleCarOrl(bean));//产地
                break;
            case CAR_ER:
                dialogBeans.add(handleErSort());//排序
                dialogBeans.add(handleCity(bean));//城市
                dialogBeans.add(handlePin(bean));//品牌
                dialogBeans.add(handlePriceQu());
                if(bean.getTimeList()!=null) {
                    dialogBeans.add(handleTime(bean));//车龄
                }
                break;
            case CAR_TE_PRICE:
                dialogBeans.add(handleSort());//排序
                dialogBeans.add(handleCity(bean));//城市
                dialogBeans.add(handlePin(bean));//品牌
                dialogBeans.add(handlePriceQu());
                break;
        }
        this.list = dialogBeans;
    }

    private SelectCarBean handleSort(){
        SelectCarBean sortB = new SelectCarBean();
        sortB.setKey("价格排序");
        // Each section kind carries its own item type for DialogMultAdapter: 1 for both sorts, 2
        // city, 3 brand, 4 price range, 5 car type, 6 origin and 7 time.
        sortB.setItemType(1);
        List<ShaiXuanValue> sortSB = new ArrayList<>();
        sortSB.add(new ShaiXuanValue("ASC", "价格由低到高"));
        sortSB.add(new ShaiXuanValue("DESC", "价格由高到低"));
        sortB.setList(sortSB);
        return sortB;
    }

    private SelectCarBean handleErSort(){
        SelectCarBean sortB = new SelectCarBean();
        sortB.setKey("排序");
        sortB.setItemType(1);
        List<ShaiXuanValue> sortSB = new ArrayList<>();
        sortSB.add(new ShaiXuanValue("ASC", "价格由低到高"));
        sortSB.add(new ShaiXuanValue("DESC", "价格由高到低"));
        // Codes repeat in this list, with "DESC" and "ASC" each used twice, so only the label
        // tells the last two entries from the first two.
        sortSB.add(new ShaiXuanValue("DESC", "车龄由短到长"));
        sortSB.add(new ShaiXuanValue("ASC", "里程由少到多"));
        sortB.setList(sortSB);
        return sortB;
    }

    private SelectCarBean handlePin(ShaiXuanBean bean){
        SelectCarBean pinB = new SelectCarBean();
        pinB.setItemType(3);
        pinB.setKey("品牌");
        List<ShaiXuanValue> pinPB = new ArrayList<>();
        // A null list gives an empty section, and null entries are skipped; the other list-based
        // builders below do the same.
        if(bean.getBrandList()!=null) {
            for (SelectBean pinB1 : bean.getBrandList()) {
                if (pinB1 == null) continue;
                pinPB.add(new ShaiXuanValue(pinB1.getBrandId(), pinB1.getBrandName()));
            }
        }
        pinB.setList(pinPB);
        return pinB;
    }

    private SelectCarBean handleCity(ShaiXuanBean bean){
        SelectCarBean cityB = new SelectCarBean();
        cityB.setItemType(2);
        cityB.setKey("城市");
        List<ShaiXuanValue> cityPB = new ArrayList<>();
        if(bean.getCityList()!=null) {
            for (City cityB1 : bean.getCityList()) {
                if (cityB1 == null) continue;
                // City ids are turned into strings by concatenation, so every code in a section is
                // a string.
                cityPB.add(new ShaiXuanValue("" + cityB1.getId(), cityB1.getName()));
            }
        }
        cityB.setList(cityPB);
        return cityB;
    }

    private SelectCarBean handleCarType(ShaiXuanBean bean){
        SelectCarBean carTypeB = new SelectCarBean();
        carTypeB.setItemType(5);
        carTypeB.setKey("车型");
        List<ShaiXuanValue> carTypePB = new ArrayList<>();
        if(bean.getCarTypeList()!=null) {
            for (ShaiXuanBean.SaleCarType carType : bean.getCarTypeList()) {
                if (carType == null) continue;
                carTypePB.add(new ShaiXuanValue(carType.getDictValue(), carType.getDictLabel()));
            }
        }
        carTypeB.setList(carTypePB);
        return carTypeB;
    }

    private SelectCarBean handleCarOrl(ShaiXuanBean bean){
        SelectCarBean carOrlB = new SelectCarBean();
        carOrlB.setItemType(6);
        carOrlB.setKey("产地");
        List<ShaiXuanValue> carOrlPB = new ArrayList<>();
        if(bean.getOriginList()!=null) {
            for (ShaiXuanBean.SaleCarType carType : bean.getOriginList()) {
                if (carType == null) continue;
                carOrlPB.add(new ShaiXuanValue(carType.getDictValue(), carType.getDictLabel()));
            }
        }
        carOrlB.setList(carOrlPB);
        return carOrlB;
    }

    private SelectCarBean handleTime(ShaiXuanBean bean){
        SelectCarBean timeB = new SelectCarBean();
        timeB.setItemType(7);
        // Unlike the other sections, the heading comes from the bean's getTime value rather than a
        // fixed label.
        timeB.setKey(bean.getTime());
        List<ShaiXuanValue> timePB = new ArrayList<>();
        if(bean.getTimeList()!=null) {
            for (String time : bean.getTimeList()) {
                if (time == null) continue;
                // Each time string serves as both the code and the label.
                timePB.add(new ShaiXuanValue(time, time));
            }
        }
        timeB.setList(timePB);
        return timeB;
    }
    private SelectCarBean handlePriceQu(){
        SelectCarBean bean = new SelectCarBean();
        bean.setItemType(4);
        bean.setKey("价格区间");
        List<ShaiXuanValue> values = new ArrayList<>();
        // Code and label are identical, for example "5-10"; the last range is open-ended,
        // "100万以上".
        values.add(new ShaiXuanValue("" + 5 + "-" + 10, "" + 5 + "-" + 10));
        values.add(new ShaiXuanValue("" + 10 + "-" + 15, "" + 10 + "-" + 15));
        values.add(new ShaiXuanValue("" + 15 + "-" + 20, "" + 15 + "-" + 20));
        values.add(new ShaiXuanValue("" + 20+ "-" + 30, "" + 20 + "-" + 30));
        values.add(new ShaiXuanValue("" + 30 + "-" + 50, "" + 30 + "-" + 50));
        values.add(new ShaiXuanValue("" + 50 + "-" +100,""+ 50 + "-" + 100));
        values.add(new ShaiXuanValue("100万以上","100万以上"));
        bean.setList(values);
        return bean;
    }
    /**
     * Receives the adapter's SelectAllDone when the confirm button is tapped, if a listener was
     * given.
     */
    public interface ISelectResultListener{
        void onSelectResult(SelectAllDone selectAllDone);
    }
}
