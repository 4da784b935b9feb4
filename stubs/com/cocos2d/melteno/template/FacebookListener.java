// Stand-in for the game template's Facebook listener, which the app implements.
package com.cocos2d.melteno.template;

import org.json.JSONArray;
import org.json.JSONObject;

public interface FacebookListener {
    void onLoginDidSuccess(String userId);

    void onLoginDidCancel();

    void onLoginError(FacebookException e);

    void onGraphRequestResult(String requestId, JSONObject response, FacebookException exception);

    void onFetchFriendsResult(JSONArray friends, FacebookException exception);
}
