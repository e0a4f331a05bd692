/*
 * Tests the company, hotel and developer forms of the join hub. Each test signs in a verified new
 * user against a fresh ApiServer, opens one form from its hub tile, fills it, and checks the
 * stored row and the fee shown. pictures() uploads for several openers and waits on the upload
 * count. pickPlace() feeds a built map place back as the map screen's result. agreeAndSubmit()
 * checks the form's agreement refusal before sending.
 */
package com.bh.babyhouse.module.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.bh.babyhouse.AppRun;
import com.bh.babyhouse.R;
import com.bh.babyhouse.module.activity.agent.AgentCompanyActivity;
import com.bh.babyhouse.module.activity.developer.DeveloperJoinActivity;
import com.bh.babyhouse.module.activity.hotel.HotelJoinActivity;
import com.bh.babyhouse.module.activity.base.MapChooseActivity;
import com.bh.babyhouse.module.activity.pay.PayActivity;
import com.bh.babyhouse.module.activity.pay.PayingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import apistub.ApiServer;

/** The company, hotel and developer forms of the join hub upload, check and post. */
@RunWith(RobolectricTestRunner.class)
public class JoinFormsTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A verified new user opens the hub from the Me tab and taps the tile; returns the started form. */
    <T extends Activity> T openForm(int tile, Class<T> form) throws Exception {
        // The same phone is used every time, which works because each test starts with its own
        // server.
        BrokerJoinTest.verifiedUser(server, "13900000088");
        SettledActivity settled = SettledTest.openSettled();
        AppRun.tap(settled, tile);
        AppRun.settle();
        return AppRun.started(form);
    }

    /** Picks a picture for each opener and waits until the stand-in has them all. */
    void pictures(Activity form, int... openers) throws Exception {
        File picture = AppRun.picture("licence");
        // The wait is relative to the count before: with 1 upload already and 3 openers, it waits
        // for 4.
        int before = server.table("uploads").size();
        for (int opener : openers) AppRun.pickPicture(form, form.findViewById(opener), picture);
        AppRun.idleUntil(() -> server.table("uploads").size() == before + openers.length);
    }

    /** The map screen's pick handed back (map search finds no places here). */
    static void pickPlace(Activity form, int opener) throws Exception {
        AppRun.tap(form, opener);
        // Its address and latitude are the values the company test expects to see stored.
        PoiItem place = new PoiItem("p1", new LatLonPoint(30.27, 120.13), "文三路", "杭州市西湖区文三路200号");
        shadowOf(form).receiveResult(AppRun.startedIntent(MapChooseActivity.class.getName()), Activity.RESULT_OK,
                new Intent().putExtra("map", place));
    }

    static void type(Activity form, String company, String name, String phone) {
        ((EditText) form.findViewById(R.id.et_company_name)).setText(company);
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
    }

    /** Submits without the agreement (refused), then with it; returns the pay screen opened. */
    static PayActivity agreeAndSubmit(Activity form, String refusal) throws Exception {
        AppRun.tap(form, R.id.tv_next);
        // The refusal text differs by form, so each caller passes its own.
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
        ((CheckBox) form.findViewById(R.id.cb)).setChecked(true);
        AppRun.tap(form, R.id.tv_next);
        // Waits for any started activity, since the fee screen only opens after the server
        // replies.
        AppRun.idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        return AppRun.started(PayActivity.class);
    }

    @Test
    public void companyApplicationSendsTheMapPlaceAndTheEstate() throws Exception {
        AgentCompanyActivity form = openForm(R.id.fl_agents, AgentCompanyActivity.class);
        pictures(form, R.id.ll_header, R.id.ll_cert_business, R.id.ll_agent_license);
        // The store photo from the grid is picked separately; its upload is the fourth one, waited
        // for after the place and estate.
        AppRun.pickPicture(form, AppRun.row(form, form.findViewById(R.id.gv), 0).findViewById(R.id.add_img), AppRun.picture("shop"));
        type(form, "西湖置业有限公司", "周明", "13900000088");
        pickPlace(form, R.id.ll_location);
        // Reuses the broker test's picker helper: row 0 of the 4 estates.
        BrokerJoinTest.pickFromList(form, R.id.ll_village, VillagesActivity.class, 4, 0);
        AppRun.idleUntil(() -> server.table("uploads").size() == 4);
        PayActivity pay = agreeAndSubmit(form, "请同意入驻协议");
        // The company join fee is 2000, the hotel fee 3000 and the developer fee 5000.
        assertEquals("2000", AppRun.text(pay, R.id.tv_price));
        // Index 2 because the table already holds two rows, so the new application is the third.
        Map<String, Object> application = server.table("broker_company_join").get(2);
        assertEquals("西湖置业有限公司", application.get("company_name"));
        assertEquals("杭州市西湖区文三路200号", application.get("address"));
        // Latitude is stored as text, "30.27", from the place picked.
        assertEquals("30.27", application.get("latitude"));
        assertEquals("1", application.get("area_attr_id"));
        assertTrue(String.valueOf(application.get("store_img")).startsWith("/uploads/file/"));
        // Licence pictures land under numbered folders while the store photo lands under
        // /uploads/file/, so each kind is checked by its own prefix.
        assertTrue(String.valueOf(application.get("business_license")).startsWith("/uploads/1/"));
    }

    @Test
    public void hotelApplicationIsStoredAndGoesToTheJoinFee() throws Exception {
        HotelJoinActivity form = openForm(R.id.fl_hotel, HotelJoinActivity.class);
        pictures(form, R.id.ll_header, R.id.img, R.id.ll_health_available, R.id.ll_cert_business);
        type(form, "西湖国宾商务酒店", "吴芳", "0571-88880001");
        pickPlace(form, R.id.tv_address);
        PayActivity pay = agreeAndSubmit(form, "请同意《云栖入驻协议》");
        assertEquals("3000", AppRun.text(pay, R.id.tv_price));
        // The hotel table starts empty, so the new application is row 0.
        Map<String, Object> application = server.table("hotel_join").get(0);
        assertEquals("西湖国宾商务酒店", application.get("company_name"));
        assertEquals("杭州市西湖区文三路200号", application.get("address"));
        assertEquals("1", application.get("status"));
        assertTrue(String.valueOf(application.get("hygiene_license")).startsWith("/uploads/4/"));
        // once paid, the order screen shows the new order and the form is closed
        JoinFeeTest.wechatAnswers(0);
        // A WeChat success closes the form together with the fee screen.
        assertTrue(form.isFinishing());
        PayingActivity order = AppRun.started(PayingActivity.class);
        // The order screen shows the order number stored on the application.
        assertEquals("订单编号：" + application.get("order_sn"), AppRun.text(order, R.id.tv_number));
    }

    @Test
    public void developerApplicationIsStoredAndGoesToTheJoinFee() throws Exception {
        DeveloperJoinActivity form = openForm(R.id.fl_product, DeveloperJoinActivity.class);
        AppRun.tap(form, R.id.tv_next);
        // Sending an empty developer form first asks for the logo.
        assertEquals("请上传公司logo", ShadowToast.getTextOfLatestToast());
        // All seven pictures must be uploaded before the form checks the typed fields.
        pictures(form, R.id.ll_header, R.id.img, R.id.ll_safety_available, R.id.ll_special_available,
                R.id.ll_health_available, R.id.ll_food_available, R.id.ll_cert_business);
        type(form, "绿城开发有限公司", "郑凯", "0571-88881234");
        pickPlace(form, R.id.tv_address);
        PayActivity pay = agreeAndSubmit(form, "请同意《房宝贝入驻协议》");
        assertEquals("5000", AppRun.text(pay, R.id.tv_price));
        Map<String, Object> application = server.table("developers_join").get(0);
        assertEquals("绿城开发有限公司", application.get("company_name"));
        assertTrue(String.valueOf(application.get("permit_pre_sale_commercial_housing")).startsWith("/uploads/6/"));
    }

    @Test
    public void hotelFormAsksForWhatIsMissingAndIgnoresACancelledCapture() throws Exception {
        HotelJoinActivity form = openForm(R.id.fl_hotel, HotelJoinActivity.class);
        AppRun.tap(form, R.id.tv_next);
        assertEquals("请上传酒店logo", ShadowToast.getTextOfLatestToast());
        pictures(form, R.id.ll_header);
        AppRun.tap(form, R.id.tv_next);
        assertEquals("请输入公司名称", ShadowToast.getTextOfLatestToast());
        type(form, "西湖国宾商务酒店", "吴芳", "0571-88880001");
        AppRun.tap(form, R.id.tv_next);
        assertEquals("请选择所在位置", ShadowToast.getTextOfLatestToast());
        pickPlace(form, R.id.tv_address);
        // the camera is opened for the store photo and cancelled: the logo must not be sent again as the photo
        AppRun.tap(form, R.id.img);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(form).receiveResult(AppRun.startedIntent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_CANCELED, null);
        AppRun.settle();
        // After the cancel, uploads still holds only the logo; no second upload was made for the
        // store photo.
        assertEquals(1, server.table("uploads").size());
        AppRun.tap(form, R.id.tv_next);
        // The checks continue in order: store photo, hygiene licence, business licence.
        assertEquals("请上传门店照片", ShadowToast.getTextOfLatestToast());
        pictures(form, R.id.img);
        AppRun.tap(form, R.id.tv_next);
        assertEquals("请上传《卫生许可证》", ShadowToast.getTextOfLatestToast());
        pictures(form, R.id.ll_health_available);
        AppRun.tap(form, R.id.tv_next);
        assertEquals("请上传《营业执照》", ShadowToast.getTextOfLatestToast());
    }
}
