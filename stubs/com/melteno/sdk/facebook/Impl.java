// Stand-in for the Facebook sign-in implementation: no Facebook account is on this device.
package com.melteno.sdk.facebook;

import android.util.Log;

import com.cocos2d.melteno.template.FacebookException;
import com.cocos2d.melteno.template.FacebookListener;

public class Impl {
    public void login(FacebookListener listener) {
        Log.i("Facebook", "login: no account, cancelled");
        // Cancels at once; Facebook SDK login first shows a login screen.
        listener.onLoginDidCancel();
    }

    public void graphRequest(String requestId, String graphPath, FacebookListener listener) {
        Log.i("Facebook", "graph request " + requestId + " " + graphPath + ": not signed in");
        listener.onGraphRequestResult(requestId, null, new FacebookException("not signed in to Facebook"));
    }
}
