/*
 * Lets the user attach up to three payment-proof photos to a trade and confirm the trade as
 * complete. The trade arrives as a serialized extra and fills the house summary. Photos come from
 * the camera (request 88) or from a picker (request 99) and land in imagePaths, where the
 * placeholder "new" marks the add tile in the grid. Every change to that list re-uploads the whole
 * set: uploadHeader clears images, bumps uploadBatch and posts one message per file to handler,
 * which uploads the file and keeps the returned picture name only while its batch is still
 * current. Submitting sends images with the trade id and token, then broadcasts close_trans and
 * finishes.
 */
package com.bh.babyhouse.module.activity.house;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.bean.ImageLoadData;
import com.bh.babyhouse.bean.TradeDetails;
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
import com.bh.babyhouse.weiget.CustomRoundAngleImageView;
import com.bh.babyhouse.weiget.ScrollGrid;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UpdateLicenseActivity extends CommonActivity {

    @BindView(R.id.gv)
    ScrollGrid gv;
    @BindView(R.id.img)
    CustomRoundAngleImageView img;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_shi)
    TextView tvShi;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_space)
    TextView tvSpace;
    @BindView(R.id.tv_unit_price)
    TextView tvUnitPrice;
    /**
     * Trade read from the "data" extra in initView; onClick reads its id, so it must be non-null
     * by the time the user submits.
     */
    private TradeDetails data;
    private Dialog mShareDialog;
    /**
     * Login token read from preferences in initView, defaulting to an empty string, and sent with
     * the confirm request.
     */
    private String token;
    private Uri mUri;

    //选择的图片集合
    private ArrayList<String> imagePaths = new ArrayList<String>();
    private SelectImageAdapter selectImageAdapter;
    /**
     * Server-side picture names returned by the current batch of uploads; this list, not
     * imagePaths, is what submission sends.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * 最多选择的图片数量
     */
    private int limitPhotoNumber = 3;
    private int takeCode = 0;
    private ArrayList<String> gvPaths = new ArrayList<>();
    /**
     * Bumped on each re-upload; responses tagged with an older value are dropped, so only the
     * latest photo set fills images.
     */
    private int uploadBatch = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_license);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("确认完成交易", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
        initGridView();
    }

    @Override
    public void initView() {
        token = PreferencesHelper.find("token", "");
        data = (TradeDetails) getIntent().getSerializableExtra("data");
        if (data != null) {
            showUI(data);
        }
    }

    private void showUI(TradeDetails result) {
        HouseDetails houseInfo = result.getHouse_info();
        // The cover image is loaded only when the house has a picture path; otherwise img keeps
        // whatever the layout gives it.
        if (!TextUtils.isEmpty(houseInfo.getPic()))
            ImageHelper.getInstance().display(img, BaseApi.getImageService(houseInfo.getPic()));
        TextManager.setText(tvTitle, houseInfo.getArea_title());
        // Building, unit and floor are joined with no separator between them.
        TextManager.setText(tvAddress, houseInfo.getDong_title() + houseInfo.getUnit_title() + houseInfo.getStorey());
        // Builds text such as 3室2厅1卫 from the room, hall and bath counts.
        TextManager.setText(tvShi, houseInfo.getShi() + "室" + houseInfo.getTing() + "厅" + houseInfo.getWei() + "卫");
        TextManager.setText(tvTotal, houseInfo.getTotal_price());
        TextManager.setText(tvSpace, houseInfo.getSpace() + "㎡");
        TextManager.setText(tvUnitPrice, houseInfo.getSquare_metre_price() + "/㎡");

        List<String> imgjson = result.getCustomer_submission_pay_img();
        if (imgjson != null && imgjson.size() > 0) {
            List<String> paths = new ArrayList<>();
            for (int i = 0; i < imgjson.size(); i++) {
                paths.add(imgjson.get(i));
            }
        }
    }

    private void initGridView() {
        // The "new" entry is the add tile; the adapter is handed this same list, so later edits
        // show after notifyDataSetChanged.
        imagePaths.add("new");
        selectImageAdapter = new SelectImageAdapter(this, imagePaths);
        selectImageAdapter.setImageRowEventListener(new SelectImageAdapter.ImageRowEventListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void add_img_click() {
                // Passes the two request codes that onActivityResult handles (99 for the picker,
                // 88 for the camera) along with the photo limit.
                showivDialog(99, 88, null, limitPhotoNumber);
            }

            @Override
            public void del_img_click(int position) {
                imagePaths.remove(position);
                // If the last entry was removed, the add tile is put back so the grid never
                // becomes empty.
                if (imagePaths.size() <= 0) {
                    imagePaths.add(0, "new");
                }
                selectImageAdapter.notifyDataSetChanged();
                // Removing a photo re-uploads the remaining set, which starts a new batch and
                // clears images.
                uploadHeader(imagePaths, "file");
            }


        });
        gv.setAdapter(selectImageAdapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: filePhoto is the file the capture was written to; the photo is added only
        // if that file exists.
        if (requestCode == 88) {
            if (filePhoto != null && filePhoto.exists()) {
                // At the limit the first entry is dropped to make room, e.g. ["new", a, b] becomes
                // [a, b, photo], which also removes the add tile; below it, ["new", a] becomes
                // ["new", a, photo].
                if (imagePaths.size() >= limitPhotoNumber) {
                    imagePaths.remove(0);
                    imagePaths.add(filePhoto.getPath());
                } else {
                    imagePaths.add(filePhoto.getPath());
                }
            }
            if (imagePaths == null || imagePaths.size() <= 0)
                return;
            selectImageAdapter.setValueList(imagePaths);
            selectImageAdapter.notifyDataSetChanged();
            uploadHeader(imagePaths, "file");
        } else if (requestCode == 99) {
            if (data == null || !data.hasExtra("selectItems"))
                return;

            // The picker result replaces the list object itself, so the adapter must be given it
            // again through setValueList.
            imagePaths = data.getStringArrayListExtra("selectItems");
            if (imagePaths == null || imagePaths.size() == 0) {
                return;
            }
            try {
                // The add tile is prepended only while below the limit: two picks give ["new", p1,
                // p2], three picks give no tile.
                if (imagePaths.size() < limitPhotoNumber)
                    imagePaths.add(0, "new");
                selectImageAdapter.setValueList(imagePaths);
                selectImageAdapter.notifyDataSetChanged();
                uploadHeader(imagePaths, "file");
            } catch (Exception e) {

            }

        }
    }

    private void uploadHeader(ArrayList<String> paths, String dir) {
        // Works on clones so that removing the placeholder does not change the list the grid is
        // showing.
        ArrayList<String> imagePaths = (ArrayList) paths.clone();
        ArrayList<String> imagePathsUpload = (ArrayList) paths.clone();
        List<File> fileList = new ArrayList<>();
        for (int i = 0; i < imagePaths.size(); i++) {
            // Drops the "new" placeholder, which is not a file and must not be uploaded.
            if ("new".equals(imagePaths.get(i))) {
                imagePathsUpload.remove(i);
            }
        }
        // The list returned by ImgCompressUtil.checkImgs is what gets turned into files and
        // uploaded.
        imagePathsUpload = ImgCompressUtil.checkImgs(imagePathsUpload);
        for (int i = 0; i < imagePathsUpload.size(); i++) {
            File file = new File(imagePathsUpload.get(i));
            fileList.add(file);
        }
        // Only the "file" directory triggers uploads; every caller in this class passes "file".
        if (dir.equals("file")) {
            images.clear();
            // Clearing images and bumping the batch together discards results still arriving from
            // the previous set.
            uploadBatch++;
            for (int i = 0; i < fileList.size(); i++) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = uploadBatch;
                msg.obj = fileList.get(i);
                // Each file becomes its own message, tagged with what=1 and the batch number, and
                // is processed on the handler's thread.
                handler.sendMessageAtTime(msg, 1000);
            }
        }
    }

    /**
     * Created without an explicit looper, so it runs on the looper of the thread that builds the
     * activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                if (msg.what == 1) {
                    GFLog.getInstance().i("bbbbbbbbb", ((File) msg.obj).toString());
                    final int batch = msg.arg1;
                    // 上传文件
                    ReqUtil.api_upload_file("file", (File) msg.obj, new HttpCallBack<ImageLoadData>() {
                        @Override
                        public void success(ImageLoadData result) {
                            // Responses from an earlier batch are ignored so that a superseded
                            // photo set cannot refill images.
                            if (result == null || batch != uploadBatch)
                                return;
                            GFLog.getInstance().i("bbbbbbbbba", result.getPic());
                            // Names are appended in the order responses arrive, which need not
                            // match the order shown in the grid.
                            images.add(result.getPic());
                        }

                        @Override
                        public boolean failure(int state, String msg) {
                            showStatus(state, msg);
                            return super.failure(state, msg);
                        }
                    });
                }
            }
        }
    };

    @OnClick(R.id.btn_submit)
    public void onClick() {
        // Submission requires at least one upload to have finished for the current batch;
        // otherwise the user is prompted to upload a payment proof.
        if (images != null && images.size() > 0) {
            GFLog.getInstance().i("ffffffffffff=" + new Gson().toJson(images));
            ReqUtil.api_post_cliente_conferma_pay(data.getId(), token, images, new HttpCallBack<String>() {
                @Override
                public void success(String result) {
                    showToast(result);
                    // Broadcasts close_trans so that receivers registered for that action can
                    // react before this screen finishes.
                    sendBroadcast(new Intent("close_trans"));
                    finish();
                }

                @Override
                public boolean failure(int state, String msg) {
                    showStatus(state, msg);
                    return super.failure(state, msg);
                }
            });
        } else {
            showToast("请上传付款凭证");
        }
    }
}
