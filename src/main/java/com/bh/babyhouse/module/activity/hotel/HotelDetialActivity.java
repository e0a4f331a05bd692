/*
 * Shows one hotel's detail screen, driven by the hotel list item passed in the intent. onCreate
 * sets up the title bar, initView builds the room list with a header holding a picture carousel,
 * name, phone and address, and loadData then requests the hotel's top data by id. Only when that
 * request succeeds does showUITop fill the header and start the first room-list request. Paging
 * state in pages is shared by pull-to-refresh, load-more and the list callbacks, which roll it
 * back when a later page comes back empty or fails.
 */
package com.bh.babyhouse.module.activity.hotel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.HotelData;
import com.bh.babyhouse.bean.HotelDetailTopData;
import com.bh.babyhouse.bean.HotelHouseData;
import com.bh.babyhouse.bean.HotelHouseList;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.CardScaleHelper;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.adapter.HotelHouseAdapter;
import com.bh.babyhouse.module.adapter.PicAdapter;
import com.bh.babyhouse.utils.GsonUtil;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.weiget.SpeedRecyclerView;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator2;

public class HotelDetialActivity extends CommonActivity {

    @BindView(R.id.rv)
    XRecyclerView rv;

    /**
     * Backing list for HotelHouseAdapter; the same object is handed to the adapter, so it is
     * changed in place and followed by notifyDataSetChanged.
     */
    private List<HotelHouseData> mList = new ArrayList<>();
    private HotelHouseAdapter adapter;
    /**
     * Carousel image addresses, appended to in showUITop each time top data arrives.
     */
    private List<String> mPics = new ArrayList<>();

    /**
     * Header views are looked up by hand in initView because they live in the inflated header, not
     * in the layout ButterKnife binds.
     */
    SpeedRecyclerView recyclerview;
    CircleIndicator2 ciPoint;
    TextView tvName, tvPhone, tvAddress;
    private CardScaleHelper mCardScaleHelper;
    /**
     * One-based index of the last requested room page. Refresh sets it to 1 and load-more raises
     * it before the request; an empty or failed later page lowers it again, so the next load-more
     * asks for the same page. Example: pages is 2, load-more makes it 3, page 3 comes back empty,
     * pages returns to 2.
     */
    private int pages = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_detial);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setTitle("酒店详情", R.color.color_000000);
        getTitleDelegate().onBack("", 0, com.bh.babyhouse.R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initView has to run first: it reads data from the intent, and loadData uses its id.
        initView();
        loadData();
    }

    private HotelData.HotelList.HotelListData data;

    private void loadData() {
        ReqUtil.api_get_hotel_detail(data.getId(), new HttpCallBack<HotelDetailTopData>() {
            @Override
            public void success(HotelDetailTopData result) {
                if (result == null) {
                    return;
                }
                showUITop(result);
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    private void showUITop(HotelDetailTopData result) {
        try {
            // The adv field is a JSON array of strings; a parse failure is caught below, so the
            // name, phone and address still get filled.
            String[] imgjson = (String[]) GsonUtil.parseGson(result.getAdv(), String[].class);
            if (imgjson != null && imgjson.length > 0) {
                for (int i = 0; i < imgjson.length; i++) {
                    mPics.add(imgjson[i]);
                }
                PicAdapter mad = new PicAdapter(this, mPics);
                recyclerview.setAdapter(mad);

                /*RecyclerView和CardScaleHelper绑定实现缩放效果*/
                mCardScaleHelper = new CardScaleHelper();
                mCardScaleHelper.setCurrentItemPos(1);
                // The helper gets the indicator as well as the carousel, and the indicator
                // observes the adapter so its dots follow the picture list.
                mCardScaleHelper.attachToRecyclerView(recyclerview, ciPoint);
                mad.registerAdapterDataObserver(ciPoint.getAdapterDataObserver());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextManager.setText(tvName, result.getName());
        TextManager.setText(tvPhone, result.getLink_phone());
        TextManager.setText(tvAddress, result.getAddress());
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials whatever text the phone view currently shows, i.e. the number set just
                // above.
                onCall(tvPhone.getText().toString());
            }
        });
        // The room list is requested only after the top data succeeds; a null or failed top reply
        // leaves it empty until the user pulls to refresh.
        loadDataList();
    }

    private void loadDataList() {
        ReqUtil.api_get_hotel_house_list(data.getId(), pages, new HttpCallBack<HotelHouseList>() {
            @Override
            public void success(HotelHouseList result) {
                // Both loading indicators are stopped before the null check, so they stop on every
                // reply.
                rv.refreshComplete();
                rv.loadMoreComplete();
                if (result == null) {
                    return;
                }
                List<HotelHouseData> list = result.getData();
                if (list != null && list.size() > 0) {
                    // Page 1 replaces the list and later pages append. Example: after three pages
                    // are shown, a refresh sets pages to 1 and its reply clears mList before
                    // adding.
                    if (pages == 1) {
                        mList.clear();
                    }
                    mList.addAll(list);
                    adapter.notifyDataSetChanged();
                } else if (pages > 1) {
                    pages--;
                }
            }

            @Override
            public boolean failure(int state, String msg) {
                rv.refreshComplete();
                rv.loadMoreComplete();
                if (pages > 1) {
                    pages--;
                }
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    @Override
    public void initView() {

        data = (HotelData.HotelList.HotelListData) getIntent().getSerializableExtra("data");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        // The header is inflated with no parent, so its width and height params are set explicitly
        // before it is added as the list header.
        View view = LayoutInflater.from(this).inflate(R.layout.hotel_detail_top, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        recyclerview = view.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        ciPoint = view.findViewById(R.id.ci_point);
        tvName = view.findViewById(R.id.tv_name);
        tvPhone = view.findViewById(R.id.tv_phone);
        tvAddress = view.findViewById(R.id.tv_address);
        rv.addHeaderView(view);
        adapter = new HotelHouseAdapter(this, mList);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new HotelHouseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click position is used directly as an index into mList.
                HotelHouseData room = mList.get(position);
                // Phone and address are taken from the header views so the room screen can show
                // them.
                room.setLink_phone(tvPhone.getText().toString());
                room.setAddress(tvAddress.getText().toString());
                // A room is full once its count reaches its inventory; for example, count 5 with
                // inventory 5 shows the toast instead of opening the room.
                if (room.getCount() >= room.getInventory()) {
                    showToast("客房已满");
                } else {
                    NavigationHelper.getInstance().goHotelHouseDetail(room);
                }
            }
        });
        //下拉刷新、上拉加载
        rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pages = 1;
                loadDataList();
            }

            @Override
            public void onLoadMore() {
                pages++;
                loadDataList();
            }
        });
    }
}
