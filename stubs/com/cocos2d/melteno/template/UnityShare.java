// Stand-in for the game template's share bridge: opens the system share sheet.
package com.cocos2d.melteno.template;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxHelper;

public class UnityShare {
    public static Callback sUnityShareCallback;

    /**
     * The game's entry; the callback says whether the share sheet opened.
     */
    public static void shareText(String text) {
        Activity activity = Cocos2dxHelper.getActivity();
        boolean opened = false;
        if (activity != null) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
            try {
                activity.startActivity(Intent.createChooser(send, null));
                opened = true;
            } catch (ActivityNotFoundException ignored) {
            }
        }
        if (sUnityShareCallback != null) {
            sUnityShareCallback.onResult(opened);
        }
    }

    public interface Callback {
        void onResult(boolean success);
    }
}
