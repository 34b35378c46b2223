package com.cynonex.vpn.Network.JsonBean

data class AppConfig(val code: String, val result: Result, val msg: String) {
    data class Result(
        val app: AppUpdate,
        val advert: AdvertConfig,
    ) {

        /**
         * Missing values default to versionCode 0, an empty url and forceUpdate 0.
         */
        data class AppUpdate(
            val versionCode: Int = 0,
            val url: String? = "",
            val forceUpdate: Int = 0
        )

        /**
         * Advertisement settings
         * @param enable whether ads are enabled
         * @param loadTimeout ad loading timeout
         * @param allowShowAppOpenAd whether app open ads may be shown
         * @param showAppOpenInterval interval between app open ads
         * @param showAppOpenAdFirstInstall whether app open ads are shown on first install
         * @param allowShowNativeAd whether native ads may be shown
         * @param allowShowInterstitialAd whether interstitial ads may be shown
         * @param allowShowBannerAd whether banner ads may be shown
         * @param refreshInterstitialAdInterval interstitial ad refresh interval
         * @param maxAdShowCount ad display threshold
         * @param maxAdShowCountExpire ad display threshold cooldown
         */
        data class AdvertConfig(
            val enable: Int? = 1,
            val loadTimeout:  Int?= 3500,
            val allowShowAppOpenAd:  Int?= 1,
            val showAppOpenInterval: Int? = 3600,
            val showAppOpenAdFirstInstall:  Int? = 1,
            val allowShowNativeAd:  Int?= 1,
            val allowShowInterstitialAd:  Int?= 1,
            val allowShowBannerAd:  Int?= 1,
            val refreshInterstitialAdInterval:  Int?= 45,
            val maxAdShowCount:  Int?= 15,
            val maxAdShowCountExpire:  Int?= 3600 * 3,
        )
    }
}
