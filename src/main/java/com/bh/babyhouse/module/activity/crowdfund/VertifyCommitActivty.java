/*
 * Runs the screen for submitting a group fund for review. It loads audit details for the intent's
 * id and shows the payee account, project, amounts and deposit status. It also collects a text
 * description and up to three payment images. Confirm checks the text, the images and the
 * agreement box in that order, then uploads each image separately and collects the returned
 * addresses in mImgVoucherList. When their count equals the picked images, it posts the audit with
 * the token, the loaded order number, the addresses and the text. postAudit reads the data field,
 * which is set only when the detail load returns a non-null result.
 */
package com.bh.babyhouse.module.activity.crowdfund;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.app.GroupVarManager;
import com.bh.babyhouse.bean.ImageLoadData;
import com.bh.babyhouse.bean.PostAuditDetail;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.adapter.ImagePickerAdapter;
import com.bh.babyhouse.utils.ImgCompressUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VertifyCommitActivty extends CommonActivity {
    /**
     * Id from the "id" extra, or 0 when the extra is absent. It is used only to load the audit
     * details.
     */
    private int id;

    @BindView(R.id.tv_bank)
    TextView mTvBank;
    @BindView(R.id.tv_card)
    TextView mTvCard;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_project)
    TextView mTvProject;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.cb_check)
    CheckBox mCbCheck;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_front_money)
    TextView mTvFrontMoney;
    @BindView(R.id.tv_down_pay)
    TextView mTvDownPay;
    @BindView(R.id.ll_item)
    LinearLayout mLlItem;

    private ImagePickerAdapter mAdapter;
    /**
     * The adapter is built over this same list, and picker results modify it in place.
     */
    private List<ImageItem> mList = new ArrayList<>();
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * These request codes separate returns from the grid picker and the preview screen in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;

    /**
     * Cap of three images, shared by the adapter and the picker's remaining-selection limit.
     */
    private int maxImgCount = 3;

    /**
     * Addresses from the current submit's uploads. A new list is created for each submit.
     */
    private List<String> mImgVoucherList = new ArrayList<>();

    /**
     * Holds the last non-null audit detail. postAudit takes the order number from it.
     */
    private PostAuditDetail data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vertify_commit);
        ButterKnife.bind(this);
        enableTitleDelegate();
        initView();
    }

    @Override
    public void initView() {
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("提交审核", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        id = getIntent().getIntExtra("id", 0);

        initImgSelect();

        // The load is asynchronous. Fields and views are filled only in the success callback.
        loadPostAuditDetail();

    }

    private void loadPostAuditDetail() {
        ReqUtil.getAuditDetail(id + "", new HttpCallBack<PostAuditDetail>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void success(PostAuditDetail result) {
                if (result != null) {
                    data = result;
                    mTvBank.setText("银行：" + result.getPay().getAccount_opening_name());
                    mTvCard.setText("卡号：" + result.getPay().getCard_number());
                    mTvName.setText("姓名：" + result.getPay().getFull());
                    mTvProject.setText(result.getHouse_title());
                    mTvAmount.setText(result.getDown_payments());
                    // A value of 1 shows the deposit as paid; any other value shows it as unpaid.
                    mTvFrontMoney.setText(result.getOrder().getIs_earnest_money() == 1 ? "已支付" : "未支付");
                    mTvDownPay.setText(result.getOrder().getPrice() + "");

                    mLlItem.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    private void initImgSelect() {
        mAdapter = new ImagePickerAdapter(this, mList, maxImgCount);
        mAdapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Any position other than the add tile opens the preview of the current images.
                if (position != IMAGE_ITEM_ADD) {
                    //打开预览
                    Intent intentPreview = new Intent(VertifyCommitActivty.this, ImagePreviewDelActivity.class);
                    // The cast requires getImages to return an ArrayList for the intent extra.
                    intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) mAdapter.getImages());
                    intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                    intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                    startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                } else {
                    // The singleton picker's limit is set fresh on each launch. For example, with
                    // 2 images already picked it allows 1 more.
                    ImagePicker.getInstance().setSelectLimit(maxImgCount - mList.size());
                    Intent intent = new Intent(VertifyCommitActivty.this, ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);

                }
            }
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
    }


    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // Only an empty string is rejected, so text made only of spaces passes this check.
        if (mEtContent.getText().toString().isEmpty()) {
            showToast("请输入拼团详情");
            return;
        }
        if (mList.isEmpty()) {
            showToast("请上传付款凭证");
            return;
        }

        if (!mCbCheck.isChecked()) {
            showToast("请同意免责协议和担保协议");
            return;
        }

        postCrowdFundingAudit();

    }

    private void postCrowdFundingAudit() {
        // A fresh list per submit so the completion count in uploadFile starts from zero.
        mImgVoucherList = new ArrayList<>();
        ArrayList<String> mImgPath = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            mImgPath.add(mList.get(i).path);
        }

        // Uploads use the paths returned by ImgCompressUtil.checkImgs in place of the picked ones.
        ArrayList<String> mImgUpload = ImgCompressUtil.checkImgs(mImgPath);
        ArrayList<File> mFileList = new ArrayList<>();
        for (int i = 0; i < mImgUpload.size(); i++) {
            File file = new File(mImgUpload.get(i));
            mFileList.add(file);
        }
        // Each file gets its own request, started without waiting, so replies may complete in any
        // order.
        for (int i = 0; i < mFileList.size(); i++) {
            uploadFile(mFileList.get(i));
        }
    }

    private void uploadFile(File file) {
        // Binds this request to the submit that started it. Replies from an earlier batch go into
        // the old list and fail the identity check below.
        final List<String> batch = mImgVoucherList;
        ReqUtil.api_upload_file("CrowdFunding", file, new HttpCallBack<ImageLoadData>() {
            @Override
            public void success(ImageLoadData result) {
                if (result != null) {
                    batch.add(result.getPic());
                    // For example, with 2 images, the second successful reply makes the size 2 and
                    // posts the audit. A failed or null reply leaves the count short, so that
                    // batch never posts.
                    if (batch == mImgVoucherList && batch.size() == mList.size()) {
                        postAudit();
                    }
                }
            }
            @Override
            public boolean failure(int state, String msg) {
                showToast(msg);
                return super.failure(state, msg);
            }
        });
    }

    private void postAudit() {
        // Sends the order number from the loaded details rather than the intent id, together with
        // the typed description.
        ReqUtil.postCrowdFundingPostAudit(PreferencesHelper.find("token", ""), data.getOrder().getOrder_sn() + "", mImgVoucherList, mEtContent.getText().toString(),
                new HttpCallBack<String>() {
                    @Override
                    public void success(String result) {
                        showToast(result);
                        // Sends a broadcast with the action "refresh_crowd" for any receiver
                        // registered for it, then sets the shared flag and closes.
                        sendBroadcast(new Intent("refresh_crowd"));
                        GroupVarManager.getInstance().isPostAuditSucceed = 1;
                        finish();
                    }

                    @Override
                    public boolean failure(int state, String msg) {
                        showStatus(state, msg);
                        return super.failure(state, msg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //添加图片返回
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

                mList.addAll(images);
                mAdapter.setImages(mList);

            }
            //预览图片返回
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                // Clearing and refilling keeps the list object that the adapter shares.
                mList.clear();
                mList.addAll(images);
                mAdapter.setImages(mList);
            }
        }
    }


}
