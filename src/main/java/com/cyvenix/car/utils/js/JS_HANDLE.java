package com.cyvenix.car.utils.js;

/**
 * 类描述：WEB和APP之间交互的枚举
 */
public enum JS_HANDLE {
    /**
     * Each constant is passed to IRequestListener.onJsToHandle to say which bridge call arrived.
     * The payload type depends on the constant.
     */
    toCloseWebByJs,
    toShowMessage,
    toGetAppInfo,
    toSelectImages,
    toAddCarOfCompare,//加入对比
    loginInfoError,
    openBrowser,
    toStartAppPage,//页面的跳转
    toStartProcessPage,//处理事情的跳转(如:提交成功)
    toSelectMyCar,//选择车辆信息
    toSelectLocation,//选择位置信息
    toScanPic,//查看大图
    toCallPhone,
    commitSuccess,//提交成功(提交后传递个data参数,更新订单列表状态用)

    toGetLocation,//定位
    toJumpToHome,//回到首页
    commitSuccessLater,//稍后支付成功
    shareInformation//分享信息
}
