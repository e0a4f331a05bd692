/*
 * Holds a list of AgentData in data, exposed only through getData.
 */
package com.bh.babyhouse.bean;

import java.util.List;

public class MyAgentData {

    private List<AgentData> data;

    public List<AgentData> getData() {
        return data;
    }
}
