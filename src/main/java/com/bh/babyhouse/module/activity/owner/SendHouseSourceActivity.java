/*
 * Lets an owner fill in and publish a house listing: text fields, choice dialogs, a community
 * picked on a map, up to nine listing photos, one video and one property-certificate image. Picker
 * and camera results arrive in onActivityResult by request code. Photos and the certificate become
 * handler messages that each upload one file, while the video is uploaded directly. Uploaded URLs
 * collect in images, videos and houseImg. saveData checks every required field in order and sends
 * them all in one UpLoadHouse request. The string "new" in a path list stands for the add tile,
 * not a file, and is dropped when the upload file list is built.
 */
package com.bh.babyhouse.module.activity.owner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.HouseData;
import com.bh.babyhouse.bean.ImageLoadData;
import com.bh.babyhouse.bean.UpLoadHouse;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.adapter.SelectImageAdapter;
import com.bh.babyhouse.utils.DialogUtils;
import com.bh.babyhouse.utils.GFLog;
import com.bh.babyhouse.utils.ImgCompressUtil;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.weiget.CustomRoundAngleImageView;
import com.bh.babyhouse.weiget.ScrollGrid;
import com.bh.babyhouse.weiget.editext.LimitScrollEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 发布房源
 */
public class SendHouseSourceActivity extends CommonActivity {


    @BindView(R.id.et_house_title)
    EditText etHouseTitle;

    @BindView(R.id.et_house_number)
    EditText etHouseNumber;

    @BindView(R.id.tv_type)
    TextView tvType;

    @BindView(R.id.tv_orientation)
    TextView tvOrientation;

    @BindView(R.id.et_space)
    EditText etSpace;

    @BindView(R.id.tv_property)
    TextView tvProperty;

    @BindView(R.id.tv_renovation)
    TextView tvRenovation;

    @BindView(R.id.et_price)
    EditText etPrice;

    @BindView(R.id.et_intro)
    LimitScrollEditText etIntro;

    @BindView(R.id.tv_name)
    EditText tvName;

    @BindView(R.id.tv_phone)
    EditText tvPhone;

    @BindView(R.id.tv_village_name)
    TextView tvVillageName;

    @BindView(R.id.tv_village_address)
    TextView tvVillageAddress;

    private SelectImageAdapter imageAdapter;
    /**
     * Backing list of the photo grid: local file paths plus the "new" add tile, which is kept at
     * the front while fewer than nine photos are held. A picker result replaces the whole list.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Server URLs of the photos uploaded in the current round, added as each upload succeeds.
     * saveData sends this list and uses its first entry as the cover.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Counter raised by each photo upload batch. Every queued upload carries the value it was sent
     * with, and a result from an older batch is discarded, so images only collects URLs of the
     * latest batch. For example, if round 1 is still in flight when a deletion starts round 2, the
     * URLs from round 1 are ignored.
     */
    private int imageRound;

    @BindView(R.id.gv_img)
    ScrollGrid gvImg;


    private SelectImageAdapter videoAdapter;
    /**
     * Backing list of the video grid; holds the "new" add tile or the chosen local video path.
     */
    private ArrayList<String> videoPaths = new ArrayList<>();
    /**
     * Holds at most the one URL returned by the latest successful video upload; cleared when the
     * video is deleted.
     */
    private ArrayList<String> videos = new ArrayList<>();
    @BindView(R.id.gv_video)
    ScrollGrid gvVideo;


    /**
     * URL of the uploaded property certificate. It stays empty until a certificate upload
     * succeeds, and saveData refuses to submit while it is empty.
     */
    private String houseImg="";

    @BindView(R.id.img_house)
    CustomRoundAngleImageView imgHouse;
    /**
     * Chosen layout with room, hall and bathroom counts. The empty instance is replaced by the
     * type chooser's result.
     */
    private HouseData mShi = new HouseData();
    /**
     * Local path of the certificate image; a capture or a picker result replaces its single entry.
     */
    private ArrayList<String> hPaths = new ArrayList<>();
    /**
     * Community picked on the map. It is null until a map result arrives, and saveData needs it
     * for the name, address, region and coordinates.
     */
    private PoiItem location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_house_source);
        // Binding must follow setContentView and come before initView and initGridView, which use
        // the bound views.
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setTitle("发布房源", R.color.color_000000);

        // The back icon on the left of the title bar closes the screen without saving anything.
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back,
                Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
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
        etIntro.setMaxLength(99);
        etIntro.setHint("请输入房源简介");
    }

    /**
     * Seeds both grids with the "new" add tile and wires their add, delete and tap events to the
     * pickers and upload helpers.
     */
    private void initGridView() {

        imagePaths.add("new");

        imageAdapter = new SelectImageAdapter(this, imagePaths);
        imageAdapter.setImageRowEventListener(new SelectImageAdapter.ImageRowEventListener() {
            @Override
            public void add_img_click() {
                // The picker gets only real paths; the add tile stays shown until a result
                // replaces the list, so a cancelled choice keeps it. Request codes are 99 for the
                // picker and 88 for the camera, with at most 9 images.
                ArrayList<String> selected = new ArrayList<>(imagePaths);
                selected.remove("new");
                showivDialog(99, 88, selected, 9);
            }

            @Override
            public void del_img_click(int position) {
                imagePaths.remove(position);
                // The remaining images are uploaded again so that images matches the grid.
                imagePaths.remove("new");
                uploadHeader(imagePaths, "file");
                // uploadHeader normally puts the tile back already. This check only adds it when
                // the first entry is still a real path and there is room left.
                if (imagePaths.size() < 9 && !"new".equals(imagePaths.get(0))) {
                    imagePaths.add(0, "new");
                }
                imageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(View view, int position) {

            }
        });
        gvImg.setAdapter(imageAdapter);

        videoPaths.add("new");

        videoAdapter = new SelectImageAdapter(this, videoPaths);
        videoAdapter.setImageRowEventListener(new SelectImageAdapter.ImageRowEventListener() {
            @Override
            public void add_img_click() {
                // Video uses request codes 999 and 888 and allows a single item.
                showVideoDialog(999, 888, null, 1);
            }

            @Override
            public void del_img_click(int position) {
                videoPaths.remove(position);
                // Deleting the video also drops its uploaded URL, so a save made afterwards sends
                // no video.
                videos.clear();

                if (videoPaths.size() < 1) {
                    videoPaths.add(0, "new");
                }
                videoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(View view, int position) {
                // Tapping a shown video opens the same single-item chooser, so picking again
                // replaces it.
                showVideoDialog(999, 888, null, 1);
            }
        });
        gvVideo.setAdapter(videoAdapter);

    }

    @OnClick({R.id.btn_save, R.id.tv_village_name, R.id.tv_village_address, R.id.tv_type,
            R.id.tv_orientation, R.id.tv_property, R.id.tv_renovation,R.id.img_house})
    public void onClick(View view) {
        // Each choice dialog receives its target TextView. saveData later reads the chosen value
        // back from that view's text, so an empty label means nothing was chosen.
        switch (view.getId()) {
            //地址
            case R.id.tv_village_name:
                NavigationHelper.getInstance().goChooseMap(0, 0);
                break;
            //房型
            case R.id.tv_type:
                NavigationHelper.getInstance().goChooseType();
                break;
            //朝向
            case R.id.tv_orientation:
                DialogUtils.showChooseDialog(tvOrientation, "选择朝向", new String[]{"朝南", "朝北", "朝东", "朝西", "南北", "东西", "东南", "东北", "西南", "西北"});
                break;
            //产证
            case R.id.tv_property:
                DialogUtils.showChooseDialog(tvProperty, "选择产权年限", new String[]{"不满两年", "满两年", "满五年"});
                break;
            //装修
            case R.id.tv_renovation:
                DialogUtils.showChooseDialog(tvRenovation, "选择装修情况", new String[]{"精装修", "普通装修", "毛坯", "豪装"});
                break;
            //保存
            case R.id.btn_save:
                saveData();
                break;
            case R.id.img_house:
                // The certificate image uses request code 1110 for the picker and 1101 for the
                // camera, with a single image.
                showivDialog(1110, 1101, null, 1);
                break;
        }
    }

    /**
     * 保存数据
     */
    private void saveData() {
        // Reads every field first and then checks them in a fixed order. Only the first missing
        // field is reported by toast, and nothing is sent.
        String house_title = etHouseTitle.getText().toString();
        String house_number = etHouseNumber.getText().toString();
        String house_type = tvType.getText().toString();
        String house_ori = tvOrientation.getText().toString();
        String house_space = etSpace.getText().toString();
        String house_year = tvProperty.getText().toString();
        String house_renovation = tvRenovation.getText().toString();
        String house_price = etPrice.getText().toString();
        String house_intro = etIntro.getContent().getText().toString();
        String owner_name = tvName.getText().toString();
        String owner_phone = tvPhone.getText().toString();


        // The location check comes first because every later address field is taken from location.
        if ((location == null) || TextUtils.isEmpty(location.getTitle())) {
            showToast("请选择小区");
        } else if (TextUtils.isEmpty(house_title)) {
            showToast("请输入房子标题");
        } else if (TextUtils.isEmpty(house_number)) {
            showToast("请输入具体房号");
        } else if (mShi == null || TextUtils.isEmpty(mShi.getShi())) {
            showToast("请选择房型");
        } else if (TextUtils.isEmpty(house_ori)) {
            showToast("请选择朝向");
        } else if (TextUtils.isEmpty(house_space)) {
            showToast("请输入建面面积");
        } else if (TextUtils.isEmpty(house_year)) {
            showToast("请选择产权年限");
        } else if (TextUtils.isEmpty(house_renovation)) {
            showToast("请选择装修情况");
        } else if (TextUtils.isEmpty(house_price)) {
            showToast("请输入期望售价");
        } else if (TextUtils.isEmpty(house_intro)) {
            showToast("请输入房源简介");
        } else if (TextUtils.isEmpty(owner_name)) {
            showToast("请输入称呼");
        } else if (TextUtils.isEmpty(owner_phone)) {
            showToast("请输入联系方式");
        } else if (TextUtils.isEmpty(houseImg)) {
            showToast("请上传房产证");
        } else {

            UpLoadHouse upLoadHouse = new UpLoadHouse();
            // The stored login token goes with the request; when none is stored, an empty string
            // is sent.
            upLoadHouse.setToken(PreferencesHelper.find("token", ""));
            upLoadHouse.setHouse_title(house_title);
            upLoadHouse.setRenovation(house_renovation);
            upLoadHouse.setStorey(house_number);
            upLoadHouse.setShi(mShi.getShi());
            upLoadHouse.setTing(mShi.getTing());
            upLoadHouse.setWei(mShi.getWei());
            upLoadHouse.setHouse_orientation(house_ori);
            upLoadHouse.setSpace(house_space);
            upLoadHouse.setCertificate_years_limit(house_year);
            upLoadHouse.setHouse_introduction(house_intro);
            // Both lists contain whatever uploads have completed by this moment.
            upLoadHouse.setHouse_img_json(images);
            upLoadHouse.setVideo_json(videos);
            // The first uploaded photo URL becomes the cover picture; without photos no cover is
            // set.
            if (images != null && images.size() > 0)
                upLoadHouse.setPic(images.get(0));

            upLoadHouse.setNickname(owner_name);
            upLoadHouse.setPhone(owner_phone);

            upLoadHouse.setArea_title(location.getTitle());
            upLoadHouse.setAddress(location.getSnippet());
            // When the province is empty, it is taken as the part of the city name before "省". For
            // example, "浙江省杭州市" gives "浙江"; a city name without "省", such as "上海市", is used whole.
            if (!TextUtils.isEmpty(location.getProvinceName()))
                upLoadHouse.setProvince(location.getProvinceName());
            else
                upLoadHouse.setProvince(location.getCityName().contains("省") ? location.getCityName().substring(0, location.getCityName().indexOf("省")) : location.getCityName());
            upLoadHouse.setCity(location.getCityName());
            // When the location gives no district name, areaFromCity cuts one from the city name.
            if (!TextUtils.isEmpty(location.getAdName()))
                upLoadHouse.setArea(location.getAdName());
            else
                upLoadHouse.setArea(areaFromCity(location.getCityName()));
            // Coordinates are sent as decimal strings.
            upLoadHouse.setLatitude(String.valueOf(location.getLatLonPoint().getLatitude()));
            upLoadHouse.setLongitude(String.valueOf(location.getLatLonPoint().getLongitude()));
            upLoadHouse.setTotal_price(house_price);
            upLoadHouse.setCity(location.getCityName());
            upLoadHouse.setProperty_ownership_certificate(houseImg);

            // An empty success result keeps the screen open without a message. Otherwise the
            // server's text is shown and the screen closes. A failure shows the status and then
            // falls through to the default handling.
            ReqUtil.api_upload_house(upLoadHouse, new HttpCallBack<String>() {
                @Override
                public void success(String result) {
                    if (TextUtils.isEmpty(result)) return;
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


    /**
     * Dispatches every picker, camera and chooser result by request code. resultCode is not
     * consulted; the camera cases check that the file in filePhoto exists instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 88:
                // The tile is taken out so the list holds only real paths. When nine photos are
                // already held, the entry at index 0 is dropped before the new photo is appended.
                imagePaths.remove("new");
                if (filePhoto != null && filePhoto.exists()) {
                    if (imagePaths.size() >= 9) {
                        imagePaths.remove(0);
                        imagePaths.add(filePhoto.getPath());
                    } else {
                        imagePaths.add(filePhoto.getPath());
                    }
                }
                // With no photos at all, only the add tile is restored and nothing is uploaded.
                if (imagePaths == null || imagePaths.size() <= 0) {
                    imagePaths.add(0, "new");
                    imageAdapter.notifyDataSetChanged();
                    break;
                }

                // The list is reversed before display and upload. uploadHeader then puts the add
                // tile back at the front when fewer than nine files remain.
                Collections.reverse(imagePaths);
                imageAdapter.setValueList(imagePaths);
                imageAdapter.notifyDataSetChanged();
                uploadHeader(imagePaths, "file");
                break;
            case 99:
                // Returning here has the same effect as break, since nothing follows the switch.
                // A cancelled album brings no list and keeps the images and the add tile.
                if (data == null || !data.hasExtra("selectItems")) return;
                // The picker's list replaces imagePaths entirely, so photos that were not selected
                // again leave the grid.
                imagePaths = data.getStringArrayListExtra("selectItems");
                if (imagePaths == null || imagePaths.size() == 0) {
                    if (imagePaths == null) imagePaths = new ArrayList<>();
                    imagePaths.add(0, "new");
                    imageAdapter.setValueList(imagePaths);
                    imageAdapter.notifyDataSetChanged();
                    break;
                }
                try {
                    Collections.reverse(imagePaths);
                    imageAdapter.setValueList(imagePaths);
                    imageAdapter.notifyDataSetChanged();
                    uploadHeader(imagePaths, "file");

                } catch (Exception e) {

                }
                break;
            case 888:
                // A captured video replaces whatever sits at index 0, either the add tile or the
                // previous video.
                if (filePhoto != null && filePhoto.exists()) {
                    if (videoPaths.size() >= 1) {
                        videoPaths.remove(0);
                        videoPaths.add(filePhoto.getPath());
                    } else {
                        videoPaths.add(filePhoto.getPath());
                    }
                }
                if (videoPaths == null || videoPaths.size() <= 0) {
                    break;
                }
                videoAdapter.setValueList(videoPaths);
                videoAdapter.notifyDataSetChanged();

                uploadVideo(videoPaths, "file");

                break;
            case 999:
                if (data == null) return;
                // An empty or missing selection keeps the current video.
                ArrayList<String> selectedVideos = data.getStringArrayListExtra("selectItems");
                if (selectedVideos == null || selectedVideos.size() == 0) {
                    break;
                }
                videoPaths = selectedVideos;
                try {
                    if (videoPaths.size() < 1) {
                        videoPaths.add(0, "new");
                    }
                    videoAdapter.setValueList(videoPaths);
                    videoAdapter.notifyDataSetChanged();

                    uploadVideo(videoPaths, "file");

                } catch (Exception e) {

                }
                break;

            case 1118:
                if (data == null) break;
                // The type chooser returns a HouseData, and its counts are shown as the label;
                // counts of 2, 1 and 1 give 2室1厅1卫.
                mShi = (HouseData) data.getSerializableExtra("type");
                if (mShi == null) break;
                TextManager.setText(tvType, mShi.getShi() + "室" + mShi.getTing() + "厅" + mShi.getWei() + "卫");
                break;
            case 1200:
                if (data == null) break;
                // The map chooser returns a PoiItem whose title and snippet are shown as the
                // community name and address.
                location = data.getParcelableExtra("map");
                if (location == null) break;
                TextManager.setText(tvVillageName, location.getTitle());
                TextManager.setText(tvVillageAddress, location.getSnippet());
                break;

            case 1101:
                // Camera result for the certificate: the single path is replaced by the new
                // capture, then previewed and queued as a what 2 upload.
                if (hPaths == null) hPaths = new ArrayList<>();
                if (filePhoto != null && filePhoto.exists()) {
                    if (hPaths.size() >= 1) {
                        hPaths.remove(0);
                        hPaths.add(filePhoto.getPath());
                    } else {
                        hPaths.add(filePhoto.getPath());
                    }
                }
                if (hPaths == null || hPaths.size() <= 0) {
                    break;
                }
                ImageHelper.getInstance().displayAvatar(imgHouse, "file://" + hPaths.get(0));
                uploadHeader(hPaths, "head_portrait");
                break;
            case 1110:
                if (data == null) break;
                // Picker result for the certificate: the first path is previewed and each returned
                // path is queued for upload. The last success to arrive sets houseImg.
                hPaths = data.getStringArrayListExtra("selectItems");
                if (hPaths == null || hPaths.size() == 0) break;
                ImageHelper.getInstance().displayAvatar(imgHouse, "file://" + hPaths.get(0));
                uploadHeader(hPaths, "head_portrait");
                break;
        }
    }

    /**
     * Works on copies of paths, drops the add tile, passes the remaining paths through
     * ImgCompressUtil.checkImgs and queues one handler message per file. For dir "file" it also
     * starts a new round and puts the add tile back at the front of the imagePaths field when
     * fewer than nine files remain. For "head_portrait" it queues certificate uploads.
     */
    private void uploadHeader(ArrayList<String> paths, String dir) {
        ArrayList<String> iPaths = (ArrayList<String>) paths.clone();
        ArrayList<String> imagePathsUpload = (ArrayList<String>) paths.clone();
        List<File> fileList = new ArrayList<>();
        for (int i = 0; i < iPaths.size(); i++) {
            if ("new".equals(iPaths.get(i))) {
                imagePathsUpload.remove(i);
            }
        }
        imagePathsUpload = ImgCompressUtil.checkImgs(imagePathsUpload);
        for (int i = 0; i < imagePathsUpload.size(); i++) {

            File file = new File(imagePathsUpload.get(i));
            fileList.add(file);
        }
        if (dir.equals("file")) {
            if (fileList.size() < 9) {
                imagePaths.add(0, "new");
            }
            images.clear();
            // images is cleared and the round raised before any message is queued, so late results
            // from an earlier batch fail the round check in the handler.
            imageRound++;
            for (int i = 0; i < fileList.size(); i++) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = imageRound;
                msg.obj = fileList.get(i);
                handler.sendMessageAtTime(msg, 1000);
            }
        } else if (dir.equals("head_portrait")) {
            for (int i = 0; i < fileList.size(); i++) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = fileList.get(i);
                handler.sendMessageAtTime(msg, 1000);
            }
        }
    }

    /**
     * Builds files from paths without the add tile and uploads only the first one. Nothing is sent
     * if that file does not exist or is larger than 100 MiB (104,857,600 bytes). A successful
     * result replaces the single entry in videos.
     */
    private void uploadVideo(ArrayList<String> paths, String dir) {
        ArrayList<String> iPaths = (ArrayList<String>) paths.clone();
        ArrayList<String> imagePathsUpload = (ArrayList<String>) paths.clone();
        List<File> fileList = new ArrayList<>();
        for (int i = 0; i < iPaths.size(); i++) {
            if ("new".equals(iPaths.get(i))) {
                imagePathsUpload.remove(i);
            }
        }
        for (int i = 0; i < imagePathsUpload.size(); i++) {

            File file = new File(imagePathsUpload.get(i));
            fileList.add(file);
        }

        if (fileList.isEmpty() || !fileList.get(0).exists()) {
            return;
        }
        if (fileList.get(0).length() > 100 * 1024 * 1024) {
            showToast("文件大于100M");
            return;
        }
        ReqUtil.api_upload_video(dir, fileList.get(0), new HttpCallBack<String>() {
            @Override
            public void success(String result) {
                if (result == null) return;
                GFLog.getInstance().i("fffffffffffff" + result);
                videos.clear();
                videos.add(result);
            }
        });

    }

    /**
     * Returns the text between the first "市" and the first "区". For "杭州市西湖区", start is 2 + 1 = 3
     * and end is 5, giving "西湖". Without "市", start is 0, so "西湖区" gives "西湖". Without "区", end is
     * -1, which is below start, so the result is "".
     */
    private String areaFromCity(String city) {
        int start = city.indexOf("市") + 1;
        int end = city.indexOf("区");
        return end >= start ? city.substring(start, end) : "";
    }


    // what == 1: listing image, what == 2: property certificate image
    private Handler handler = new Handler() {
        // Uses the looper of the thread that created the activity, and each message starts one
        // upload.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) return;
            switch (msg.what) {
                case 1:
                    // The round is captured when the upload starts, so the callback compares it
                    // with imageRound as it stands when the response arrives.
                    final int round = msg.arg1;
                    GFLog.getInstance().i("bbbbbbbbb", ((File) msg.obj).toString());
                    ReqUtil.api_upload_file("file", (File) msg.obj, new HttpCallBack<ImageLoadData>() {
                        @Override
                        public void success(ImageLoadData result) {
                            if (result == null) return;
                            GFLog.getInstance().i("bbbbbbbbba", result.getPic());
                            if (round != imageRound) return;
                            images.add(result.getPic());
                        }

                        @Override
                        public boolean failure(int state, String msg) {
                            showStatus(state, msg);
                            return super.failure(state, msg);
                        }
                    });
                    break;
                case 2:
                    GFLog.getInstance().i("bbbbbbbbb", ((File) msg.obj).toString());
                    // Certificate uploads use the same file endpoint as photos. Each success
                    // overwrites houseImg, so the latest response wins.
                    ReqUtil.api_upload_file("file", (File) msg.obj, new HttpCallBack<ImageLoadData>() {
                        @Override
                        public void success(ImageLoadData result) {
                            if (result == null) return;
                            GFLog.getInstance().i("bbbbbbbbba", result.getPic());
                            houseImg=result.getPic();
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
    };
}
