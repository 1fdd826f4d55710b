/*
 * Routes a server response, held as raw JSON text, to screen callbacks according to the request
 * tag it answers. toHandle chooses a case from the REQUEST_TAG constant and parses the body with
 * Gson into a BaseGsonBean wrapper whose data type fits that request. It then tests the view
 * against each view interface that cares about the tag and calls every one the view implements.
 * After the main switch, a second stage handles login, account, personal-info and settings tags
 * per interface, using jsonToDto to read only the "data" member into a class. The tag passed in
 * must match the JSON's shape, because each case casts the parsed data to the type it expects.
 */
package com.cyvenix.car.utils.mvc;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvenix.car.bean.AppraiseBean;
import com.cyvenix.car.bean.CarXianBean;
import com.cyvenix.car.bean.City;
import com.cyvenix.car.bean.LunTanBean;
import com.cyvenix.car.bean.QuanStateNumBean;
import com.cyvenix.car.bean.SelectBean;
import com.cyvenix.car.bean.ShaiXuanBean;
import com.cyvenix.car.utils.mvc.model.BaseGsonBean;
import com.cyvenix.car.utils.mvc.model.BasePageInfo;
import com.cyvenix.car.utils.mvc.model.gson.ActInfo;
import com.cyvenix.car.utils.mvc.model.gson.AdviceBean;
import com.cyvenix.car.utils.mvc.model.gson.BannerData;
import com.cyvenix.car.utils.mvc.model.gson.CarSeriesBean;
import com.cyvenix.car.utils.mvc.model.gson.CarTypeBean;
import com.cyvenix.car.utils.mvc.model.gson.DateCarSeries;
import com.cyvenix.car.utils.mvc.model.gson.FileBean;
import com.cyvenix.car.utils.mvc.model.gson.GsonOrderBean;
import com.cyvenix.car.utils.mvc.model.gson.History;
import com.cyvenix.car.utils.mvc.model.gson.ImageInfo;
import com.cyvenix.car.utils.mvc.model.gson.LoginInfo;
import com.cyvenix.car.utils.mvc.model.gson.OrderCreatBean;
import com.cyvenix.car.utils.mvc.model.gson.OrderInfo;
import com.cyvenix.car.utils.mvc.model.gson.ProcessItemBean;
import com.cyvenix.car.utils.mvc.model.gson.ServiceBean;
import com.cyvenix.car.utils.mvc.model.gson.ShopPerson;
import com.cyvenix.car.utils.mvc.model.gson.Store4SBean;
import com.cyvenix.car.utils.mvc.model.gson.UserInfo;
import com.cyvenix.car.utils.mvc.model.gson.VersionBean;
import com.cyvenix.car.utils.mvc.model.gson.XiuBean;
import com.cyvenix.car.utils.mvc.model.gson.ZiXunInfo;
import com.cyvenix.car.utils.mvc.view.IAdviceView;
import com.cyvenix.car.utils.mvc.view.IAllCarListView;
import com.cyvenix.car.utils.mvc.view.IAllOrderView;
import com.cyvenix.car.utils.mvc.view.IBaseView;
import com.cyvenix.car.utils.mvc.view.ICarFromListView;
import com.cyvenix.car.utils.mvc.view.ICarSelectDataView;
import com.cyvenix.car.utils.mvc.view.ICarSeriesView;
import com.cyvenix.car.utils.mvc.view.ICarTypeView;
import com.cyvenix.car.utils.mvc.view.ICityListView;
import com.cyvenix.car.utils.mvc.view.ICompareCarView;
import com.cyvenix.car.utils.mvc.view.IHistoryListView;
import com.cyvenix.car.utils.mvc.view.IHomeView;
import com.cyvenix.car.utils.mvc.view.ILoginView;
import com.cyvenix.car.utils.mvc.view.IMyCarListView;
import com.cyvenix.car.utils.mvc.view.IMyCarView;
import com.cyvenix.car.utils.mvc.view.INewCarSaleView;
import com.cyvenix.car.utils.mvc.view.IOrderCreateView;
import com.cyvenix.car.utils.mvc.view.IOrderInfoView;
import com.cyvenix.car.utils.mvc.view.IOrderListView;
import com.cyvenix.car.utils.mvc.view.IOrderProcessView;
import com.cyvenix.car.utils.mvc.view.IPayInfoView;
import com.cyvenix.car.utils.mvc.view.IPersionView;
import com.cyvenix.car.utils.mvc.view.IProcessItemView;
import com.cyvenix.car.utils.mvc.view.ISaleKing;
import com.cyvenix.car.utils.mvc.view.ISearchView;
import com.cyvenix.car.utils.mvc.view.IServiceListView;
import com.cyvenix.car.utils.mvc.view.ISetView;
import com.cyvenix.car.utils.mvc.view.ISingleListView;
import com.cyvenix.car.utils.mvc.view.IStoreActView;
import com.cyvenix.car.utils.mvc.view.IStoreCarListView;
import com.cyvenix.car.utils.mvc.view.IStoreInfoView;
import com.cyvenix.car.utils.mvc.view.IStoreListView;
import com.cyvenix.car.utils.mvc.view.IStorePersonView;
import com.cyvenix.car.utils.mvc.view.IUnRegistView;
import com.cyvenix.car.utils.mvc.view.IWebView;
import com.cyvenix.car.utils.mvc.view.IXianListView;
import com.cyvenix.car.utils.payutil.PayReponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless dispatcher with only static methods; every call builds its own Gson instances, so
 * calls share nothing and need no set-up order.
 */
public class DateHandle {


    /**
     * Parses one response and delivers it to the view. It runs in two passes. The switch below
     * covers list, detail, collection, order and payment tags. The four instanceof blocks after it
     * cover login, account, user-info and settings tags. A tag from one of those blocks reaches
     * the first switch's default and does nothing there. A view implementing several interfaces
     * can receive several callbacks from one call.
     */
    public static void toHandle(int actionType, IBaseView view, String json) {
        // With no view there is nobody to notify, so the JSON is not even parsed.
        if (view == null) return;
        // Assigned separately in each case, because the generic data type differs per tag. Cases
        // that only signal success never parse the body and leave this unset.
        BaseGsonBean gsonBean;

        // Several labels fall through to one parse, for example the hot, new, sale-king and
        // store-new-car tags. Any change to the JSON shape of one of them affects the others in
        // the same group.
        switch (actionType) {
            // 经销商列表
            case REQUEST_TAG.GET_STORE_LIST:
                //车系涉及的4s门店
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<List<Store4SBean>>>() {
                }.getType());
                // These checks are independent ifs, not else-ifs. A screen that is both a series
                // view and a store-list view gets both callbacks with the same list instance.
                if (view instanceof ICarSeriesView) {
                    ((ICarSeriesView) view).onStoreListOfSeries((List<Store4SBean>) gsonBean.getData());
                }
                if (view instanceof IStoreListView) {
                    ((IStoreListView) view).onStoreListResult((List<Store4SBean>) gsonBean.getData());
                }
                if (view instanceof ICarTypeView) {
                    ((ICarTypeView) view).onStoreList((List<Store4SBean>) gsonBean.getData());
                }
                if (view instanceof ISearchView) {
                    ((ISearchView) view).onStoreList((List<Store4SBean>) gsonBean.getData());
                }
                break;

            // 新车在售列表
            case REQUEST_TAG.NEW_CAR_SALE:
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<List<DateCarSeries>>>() {
                }.getType());
                if (view instanceof INewCarSaleView) {
                    ((INewCarSaleView) view).onNewCarSaleResult((List<DateCarSeries>) gsonBean.getData());
                }
                break;

            // 二手车列表
            case REQUEST_TAG.GET_ER_CAR_LIST:
                // Used-car lists arrive paged. The store car screen takes only the records of this
                // page, while the all-cars and car-from screens receive the whole BasePageInfo,
                // which carries the page data alongside the records.
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<BasePageInfo<CarTypeBean>>>() {
                }.getType());
                if (view instanceof IStoreCarListView) {
                    ((IStoreCarListView) view).onErCarList(((BasePageInfo<CarTypeBean>) gsonBean.getData()).getRecords());
                }
                if (view instanceof IAllCarListView) {
                    ((IAllCarListView) view).onErCarList((BasePageInfo<CarTypeBean>) gsonBean.getData());
                }
                if (view instanceof ICarFromListView) {
                    ((ICarFromListView) view).onErCarList((BasePageInfo<CarTypeBean>) gsonBean.getData());
                }
                break;

            // 推荐热车
            case REQUEST_TAG.HOT_CAR_LIST:
            case REQUEST_TAG.GET_NEW_CAR_LIST:
            case REQUEST_TAG.SALE_KING:
            case REQUEST_TAG.STORE_NEW_CAR:
                // All four tags share one response shape, a page of CarSeriesBean. The raw
                // BasePageInfo casts below drop the element type, so each callback simply receives
                // whatever records Gson built for this type token.
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<BasePageInfo<CarSeriesBean>>>() {
                }.getType());
                // The home screen's sale-king slot is fed by every tag in this group, not only
                // SALE_KING. Which list the home view receives therefore depends on the tag the
                // request was sent with.
                if (view instanceof IHomeView) {
                    ((IHomeView) view).onSaleKingInfo(((BasePageInfo) gsonBean.getData()).getRecords());
                }
                if (view instanceof ISaleKing) {
                    ((ISaleKing) view).onSaleKingInfo(((BasePageInfo) gsonBean.getData()).getRecords());
                }
                if (view instanceof ICarFromListView) {
                    ((ICarFromListView) view).onHotCarInfo((BasePageInfo) gsonBean.getData());
                }
                if (view instanceof IStoreCarListView) {
                    ((IStoreCarListView) view).onNewCarList(((BasePageInfo) gsonBean.getData()).getRecords());
                }
                if (view instanceof IAllCarListView) {
                    ((IAllCarListView) view).onNewCarList((BasePageInfo) gsonBean.getData());
                }
                if (view instanceof ISearchView) {
                    ((ISearchView) view).onNewCarList(((BasePageInfo) gsonBean.getData()).getRecords());
                }
                break;

            // 特价车列表
            case REQUEST_TAG.GET_CHEAP_CAR_LIST:
                // Same paged CarTypeBean shape as the used-car list. The store screen gets records
                // only, the car-from screen the full page.
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<BasePageInfo<CarTypeBean>>>() {
                }.getType());
                if (view instanceof IStoreCarListView) {
                    ((IStoreCarListView) view).onCheapCarList(((BasePageInfo<CarTypeBean>) gsonBean.getData()).getRecords());
                }
                if (view instanceof ICarFromListView)
                    ((ICarFromListView) view).onCheapCarList((BasePageInfo<CarTypeBean>) gsonBean.getData());
                break;

            // 车系详情
            case REQUEST_TAG.NEW_CAR_SERIES_INFO:
                // A single series object, not a list. The series screen's type list and its stores
                // come through the NEW_CAR_TYPE_LIST and GET_STORE_LIST cases instead.
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<CarSeriesBean>>() {
                }.getType());
                if (view instanceof ICarSeriesView) {
                    ((ICarSeriesView) view).onCarSeriesInfo((CarSeriesBean) gsonBean.getData());
                }
                break;
            // 车系详情，车型列表
            case REQUEST_TAG.NEW_CAR_TYPE_LIST:
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<List<CarTypeBean>>>() {
                }.getType());
                if (view instanceof ICarSeriesView) {
                    ((ICarSeriesView) view).onCarTypeListOfSeries((List<CarTypeBean>) gsonBean.getData());
                }
                break;

            // 新车车型详情
            case REQUEST_TAG.NEW_CAR_INFO:
                // New, used and cheap car detail all parse the same CarTypeBean shape. Only the
                // callback differs, so the tag alone decides which detail view method runs.
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<CarTypeBean>>() {
                }.getType());
                if (view instanceof ICarTypeView) {
                    // Serializes the parsed object back to JSON just for the log line. This runs
                    // on every detail response, including the image list.
                    Log.i("车型详情的图片list", new Gson().toJson(gsonBean.getData()));
                    ((ICarTypeView) view).onNewCarTypeInfo((CarTypeBean) gsonBean.getData());
                }

                break;
            // 二手车车型详情
            case REQUEST_TAG.ER_CAR_INFO:
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<CarTypeBean>>() {
                }.getType());
                if (view instanceof ICarTypeView) {
                    Log.i("二手车车型详情的图片list", new Gson().toJson(gsonBean.getData()));
                    ((ICarTypeView) view).onErCarTypeInfo((CarTypeBean) gsonBean.getData());
                }
                break;

            //        特价车详情
            case REQUEST_TAG.CHEAP_CAR_INFO:
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<CarTypeBean>>() {
                }.getType());
                if (view instanceof ICarTypeView) {
                    Log.i("特价车车型详情的图片list", new Gson().toJson(gsonBean.getData()));
                    ((ICarTypeView) view).onCheapCarTypeInfo((CarTypeBean) gsonBean.getData());
                }
                break;

            //获取新车选择车型的数据
            case REQUEST_TAG.New_CAR_Select:
                // The three select tags share ShaiXuanBean and ICarSelectDataView. The tag picks
                // whether the new-car, used-car or cheap-car filter data callback fires.
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<ShaiXuanBean>>() {
                }.getType());
                if (view instanceof ICarSelectDataView) {
                    ((ICarSelectDataView) view).onNewCarData((ShaiXuanBean) gsonBean.getData());
                }
                break;
            //获取二手车选择车型的数据
            case REQUEST_TAG.Er_CAR_Select:
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<ShaiXuanBean>>() {
                }.getType());
                if (view instanceof ICarSelectDataView) {
                    ((ICarSelectDataView) view).onErCarData((ShaiXuanBean) gsonBean.getData());
                }
                break;

            case REQUEST_TAG.Cheap_CAR_Select:
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<ShaiXuanBean>>() {
                }.getType());
                if (view instanceof ICarSelectDataView) {
                    ((ICarSelectDataView) view).onCheapCarData((ShaiXuanBean) gsonBean.getData());
                }
                break;


            case REQUEST_TAG.Order_Create:
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<OrderCreatBean>>() {
                }.getType());
                if (view instanceof IOrderCreateView) {
                    ((IOrderCreateView) view).onCreateSuccess((OrderCreatBean) gsonBean.getData());
                }
                break;




            case REQUEST_TAG.ACT_CITY_LIST:
                // One city list feeds three different screens: the single-list activity city list,
                // the home screen's shop-city list, and the city picker.
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<List<City>>>() {
                }.getType());
                if (view instanceof ISingleListView) {
                    ((ISingleListView) view).onActCityList((List<City>) gsonBean.getData());
                }
                if (view instanceof IHomeView) {
                    ((IHomeView) view).onShopCityList((List<City>) gsonBean.getData());
                }
                if (view instanceof ICityListView) {
                    ((ICityListView) view).onCityList((List<City>) gsonBean.getData());
                }
                break;

            case REQUEST_TAG.IsCollect:
                // The collect state comes back as a string in data. The check below treats any
                // value ending in "1" as collected. "1" gives true and "0" gives false; "11" would
                // also give true.
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<String>>() {
                }.getType());
                if (view instanceof ICarTypeView) {
                    ((ICarTypeView) view).onCollectStateResult(((String) gsonBean.getData()).endsWith("1"));
                }
                if (view instanceof IStoreInfoView) {
                    ((IStoreInfoView) view).onCollectStateResult(((String) gsonBean.getData()).endsWith("1"));
                }
                break;

            // A change of collect state carries nothing the screens need. Reaching this case is
            // itself the success signal, and the JSON is not parsed.
            case REQUEST_TAG.toCollect:
                if (view instanceof ICarTypeView) {
                    ((ICarTypeView) view).onChangeCollectStateSuccess();
                }
                if (view instanceof IStoreInfoView) {
                    ((IStoreInfoView) view).onChangeCollectStateSuccess();
                }
                break;


            case REQUEST_TAG.CollectNewCar:
                // Collected new cars arrive as a plain list, not a page. The cheap-car, used-car,
                // activity, news, store and forum collection cases further down follow the same
                // pattern with their own element types.
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<List<CarTypeBean>>>() {
                }.getType());
                if (view instanceof ICarFromListView) {
                    ((ICarFromListView) view).onCollectNewCarList((List<CarTypeBean>) gsonBean.getData());
                }
                break;

            case REQUEST_TAG.GET_USER_Car:
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<CarTypeBean>>() {
                }.getType());
                if (view instanceof IMyCarView) {
                    ((IMyCarView) view).onMyCarResult((CarTypeBean) gsonBean.getData());
                }
                break;

            case REQUEST_TAG.GET_USER_CAR_LIST:
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<List<CarTypeBean>>>() {
                }.getType());
                if (view instanceof IMyCarListView) {
                    ((IMyCarListView) view).onMyCarListResult((List<CarTypeBean>) gsonBean.getData());
                }
                break;

            // These five tags share a plain-list response of History items. The group at the next
            // case sends the same callback but unwraps a page first, so moving a tag between the
            // groups changes the expected JSON.
            case REQUEST_TAG.ClientDriveLIst:
            case REQUEST_TAG.CheckCarList:
            case REQUEST_TAG.RoleHelp:
            case REQUEST_TAG.CarXian:
            case REQUEST_TAG.PaiCarList:
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<List<History>>>() {
                }.getType());
                if (view instanceof IHistoryListView) {
                    ((IHistoryListView) view).onHistoryList((List<History>) gsonBean.getData());
                }
                break;

            case REQUEST_TAG.BuyCarList:
            case REQUEST_TAG.SaleCarList:
            case REQUEST_TAG.LowerPriceList:
            case REQUEST_TAG.ShouHouList:
            case REQUEST_TAG.RongZiList:
                // Paged History responses. Only the records of the current page reach
                // onHistoryList; the page metadata is dropped, so the history screen cannot tell
                // from this call whether more pages exist.
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<BasePageInfo<History>>>() {
                }.getType());
                if (view instanceof IHistoryListView) {
                    ((IHistoryListView) view).onHistoryList(((BasePageInfo<History>) gsonBean.getData()).getRecords());
                }
                break;

            case REQUEST_TAG.OrderList:
                // Only the records of the order page are delivered. The newer order list under
                // orderListNew passes the whole page instead.
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<BasePageInfo<GsonOrderBean>>>() {
                }.getType());
                if (view instanceof IOrderListView) {
                    ((IOrderListView) view).onOrderList(((BasePageInfo<GsonOrderBean>) gsonBean.getData()).getRecords());
                }
                break;

            case REQUEST_TAG.QuanList:
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<QuanStateNumBean>>() {
                }.getType());
                if (view instanceof ICarFromListView) {
                    ((ICarFromListView) view).onQuanList((QuanStateNumBean) gsonBean.getData());
                }
                break;

            case REQUEST_TAG.XiuListState:
                // Repair state list for the personal screen. Note that IPersionView also gets
                // user-info and image callbacks in the second pass below.
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<List<XiuBean>>>() {
                }.getType());
                if (view instanceof IPersionView) {
                    ((IPersionView) view).onXiuList((List<XiuBean>) gsonBean.getData());
                }
                break;

            // Submitting advice returns nothing to parse; success is signalled by the call alone.
            case REQUEST_TAG.Advice_Commit:
                if (view instanceof IAdviceView) {
                    ((IAdviceView) view).onCommitSuccess();
                }
                break;
            case REQUEST_TAG.Advice_List:
                if (view instanceof IAdviceView) {
                    // Parsing happens only inside the instanceof check, so a non-advice view skips
                    // Gson work for this tag, unlike most cases, which parse first and test the
                    // view after.
                    gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<BasePageInfo<AdviceBean>>>() {
                    }.getType());
                    ((IAdviceView) view).onAdviceList(((BasePageInfo<AdviceBean>) gsonBean.getData()).getRecords());
                }
                break;
            case REQUEST_TAG.CarCompareList:
                if (view instanceof ICompareCarView) {
                    // Same parse-after-check order as the advice list: a compare list is parsed
                    // only when the view can take it.
                    gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<List<CarTypeBean>>>() {
                    }.getType());
                    ((ICompareCarView) view).onList((List<CarTypeBean>) gsonBean.getData());
                }
                break;
            case REQUEST_TAG.CarCompareList_DELETE:
                // Deleting from the compare list also signals success only, with no body parsed.
                if (view instanceof ICompareCarView) {
                    ((ICompareCarView) view).onDeleteSuccess();
                }
                break;

            case REQUEST_TAG.ShouHouProcess:
                // Process steps for an after-sales record. The order-progress screen gets the same
                // ProcessItemBean list shape through stepListOfOrder.
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<List<ProcessItemBean>>>() {
                }.getType());
                if (view instanceof IProcessItemView) {
                    ((IProcessItemView) view).onProcessItem((List<ProcessItemBean>) gsonBean.getData());
                }
                break;

            // 上传文件后取出每个文件的地址
            case REQUEST_TAG.COMMIT_MANY_IMAGE:
                if (view instanceof IWebView) {
                    // Starts empty so that a response with null data still yields an empty list,
                    // and the web view is always called back on this path.
                    List<String> filePush = new ArrayList<>();
                    // Each element of data is a map keyed by file variant. Only the entry under
                    // "normalFile" is used.
                    gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<List<Map<String, FileBean>>>>() {
                    }.getType());
                    if (gsonBean.getData() != null) {
                        for (Map<String, FileBean> file : (List<Map<String, FileBean>>) gsonBean.getData()) {
                            // Keeps upload order. For example, data of two maps whose normalFile
                            // urls are a and b gives the list [a, b]. Other keys in each map are
                            // ignored.
                            filePush.add(file.get("normalFile").getFileUrl());
                        }
                    }
                    ((IWebView) view).onImageCommitResult(filePush);
                }
                break;
            case REQUEST_TAG.COMMIT_Zheng_IMAGE:
                ((IWebView) view).onResultZheng(json);
                break;

            case REQUEST_TAG.STORE_SALER_PERSON:
                // Salespeople of a store, as a plain list. STORE_SERIVER below sends the same
                // callback from a paged response.
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<List<ShopPerson>>>() {
                }.getType());
                if (view instanceof IStorePersonView) {
                    ((IStorePersonView) view).onPersonList((List<ShopPerson>) gsonBean.getData());
                }
                break;


            // A like action returns no data worth parsing; the car-from screen is told only that
            // it finished.
            case REQUEST_TAG.dianzan:
                if (view instanceof ICarFromListView) {
                    ((ICarFromListView) view).onZanRusult();
                }
                break;
            case REQUEST_TAG.orderInfo:
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<GsonOrderBean>>() {
                }.getType());
                ((IOrderInfoView) view).onOrderInfo((GsonOrderBean) gsonBean.getData());
                break;


            case REQUEST_TAG.addCarCompareModel:
                // Adding to the compare list notifies whichever of the series or car-type screens
                // made the request.
                if (view instanceof ICarSeriesView) {
                    ((ICarSeriesView) view).onAddCompareSuccess();
                }
                if (view instanceof ICarTypeView) {
                    ((ICarTypeView) view).onAddCompareSuccess();
                }

                break;


            case REQUEST_TAG.WX_PAY_INFO:
                // Payment parameters come back inside data as a PayReponse and are handed to the
                // pay screen as they are.
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<PayReponse>>() {
                }.getType());
                if (view instanceof IPayInfoView) {
                    ((IPayInfoView) view).onWXPayInfo((PayReponse) gsonBean.getData());
                }
                break;

            case REQUEST_TAG.SERVICE_LIST:
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<List<ServiceBean>>>() {
                }.getType());
                if (view instanceof IServiceListView) {
                    ((IServiceListView) view).onServiceList((List<ServiceBean>) gsonBean.getData());
                }
                break;
            case REQUEST_TAG.CheckAccountZhuXiao:
                // The account check delivers both the integer in data and the server's message, so
                // the unregister screen can show the text with the result.
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<Integer>>() {
                }.getType());
                ((IUnRegistView) view).onCheckAccount((Integer) gsonBean.getData(), gsonBean.getMessage());

                break;
            case REQUEST_TAG.checkWXPayResult:

                // The payment result is passed on as the raw data string; interpreting it is left
                // to the pay screen.
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<String>>() {
                }.getType());
                ((IPayInfoView) view).onCheckPayResult((String) gsonBean.getData());
                break;

            case REQUEST_TAG.getShouHouInfo:
                if (view instanceof IProcessItemView) {
                    // Parsing is again limited to process-item views; the History here is a single
                    // record, not a list.
                    gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<History>>() {
                    }.getType());
                    ((IProcessItemView) view).onShouHouItem((History) gsonBean.getData());
                }
                break;
            case REQUEST_TAG.checkStorePay:
                // The Boolean data and the server message go together to the car-type screen,
                // which decides what to show from both.
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<Boolean>>() {
                }.getType());
                if (view instanceof ICarTypeView) {
                    ((ICarTypeView) view).onCheckStorePay((Boolean) gsonBean.getData(), gsonBean.getMessage());
                }
                break;
            case REQUEST_TAG.checkIsNotice:
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<Boolean>>() {
                }.getType());
                if (view instanceof IHomeView) {
                    ((IHomeView) view).onCheckIsNotice((Boolean) gsonBean.getData());
                }
                break;
            case REQUEST_TAG.checkVersionUp:
                // The same VersionBean reaches the home screen and the settings screen, so both
                // can offer an update prompt.
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<VersionBean>>() {
                }.getType());
                if (view instanceof IHomeView) {
                    ((IHomeView) view).onCheckVersion((VersionBean) gsonBean.getData());
                }
                if (view instanceof ISetView) {
                    ((ISetView) view).onCheckVersion((VersionBean) gsonBean.getData());
                }
                break;

            case REQUEST_TAG.lookOrderXianList:
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<List<CarXianBean>>>() {
                }.getType());
                if (view instanceof IXianListView) {
                    ((IXianListView) view).onListResult((List<CarXianBean>) gsonBean.getData());
                }
                break;

            case REQUEST_TAG.HOME_BANNER:
                // No instanceof test guards this callback, so the banner tag must come from a home
                // view.
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<List<BannerData>>>() {
                }.getType());
                ((IHomeView) view).onBannerResult((List<BannerData>) gsonBean.getData());
                break;
            case REQUEST_TAG.ZI_XUN_LIST:
                // The home screen gets only this page's news records, while the single-list screen
                // gets the whole page.
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<BasePageInfo<ZiXunInfo>>>() {
                }.getType());
                if (view instanceof IHomeView) {
                    ((IHomeView) view).onZiXunList(((BasePageInfo<ZiXunInfo>) gsonBean.getData()).getRecords());
                }
                if (view instanceof ISingleListView) {
                    ((ISingleListView) view).onZiXunList((BasePageInfo<ZiXunInfo>) gsonBean.getData());
                }
                break;
            case REQUEST_TAG.ACT_LIST:
            case REQUEST_TAG.STORE_ACT:
                // Activity lists and a store's activities share one paged shape. The store
                // activity callback is named onStoreList but receives ActInfo records.
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<BasePageInfo<ActInfo>>>() {
                }.getType());
                if (view instanceof IHomeView) {
                    ((IHomeView) view).onActInfo(((BasePageInfo) gsonBean.getData()).getRecords());
                }
                if (view instanceof ISingleListView) {
                    ((ISingleListView) view).onActInfo((BasePageInfo) gsonBean.getData());
                }
                if (view instanceof IStoreActView) {
                    ((IStoreActView) view).onStoreList(((BasePageInfo) gsonBean.getData()).getRecords());
                }
                break;
            case REQUEST_TAG.STORE_INFO:
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<Store4SBean>>() {
                }.getType());
                if (view instanceof IStoreInfoView) {
                    ((IStoreInfoView) view).onStoreInfo((Store4SBean) gsonBean.getData());
                }
                if (view instanceof ICarTypeView) {
                    // The car-type screen shows stores as a list, so the single store is wrapped
                    // in a one-item list to reuse onStoreList. Null data gives an empty list
                    // rather than a list holding null.
                    List<Store4SBean> storeList = new ArrayList<>();
                    if (gsonBean.getData() != null) {
                        storeList.add((Store4SBean) gsonBean.getData());
                    }
                    ((ICarTypeView) view).onStoreList(storeList);
                }
                break;
            case REQUEST_TAG.STORE_SERIVER:
                // Store service staff come paged; only the records reach the person list, matching
                // the plain list delivered for STORE_SALER_PERSON.
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<BasePageInfo<ShopPerson>>>() {
                }.getType());
                if (view instanceof IStorePersonView) {
                    ((IStorePersonView) view).onPersonList(((BasePageInfo<ShopPerson>) gsonBean.getData()).getRecords());
                }
                break;



            case REQUEST_TAG.CollectTeCar:
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<List<CarTypeBean>>>() {
                }.getType());
                if (view instanceof ICarFromListView) {
                    ((ICarFromListView) view).onCollectCheapCarList((List<CarTypeBean>) gsonBean.getData());
                }
                break;
            case REQUEST_TAG.CollectErCar:
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<List<CarTypeBean>>>() {
                }.getType());
                if (view instanceof ICarFromListView) {
                    ((ICarFromListView) view).onCollectErCarList((List<CarTypeBean>) gsonBean.getData());
                }
                break;
            case REQUEST_TAG.CollectAct:
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<List<ActInfo>>>() {
                }.getType());
                if (view instanceof ICarFromListView) {
                    ((ICarFromListView) view).onActList((List<ActInfo>) gsonBean.getData());
                }
                break;
            case REQUEST_TAG.CollectMessage:
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<List<ZiXunInfo>>>() {
                }.getType());
                if (view instanceof ICarFromListView) {
                    ((ICarFromListView) view).onZiXUnList((List<ZiXunInfo>) gsonBean.getData());
                }
                break;
            case REQUEST_TAG.CollectStore:
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<List<Store4SBean>>>() {
                }.getType());
                if (view instanceof ICarFromListView) {
                    ((ICarFromListView) view).onCollectStoreList((List<Store4SBean>) gsonBean.getData());
                }
                break;
            case REQUEST_TAG.CollectLunTan:
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<List<LunTanBean>>>() {
                }.getType());
                if (view instanceof ICarFromListView) {
                    ((ICarFromListView) view).onLunTanList((List<LunTanBean>) gsonBean.getData());
                }
                break;
            case REQUEST_TAG.orderListNew:
                // The full page is handed on, so the all-orders screen sees both the records and
                // the page data that comes with them.
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<BasePageInfo<OrderInfo>>>() {
                }.getType());
                if (view instanceof IAllOrderView) {
                    ((IAllOrderView) view).onOrderResult((BasePageInfo<OrderInfo>) gsonBean.getData());
                }
                break;
            case REQUEST_TAG.stepInfoOfTop:
                // A single OrderInfo fills the top part of the order-progress screen, and
                // stepListOfOrder supplies the steps beneath it.
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<OrderInfo>>() {
                }.getType());
                if (view instanceof IOrderProcessView) {
                    ((IOrderProcessView) view).onOrderInfoOfTop((OrderInfo) gsonBean.getData());
                }
                break;
            case REQUEST_TAG.stepListOfOrder:
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<List<ProcessItemBean>>>() {
                }.getType());
                if (view instanceof IOrderProcessView) {
                    ((IOrderProcessView) view).onAllStepOfOrder((List<ProcessItemBean>) gsonBean.getData());
                }
                break;
            case REQUEST_TAG.toQuitOrder:
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<Integer>>() {
                }.getType());
                ((IOrderInfoView) view).onOrderQuitSuccess((Integer) gsonBean.getData() > 0, gsonBean.getMessage());
                break;
            case REQUEST_TAG.lookServiceAppraise:
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<AppraiseBean>>() {
                }.getType());
                // Reads the score and content only when an appraisal exists. With null data the
                // screen gets no callback at all.
                if (gsonBean.getData() != null && view instanceof IOrderProcessView) {

                    ((IOrderProcessView) view).onLookAppraiseResult(((AppraiseBean) gsonBean.getData()).getEvalNum(), ((AppraiseBean) gsonBean.getData()).getEvalContent());
                }
                break;
            case REQUEST_TAG.checkOrderAppraise:
                // The integer in data is passed through unchanged, and the order-progress screen
                // gives it meaning.
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<Integer>>() {
                }.getType());
                if (view instanceof IOrderProcessView) {
                    ((IOrderProcessView) view).onCheckOrderAppraise((Integer) gsonBean.getData());
                }
                break;
            case REQUEST_TAG.addServiceAppraise:
                // Submitting an appraisal signals success only; no body is parsed.
                if (view instanceof IOrderProcessView) {
                    ((IOrderProcessView) view).onCommitAppraiseResultOk();
                }
                break;
            case REQUEST_TAG.STORE_PIN:
                // Brand and city filter options share the SelectBean list shape. Only the callback
                // differs between STORE_PIN and STORE_CITY.
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<List<SelectBean>>>() {
                }.getType());
                if (view instanceof IStoreListView) {
                    ((IStoreListView) view).onPinPaiListResult((List<SelectBean>) gsonBean.getData());
                }
                break;
            case REQUEST_TAG.STORE_CITY:
                gsonBean = new Gson().fromJson(json, new TypeToken<BaseGsonBean<List<SelectBean>>>() {
                }.getType());
                if (view instanceof IStoreListView) {
                    ((IStoreListView) view).onLocationListResult((List<SelectBean>) gsonBean.getData());
                }
                break;


            // Tags not listed above do nothing in this switch but can still be handled in the
            // per-interface blocks that follow.
            default:
                break;
        }

        // The second pass runs after the main switch for every tag. These blocks are keyed by
        // interface first, so GET_PERSION_INFO can reach the login, personal and settings screens
        // from a single response.
        if (view instanceof ILoginView) {
            switch (actionType) {

                case REQUEST_TAG.TO_LOGIN_BY_SMS:
                case REQUEST_TAG.LOGIN_BY_THIRD:
                    ((ILoginView) view).onLoginInfo(jsonToDto(json, LoginInfo.class));
                    break;

                case REQUEST_TAG.GET_PHONE_CODE:
                    ((ILoginView) view).onSendSMSSuccess();
                    break;
                case REQUEST_TAG.GET_PERSION_INFO:
                    // Gson's toJson on a String logs it as a quoted, escaped JSON string, not as
                    // the parsed object.
                    Log.i("tag ===  GETPERSIONINFO", new Gson().toJson(json));
                    ((ILoginView) view).onUserInfoResult(jsonToDto(json, UserInfo.class));
                    break;
                default:
                    break;
            }
        }
        if (view instanceof IUnRegistView) {
            switch (actionType) {
                // The same GET_PHONE_CODE tag also notifies a login view above if the view
                // implements both interfaces.
                case REQUEST_TAG.GET_PHONE_CODE:
                    ((IUnRegistView) view).onSendSMSSuccess();
                    break;

                // The unregister call signals success only; nothing from the body is read.
                case REQUEST_TAG.AccountZhuXiao:
                    ((IUnRegistView) view).onUnRegistSucess();
                    break;
            }
        }
        if (view instanceof IPersionView) {
            switch (actionType) {
                case REQUEST_TAG.GET_PERSION_INFO:
                    ((IPersionView) view).onUserInfoResult(jsonToDto(json, UserInfo.class));
                    break;
                case REQUEST_TAG.COMMIT_IMAGE_FLAG:

                    ((IPersionView) view).onCommitImageResult(jsonToDto(json, ImageInfo.class));
                    break;

                // Address, name and photo updates carry no payload the screen uses; each tag maps
                // to its own success callback.
                case REQUEST_TAG.UPDATE_USER_ADDRESS:
                    ((IPersionView) view).onChangeUserAddressSuccess();
                    break;
                case REQUEST_TAG.UPDATE_USER_NAME:
                    ((IPersionView) view).onChangeUserNameSuccess();
                    break;
                case REQUEST_TAG.UPDATE_USER_IMAGE:
                    ((IPersionView) view).onChangeUserPhotoSuccess();
                    break;


            }
        }
        if (view instanceof ISetView) {
            switch (actionType) {
                case REQUEST_TAG.GET_PERSION_INFO:
                    ((ISetView) view).onUserInfoResult(jsonToDto(json, UserInfo.class));
                    break;
                case REQUEST_TAG.TO_SET_LOGIN_OUT:
                    ((ISetView) view).onLoginOutSuccess();
                    break;
            }
        }


    }


    /**
     * Extracts only the "data" member of a response and maps it to clazz with Gson, ignoring the
     * other wrapper fields. It returns null when "data" is absent or when org.json cannot parse
     * the text, since JSONException is caught. Gson parse errors are not caught here.
     */
    public static <T> T jsonToDto(String json, Class<T> clazz) {
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.has("data")) {
                // Takes the member as text through getString so that Gson can parse it with the
                // target class rather than the org.json types.
                String dto = obj.getString("data");
                Gson gson = new Gson();
                return gson.fromJson(dto, clazz);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


}
