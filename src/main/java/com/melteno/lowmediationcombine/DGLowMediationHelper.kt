/*
 * Writes a fixed list of version labels to the debug log when init runs, and reads or changes
 * nothing else. Each call joins a label with a hard-coded literal and logs it under the tag
 * "version", so the output reflects only the strings written here.
 */
package com.melteno.lowmediationcombine

import com.melteno.googlead.common.utils.DGAdLog

/**
 * As an object this is a single shared instance. Each call to init logs the whole list again.
 */
object DGLowMediationHelper {

    /**
     * The order of the calls below sets the order of the log lines.
     */
    fun init(){
        // Each network logs a packaged-version line, then an SDK-version line.
        DGAdLog.d("version" , "low mediation combine自家封装版本 : "+
                "1.0.3-batchUpdate")
        DGAdLog.d("version" , "chartboost自家封装版本 : "+
                "9.7.0.4.0-batchUpdate")
        DGAdLog.d("version" , "chartboost版本 : "+
                "9.7.0.4")
        DGAdLog.d("version" , "bytedance自家封装版本 : "+
                "6.5.0.6.0.0-batchUpdate")
        DGAdLog.d("version" , "bytedance版本 : "+
                "6.5.0.6.0")
        DGAdLog.d("version" , "vungle自家封装版本 : "+
                "7.4.2.1.0-batchUpdate")
        DGAdLog.d("version" , "vungle版本 : "+
                "7.4.2.1")
        DGAdLog.d("version" , "verve自家封装版本 : "+
                "3.2.1.0.0-batchUpdate")
        DGAdLog.d("version" , "verve版本 : "+
                "3.2.1.0")
        DGAdLog.d("version" , "smaato自家封装版本 : "+
                "22.7.1.1.0-batchUpdate")
        DGAdLog.d("version" , "smaato版本 : "+
                "22.7.1.1")
        DGAdLog.d("version" , "ironsource自家封装版本 : "+
                "8.4.0.0.2.0-batchUpdate")
        DGAdLog.d("version" , "ironsource版本 : "+
                "8.4.0.0.2")
        DGAdLog.d("version" , "bigo自家封装版本 : "+
                "5.0.2.0.0-batchUpdate")
        DGAdLog.d("version" , "bigo版本 : "+
                "5.0.2.0")
        DGAdLog.d("version" , "moloco自家封装版本 : "+
                "3.3.0.1.0-batchUpdate")
        DGAdLog.d("version" , "moloco版本 : "+
                "3.3.0.1")
        // The last network logs three lines, with an adapter-version line between the other two.
        DGAdLog.d("version" , "zMaticoo自家封装版本 : "+
                "1.8.1.1.1-batchUpdate")
        DGAdLog.d("version" , "zMaticoo适配器版本 : "+
                "1.0.9")
        DGAdLog.d("version" , "zMaticoo版本 : "+
                "1.8.1.1")
    }

}
