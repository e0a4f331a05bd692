/*
 * Shows the extended facts of one house. initView takes the HouseDetails passed under "data" and
 * fills the labels from it at once. It then fetches fuller details by that house's id and fills
 * the same labels again from the reply. With no extra passed, nothing is shown or fetched, and a
 * null reply keeps the values from the intent.
 */
package com.bh.babyhouse.module.activity.house;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.utils.TextManager;

public class MoreHouseDetailsActivity extends CommonActivity{

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_space)
    TextView tvSpace;
    @BindView(R.id.tv_orientation)
    TextView tvOrientation;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_owner)
    TextView tvOwner;
    @BindView(R.id.tv_cp)
    TextView tvCp;
    @BindView(R.id.tv_fbb_num)
    TextView tvFbbNum;

    private HouseDetails data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_house_details);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("更多详情", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    @Override
    public void initView() {
        data = (HouseDetails) getIntent().getSerializableExtra("data");
        if (data != null) {
            // Showing the passed copy first puts data on screen before the request returns.
            showUI(data);
            loadData(data.getId());
        }
    }

    /**
     * Requests the full record for the given house id and redraws the labels only when a non-null
     * result arrives.
     */
    private void loadData(String id){
        ReqUtil.api_get_more_house_detail(id, new HttpCallBack<HouseDetails>() {
            @Override
            public void success(HouseDetails result) {
                if (result == null){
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
     * Both the intent copy and the fetched copy pass through here, so each label ends up showing
     * the most recent source.
     */
    private void showUI(HouseDetails result){

        // Joins the three room counts into one label; for example, shi 3, ting 2 and wei 1 give
        // "3室2厅1卫".
        TextManager.setText(tvType, result.getShi() + "室" + result.getTing() + "厅" + result.getWei() + "卫");
        TextManager.setText(tvSpace, result.getSpace() + "㎡");
        TextManager.setText(tvOrientation, result.getHouse_orientation());
        TextManager.setText(tvYear, result.getProperty_right_years());
        TextManager.setText(tvUser, result.getHouse_purpose());
        TextManager.setText(tvPay, result.getTransactione_quity());
        TextManager.setText(tvOwner, result.getProperty_ownership());
        TextManager.setText(tvCp, result.getHouse_spare_parts());
        // The last label shows the house's id.
        TextManager.setText(tvFbbNum,result.getId());
    }

}
