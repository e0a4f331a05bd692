package com.bh.babyhouse.module.fragment.score;

/**
 * Tab "提现明细" of AgentBrokerageActivity: the agent's commission withdrawals (type "2"), paged.
 */
public class PayFragment extends IncomeFragment {

    public PayFragment() {
        type = "2";
    }
}
