// Stand-in for the device SDK config bean of this name (JSON shape of the config it names).
package com.lib.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

/** OPDefaultConfig: which settings a factory reset restores. */
public class DefaultConfigBean {
    @JSONField(name = "AllConfig")
    private int allConfig;

    public int getAllConfig() {
        return allConfig;
    }

    public void setAllConfig(int allConfig) {
        this.allConfig = allConfig;
    }
}
