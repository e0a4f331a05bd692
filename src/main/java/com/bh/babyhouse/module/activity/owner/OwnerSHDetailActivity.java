/*
 * Shows one of the landlord's houses together with the clients who viewed it. The house arrives as
 * the "data" extra and is drawn at once by showUI. Each onResume then refetches the detail by that
 * house's id, redraws the header from the fresh copy and refills the clients list. Tapping a
 * client row opens the confirm-deal screen with the house id and that client's appointment id.
 */
package com.bh.babyhouse.module.activity.owner;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.ClientData;
import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.listener.OnItemClickListener;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.adapter.OwnerClientAdapter;
import com.bh.babyhouse.utils.TextManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 房东-我的房屋详情：房屋信息和看房客户，客户确认交易后可去确认成交
 */
public class OwnerSHDetailActivity extends CommonActivity {

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_shi)
    TextView tvShi;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_space)
    TextView tvSpace;
    @BindView(R.id.tv_unit_price)
    TextView tvUnitPrice;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.no_data)
    TextView noData;

    /**
     * This is the caller's copy. After the first draw only its id is used, and the fetched result
     * is never stored back here.
     */
    private HouseDetails data;
    /**
     * The adapter holds this list, so it is refilled in place rather than replaced.
     */
    private List<ClientData> clients = new ArrayList<>();
    private OwnerClientAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_sh_detail);
        ButterKnife.bind(this);
        // The extra must be present, because both showUI and loadData dereference data.
        data = (HouseDetails) getIntent().getSerializableExtra("data");
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("房屋详情", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
        // The passed-in copy is drawn immediately so the header is filled before the onResume
        // request returns.
        showUI(data);
    }

    @Override
    public void initView() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OwnerClientAdapter(this, clients);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // tv_complete is offered for clients whose deal is confirmed (status 4).
                NavigationHelper.getInstance().goOwnerSureComplete(data.getId(), clients.get(position).getHouse_appointment_id());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a deal confirmed meanwhile shows.
        loadData();
    }

    private void loadData() {
        ReqUtil.api_get_owner_house_detail(data.getId(), new HttpCallBack<HouseDetails>() {
            @Override
            public void success(HouseDetails result) {
                if (result == null) return;
                showUI(result);
                // The clients are replaced rather than appended, so repeated onResume loads do not
                // duplicate rows.
                clients.clear();
                if (result.getLook_hosue() != null) {
                    clients.addAll(result.getLook_hosue());
                }
                adapter.notifyDataSetChanged();
                // The empty-state note shows when the server sends no viewers or a null list.
                noData.setVisibility(clients.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    private void showUI(HouseDetails house) {
        TextManager.setText(tvTitle, house.getArea_title());
        TextManager.setText(tvStatus, house.getStatus_name());
        TextManager.setText(tvAddress, house.getStorey());
        // The counts are joined without spaces. For example, shi 3, ting 2 and wei 1 give 3室2厅1卫.
        tvShi.setText(house.getShi() + "室" + house.getTing() + "厅" + house.getWei() + "卫");
        TextManager.setText(tvTotal, house.getTotal_price());
        tvSpace.setText(house.getSpace() + "㎡");
        tvUnitPrice.setText(house.getSquare_metre_price() + "/㎡");
        // With no pic, display is not called and the ImageView keeps whatever it showed before.
        if (!TextUtils.isEmpty(house.getPic())) {
            ImageHelper.getInstance().display(img, BaseApi.getImageService(house.getPic()));
        }
    }
}
