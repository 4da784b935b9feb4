// Stand-in for the ad SDK's start settings.
package com.melteno.googlead.common.model;

import android.os.Bundle;

public class DGAdSettings {
    private final boolean mDebug;
    private final Bundle mExtras;
    private String mCountryCode;

    DGAdSettings(boolean debug, Bundle extras) {
        mDebug = debug;
        mExtras = extras;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    @Override
    public String toString() {
        return "country=" + mCountryCode + " debug=" + mDebug + " extras=" + mExtras;
    }
}
