// Stand-in for the common library's utilities: the application's manifest meta-data.
package com.melteno.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.melteno.common.AppContext;

public class Util {
    private static Bundle metaData() {
        try {
            Context context = AppContext.getContext();
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? new Bundle() : metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public static String getMetaData(String key) {
        Object value = metaData().get(key);
        return value == null ? null : value.toString();
    }

    public static boolean getMetaDataBoolean(String key, boolean defaultValue) {
        return metaData().getBoolean(key, defaultValue);
    }
}
