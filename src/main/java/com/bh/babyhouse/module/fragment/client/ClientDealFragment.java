package com.bh.babyhouse.module.fragment.client;

/**
 * Tab "已成交" of ClientsActivity: the agent's clients of type "3", paged, in ClientAdapter rows.
 */
public class ClientDealFragment extends ClientReportFragment {

    public ClientDealFragment() {
        type = "3";
    }
}
