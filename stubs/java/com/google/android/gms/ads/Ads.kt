// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): it serves no ads and
// reaches no network. See appopen/AppOpenAd.kt for the blank app-open ad.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    fun initialize(context: Context) {
    }
}

class AdRequest private constructor(val httpTimeoutMillis: Int) {
    class Builder {
        private var timeout = 0

        fun setHttpTimeoutMillis(millis: Int) = apply { timeout = millis }

        fun build() = AdRequest(timeout)
    }
}

open class AdError(val code: Int, val message: String) {
    override fun toString() = "AdError($code, $message)"
}

class LoadAdError(code: Int, message: String) : AdError(code, message)

abstract class FullScreenContentCallback {
    open fun onAdImpression() {
    }

    open fun onAdDismissedFullScreenContent() {
    }

    open fun onAdFailedToShowFullScreenContent(adError: AdError) {
    }
}
