/*
 * Shows one property report to an agent and lets the agent submit viewing or payment proof images
 * for it. The HouseDetails passed in the intent under "data" drives the screen: its
 * broker_people_status picks the title and the visible section, and a server call by its id then
 * fills in the client name, times and prices. Two image grids, one for viewing proof and one for
 * payment proof, each hold local paths plus a "new" add-cell placeholder, up to three images.
 * Every change to a grid re-uploads all of its images, one handler message per file, and the
 * returned server paths collect in lookrPaths or completerPaths, which tv_pay then posts before
 * closing the screen.
 */
package com.bh.babyhouse.module.activity.agent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.HouseData;
import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.bean.ImageLoadData;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.adapter.SelectImageAdapter;
import com.bh.babyhouse.utils.GFLog;
import com.bh.babyhouse.utils.ImgCompressUtil;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.utils.TimeUtil;
import com.bh.babyhouse.weiget.CustomRoundAngleImageView;
import com.bh.babyhouse.weiget.ScrollGrid;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReportDetailActivity extends CommonActivity {

    @BindView(R.id.img)
    CustomRoundAngleImageView img;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_unit_price)
    TextView tvUnitPrice;

    @BindView(R.id.tv_shi)
    TextView tvShi;
    @BindView(R.id.tv_space)
    TextView tvSpace;
    @BindView(R.id.tv_update_status)
    TextView tvUpdateStatus;

    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_look)
    LinearLayout llLook;

    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.tv_look_time)
    TextView tvLookTime;
    @BindView(R.id.gv_img_look)
    ScrollGrid gvImgLook;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;

    @BindView(R.id.ll_complete)
    LinearLayout llComplete;
    @BindView(R.id.tv_get_price)
    EditText tvGetPrice;
    @BindView(R.id.gv_img_complete)
    ScrollGrid gvImgComplete;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.tv_detail_look_time)
    TextView tvDetailLookTime;
    @BindView(R.id.tv_detail_time)
    EditText tvDetailTime;
    @BindView(R.id.tv_detail_price)
    TextView tvDetailPrice;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_complete_price)
    EditText tvCompletePrice;
    /**
     * Details from the launching intent; showTitle and onClick read the status from this object,
     * while loadData's result only feeds showUI and never replaces it.
     */
    private HouseDetails data;
    private SelectImageAdapter lookAdapter;
    private SelectImageAdapter completeAdapter;
    /**
     * Local paths shown in the viewing-proof grid; "new" marks the add cell and is put at index 0
     * while fewer than three images are held, e.g. ["new", a, b].
     */
    private ArrayList<String> lookPaths = new ArrayList<>();
    /**
     * Server paths returned by uploads of the viewing-proof images in the current round; cleared
     * at each new round and sent by onClick for status 2.
     */
    private ArrayList<String> lookrPaths = new ArrayList<>();
    /**
     * Local paths for the payment-proof grid, with the same "new" placeholder convention as
     * lookPaths.
     */
    private ArrayList<String> completePaths = new ArrayList<>();
    /**
     * Server paths from payment-proof uploads in the current round; sent by onClick for statuses 3
     * and 4.
     */
    private ArrayList<String> completerPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Must run before showTitle and loadData, which both dereference data.
        data = (HouseDetails) getIntent().getSerializableExtra("data");
        showTitle(data);
        initView();
        initGridView();
        loadData();

    }

    private void initGridView() {
        // Seeds the placeholder so the grid shows an add cell before any image exists.
        lookPaths.add("new");
        lookAdapter = new SelectImageAdapter(this, lookPaths);
        lookAdapter.setImageRowEventListener(new SelectImageAdapter.ImageRowEventListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping an image or the add cell opens the same dialog; onActivityResult handles
                // 99 as a picked list and 88 as a camera photo, with a limit of three.
                showivDialog(99, 88, lookPaths, 3);
            }

            @Override
            public void add_img_click() {
                showivDialog(99, 88, lookPaths, 3);
            }

            @Override
            public void del_img_click(int position) {
                // After a removal the placeholder comes back only when the list is empty, and the
                // remaining images are re-uploaded as a new round so lookrPaths matches the grid.
                lookPaths.remove(position);
                if (lookPaths.size() <= 0) {
                    lookPaths.add(0, "new");
                }
                lookAdapter.notifyDataSetChanged();
                uploadHeader(lookPaths, "file");
            }
        });
        gvImgLook.setAdapter(lookAdapter);
        completePaths.add("new");
        completeAdapter = new SelectImageAdapter(this, completePaths);
        completeAdapter.setImageRowEventListener(new SelectImageAdapter.ImageRowEventListener() {
            @Override
            public void onItemClick(View view, int position) {
                // This grid strips the placeholder before the dialog, so the list handed over
                // holds only real images; onActivityResult for 999 and 888 puts it back through
                // restoreCompletePlaceholder.
                completePaths.remove("new");
                showivDialog(999, 888, completePaths, 3);
            }

            @Override
            public void add_img_click() {
                completePaths.remove("new");
                showivDialog(999, 888, completePaths, 3);
            }

            @Override
            public void del_img_click(int position) {
                // Same as the viewing grid, but uploads under dir "file1" so results land in
                // completerPaths.
                completePaths.remove(position);
                if (completePaths.size() <= 0) {
                    completePaths.add(0, "new");
                }
                completeAdapter.notifyDataSetChanged();
                uploadHeader(completePaths, "file1");
            }
        });
        gvImgComplete.setAdapter(completeAdapter);
    }

    @Override
    public void initView() {

    }

    private void loadData() {
        // Fetches fresh details by id; a null result leaves the screen as showTitle set it.
        ReqUtil.api_get_look_house_detail(data.getId(), new HttpCallBack<HouseDetails>() {
            @Override
            public void success(HouseDetails result) {
                if (result == null) {
                    return;
                }
                showUI(result);
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    /**
     * Fills client and timing fields from the server copy; each timestamp is formatted by TimeUtil
     * with the pattern yyyy.MM.dd.
     */
    private void showUI(HouseDetails data) {
        data.getHouse_info();
        TextManager.setText(userName, data.getCliente_name() + "   ");
        TextManager.setText(tvLookTime, TimeUtil.getTimeStamptoDateMonth(data.getBroker_people_conferma_time(), "yyyy.MM.dd"));
        TextManager.setText(tvDetailLookTime, TimeUtil.getTimeStamptoDateMonth(data.getBroker_people_conferma_time(), "yyyy.MM.dd"));
        TextManager.setText(tvDetailTime, TimeUtil.getTimeStamptoDateMonth(data.getBroker_people_conferma_pay_time(), "yyyy.MM.dd"));
        TextManager.setText(userName, data.getCliente_name() + "   ");
        TextManager.setText(tvGetPrice, data.getCommissione_price());
        TextManager.setText(tvDetailPrice, data.getConferma_pay_price());
    }

    /**
     * Status "1" or "2" shows the viewing section, "3" or "4" the deal section, and "5" the
     * completed detail with llBtn hidden; any other value leaves visibility as the layout sets it.
     */
    private void showTitle(HouseDetails data) {
        String status = data.getBroker_people_status();
        switch (status) {
            case "1":
            case "2":
                getTitleDelegate().setTitle("带看", R.color.color_000000);
                llLook.setVisibility(View.VISIBLE);
                break;
            case "3":
            case "4":
                getTitleDelegate().setTitle("成交详情", R.color.color_000000);
                llComplete.setVisibility(View.VISIBLE);
                break;
            case "5":
                getTitleDelegate().setTitle("已完成详情", R.color.color_000000);
                llDetail.setVisibility(View.VISIBLE);
                llBtn.setVisibility(View.GONE);
                break;
        }
        //房源信息
        HouseData houseInfo = data.getHouse();
        String imgjson = houseInfo.getPic();
        // The picture is loaded only when pic is non-empty; its address is resolved through
        // BaseApi.getImageService.
        if (!TextUtils.isEmpty(imgjson)) {
            ImageHelper.getInstance().display(img, BaseApi.getImageService(imgjson));
        }
        TextManager.setText(tvTitle, data.getArea_title());
        TextManager.setText(tvAddress, data.getDong_title(), data.getUnit_title(), data.getStorey());
        // Room, hall and bath counts each get a unit suffix before TextManager sets them.
        TextManager.setText(tvShi, houseInfo.getShi() + "室", houseInfo.getTing() + "厅", houseInfo.getWei() + "卫");
        TextManager.setText(tvTotal, houseInfo.getTotal_price());
        TextManager.setText(tvSpace, houseInfo.getSpace() + "㎡");
        TextManager.setText(tvUnitPrice, houseInfo.getSquare_metre_price() + "/㎡");
    }

    @OnClick({R.id.tv_pay})
    public void onClick() {
        // Status comes from the intent data; statuses "1" and "5" fall through every branch, so
        // the press does nothing.
        String status = data.getBroker_people_status();
        if (status.equals("2")) {
            GFLog.getInstance().i(lookrPaths.size() + "");
            // Only uploads that have already succeeded are in lookrPaths, so if two images were
            // picked and one response has arrived, one path is posted.
            if (lookrPaths == null || lookrPaths.size() <= 0) {
                showToast("请上传带看凭证");
                return;
            }
            // Copies the collected paths into the array form that ReqUtil takes.
            String[] paths = new String[lookrPaths.size()];
            for (int i = 0; i < lookrPaths.size(); i++) {
                paths[i] = lookrPaths.get(i);
            }
            // The token is read from preferences under "token", defaulting to an empty string.
            ReqUtil.api_post_look(data.getId(), PreferencesHelper.find("token", ""), paths, new HttpCallBack<String>() {
                @Override
                public void success(String result) {
                    showToast(result);
                    // The screen closes only on success; on failure it stays open with the status
                    // shown.
                    finish();

                }

                @Override
                public boolean failure(int state, String msg) {
                    showStatus(state, msg);
                    return super.failure(state, msg);
                }
            });

        } else if (status.equals("3")) {
            // Statuses "3" and "4" both require at least one uploaded payment proof and a
            // non-empty deal price.
            GFLog.getInstance().i(completerPaths.size() + "");
            if (completerPaths == null || completerPaths.size() <= 0) {
                showToast("请上传付款凭证");
                return;
            }
            // The price is sent exactly as typed; nothing here checks that it is numeric.
            if (TextUtils.isEmpty(tvCompletePrice.getText().toString())) {
                showToast("请输入成交价格");
                return;
            }
            String[] paths = new String[completerPaths.size()];
            for (int i = 0; i < completerPaths.size(); i++) {
                paths[i] = completerPaths.get(i);
            }
            ReqUtil.api_post_complete(data.getId(), PreferencesHelper.find("token", ""), tvCompletePrice.getText().toString(), paths, new HttpCallBack<String>() {
                @Override
                public void success(String result) {
                    showToast(result);
                    finish();
                }

                @Override
                public boolean failure(int state, String msg) {
                    showStatus(state, msg);
                    return super.failure(state, msg);
                }
            });
        } else if (status.equals("4")) {
            // Identical to the status "3" branch, posting the same fields to api_post_complete.
            GFLog.getInstance().i(completerPaths.size() + "");
            if (completerPaths == null || completerPaths.size() <= 0) {
                showToast("请上传付款凭证");
                return;
            }
            if (TextUtils.isEmpty(tvCompletePrice.getText().toString())) {
                showToast("请输入成交价格");
                return;
            }
            String[] paths = new String[completerPaths.size()];
            for (int i = 0; i < completerPaths.size(); i++) {
                paths[i] = completerPaths.get(i);
            }
            ReqUtil.api_post_complete(data.getId(), PreferencesHelper.find("token", ""), tvCompletePrice.getText().toString(), paths, new HttpCallBack<String>() {
                @Override
                public void success(String result) {
                    showToast(result);
                    finish();
                }

                @Override
                public boolean failure(int state, String msg) {
                    showStatus(state, msg);
                    return super.failure(state, msg);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 99 and 999 return a picked list in "selectItems"; 88 and 888 return a camera photo
        // in filePhoto, for the viewing and payment grids respectively.
        switch (requestCode) {
            case 99:
                if (data == null || !data.hasExtra("selectItems")) {
                    return;
                }
                // Replaces the list object; the grid listeners read the field, so they see it, and
                // setValueList points the adapter at it.
                lookPaths = data.getStringArrayListExtra("selectItems");
                if (lookPaths == null || lookPaths.size() == 0)
                    return;
                try {
                    // Placeholder only below three images, e.g. two picked gives ["new", a, b] and
                    // three picked gives [a, b, c].
                    if (lookPaths.size() < 3) {
                        lookPaths.add(0, "new");
                    }
                    this.lookAdapter.setValueList(lookPaths);
                    this.lookAdapter.notifyDataSetChanged();
                    uploadHeader(lookPaths, "file");
                } catch (Exception e) {

                }

                break;
            case 88://拍照
                if (filePhoto != null && filePhoto.exists()) {
                    // With ["new", a, b] the placeholder at index 0 is dropped, giving [a, b,
                    // photo]; with ["new", a] the photo is appended, giving ["new", a, photo].
                    if (lookPaths.size() >= 3) {
                        lookPaths.remove(0);
                        lookPaths.add(filePhoto.getPath());
                    } else {
                        lookPaths.add(filePhoto.getPath());
                    }
                }
                // Runs even without a photo, re-uploading the unchanged list as a new round.
                lookAdapter.setValueList(lookPaths);
                lookAdapter.notifyDataSetChanged();
                uploadHeader(lookPaths, "file");
                break;
            case 999:
                if (data == null || !data.hasExtra("selectItems")) {
                    // The pick was cancelled, so the placeholder removed by the click listener is
                    // put back.
                    restoreCompletePlaceholder();
                    completeAdapter.notifyDataSetChanged();
                    return;
                }
                completePaths = data.getStringArrayListExtra("selectItems");
                if (completePaths == null || completePaths.size() == 0)
                    return;
                try {
                    if (completePaths.size() < 3) {
                        completePaths.add(0, "new");
                    }
                    this.completeAdapter.setValueList(completePaths);
                    this.completeAdapter.notifyDataSetChanged();
                    uploadHeader(completePaths, "file1");
                } catch (Exception e) {

                }
                break;
            case 888://拍照
                if (filePhoto != null && filePhoto.exists()) {
                    // The list arrives without a placeholder: [a, b] becomes [a, b, photo] and
                    // stays full, while [a] becomes [a, photo] and then ["new", a, photo] after
                    // the restore below.
                    if (completePaths.size() >= 3) {
                        completePaths.remove(0);
                        completePaths.add(filePhoto.getPath());
                    } else {
                        completePaths.add(filePhoto.getPath());
                    }
                }
                restoreCompletePlaceholder();
                completeAdapter.setValueList(completePaths);
                completeAdapter.notifyDataSetChanged();
                uploadHeader(completePaths, "file1");
                break;
        }
    }

    /**
     * Inserts the add cell at the front only when it is absent and fewer than three entries exist,
     * so repeated calls add at most one.
     */
    private void restoreCompletePlaceholder() {
        if (completePaths.size() < 3 && !completePaths.contains("new")) {
            completePaths.add(0, "new");
        }
    }

    // Current upload round per grid; results from earlier rounds are ignored.
    private int lookRound;
    private int completeRound;

    /**
     * Starts a new upload round for one grid: dir "file" feeds lookrPaths and "file1" feeds
     * completerPaths, and the whole current list is uploaded, not just new images.
     */
    private void uploadHeader(ArrayList<String> paths, String dir) {
        // Works on copies so that later edits to the grid list do not change what this round
        // uploads.
        final ArrayList<String> imagePaths = (ArrayList<String>) paths.clone();
        ArrayList<String> imagePathsUpload = (ArrayList<String>) paths.clone();
        List<File> fileList = new ArrayList<File>();
        // Drops the placeholder from the upload copy; with a single "new" at index 0, exactly that
        // entry is removed.
        for (int i = 0; i < imagePaths.size(); i++) {
            if ("new".equals(imagePaths.get(i))) {
                imagePathsUpload.remove(i);
            }
        }
        // The list returned by checkImgs is what gets turned into files and uploaded.
        imagePathsUpload = ImgCompressUtil.checkImgs(imagePathsUpload);
        for (int i = 0; i < imagePathsUpload.size(); i++) {
            File file = new File(imagePathsUpload.get(i));
            fileList.add(file);
        }
        if (dir.equals("file")) {
            // Clearing and bumping the round makes responses from earlier rounds stale: if round 1
            // sent two files and a deletion starts round 2, round 1's replies carry arg1 1 and are
            // dropped.
            lookrPaths.clear();
            lookRound++;
            for (int i = 0; i < fileList.size(); i++) {
                // One message per file, with arg1 holding the round it belongs to.
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = lookRound;
                msg.obj = fileList.get(i);
                handler.sendMessageAtTime(msg, 1000);
            }

        } else if (dir.equals("file1")) {
            completerPaths.clear();
            // Same round scheme as the viewing grid, using message code 2 and completeRound.
            completeRound++;
            for (int i = 0; i < fileList.size(); i++) {
                Message msg = new Message();
                msg.what = 2;
                msg.arg1 = completeRound;
                msg.obj = fileList.get(i);
                handler.sendMessageAtTime(msg, 1000);
            }
        }
    }

    // Uploads one image per message: what 1 collects look proofs, what 2 payment proofs
    private Handler handler = new Handler() {
        // Created without a looper argument during activity construction, so messages are handled
        // on the main thread, where the round fields are also updated.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case 1:
                        GFLog.getInstance().i("bbbbbbbbb", ((File) msg.obj).toString());
                        // Captures the message's round so that it can be compared when the
                        // asynchronous response arrives.
                        final int lookMsgRound = msg.arg1;
                        // Both cases upload under the form name "file"; dir only chooses which
                        // message code and result list are used.
                        ReqUtil.api_upload_file("file", (File) msg.obj, new HttpCallBack<ImageLoadData>() {
                            @Override
                            public void success(ImageLoadData result) {
                                if (result == null) {
                                    return;
                                } else {
                                    GFLog.getInstance().i("bbbbbbbbba", result.getPic());
                                    // Keeps the path only if no newer round has started since this
                                    // file was queued.
                                    if (lookMsgRound == lookRound) {
                                        lookrPaths.add(result.getPic());
                                    }
                                }
                            }

                            @Override
                            public boolean failure(int state, String msg) {
                                // A failed upload adds nothing, so a later submission posts fewer
                                // paths than the grid shows.
                                showStatus(state, msg);
                                return super.failure(state, msg);
                            }
                        });
                        break;
                    case 2:
                        GFLog.getInstance().i("ffffffffffff", ((File) msg.obj).toString());
                        // Same as case 1, but results are checked against completeRound and
                        // collected in completerPaths.
                        final int completeMsgRound = msg.arg1;
                        ReqUtil.api_upload_file("file", (File) msg.obj, new HttpCallBack<ImageLoadData>() {
                            @Override
                            public void success(ImageLoadData result) {
                                if (result == null) {
                                    return;
                                } else {
                                    GFLog.getInstance().i("ffffffffffffa", result.getPic());
                                    // Stale payment-proof responses from an earlier round are
                                    // ignored here.
                                    if (completeMsgRound == completeRound) {
                                        completerPaths.add(result.getPic());
                                    }
                                }
                            }

                            @Override
                            public boolean failure(int state, String msg) {
                                showStatus(state, msg);
                                return super.failure(state, msg);
                            }
                        });
                        break;
                }
            }
        }
    };
}
