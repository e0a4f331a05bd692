/*
 * Runs the screen for joining a group fund. It reads an order id from the launching intent, loads
 * the fund's details into the order, progress and payee-account views, and lets the user attach up
 * to three payment-voucher images. On confirm, each path from ImgCompressUtil.checkImgs is
 * uploaded separately, and the returned picture addresses collect in mImgVoucherList. Once their
 * count equals mList.size(), the audit request is posted. mList is shared by the adapter, the
 * picker results and that completion check, and its size is read again as each upload reply
 * arrives.
 */
package com.bh.babyhouse.module.activity.crowdfund;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.bh.babyhouse.R;
import com.bh.babyhouse.app.GroupVarManager;
import com.bh.babyhouse.bean.ImageLoadData;
import com.bh.babyhouse.bean.TakeCrowdFund;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.adapter.ImagePickerAdapter;
import com.bh.babyhouse.utils.ImgCompressUtil;
import com.bh.babyhouse.utils.TimeUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TakeCrowdFundActivity extends CommonActivity{

    /**
     * Order id from the "id" extra, or 0 when the extra is absent. It is sent as a string to the
     * detail and audit requests and passed unchanged to the navigation call.
     */
    private int id;

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_rate)
    TextView mTvRate;
    @BindView(R.id.tv_max)
    TextView mTvMax;
    @BindView(R.id.pb_progress)
    TextRoundCornerProgressBar mPbProgress;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_bank)
    TextView mTvBank;
    @BindView(R.id.tv_card)
    TextView mTvCard;
    @BindView(R.id.tv_account_name)
    TextView mTvAccountName;
    @BindView(R.id.cb_check)
    CheckBox mCbCheck;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_item)
    LinearLayout mLlItem;
    @BindView(R.id.tv_had_pay)
    TextView mTvHadPay;
    @BindView(R.id.tv_need_pay)
    TextView mTvNeedPay;

    /**
     * The adapter is built over the same mList object, and onActivityResult edits that list in
     * place before handing it back through setImages.
     */
    private ImagePickerAdapter mAdapter;
    private List<ImageItem> mList = new ArrayList<>();
    /**
     * Position the adapter reports for the add tile. Any other position is treated as an index
     * into the picked images and opens the preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * These request codes let onActivityResult tell a return from the grid picker apart from a
     * return from the preview screen.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    /**
     * Cap on picked images. It is given to the adapter and, minus the current count, to the picker
     * as the remaining limit.
     */
    private int maxImgCount = 3;

    /**
     * Picture addresses returned by uploads for the current submit. takeCrowdFunding replaces it
     * with a new list before each batch.
     */
    private List<String> mImgVoucherList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_take_crowd_fund);
        // Binding must follow setContentView so the @BindView fields resolve; initView and the
        // callbacks rely on those views.
        ButterKnife.bind(this);
        enableTitleDelegate();
        initView();
    }

    @Override
    public void initView() {
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("参与拼团", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        id = getIntent().getIntExtra("id", 0);

        initImgSelect();

        // The request is asynchronous. Views are filled only in its callback, and mLlItem is made
        // visible only when a non-null result arrives.
        loadTakeCrowdFundDetail();

    }

    private void loadTakeCrowdFundDetail() {
        ReqUtil.getTakeCrowdFund(id + "", new HttpCallBack<TakeCrowdFund>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void success(TakeCrowdFund result) {
                if (result != null) {
                    mTvName.setText(result.getOrder().getNickname());
                    // The timestamp is turned into a string and formatted by TimeUtil as a
                    // yyyy-MM-dd date.
                    mTvTime.setText(TimeUtil.timeStampToDate(result.getOrder().getAdd_time() + "", "yyyy-MM-dd"));
                    mTvTitle.setText(result.getOrder().getTitle());
                    mTvRate.setText(result.getCrowd_funding_count() + "");
                    // The rate and max views read as a count/total pair. For example, 3 joined out
                    // of 10 shows "3" and "/10", and the same two numbers set the progress bar's
                    // progress and max.
                    mTvMax.setText("/" + result.getTotal_count());
                    mTvAmount.setText(result.getOrder().getDown_payments());
                    mPbProgress.setMax(result.getTotal_count());
                    mPbProgress.setProgress(result.getCrowd_funding_count());
                    mTvBank.setText("银行：" + result.getPay().getAccount_opening_name());
                    mTvCard.setText("卡号：" + result.getPay().getCard_number());
                    mTvAccountName.setText("姓名：" + result.getPay().getFull());

                    mTvName.setText("姓名：" + result.getOrder().getNickname());
                    mTvHadPay.setText("已付拼团金额：" + result.getOrder().getAmount());
                    mTvNeedPay.setText("参与需付金额：" + result.getOrder().getAverage_price());

                    mLlItem.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public boolean failure(int state, String msg) {
                // Shows the status for the failed load, then returns whatever the base callback
                // decides.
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
                if (position != IMAGE_ITEM_ADD) {
                    //打开预览
                    Intent intentPreview = new Intent(TakeCrowdFundActivity.this, ImagePreviewDelActivity.class);
                    // The cast requires getImages to return an ArrayList so it can travel as an
                    // intent extra to the preview screen.
                    intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) mAdapter.getImages());
                    intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                    intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                    startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                } else {
                    // The picker is a singleton, so its limit is reset before every launch. For
                    // example, with 1 image picked and a cap of 3, it allows 2 more.
                    ImagePicker.getInstance().setSelectLimit(maxImgCount - mList.size());
                    Intent intent = new Intent(TakeCrowdFundActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);

                }
            }
        });
        // Thumbnails are laid out in a three-column grid.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
    }


    @OnClick({R.id.btn_confirm, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Checks run in this order: a voucher image first, then the agreement box. Only
                // when both pass does the upload batch start.
                if (mList.isEmpty()) {
                    showToast("请上传支付凭证");
                    return;
                }
                if (!mCbCheck.isChecked()) {
                    showToast("请同意免责协议和还款协议");
                    return;
                }

                takeCrowdFunding();

                break;

            case R.id.btn_next:
                // The next button navigates with the same order id, without uploading anything.
                NavigationHelper.getInstance().goCrowdFund(id);
                break;

        }
    }

    private void takeCrowdFunding() {
        // A fresh list per submit so the completion count in uploadFile starts from zero.
        mImgVoucherList = new ArrayList<>();
        ArrayList<String> mImgPath = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            mImgPath.add(mList.get(i).path);
        }

        // The paths returned by ImgCompressUtil.checkImgs are the ones uploaded, not the picked
        // paths directly.
        ArrayList<String> mImgUpload = ImgCompressUtil.checkImgs(mImgPath);
        ArrayList<File> mFileList = new ArrayList<>();
        for (int i = 0; i < mImgUpload.size(); i++) {
            File file = new File(mImgUpload.get(i));
            mFileList.add(file);
        }
        // Uploads are started one after another without waiting, so their replies can arrive in
        // any order.
        for (int i = 0; i < mFileList.size(); i++) {
            uploadFile(mFileList.get(i));
        }
    }


    private void uploadFile(File file) {
        // Captures the list that belongs to this submit. A late reply from an earlier submit adds
        // to its own old list and fails the identity check, so it cannot post an audit for a newer
        // batch.
        final List<String> batch = mImgVoucherList;
        ReqUtil.api_upload_file("CrowdFunding", file, new HttpCallBack<ImageLoadData>() {
            @Override
            public void success(ImageLoadData result) {
                if (result != null) {
                    batch.add(result.getPic());
                    // For example, with 3 images picked, the third successful reply brings the
                    // size to 3 and posts the audit once. If any reply fails or returns null, the
                    // count stays below mList.size() and no audit is sent for that batch.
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
        // The token comes from preferences, defaulting to an empty string. The id is sent as a
        // string together with all collected addresses.
        ReqUtil.postCrowdFundingPostAudit(PreferencesHelper.find("token", ""), id + "", mImgVoucherList,
                new HttpCallBack<String>() {
                    @Override
                    public void success(String result) {
                        showToast(result);
                        // Sets the shared flag to 1 for whatever code reads GroupVarManager.
                        GroupVarManager.getInstance().isJoinCrowdFundingSucceed = 1;
                        finish();
                        // Also closes the detail screen through its static instance, when one is
                        // set.
                        if (CrowdFundingDetailAcitivity.instance != null) CrowdFundingDetailAcitivity.instance.finish();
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
                // Clearing and refilling keeps the same list object the adapter holds, rather than
                // swapping in the returned list.
                mList.clear();
                mList.addAll(images);
                mAdapter.setImages(mList);
            }
        }
    }

}
