package com.ixnotia.android;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.unity.melteno.RemoteConfig;

/**
 * RemoteConfig backed by Firebase Remote Config. The in-app defaults come from
 * res/xml/remote_config_defaults; a fetch activates the server's values over them.
 */
public class DGFirebaseRemoteConfig implements RemoteConfig.Impl {

    @Override
    public void fetch(Context context, RemoteConfig.OnCompleteListener listener) {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.setDefaultsAsync(Res.xml.remote_config_defaults);
        // Nothing newly activated after a successful fetch means the values came from the cache.
        config.fetchAndActivate((success, activated) -> listener.onComplete(success, success && !activated));
    }
}
