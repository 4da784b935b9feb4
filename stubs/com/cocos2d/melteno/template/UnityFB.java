// Stand-in for the game template's Facebook bridge: the game's calls go to the sign-in impl.
package com.cocos2d.melteno.template;

import android.content.Intent;

import com.melteno.sdk.facebook.Impl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UnityFB {
    private static final UnityFB sInstance = new UnityFB();
    private final List<FacebookListener> mListeners = new ArrayList<>();
    private Impl mImpl;

    /**
     * Hands every result of the impl to all registered listeners.
     */
    private final FacebookListener mDispatcher = new FacebookListener() {
        @Override
        public void onLoginDidSuccess(String userId) {
            for (FacebookListener l : mListeners) l.onLoginDidSuccess(userId);
        }

        @Override
        public void onLoginDidCancel() {
            for (FacebookListener l : mListeners) l.onLoginDidCancel();
        }

        @Override
        public void onLoginError(FacebookException e) {
            for (FacebookListener l : mListeners) l.onLoginError(e);
        }

        @Override
        public void onGraphRequestResult(String requestId, JSONObject response, FacebookException exception) {
            for (FacebookListener l : mListeners) l.onGraphRequestResult(requestId, response, exception);
        }

        @Override
        public void onFetchFriendsResult(JSONArray friends, FacebookException exception) {
            for (FacebookListener l : mListeners) l.onFetchFriendsResult(friends, exception);
        }
    };

    public static UnityFB getInstance() {
        return sInstance;
    }

    /**
     * The sign-in stand-in opens no activity, so no result is awaited.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setImpl(Impl impl) {
        mImpl = impl;
    }

    public void addListener(FacebookListener listener) {
        mListeners.add(listener);
    }

    /**
     * The game's entries.
     */
    public static void login() {
        sInstance.mImpl.login(sInstance.mDispatcher);
    }

    public static void graphRequest(String requestId, String graphPath) {
        sInstance.mImpl.graphRequest(requestId, graphPath, sInstance.mDispatcher);
    }
}
