/*
 * Three-column picker backed by ReqUtil.api_get_citys, one CityPopViewAdapter per ListView. The
 * first column loads the children of id "0" at start. Choosing an item in a column clears the
 * columns after it, records its name in the CurrentLocation, and loads that item's children into
 * the next column. pendingIds remembers the latest id requested for each column, so a late reply
 * for an earlier choice is dropped. The confirm button returns the CurrentLocation as it stands
 * under "address" with RESULT_OK.
 */
package com.bh.babyhouse.module.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.CurrentLocation;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.obvavio.expandtab.CityPopViewAdapter;
import com.obvavio.expandtab.CityValueBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe: 地址选择
 */
public class AreaChooseActivity extends CommonActivity {

    @BindView(R.id.one_listView)
    ListView oneListView;
    @BindView(R.id.two_listView)
    ListView twoListView;
    @BindView(R.id.three_listView)
    ListView threeListView;
    private CityPopViewAdapter oneAdapter;
    private CityPopViewAdapter twoAdapter;
    private CityPopViewAdapter threeAdapter;
    /**
     * Read once in initView and sent with every city request.
     */
    private String token;
    /**
     * Filled in as the user picks; cleared levels hold "" rather than null.
     */
    private CurrentLocation data = new CurrentLocation();
    /**
     * The id most recently requested for each column; replies for any other id are ignored.
     */
    private final Map<CityPopViewAdapter, String> pendingIds = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_choose);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setTitle("位置区域", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Returns data even when only some levels are chosen. For example, after picking only a
        // first-column item, city and district are "". CurrentLocation must be Serializable or
        // Parcelable for this putExtra call to compile.
        getTitleDelegate().onMore("确认", R.color.color_000000, 0, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("address", data);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        initView();
        // Has to run after initView, which creates oneAdapter; the first column is filled with the
        // children of id "0".
        loadCityData("0", oneAdapter, true);
    }

    @Override
    public void initView() {
        token = PreferencesHelper.find("token", "");
        oneAdapter = new CityPopViewAdapter(this);
        oneAdapter.setTextSize(14);
        oneAdapter.setSelectorResId(R.drawable.expand_tab_popview1_select, R.drawable.expand_tab_popview2_chilred_item_selector);
        oneListView.setAdapter(oneAdapter);
        oneAdapter.setOnItemClickListener(new CityPopViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CityPopViewAdapter adapter, int position) {
                // Clearing both later columns and forgetting their pending ids means a reply for
                // the previous choice cannot refill them. For example, after A is picked and then
                // B, pendingIds holds B's id for the second column, so A's reply fails the equals
                // check in loadCityData.
                twoAdapter.clear();
                threeAdapter.clear();
                pendingIds.remove(twoAdapter);
                pendingIds.remove(threeAdapter);
                data.setCity("");
                data.setDistrict("");
                CityValueBean mCityValueBean = (CityValueBean) adapter.getItem(position);
                // An item with an empty name clears the province and loads nothing into the second
                // column.
                if (TextUtils.isEmpty(mCityValueBean.getName())) {
                    data.setProvince("");
                } else {
                    data.setProvince(mCityValueBean.getName());
                    loadCityData(mCityValueBean.getId(), twoAdapter, true);
                }
            }
        });
        twoAdapter = new CityPopViewAdapter(this);
        twoAdapter.setTextSize(12);
        twoAdapter.setSelectorResId(R.drawable.expand_tab_parent_item_selected, R.drawable.expand_tab_popview_item_selector);
        twoListView.setAdapter(twoAdapter);
        twoAdapter.setOnItemClickListener(new CityPopViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CityPopViewAdapter adapter, int position) {
                // Picking a new city empties the third column and the district; loadCityData below
                // then replaces the third column's pending id with the new city's id.
                threeAdapter.clear();
                data.setDistrict("");
                CityValueBean mCityValueBean = (CityValueBean) adapter.getItem(position);
                if (TextUtils.isEmpty(mCityValueBean.getName())) {
                    data.setCity("");
                } else {
                    data.setCity(mCityValueBean.getName());
                    loadCityData(mCityValueBean.getId(), threeAdapter, true);
                }
            }
        });
        threeAdapter = new CityPopViewAdapter(this);
        threeAdapter.setTextSize(12);
        threeAdapter.setSelectorResId(R.drawable.expand_tab_popview1_select, R.drawable.expand_tab_popview2_chilred_item_selector);
        threeListView.setAdapter(threeAdapter);
        threeAdapter.setOnItemClickListener(new CityPopViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CityPopViewAdapter adapter, int position) {
                CityValueBean mCityValueBean = (CityValueBean) adapter.getItem(position);
                // The third column only records the district; nothing further is loaded.
                data.setDistrict(mCityValueBean.getName());
            }
        });
    }

    /**
     * 加载指定地区的下级地区
     */
    private void loadCityData(final String id, final CityPopViewAdapter adapter, final boolean b) {
        // An empty id sends no request and leaves pendingIds unchanged.
        if (!TextUtils.isEmpty(id)) {
            // Recorded before sending, so that the reply check compares against it; a later call
            // for the same adapter overwrites it.
            pendingIds.put(adapter, id);
            ReqUtil.api_get_citys(id, token, new HttpCallBack<List<CityValueBean>>() {
                @Override
                public void success(List<CityValueBean> result) {
                    // Ignores the reply when this id is no longer the latest for its column. This
                    // includes columns cleared by a click handler, where get returns null and
                    // equals is false.
                    if (!id.equals(pendingIds.get(adapter))) {
                        return;
                    }
                    // A null or empty result leaves the column as it is.
                    if (result != null && result.size() > 0) {
                        // Each item is copied into a new CityValueBean with its title set as both
                        // title and name, because the click handlers read getName for the chosen
                        // value and for the empty check.
                        List<CityValueBean> value=new ArrayList<>();
                        for (int i = 0; i < result.size(); i++) {
                            CityValueBean v=new CityValueBean();
                            v.setId(result.get(i).getId());
                            v.setPid(result.get(i).getPid());
                            v.setTitle(result.get(i).getTitle());
                            v.setName(result.get(i).getTitle());
                            value.add(v);
                        }
                        // Both branches call setList with the same list, so the column shows the
                        // new items whatever b is.
                        if (!b) {
                            adapter.setList(value);
                        } else {
                            adapter.setList(value);
                        }

                    }
                }

                @Override
                public boolean failure(int state, String msg) {
                    // The pending id stays recorded after a failure, so only a later request for
                    // this column replaces it.
                    showStatus(state, msg);
                    return super.failure(state, msg);
                }
            });
        }
    }
}
