package com.bh.babyhouse.app.version_manager;

import java.io.Serializable;

public class VersionData implements Serializable {

    private String version;

    public String getVersion() {
        return version;
    }
}
