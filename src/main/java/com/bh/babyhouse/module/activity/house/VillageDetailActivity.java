/*
 * Shows one residential area's detail page: a title, a grid of labelled values, a swipeable photo
 * carousel with a dot indicator, price and stock figures, and a paged two-column list of
 * buildings. The area id comes from the area_attr_id extra. initView must run first because it
 * creates the lists and adapters that the two requests, loadData and loadDongData, then fill. The
 * building list supports pull-to-refresh and load-more by resetting or advancing page and
 * requesting again, and tapping a building opens its detail screen.
 */
package com.bh.babyhouse.module.activity.house;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.Village;
import com.bh.babyhouse.bean.VillageData;
import com.bh.babyhouse.bean.VillageDetail;
import com.bh.babyhouse.bean.VillageDong;
import com.bh.babyhouse.bean.VillageText;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.CardScaleHelper;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.listener.OnItemClickListener;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.adapter.DongAdapter;
import com.bh.babyhouse.module.adapter.PicAdapter;
import com.bh.babyhouse.module.adapter.VillageAdapter;
import com.bh.babyhouse.module.adapter.VillageTextAdapter;
import com.bh.babyhouse.utils.GsonUtil;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.weiget.ScrollGrid;
import com.bh.babyhouse.weiget.SpeedRecyclerView;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator2;

public class VillageDetailActivity extends CommonActivity {
    @BindView(R.id.recyclerview)
    SpeedRecyclerView recyclerview;
    @BindView(R.id.ci_point)
    CircleIndicator2 ciPoint;
    @BindView(R.id.gv)
    ScrollGrid gv;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_sold)
    TextView tvSold;
    @BindView(R.id.tv_stork)
    TextView tvStork;
    @BindView(R.id.gv_dong)
    XRecyclerView gvDong;
    /**
     * 区属性ID
     */
    private String area_attr_id = "";
    private List<String> mPics;
    private CardScaleHelper mCardScaleHelper;
    private List<VillageText> mString;
    private List<VillageData> mDatas;
    private VillageTextAdapter adapter;
    private VillageAdapter villageAdapter;
    private DongAdapter dongAdapter;

    /**
     * 1-based page of buildings; page 1 replaces mDongs, while later pages append to it.
     */
    private int page = 1;
    private List<Village> mDongs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village_detail);
        ButterKnife.bind(this);
        enableTitleDelegate();//绑定标题栏
        // initView must run before the two loads, because their callbacks write into the lists and
        // adapters it creates.
        initView();
        loadData();
        loadDongData();
    }

    private void loadData() {
        ReqUtil.api_get_village_detail(area_attr_id, new HttpCallBack<VillageDetail>() {
            @Override
            public void success(VillageDetail result) {
                if (result == null)
                    return;
                showUi(result);
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    private void showUi(VillageDetail result) {
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle(result.getArea_title(), R.color.color_000000);

        //标签
        String[] strings = getResources().getStringArray(R.array.village_labels);
        // One entry per string in village_labels; TextManager.getVillage(i, result) supplies the
        // value for label i.
        for (int i = 0; i < strings.length; i++) {
            VillageText text = new VillageText();
            text.setData(strings[i]);
            text.setTitle(TextManager.getVillage(i, result));
            // mString is appended to and never cleared, so each call to showUi adds another full
            // set of labels.
            mString.add(text);
        }
        // This replaces the VillageAdapter that initView set on gv.
        adapter = new VillageTextAdapter(this, mString);
        gv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String text = mString.get(position).getTitle();
                // Tapping a label shows its value as a toast; empty values are skipped.
                if (TextUtils.isEmpty(text))
                    return;
                showToast(text);
            }
        });
        //图片
        try {
            // img_json is parsed as a JSON array of strings; any parse error is caught so that the
            // text fields below still get filled.
            String[] imgjson = (String[]) GsonUtil.parseGson(result.getImg_json(), String[].class);
            if (imgjson != null && imgjson.length > 0) {
                for (int i = 0; i < imgjson.length; i++) {
                    mPics.add(imgjson[i]);
                }

                PicAdapter mad = new PicAdapter(this, mPics);
                recyclerview.setAdapter(mad);
                mCardScaleHelper = new CardScaleHelper();
                // The carousel starts at position 1 rather than 0.
                mCardScaleHelper.setCurrentItemPos(1);
                mCardScaleHelper.attachToRecyclerView(recyclerview, ciPoint);

                // Lets the dot indicator follow changes to the carousel adapter.
                mad.registerAdapterDataObserver(ciPoint.getAdapterDataObserver());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        TextManager.setText(tvName, result.getArea_title());
        TextManager.setText(tvSize, result.getReference_price() + "/㎡");
        TextManager.setText(tvAddress, result.getAddress());
        TextManager.setText(tvSold, "已售：" + result.getAlready_sold());
        TextManager.setText(tvStork, "当前库存：" + result.getInventory());
    }

    private void loadDongData() {
        ReqUtil.api_get_village_dong(area_attr_id, page, new HttpCallBack<VillageDong>() {
            @Override
            public void success(VillageDong result) {
                // The refresh and load-more spinners are stopped before the null check, so they
                // stop even when the result is empty.
                if (gvDong.isRefreshing())
                    gvDong.refreshComplete();
                if (gvDong.isLoadingMore())
                    gvDong.loadMoreComplete();
                if (result == null)
                    return;
                List<Village> dongs = result.getData();
                if (dongs != null && dongs.size() > 0) {
                    // An empty page leaves the list unchanged, so a refresh that returns nothing
                    // keeps the old buildings.
                    if (page == 1)
                        mDongs.clear();
                    mDongs.addAll(dongs);
                    dongAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public boolean failure(int state, String msg) {
                if (gvDong.isRefreshing())
                    gvDong.refreshComplete();
                if (gvDong.isLoadingMore()) {
                    gvDong.loadMoreComplete();
                    // Rolls back a failed load-more so that the next attempt asks for the same
                    // page: if page 3 fails, page returns to 2 and the next onLoadMore requests 3
                    // again.
                    if (page > 1)
                        page--;
                }
                return super.failure(state, msg);
            }
        });
    }

    @Override
    public void initView() {
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT,
                new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        area_attr_id = getIntent().getStringExtra("area_attr_id");

        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);

        mPics = new ArrayList<>();
        mString = new ArrayList<>();
        mDatas = new ArrayList<>();
        villageAdapter = new VillageAdapter(this, mDatas);
        // gv starts with a VillageAdapter over the empty mDatas until showUi swaps in the label
        // adapter.
        gv.setAdapter(villageAdapter);

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        gvDong.setLayoutManager(manager);
        mDongs = new ArrayList<>();
        dongAdapter = new DongAdapter(this, mDongs);
        gvDong.setAdapter(dongAdapter);

        dongAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mDongs == null || mDongs.size() <= 0)
                    return;
                // The click position is treated as one more than the building's index in mDongs.
                NavigationHelper.getInstance().goDongDetail(mDongs.get(position - 1));
            }
        });

        gvDong.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadDongData();
            }

            @Override
            public void onLoadMore() {
                // Advances the page before the request; the failure callback undoes this if the
                // load fails.
                page++;
                loadDongData();
            }
        });
    }
}
