/*
 * Checks AdManager.allowShowAppOpenAd against AdvertConfig values cached through Cache. The checks
 * cover first launch, the interval since the last impression, the two on/off switches, and the
 * impression cap within its window.
 */
package com.cynonex.vpn

import com.cynonex.vpn.Network.JsonBean.AppConfig.Result.AdvertConfig
import com.cynonex.vpn.Utility.AdManager
import com.cynonex.vpn.Utility.Cache
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {

    @Test
    fun firstLaunchIntervalAndSwitchesDecide() {
        Cache.advertConfig(AdvertConfig(showAppOpenAdFirstInstall = 0))
        // The first call records adFirstCheck and counts as a first launch, which this config
        // refuses. The second call is no longer a first launch.
        assertFalse(AdManager.allowShowAppOpenAd())
        assertTrue(AdManager.allowShowAppOpenAd())

        AdManager.appOpenAdShowInc("unit")
        // The impression sets appOpenAdLastShow to now, so the default interval blocks. With an
        // interval of 0, now − now = 0 is not < 0, so the ad passes.
        assertFalse(AdManager.allowShowAppOpenAd())
        Cache.advertConfig(AdvertConfig(showAppOpenInterval = 0))
        assertTrue(AdManager.allowShowAppOpenAd())

        Cache.advertConfig(AdvertConfig(showAppOpenInterval = 0, enable = 0))
        assertFalse(AdManager.allowShowAppOpenAd())
        Cache.advertConfig(AdvertConfig(showAppOpenInterval = 0, allowShowAppOpenAd = 0))
        assertFalse(AdManager.allowShowAppOpenAd())
    }

    @Test
    fun impressionsAreCappedWithinTheirWindow() {
        // With a cap of 2, one impression gives 1 < 2 and passes, and two give 2 < 2 and fail.
        Cache.advertConfig(AdvertConfig(showAppOpenInterval = 0, maxAdShowCount = 2))
        AdManager.appOpenAdShowInc("unit")
        assertTrue(AdManager.allowShowAppOpenAd())
        AdManager.appOpenAdShowInc("unit")
        assertFalse(AdManager.allowShowAppOpenAd())

        // With an expiry of 0, now − start ≥ 0 always holds, so the window reads 0 impressions.
        Cache.advertConfig(AdvertConfig(showAppOpenInterval = 0, maxAdShowCount = 2, maxAdShowCountExpire = 0))
        assertTrue(AdManager.allowShowAppOpenAd())
    }
}
