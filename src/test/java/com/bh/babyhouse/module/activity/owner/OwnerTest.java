/*
 * Robolectric tests for the owner screens: the owner centre's status tabs, the house-publishing
 * form and its checks, an owner's house detail and confirming a deal. Before each test a fresh
 * ApiServer starts and user 100004 signs in. After each test the main looper is settled and the
 * server is stopped. Each test walks the app by clicks from a launched main screen, then checks
 * the rendered text and the rows the server stored. Screens the form opens for a result (map, type
 * chooser, album) are not really run: request() takes the intent the form started, and
 * receiveResult hands back a prepared answer for that same intent.
 */
package com.bh.babyhouse.module.activity.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.bh.babyhouse.AppRun;
import com.bh.babyhouse.R;
import com.bh.babyhouse.module.activity.house.SecondHouseDetailActivity;
import com.bh.babyhouse.weiget.editext.LimitScrollEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import apistub.ApiServer;

/** The owner centre, selling and publishing a house, the owner's house detail and confirming its deal. */
@RunWith(RobolectricTestRunner.class)
public class OwnerTest {
    /**
     * Set fresh in start() and read by row() and the publishing checks through server.table(...),
     * so stored rows can be asserted after the UI acts.
     */
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
        // The publishing test expects this same id in the stored house's user_id.
        AppRun.signIn(server, "100004");
    }

    @After
    public void stop() throws Exception {
        AppRun.settle();
        server.stop();
    }

    /** Me tab grid 4 (业主中心). */
    private OwnerCenterActivity ownerCentre() throws Exception {
        // Tab 3 of the launched main screen is the Me tab, and getChildAt is zero-based, so child
        // 4 is the grid's fifth tile.
        View me = AppRun.tab(AppRun.launch().get(), 3);
        AppRun.click(((ViewGroup) me.findViewById(R.id.gv)).getChildAt(4));
        return AppRun.started(OwnerCenterActivity.class);
    }

    /** Index tab icon 3 (我要卖房) -> SendHouseActivity -> the publishing form. */
    private SendHouseSourceActivity sellForm() throws Exception {
        View index = AppRun.tab(AppRun.launch().get(), 0);
        // Zero-based child 3 is the fourth icon of the index tab's grid.
        AppRun.click(((ViewGroup) index.findViewById(R.id.gv)).getChildAt(3));
        SendHouseActivity sell = AppRun.started(SendHouseActivity.class);
        AppRun.click(sell.findViewById(R.id.btn_send));
        // Tapping btn_send must close the intermediate screen before the publishing form is looked
        // up.
        assertTrue(sell.isFinishing());
        SendHouseSourceActivity form = AppRun.started(SendHouseSourceActivity.class);
        AppRun.screen(form);
        return form;
    }

    /** The screen the form opened for a result (taken off both lists of started screens). */
    private static Intent request(Activity form) {
        // Robolectric records a start for a result in the plain started list too, so that entry is
        // popped first; otherwise a later getNextStartedActivity would return this stale start.
        shadowOf(form).getNextStartedActivity();
        return shadowOf(form).getNextStartedActivityForResult().intent;
    }

    private static void pick(int item) {
        // Takes the list of whichever dialog was shown last, so call it right after the click that
        // opens the chooser.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Passes no view and uses the position as the id; callers pass the zero-based index of the
        // entry they want.
        list.performItemClick(null, item, item);
    }

    /** Taps the view, picks 从相册选择 and hands the album's answer (these files) back. */
    private static void album(Activity form, View add, File... files) {
        AppRun.click(add);
        // Entry 1 of the chooser is the album option.
        pick(1);
        Intent request = request(form);
        Intent answer = new Intent();
        // The first file starts the ClipData and each later file is added as another item, so two
        // files give a two-item answer; calling with no files fails on files[0].
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        answer.setClipData(clip);
        // The answer only reaches the form when it is paired with the exact intent the form
        // started, which is why request() is read first.
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, answer);
    }

    private static File photo(String name, int color) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A small 40x30 bitmap filled with one colour and written as a JPEG at quality 90 into the
        // cache dir, so each name gives a distinct real picture file.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** The map answers with a place (map search finds none here, so the test hands one back). */
    private static void chooseEstate(SendHouseSourceActivity form) {
        AppRun.click(form.findViewById(R.id.tv_village_name));
        Intent map = request(form);
        PoiItem poi = new PoiItem("p1", new LatLonPoint(30.2784, 120.0836), "西溪花园", "杭州市西湖区文二西路88号");
        // Province, city and district are filled because the publishing test expects the district
        // to come back as the stored house's area.
        poi.setProvinceName("浙江省");
        poi.setCityName("杭州市");
        poi.setAdName("西湖区");
        // The form reads the place from the "map" extra of the result.
        shadowOf(form).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("map", poi));
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private Map<String, Object> row(String table, String id) {
        // Linear scan for the first row whose id equals the given string; a row whose id is stored
        // as a number would not match.
        for (Map<String, Object> r : server.table(table)) if (id.equals(r.get("id"))) return r;
        // The error names the table and id so a missing row is clear from the message.
        throw new AssertionError(table + " " + id);
    }

    @Test
    public void ownerCentreListsMyHousesByStatusAndOpensThem() throws Exception {
        OwnerCenterActivity centre = ownerCentre();
        String shown = AppRun.screen(centre);
        // Screen text comes back with its parts joined by "|", and it is also the failure message,
        // so a failed check prints what was on screen.
        assertTrue(shown, shown.contains("审核中|西溪花园|12/18层|3室2厅2卫"));
        assertFalse(shown, shown.contains("钱江湾"));

        // Switching to the completed tab swaps the list to houses in that status.
        AppRun.click(centre.findViewById(R.id.tv_complete));
        shown = AppRun.screen(centre);
        assertTrue(shown, shown.contains("已成交|钱江湾|3/18层"));

        AppRun.click(centre.findViewById(R.id.tv_online));
        shown = AppRun.screen(centre);
        assertTrue(shown, shown.contains("经纪人：王磊|已上线|钱江湾|5/18层"));
        RecyclerView online = centre.findViewById(R.id.fl_online).findViewById(R.id.lv);
        // Taps the whole row at adapter position 1, which opens the public house detail, unlike
        // ownerDetail(), which taps the row's own detail button.
        AppRun.click(online.findViewHolderForAdapterPosition(1).itemView);
        // The start is read from the application's shadow, not the centre's.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SecondHouseDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void sellMyHouseOpensThePublishingForm() throws Exception {
        assertTrue(AppRun.screen(sellForm()).contains("发布房源"));
    }

    @Test
    public void publishingAHouseStoresItWithPicturesVideoAndCertificate() throws Exception {
        SendHouseSourceActivity form = sellForm();
        chooseEstate(form);
        type(form, R.id.et_house_title, "西溪花园 南北通透三居");
        type(form, R.id.et_house_number, "2幢1单元1202");
        AppRun.click(form.findViewById(R.id.tv_type));
        ChooseTypeActivity chooser = AppRun.started(ChooseTypeActivity.class);
        ((NumberPicker) chooser.findViewById(R.id.np_shi)).setValue(3);
        ((NumberPicker) chooser.findViewById(R.id.np_ting)).setValue(2);
        AppRun.click(chooser.findViewById(R.id.btn_confirm));
        // The chooser's own result code and intent are copied back to the form, because the test
        // does not finish the chooser through a real result flow.
        shadowOf(form).receiveResult(request(form),
                shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        AppRun.click(form.findViewById(R.id.tv_orientation));
        // Entry 4 becomes the stored orientation 南北; below, property entry 2 stores 满五年 and
        // renovation entry 0 stores 精装修, as the combined check further down expects.
        pick(4);
        type(form, R.id.et_space, "118");
        AppRun.click(form.findViewById(R.id.tv_property));
        pick(2);
        AppRun.click(form.findViewById(R.id.tv_renovation));
        pick(0);
        type(form, R.id.et_price, "420");
        ((LimitScrollEditText) form.findViewById(R.id.et_intro)).getContent().setText("南北通透，近地铁。");
        type(form, R.id.tv_name, "赵敏");
        type(form, R.id.tv_phone, "13800000004");
        AppRun.screen(form);
        album(form, ((ViewGroup) form.findViewById(R.id.gv_img)).getChildAt(0).findViewById(R.id.add_img),
                photo("a.jpg", 0xffcc3333), photo("b.jpg", 0xff3333cc));
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "walk.mp4");
        // Eight bytes written under an .mp4 name is enough for the form to take and upload it as a
        // video.
        java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        AppRun.screen(form);
        album(form, ((ViewGroup) form.findViewById(R.id.gv_video)).getChildAt(0).findViewById(R.id.add_img), video);
        album(form, form.findViewById(R.id.img_house), photo("cert.jpg", 0xff33cc33));
        // the form sends its pictures by messages due at uptime 1 s (long past on a phone)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Four uploads in all: two house pictures, one video and one certificate.
        AppRun.idleUntil(() -> server.table("uploads").size() == 4);
        AppRun.settle(); // the upload replies reach the form

        AppRun.click(form.findViewById(R.id.btn_save));
        AppRun.idleUntil(form::isFinishing);
        assertEquals("发布成功，请等待审核", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> houses = server.table("house");
        // The last row of the house table is taken as the one just published.
        Map<String, Object> h = houses.get(houses.size() - 1);
        assertEquals("西溪花园 南北通透三居", h.get("house_title"));
        // Fields are joined in a fixed order so one assertion checks the room counts, orientation,
        // property term, renovation and area together.
        assertEquals("3室2厅1卫 南北 满五年 精装修 西湖区", h.get("shi") + "室" + h.get("ting") + "厅" + h.get("wei") + "卫 "
                + h.get("house_orientation") + " " + h.get("certificate_years_limit") + " " + h.get("renovation") + " " + h.get("area"));
        // A new house is stored under the signed-in user with audit_status 1, before any review.
        assertEquals("100004|1", h.get("user_id") + "|" + h.get("audit_status"));
        assertEquals(2, ((String) h.get("house_img_json")).split(",").length);
        assertTrue(((String) h.get("video_json")).contains(".mp4"));
        assertTrue(((String) h.get("property_ownership_certificate")).startsWith("/uploads/"));
    }

    @Test
    public void publishingFormRefusesWhatIsMissingAndTooLargeVideos() throws Exception {
        SendHouseSourceActivity form = sellForm();
        // Each save is refused with the next missing field's message. Trace: an empty save shows
        // 请选择小区 and then the estate is chosen; the next save asks for the title and it is typed;
        // the third asks for the room number; the fourth asks for the house type and its fill does
        // nothing.
        String[] expected = {"请选择小区", "请输入房子标题", "请输入具体房号", "请选择房型"};
        Runnable[] fill = {() -> chooseEstate(form), () -> type(form, R.id.et_house_title, "标题"),
                () -> type(form, R.id.et_house_number, "101"), () -> { }};
        for (int i = 0; i < expected.length; i++) {
            AppRun.click(form.findViewById(R.id.btn_save));
            AppRun.settle();
            assertEquals(expected[i], ShadowToast.getTextOfLatestToast());
            fill[i].run();
        }
        File big = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.mp4");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // 100 × 1024 × 1024 + 1 = 104857601 bytes, one byte over the limit named in the
            // expected toast; setLength sizes the file without writing content.
            f.setLength(100L * 1024 * 1024 + 1);
        }
        album(form, ((ViewGroup) form.findViewById(R.id.gv_video)).getChildAt(0).findViewById(R.id.add_img), big);
        AppRun.settle();
        assertEquals("文件大于100M", ShadowToast.getTextOfLatestToast());
        // The refused video never reaches the server, so no upload row exists.
        assertTrue(server.table("uploads").isEmpty());
    }

    /** Owner centre -> online tab -> 详情 of my house. */
    private OwnerSHDetailActivity ownerDetail() throws Exception {
        OwnerCenterActivity centre = ownerCentre();
        AppRun.click(centre.findViewById(R.id.tv_online));
        AppRun.screen(centre);
        RecyclerView online = centre.findViewById(R.id.fl_online).findViewById(R.id.lv);
        // Taps the row's detail button rather than the row itself, which opens the owner's detail
        // screen.
        AppRun.click(online.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_detail));
        return AppRun.started(OwnerSHDetailActivity.class);
    }

    @Test
    public void ownerHouseDetailListsItsViewers() throws Exception {
        OwnerSHDetailActivity detail = ownerDetail();
        String shown = AppRun.screen(detail);
        assertTrue(shown, shown.contains("钱江湾|已上线|5/18层|2室2厅1卫|325|76㎡"));
        assertTrue(shown, shown.contains("李娜|看房时间：2025.10.10"));
        RecyclerView clients = detail.findViewById(R.id.rv);
        // The first viewer row shows its deal button, which the next test taps.
        assertEquals(View.VISIBLE, clients.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_complete).getVisibility());
    }

    @Test
    public void confirmingTheDealSellsTheHouse() throws Exception {
        OwnerSHDetailActivity detail = ownerDetail();
        AppRun.screen(detail);
        RecyclerView clients = detail.findViewById(R.id.rv);
        AppRun.click(clients.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_complete));
        OwnerSureCompleteActivity confirm = AppRun.started(OwnerSureCompleteActivity.class);
        String shown = AppRun.screen(confirm);
        // The confirm screen starts with the listing price in both price places, and the deal
        // price is then lowered to 320.
        assertTrue(shown, shown.contains("钱江湾|李娜|325|325"));
        type(confirm, R.id.et_price, "320");
        AppRun.click(confirm.findViewById(R.id.btn_confirm));
        AppRun.idleUntil(confirm::isFinishing);
        assertEquals("确认成交成功", ShadowToast.getTextOfLatestToast());
        // Appointment 2 is stored with status 5 and the typed 320 as its deal price.
        assertEquals("5|320", row("appointment", "2").get("status") + "|" + row("appointment", "2").get("deal_price"));
        // The sold house 19 moves to audit_status 6.
        assertEquals("6", row("house", "19").get("audit_status"));
    }
}
