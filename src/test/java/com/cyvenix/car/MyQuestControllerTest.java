/*
 * Calls MyQuestController directly against ApiStub and checks what reaches its view: a paged list,
 * a single object, an error code with its toast, and the SMS-code then login sequence. A Recorder
 * implements the three view interfaces the controller is built with and appends each callback's
 * argument in order. Each test issues a request, runs settle so the answer is delivered, and reads
 * the latest entry.
 */
package com.cyvenix.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cyvenix.car.bean.City;
import com.cyvenix.car.utils.mvc.MyQuestController;
import com.cyvenix.car.utils.mvc.model.BasePageInfo;
import com.cyvenix.car.utils.mvc.model.gson.ActInfo;
import com.cyvenix.car.utils.mvc.model.gson.LoginInfo;
import com.cyvenix.car.utils.mvc.model.gson.Store4SBean;
import com.cyvenix.car.utils.mvc.model.gson.UserInfo;
import com.cyvenix.car.utils.mvc.model.gson.ZiXunInfo;
import com.cyvenix.car.utils.mvc.view.ILoginView;
import com.cyvenix.car.utils.mvc.view.ISingleListView;
import com.cyvenix.car.utils.mvc.view.IStoreInfoView;
import com.cyvenix.stub.ApiStub;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The HTTP layer as MyQuestController uses it: each answer shape reaches the view's callback. */
public class MyQuestControllerTest extends AppTest {

    /** Records what reaches a view. */
    static class Recorder implements ILoginView, ISingleListView, IStoreInfoView {
        /**
         * Every callback appends here in arrival order; errors are stored as "code:msg" strings.
         */
        final List<Object> got = new ArrayList<>();

        public void onError(int code, String msg) { got.add(code + ":" + msg); }
        public void onLoginInfo(LoginInfo loginInfo) { got.add(loginInfo); }
        public void onSendSMSSuccess() { got.add("sms"); }
        public void onUserInfoResult(UserInfo userInfo) { got.add(userInfo); }
        public void onZiXunList(BasePageInfo<ZiXunInfo> ziXunInfos) { got.add(ziXunInfos); }
        public void onActCityList(List<City> cities) { got.add(cities); }
        public void onActInfo(BasePageInfo<ActInfo> actInfos) { got.add(actInfos); }
        public void onStoreInfo(Store4SBean store4SBean) { got.add(store4SBean); }
        public void onCollectStateResult(boolean isCollect) { got.add(isCollect); }
        public void onChangeCollectStateSuccess() { got.add("collect"); }

        /**
         * Latest callback argument; throws IndexOutOfBoundsException if no callback has arrived
         * yet.
         */
        Object last() { return got.get(got.size() - 1); }
    }

    /**
     * JUnit creates a new test instance per method, so each test gets its own recorder and
     * controller.
     */
    private final Recorder view = new Recorder();
    private final MyQuestController controller = new MyQuestController(view);

    @Test
    public void aListPageReachesTheViewAsAPage() {
        // Page 2 of size 10 reports 2 pages and holds the news items after the first ten, e.g. 14
        // items leave 4 records; this holds only with 11 to 20 items.
        controller.getZiXunList(null, 2, 10, false);
        settle();
        BasePageInfo<ZiXunInfo> page = (BasePageInfo<ZiXunInfo>) view.last();
        assertEquals(2, page.getPages());
        assertEquals(ApiStub.data().getAsJsonArray("news").size() - 10, page.getRecords().size());
    }

    @Test
    public void anObjectAndAFailureWithItsMessage() {
        controller.getStoreInfo("1");
        settle();
        assertNotNull(((Store4SBean) view.last()).getStoreName());

        // An unknown store id comes back as error 10101; substring(6) strips the five digits and
        // the colon, and the rest must equal the latest toast.
        controller.getStoreInfo("999");
        settle();
        String error = (String) view.last();
        assertTrue(error, error.startsWith("10101:"));
        assertEquals(error.substring(6), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsCodeThenLoginWithIt() {
        // The SMS request is given a started Activity; the login then uses the code ApiStub issued
        // for that number, and the answer marks the user registered and carries a token.
        controller.toSendMobileCode(Robolectric.setupActivity(android.app.Activity.class), "13900001111", 1);
        settle();
        assertEquals("sms", view.last());

        controller.toLoginSms(null, "13900001111", ApiStub.smsCode("13900001111"), "", "", "", "");
        settle();
        LoginInfo login = (LoginInfo) view.last();
        assertEquals("1", login.getIsRegister());
        assertNotNull(login.getToken());
    }
}
