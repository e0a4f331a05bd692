/*
 * Lists agreement documents returned by ReqUtil.api_get_agreement in a ListView backed by
 * AgreementAdapter. Tapping a row opens that agreement's detail_url in the web screen through
 * NavigationHelper, titled with its name. initView must run before loadData, because the success
 * callback writes into the mList and adapter created there.
 */
package com.bh.babyhouse.module.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.AgreementData;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.adapter.AgreementAdapter;

import java.util.ArrayList;
import java.util.List;

public class AgreementsActivity extends CommonActivity {

    @BindView(R.id.lv)
    ListView lv;
    /**
     * Same list instance the adapter reads, so changes to it followed by notifyDataSetChanged
     * update the rows.
     */
    private List<AgreementData> mList;
    private AgreementAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreements);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setTitle("协议相关", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
        loadData();
    }

    private void loadData() {
        ReqUtil.api_get_agreement(new HttpCallBack<List<AgreementData>>() {
            @Override
            public void success(List<AgreementData> result) {
                // A null result keeps the rows already shown.
                if (result == null) {
                    return;
                }
                // Each success replaces the whole list, so an empty result clears the screen, and
                // reloading never duplicates rows.
                mList.clear();
                mList.addAll(result);
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    @Override
    public void initView() {
        mList = new ArrayList<>();
        adapter = new AgreementAdapter(this, mList);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes mList directly, the same list the adapter displays.
                AgreementData data = mList.get(position);

                // The name becomes the web page title and detail_url the address, and the last two
                // arguments are passed as written.
                NavigationHelper.getInstance().goWeb(data.getName(), data.getDetail_url(), "NORMAL","");

            }
        });
    }
}
