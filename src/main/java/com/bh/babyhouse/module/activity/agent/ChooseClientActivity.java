/*
 * Loads the clients booked for one house and hands the one the user taps back to the screen that
 * opened this one. initView reads house_id from the launching intent and attaches the adapter to
 * the shared clients list before onCreate calls loadData, because the request needs that id. The
 * request callback then refills the same list. A tap puts the chosen ClientData into the result
 * under "data" with RESULT_OK and closes the screen.
 */
package com.bh.babyhouse.module.activity.agent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.ClientData;
import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.adapter.ClientListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择客户
 */
public class ChooseClientActivity extends CommonActivity {


    @BindView(R.id.lv)
    ListView lv;
    /**
     * The adapter holds this same list object, so the callback changes it in place and then calls
     * notifyDataSetChanged instead of replacing it.
     */
    private List<ClientData> clients;
    private ClientListAdapter adapter;
    private String house_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_client);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setTitle("客户", R.color.color_000000);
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
        ReqUtil.api_get_report(house_id, new HttpCallBack<HouseDetails>() {
            @Override
            public void success(HouseDetails result) {
                if (result == null) {
                    return;
                }
                List<ClientData> data = result.getAppointment();
                // A null or empty appointment list leaves the rows already shown, so a reload that
                // returns nothing does not blank the screen.
                if (data != null && data.size() > 0) {
                    clients.clear();
                    clients.addAll(data);
                    adapter.notifyDataSetChanged();
                }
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
        // If the intent has no "house_id" extra, this is null and the request is sent with a null
        // id.
        house_id = getIntent().getStringExtra("house_id");
        clients = new ArrayList<>();
        adapter = new ClientListAdapter(this, clients);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The guard skips taps while the list is still empty; the position is assumed to
                // fall within the list.
                if (clients != null && clients.size() > 0) {
                    Intent intent = new Intent();
                    // The cast needs ClientData to implement Serializable, or it throws
                    // ClassCastException when tapped.
                    intent.putExtra("data", (Serializable) clients.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
}
