package com.miui.zeus.mimo.sdk;

import java.util.Collections;
import java.util.List;

/** Stand-in for the MiMo native ad's data, made from the ad unit id with no network address. */
public class NativeAdData {

    private final String unitId;

    NativeAdData(String unitId) {
        this.unitId = unitId;
    }

    public String getDesc() {
        return "AD " + unitId;
    }

    public List<String> getImageList() {
        return Collections.singletonList("mimo/" + unitId + ".png");
    }
}
