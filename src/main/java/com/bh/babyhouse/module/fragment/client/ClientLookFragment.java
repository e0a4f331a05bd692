package com.bh.babyhouse.module.fragment.client;

/**
 * Tab "已带看" of ClientsActivity: the agent's clients of type "2", paged, in ClientAdapter rows.
 */
public class ClientLookFragment extends ClientReportFragment {

    public ClientLookFragment() {
        type = "2";
    }
}
