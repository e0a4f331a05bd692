/*
 * Pairs an AgentData object with a Houses object so both can be passed around as one Serializable
 * value; the accessors store and return the references unchanged.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

public class AgentHouses implements Serializable {

    private AgentData broker_people;
    private Houses result;

    public Houses getResult() {
        return result;
    }

    public void setResult(Houses result) {
        this.result = result;
    }

    public AgentData getBroker_people() {
        return broker_people;
    }

    public void setBroker_people(AgentData broker_people) {
        this.broker_people = broker_people;
    }
}
