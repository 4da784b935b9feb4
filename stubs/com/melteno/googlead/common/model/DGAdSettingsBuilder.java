// Stand-in for the ad SDK's settings builder.
package com.melteno.googlead.common.model;

import android.os.Bundle;

public class DGAdSettingsBuilder {
    private boolean mDebug;
    private Bundle mExtras = new Bundle();

    public DGAdSettingsBuilder isDebuggerEnabled(boolean enabled) {
        mDebug = enabled;
        return this;
    }

    public DGAdSettingsBuilder setExtraParameter(Bundle extras) {
        mExtras = extras;
        return this;
    }

    public DGAdSettings build() {
        return new DGAdSettings(mDebug, mExtras);
    }
}
