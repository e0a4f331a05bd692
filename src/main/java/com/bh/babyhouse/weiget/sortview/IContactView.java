package com.bh.babyhouse.weiget.sortview;

import com.bh.babyhouse.bean.AllCitysData;

import java.util.List;

/**
 * View side of the letter-index list: receives the sorted list and shows/hides the big letter
 * while the SlideBar is touched.
 */
public interface IContactView {
    void getListContact(List<AllCitysData> list);

    void showLetter(String letter);

    void hideLetter();
}
