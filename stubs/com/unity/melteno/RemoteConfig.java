// Stand-in for the maker's remote-config bridge: forwards to the impl the game installs.
package com.unity.melteno;

import android.content.Context;

public class RemoteConfig {
    private static Impl sImpl;

    public static void setImpl(Impl impl) {
        sImpl = impl;
    }

    public static void fetch(Context context, OnCompleteListener listener) {
        if (sImpl != null) {
            sImpl.fetch(context, listener);
        }
    }

    public interface Impl {
        void fetch(Context context, OnCompleteListener listener);
    }

    public interface OnCompleteListener {
        void onComplete(boolean success, boolean cache);
    }
}
