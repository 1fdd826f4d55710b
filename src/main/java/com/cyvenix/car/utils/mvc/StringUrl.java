/*
 * Central table of server addresses for the app, built by joining one base address with fixed
 * paths. host + "/api/cloud/..." constants name REST endpoints, and host_web constants name pages
 * of a web front end routed after a "#". Some constants hold %s placeholders to fill with
 * String.format in the listed order, and three static methods append ids to private prefixes. Each
 * public field is a compile-time constant, so other classes inline its value and must be
 * recompiled after ip or a path changes.
 */
package com.cyvenix.car.utils.mvc;

/**
 * Holds no instance state; every member is static and read straight from the class.
 */
public class StringUrl {

    public static final String ip = "autohub.example";
    public static final String host = "https://" + ip;
    /**
     * Everything after "#" is a URL fragment that browsers do not send to the server, so page
     * routes and their query parameters below are read by the client-side web app, not by the
     * server.
     */
    public static final String host_web = host + "/h5/#";

    /**
     * API constants are host + "/api/cloud/" + a module path; most sit under "app/", while login,
     * SMS and file upload use other prefixes.
     */
    public static final String getCLickCount = host + "/api/cloud/app/data/count";
    public static final String ACT_INFO = host_web + "/ActivityDetails";

    public static final String WEB_INFO = host_web + "/canvas";//预约
    /**
     * Fill with String.format(LunTanInfo, forumId); forumId "42" gives host_web +
     * "/Viewpost?forumId=42", and the parameter lives inside the fragment.
     */
    public static final String LunTanInfo = host_web + "/Viewpost?forumId=%s";
    public static final String APP_MESSAGE = host_web + "/messageItem";
    /**
     * Built on host, not host_web, so its query string goes to the server;
     * String.format(Chat_PAGE, "a1", "b2") gives host +
     * "/message-h5/index.html?loginId=a1&receviedId=b2&type=app", so the login id must come first.
     */
    public static final String Chat_PAGE = host + "/message-h5/index.html?loginId=%s&receviedId=%s&type=app";
    public static final String NEW_CAR_INFO = host + "/api/cloud/app/carbase/newCar/selectNewCarModelInfo";//参数配置
    public static final String ZIXUN_INFO = host_web + "/InformationDetails";
    public static final String CheckAccountZhuXiao = host + "/api/cloud/app/system/customer/selectCustomerOrderStatus";//检测能否注销
    public static final String AccountZhuXiao = host + "/api/cloud/app/system/customer/updateCustomerStatus";//注销
    public static final String dianzan = host + "/api/cloud/app/baseSetup/qcForum/qcForumPraise/addQcForumPraise";
    /**
     * Unlike dianzan, the id rides in the query, so format it with the forum id before use; the
     * unformatted text still holds a literal "%s".
     */
    public static final String cancleDianzan = host + "/api/cloud/app/baseSetup/qcForum/qcForumPraise/deleteForumPraise?forumId=%s";
    public static final String SALER_SERVICES = host_web + "/afterSale";
    public static final String NODE_INFO = host_web + "/detailsHtmlm";
    public static final String CAR_MODEL_LIST = host_web + "/model";
    public static final String CAR_SERIES_LIST = host_web + "/seriesCar";
    public static final String CAR_PIN_PAI = host_web + "/brandCar";
    public static final String CAR_TYPE_INFO = host_web + "/newCarDetails";
    public static final String WX_PAY_INFO = host + "/api/cloud/app/system/weChatPay/appPay";//支付
    public static final String checkWXPayResult = host + "/api/cloud/app/system/weChatPay/findWxPay";
    public static final String B_X_MODEL = host_web + "/productList";
    public static final String COMPUTE_PRICE = host_web + "/calculator";
    public static final String GET_LOWER_PRICE = host_web + "/getReservePrice";
    public static final String RONG_ZI_ZU_LIN = host_web + "/FinanceLease";
    public static final String CarCanInfo = host_web + "/parameters";
    public static final String ACT_CITY_LIST = host + "/api/cloud/app/baseSetup/activity/selectActivityCity";
    public static final String ACT_List = host + "/api/cloud/app/baseSetup/activity/list";
    public static final String Advice_List = host + "/api/cloud/app/baseSetup/feedback/selectFeedbackList";
    public static final String Advice_Commit = host + "/api/cloud/app/baseSetup/feedback/addFeedback";
    /**
     * Under "/api/cloud/system" rather than "/api/cloud/app", so a change to the app prefix must
     * not be applied here blindly.
     */
    public static final String getPhoneCode = host + "/api/cloud/system/sms/sendValidCode";//发送验证码
    public static final String checkVersionUp = host + "/api/cloud/app/system/versionConfig/checkVersionUpdate";//检测更新
    public static final String HomeBannerList = host + "/api/cloud/app/baseSetup/banner/selectBannerList";
    public static final String commitImage = host + "/api/cloud/biz/file/uploadFile";//上传照片
    public static final String ZI_XUN_List = host + "/api/cloud/app/baseSetup/information/list";
    public static final String GET_USER_CAR_LIST = host + "/api/cloud/app/my/mycar/getCustomerCarList";//我名下的车
    public static final String GET_USER_Car = host + "/api/cloud/app/my/mycar/getDefaultCustomerCar";//默认车
    public static final String GET_USER_INFO = host + "/api/cloud/app/system/customer/selectCustomerInfo";
    public static final String UpdateUserInfo = host + "/api/cloud/app/system/customer/editCustomerInfo";//修改个人信息
    public static final String PaiCarList = host + "/api/cloud/app/service/plateNumber/selectPlateNumberList";//获取车牌列表
    public static final String Road_HELP = host_web + "/RoadRescue";//道路救援
    public static final String ClientDriveLIst = host + "/api/cloud/app/service/testDrive/getTestDriveList";//预约试驾列表
    public static final String CheckCarList = host + "/api/cloud/app/service/checkCar/getCheckCarList";//上门验车
    /**
     * The three login endpoints share "/api/cloud/login" instead of the app prefix, as does
     * refreshToken further down.
     */
    public static final String PhoneCodeLogin = host + "/api/cloud/login/smsTokenCustomerLogin";//验证码登录
    public static final String LOGIN_BY_THIRD = host + "/api/cloud/login/weChatTokenLogin";//第三方登录
    public static final String LOGIN_OUT = host + "/api/cloud/login/logout";//退出登录
    public static final String CONPLAINTON = host_web + "/complaintsReport";
    public static final String yinsi = host_web + "/PrivacyPolicy";
    public static final String gerenyinsi= host_web + "/PersonalPrivacy";
    /**
     * Same page as ABOUT with a version query; format with the version string, e.g. "2.1" gives
     * host_web + "/about?version=2.1".
     */
    public static final String about_us = host_web + "/about?version=%s";
    public static final String ABOUT = host_web + "/about";
    public static final String COMMIT_MANY_IMAGE = host + "/api/cloud/biz/file/batchUpload";//多张
    public static final String COMMIT_Zheng_IMAGE = host + "/api/cloud/app/service/insurance/recognition";//身份证正反面
    public static final String RoleHelp = host + "/api/cloud/app/service/roadRescue/getRoadRescueList";//道路救援列表
    public static final String SaleCarList = host + "/api/cloud/app/carbase/userSaleCar/selectUserSaleCarListPage";//我卖出的车
    public static final String BuyCarList = host + "/api/cloud/app/carbase/userBuyCar/selectUserBuyCarListPage";//我买入的车
    public static final String LowerPriceList = host + "/api/cloud/app/carbase/qcAskPrice/selectAskPriceListPage";//我的降价格
    public static final String QuanList = host + "/api/cloud/app/baseSetup/qcCardVoucherCustomer/selectCardVoucherCustomerList";//卡券列表
    public static final String CAR_PAI_COMMIT = host_web + "/LicenseConsultation";//牌照
    public static final String CAR_CLEAN = host_web + "/CarWash";
    public static final String CAR_LUN_TAN = host_web + "/RidersForum";
    public static final String CAR_XIAN_YUYUE = host_web + "/InsuranceReservation";//车险
    public static final String CAR_CHECK = host_web + "/VehicleInspection";//车况检测
    public static final String CarXian = host + "/api/cloud/app/service/insurance/getInsuranceList";//车险
    public static final String CarCompareList = host + "/api/cloud/app/service/customerCarCompare/selectCustomerCarCompareList";//车况对比
    public static final String addCarCompareModel = host + "/api/cloud/app/service/customerCarCompare/addCustomerCarCompare";//车况对比
    public static final String CAR_ADD_MY = host_web + "/AddCar";
    public static final String CAR_SHOP_LIST = host + "/api/cloud/app/carbase/dealer/selectDealerList";//车商列表
    public static final String CAR_COMPARE_RESULT = host_web + "/VehicleComparison";
    public static final String SERVICE_ORDER = host_web + "/serviceReservation";
    public static final String CarCompareList_DELETE = host + "/api/cloud/app/service/customerCarCompare/deleteCustomerCarCompareIds";//车况对比列表删除
    public static final String RongZiList = host + "/api/cloud/app/carbase/financeLease/selectFinanceLeaseList";//融资租赁列表
    public static final String New_CAR_Select = host + "/api/cloud/app/carbase/newCar/selectRetrievalList";//新车条件检索
    public static final String Er_CAR_Select = host + "/api/cloud/app/carbase/usedCar/selectRetrievalList";//二手车条件检索
    public static final String Cheap_CAR_Select = host + "/api/cloud/app/carbase/bargainCar/selectRetrievalList";//捡漏车检索
    public static final String GET_NEW_CAR_LIST = host + "/api/cloud/app/carbase/newCar/selectNewCarAll";//新车列表
    public static final String GET_CHEAP_CAR_LIST = host + "/api/cloud/app/carbase/bargainCar/selectBargainCarList";//捡漏车列表
    public static final String GET_ER_CAR_LIST = host + "/api/cloud/app/carbase/usedCar/selectUsedCarList";//二手车列表
    public static final String ER_CAR_INFO = host + "/api/cloud/app/carbase/usedCar/selectUsedCarInfo";
    public static final String CHEAP_CAR_INFO = host + "/api/cloud/app/carbase/bargainCar/selectBargainCarInfo";
    /**
     * Private prefix ending in "idValue=", so the id must be appended directly; callers reach it
     * only through getFormItem and getFormItemInfo.
     */
    private static final String FormItem = host_web + "/formItem?type=app&idValue=";
    /**
     * Same route as SERVICE_ORDER plus "type=app&idValue="; reached only through
     * serviceReservePageUrl.
     */
    private static final String serviceReserveForm = host_web + "/serviceReservation?type=app&idValue=";
    public static final String SELECT_STORE_LIST = host_web + "/SelectStore";
    /**
     * Three placeholders in order idDetails, idValue, nodeId; String.format(formInfo, "7", "15",
     * "3") gives ".../formItemDetails?type=app&idDetails=7&idValue=15&nodeId=3".
     */
    public static final String formInfo = host_web + "/formItemDetails?type=app&idDetails=%s&idValue=%s&nodeId=%s";
    /**
     * Same address as lookMyProcessStep; the two are separate fields, so editing one leaves the
     * other unchanged.
     */
    public static final String XiuListState = host + "/api/cloud/app/carbase/orderTotal/selectQcOrderTotal";
    public static final String NEW_CAR_SALE = host + "/api/cloud/app/carbase/newCar/selectNewCarList";
    public static final String STORE_INFO = host + "/api/cloud/app/carbase/dealer/selectDealerInfo";
    public static final String STORE_PIN = host + "/api/cloud/app/carbase/dealer/selectDealerBrand";
    public static final String STORE_CITY = host + "/api/cloud/app/carbase/dealer/selectDealerCity";//车商城市
    public static final String STORE_ACT = host + "/api/cloud/app/baseSetup/activity/selectActivityList";
    public static final String NEW_CAR_SERIES_INFO = host + "/api/cloud/app/carbase/newCar/selectNewCarInfo";// 新车车型系列信息
    public static final String NEW_CAR_TYPE_LIST = host + "/api/cloud/app/carbase/newCar/selectNewCarModel";// 新车车型列表
    public static final String HOT_CAR_LIST = host + "/api/cloud/app/newcar/hotCarSeries/selectHotCarList";// 热门车系
    public static final String SALE_KING = host + "/api/cloud/app/newcar/hotCarSeries/selectSalesVolumeList";// 销量王榜
    public static final String SALE_CAR = host_web + "/SellingCars";
    public static final String BUY_CAR = host_web + "/buyCar";//我要买车
    public static final String STORE_NEW_CAR = host + "/api/cloud/app/carbase/newCar/selectStoreNewCarList";//车商城新车
    public static final String STORE_SERIVER = host + "/api/cloud/app/system/adviser/selectUserListByDeptId";//车商售后人员
    public static final String STORE_SALER_PERSON = host + "/api/cloud/app/system/adviser/selectAdviserList";//车商销售专员
    public static final String SERVICE_LIST = host + "/api/cloud/app/service/testDrive/getServiceTipsList";//保养流程和预约
    public static final String toCollect = host + "/api/cloud/app/carbase/collect/saveCollect";//收藏
    public static final String collectList = host + "/api/cloud/app/carbase/collect/selectCollectList";//收藏列表
    public static final String cancleClooect = host + "/api/cloud/app/carbase/collect/cancelCollect";//取消收藏
    public static final String IsCollect = host + "/api/cloud/app/carbase/collect/selectIsCollect";//当前是否收藏
    public static final String aboutUs = host + "/api/cloud/app/baseSetup/aboutUs/selectAboutUsInfo";

    public static final String ShouHouList = host + "/api/cloud/app/carbase/orderAfterSale/selectOrderAfterSaleListPage";//售后列表
    public static final String ShouHouDetailsById = host + "/api/cloud/app/carbase/orderAfterSale/selectDetailByAfterSaleId";//售后详情
    public static final String ShouHouProcess = host + "/api/cloud/app/baseSetup/qcServiceFlowsInstanceNodeRecord/selectFlowsInstanceNodeRecord";
    public static final String OrderList = host + "/api/cloud/app/carbase/orderEarnestMoney/selectOrderEarnestMoneyListPage";//订单列表
    public static final String orderListNew = host + "/api/cloud/app/carbase/orderTotal/getOrderList";
    public static final String checkStorePay = host + "/api/cloud/app/carbase/dealer/selectStoreIsPay";//判断当前商铺是否支付过定金
    public static final String orderInfo = host + "/api/cloud/app/carbase/orderEarnestMoney/selectOrderEarnestMoneyListDetail";//订单详情
    public static final String toQuitOrder = host + "/api/cloud/app/carbase/orderEarnestMoney/updateOrderStatus";//退订订单
    public static final String Order_Create = host + "/api/cloud/app/carbase/orderEarnestMoney/addOrderEarnestMoney";//创建定金订单
    public static final String refreshToken = host + "/api/cloud/login/refreshToken";
    /**
     * Same address as XiuListState; keep both in step if the path moves.
     */
    public static final String lookMyProcessStep = host + "/api/cloud/app/carbase/orderTotal/selectQcOrderTotal";
    public static final String stepInfoOfTop = host + "/api/cloud/app/carbase/orderTotal/getServiceInfo";
    public static final String stepListOfOrder = host + "/api/cloud/app/baseSetup/qcServiceFlowsInstanceNode/getOrderNodeList";
    public static final String addServiceAppraise = host + "/api/cloud/app/baseSetup/qcOrderFlowsEvaluate/addOrderEvaluate";
    public static final String lookServiceAppraise = host + "/api/cloud/app/baseSetup/qcOrderFlowsEvaluate/getOrderEvaluateInfo";
    public static final String lookOrderXianList = host + "/api/cloud/app/service/insurance/getInsuranceRecord";//获取售卖记录
    public static final String checkIsNotice = host + "/api/cloud/app/carbase/qcNoticeCustomer/getIsNotice";//是否提醒

    /**
     * Appends the number to the prefix; idOrder 15 gives host_web +
     * "/formItem?type=app&idValue=15". An int needs no URL encoding, and a negative value keeps
     * its minus sign.
     */
    public static String getFormItem(int idOrder){
        return FormItem + idOrder;
    }
    /**
     * Same concatenation on the service reservation prefix; idOrder 8 gives host_web +
     * "/serviceReservation?type=app&idValue=8".
     */
    public static String serviceReservePageUrl(int idOrder){
        return serviceReserveForm + idOrder;
    }
    /**
     * Builds on the getFormItem form, then adds two more parameters as raw text with no encoding;
     * getFormItemInfo(15, "7", "check") gives
     * ".../formItem?type=app&idValue=15&idDetails=7&nodeName=check". A null argument becomes the
     * text "null" through string concatenation, and any "&", "=" or "#" inside the strings would
     * change how the query splits, so callers must pass plain values. This method sends nodeName,
     * while formInfo sends nodeId.
     */
    public static String getFormItemInfo(int idOrder, String idDetails, String nodeName){
        return FormItem + idOrder + "&idDetails=" + idDetails + "&nodeName=" + nodeName;
    }
    /**
     * Placing the field after the methods has no effect on its value, because it depends only on
     * host, which is a constant declared earlier.
     */
    public static final String checkOrderAppraise = host + "/api/cloud/app/carbase/orderTotal/getServiceEvalStatus";//获取是否评价了


}
