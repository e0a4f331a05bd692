/*
 * Three ListViews inflated into this layout form a cascading picker. Clicking a first-level row
 * clears both lower lists and hands the second adapter to the first listener to fill, and a
 * second-level click does the same one level down. A third-level click, when a third listener is
 * set, closes the owning tab popup, shows the chosen title on its toggle button and then reports
 * the click. setCallBackAndData supplies the first-level data, the tab view and all listeners, so
 * it must run before any click.
 */
package com.obvavio.expandtab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

//是一个组合控件，一个LisView的容器
public class PopCityListView extends LinearLayout {
    /**
     * Set only by setCallBackAndData, and used by third-level clicks to close the popup and
     * relabel the button.
     */
    private ExpandPopTabView mExpandPopTabView;
    private ListView oneListView;
    private ListView twoListView;
    private ListView threeListView;

    /**
     * Each listener receives the adapter of the level below to fill, plus the clicked adapter and
     * position.
     */
    private OnSelectListener oneListener;
    private OnSelectListener twoListener;
    private OnSelectListener threeListener;

    private CityPopViewAdapter oneAdapter;
    private CityPopViewAdapter twoAdapter;
    private CityPopViewAdapter threeAdapter;

    public PopCityListView(Context context) {
        super(context);
        init(context);
    }

    public PopCityListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    //初始化三个listView
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.expand_tab_popview3_layout, this, true);
        oneListView = (ListView) findViewById(R.id.one_listView);
        twoListView = (ListView) findViewById(R.id.two_listView);
        threeListView = (ListView) findViewById(R.id.three_listView);

        //一级列表属性配置
        oneAdapter = new CityPopViewAdapter(context);
        oneAdapter.setTextSize(14);
        oneAdapter
                .setSelectorResId(R.drawable.expand_tab_popview1_select, R.drawable.expand_tab_popview2_chilred_item_selector);

        oneListView.setAdapter(oneAdapter);

        oneAdapter.setOnItemClickListener(new CityPopViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CityPopViewAdapter adapter, int position) {
                // Both lower levels are cleared before the listener refills level two, so rows
                // from an earlier choice do not linger.
                twoAdapter.clear();
                threeAdapter.clear();
                if (null != oneListener) {
                    oneListener.onItemClick(twoAdapter, adapter, position);
                }
            }
        });

        // The listener above reads twoAdapter and threeAdapter only at click time, so creating
        // them afterwards works once init has finished.
        twoAdapter = new CityPopViewAdapter(context);
        twoAdapter.setTextSize(12);
        twoAdapter.setSelectorResId(R.drawable.expand_tab_parent_item_selected, R.drawable.expand_tab_popview_item_selector);
        twoListView.setAdapter(twoAdapter);
        twoAdapter.setOnItemClickListener(new CityPopViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CityPopViewAdapter adapter, int position) {
                threeAdapter.clear();
                if (null != twoListener) {
                    twoListener.onItemClick(threeAdapter, adapter, position);
                }
            }
        });

        threeAdapter = new CityPopViewAdapter(context);
        threeAdapter.setTextSize(12);
        threeAdapter
                .setSelectorResId(R.drawable.expand_tab_popview1_select, R.drawable.expand_tab_popview2_chilred_item_selector);
        threeListView.setAdapter(threeAdapter);

        threeAdapter.setOnItemClickListener(new CityPopViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CityPopViewAdapter adapter, int position) {
                if (null != threeListener) {
                    // Third-level items are cast to CityValueBean, so that list must hold only
                    // that type.
                    CityValueBean keyValueBean = (CityValueBean) adapter.getItem(position);
                    mExpandPopTabView.onExpandPopView();
                    mExpandPopTabView.setToggleButtonText(keyValueBean.getTitle());
                    threeListener.onItemClick(threeAdapter, adapter, position);
                }
            }
        });
    }

    public void setCallBackAndData(ExpandPopTabView expandPopTabView, List<CityValueBean> groupStr, OnSelectListener oneListener,
                                   OnSelectListener twoListener, OnSelectListener threeListener) {
        // Only the first level gets data here, and lower levels are filled by the listeners on
        // click.
        oneAdapter.setList(groupStr);
        this.mExpandPopTabView = expandPopTabView;
        this.oneListener = oneListener;
        this.twoListener = twoListener;
        this.threeListener = threeListener;
    }


    /**
     * On a third-level click, nextAdapter and currentAdapter are both the third adapter.
     */
    public interface OnSelectListener {
        public void onItemClick(CityPopViewAdapter nextAdapter, CityPopViewAdapter currentAdapter, int position);
    }
}
