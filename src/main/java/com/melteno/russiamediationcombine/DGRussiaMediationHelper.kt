/*
 * Writes a fixed list of wrapper and SDK version lines to the debug log under the tag "version";
 * unlike the other helper, it starts no SDK.
 */
package com.melteno.russiamediationcombine

import com.melteno.googlead.common.utils.DGAdLog

object DGRussiaMediationHelper {

    /**
     * Takes no Context or key, and each call logs the same lines again.
     */
    fun init() {
        DGAdLog.d("version", "russia mediation combine自家封装版本 : 1.0.1-batchUpdate")
        DGAdLog.d("version", "yandex自家封装版本 : 7.6.0.1.0-batchUpdate")
        DGAdLog.d("version", "yandex版本 : 7.6.0.1")
        DGAdLog.d("version", "taurusx自家封装版本 : 1.1.8.1.0-batchUpdate")
        DGAdLog.d("version", "taurusx adapter版本 : 1.1.8.1")
        DGAdLog.d("version", "taurusx版本 : 1.1.8")
        DGAdLog.d("version", "vk自家封装版本 : 5.23.0.0.0-batchUpdate")
        DGAdLog.d("version", "vk版本 : 5.23.0.0")

    }

}
