/*
 * Serializable holder of the server's version reply; all four values are Strings, the code
 * included, so comparing it with an installed version number needs parsing first.
 */
package com.bh.babyhouse.app.version_manager;

import java.io.Serializable;

/**
 * 服务器版本信息（/apiv1/Versions/get）：版本名、版本号、安装包地址、更新说明
 */
public class VersionData implements Serializable {

    private String version;
    private String code;
    private String url;
    private String content;

    public String getVersion() {
        return version;
    }

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
