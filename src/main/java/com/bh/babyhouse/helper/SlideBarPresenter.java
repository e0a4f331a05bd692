/*
 * Requests the city tree on loadListContact, turns it into keyed AllCitysData entries, sorts them
 * and hands them to the IContactView; showLetter shows a letter and schedules a single hide on the
 * main thread.
 */
package com.bh.babyhouse.helper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bh.babyhouse.bean.AllCitysData;
import com.bh.babyhouse.bean.CityDatas;
import com.bh.babyhouse.config.Key;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.AreaActivity;
import com.bh.babyhouse.utils.PinyinUtil;
import com.bh.babyhouse.weiget.sortview.IContactView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 城市选择页的字母索引：加载按拼音首字母排好的城市列表，触摸字母条时显示当前字母，
 * 松开片刻后隐藏。
 */
public class SlideBarPresenter {

    private static final long HIDE_LETTER_DELAY = 500;

    private final AreaActivity mActivity;
    private final IContactView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable, so removeCallbacks in showLetter can cancel the pending hide.
     */
    private final Runnable mHideLetter = new Runnable() {
        @Override
        public void run() {
            mView.hideLetter();
        }
    };

    public SlideBarPresenter(AreaActivity activity, IContactView view) {
        mActivity = activity;
        mView = view;
    }

    /**
     * 取全部城市：只有一个下级的省（直辖市）保留本身，其余换成下级城市，按首字母排序后交给页面
     */
    public void loadListContact() {
        ReqUtil.api_getAllCitys(PreferencesHelper.find(Key.KEY_TOKEN, ""), new HttpCallBack<CityDatas>() {
            @Override
            public void success(CityDatas result) {
                // A null result or city list ends here without calling the view, so the page keeps
                // its previous list.
                if (result == null || result.getCity() == null) return;
                List<AllCitysData> list = new ArrayList<>();
                for (AllCitysData province : result.getCity()) {
                    // A province with no son list is treated like one with a single child and kept
                    // itself.
                    if (province.getSon() == null || province.getSon().size() <= 1) {
                        list.add(keyed(province));
                    } else {
                        for (AllCitysData city : province.getSon()) {
                            list.add(keyed(city));
                        }
                    }
                }
                Collections.sort(list, mActivity.new PinyinComparator());
                mView.getListContact(list);
            }
        });
    }

    private static AllCitysData keyed(AllCitysData source) {
        AllCitysData model = new AllCitysData();
        // An empty or null name gets the key #, not a pinyin letter.
        model.setKey(TextUtils.isEmpty(source.getName()) ? "#" : PinyinUtil.formatAlpha(source.getName()));
        model.setId(source.getId());
        model.setPid(source.getPid());
        model.setName(source.getName());
        return model;
    }

    public void showLetter(String letter) {
        mView.showLetter(letter);
        // Cancels the previous hide before posting a new one, so quick successive letters keep the
        // overlay up until 500 ms after the last call.
        mHandler.removeCallbacks(mHideLetter);
        mHandler.postDelayed(mHideLetter, HIDE_LETTER_DELAY);
    }
}
