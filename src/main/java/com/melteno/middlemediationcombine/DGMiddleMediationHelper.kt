/*
 * Starts the Amazon ad adapter when an app key is given, then writes a fixed list of wrapper and
 * SDK version lines to the debug log under the tag "version".
 */
package com.melteno.middlemediationcombine

import android.content.Context
import android.text.TextUtils
import com.melteno.amazonadapter.AmazonHelper
import com.melteno.googlead.common.utils.DGAdLog

object DGMiddleMediationHelper {

    fun init(context: Context, amazonAppKey: String?) {
        // TextUtils.isEmpty is true for both null and an empty string, so the !! cannot throw
        // here; with no key Amazon is skipped but the version lines below are still logged.
        if(!TextUtils.isEmpty(amazonAppKey))AmazonHelper.initAmazon(context, amazonAppKey!!)

        // Each line is a constant, so what it reports is not read from the linked libraries at
        // runtime.
        DGAdLog.d("version", "middle mediation combine自家封装版本 : 1.0.2-batchUpdate")
        DGAdLog.d("version", "amazon自家封装版本 : 9.10.2.0.0-batchUpdate")
        DGAdLog.d("version", "amazon adapter版本 : 9.10.2.0")
        DGAdLog.d("version", "amazon aps版本 : 9.10.2")
        DGAdLog.d("version", "fyber自家封装版本 : 8.3.5.0.0-batchUpdate")
        DGAdLog.d("version", "fyber版本 : 8.3.5.0")
        DGAdLog.d("version", "mintegral自家封装版本 : 16.8.61.1.0-batchUpdate")
        DGAdLog.d("version", "mintegral版本 : 16.8.61.1")
        DGAdLog.d("version", "unityads自家封装版本 : 4.12.4.0.0-batchUpdate")
        DGAdLog.d("version", "unityads版本 : 4.12.4.0")
        DGAdLog.d("version", "pubmatic自家封装版本 : 4.0.1.0.0-batchUpdate")
        DGAdLog.d("version", "pubmatic版本 : 4.0.1.0")
        DGAdLog.d("version", "bidmachine自家封装版本 : 3.1.1.0.0-batchUpdate")
        DGAdLog.d("version", "bidmachine版本 : 3.1.1.0")

    }

}
