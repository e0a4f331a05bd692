package com.bh.babyhouse.module.fragment.score;

/**
 * Tab "兑换明细" of ScoreActivity: points exchanged (type "2"), paged.
 */
public class ScorePayFragment extends ScoreIncomeFragment {

    public ScorePayFragment() {
        type = "2";
    }
}
