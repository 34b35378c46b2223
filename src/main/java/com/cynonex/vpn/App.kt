/*
 * Application subclass that keeps itself in a companion field for global access, starts the Mobile
 * Ads SDK at launch, and exposes the app's private preferences, version code and package name.
 */
package com.cynonex.vpn

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.google.android.gms.ads.MobileAds
import kotlin.properties.Delegates

class App : Application() {

    companion object {
        /**
         * Delegates.notNull makes instance() throw IllegalStateException if it is called before
         * onCreate assigns it.
         */
        private var instance: App by Delegates.notNull()

        fun instance(): App = instance
    }

    override fun onCreate() {
        instance = this
        super.onCreate()

        MobileAds.initialize(this)
    }

    fun getPreferences(): SharedPreferences {
        return getSharedPreferences("ZWX", Context.MODE_PRIVATE)
    }
    fun appVersion(): Number {
        // API 28 and later return the long version code, and older releases use the deprecated int
        // versionCode, so the return type is Number.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            applicationContext.packageManager
                .getPackageInfo(applicationContext.packageName, 0)
                .longVersionCode
        } else {
            applicationContext.packageManager
                .getPackageInfo(applicationContext.packageName, 0)
                .versionCode
        }
    }
    fun appPackageName(): String {
        return applicationContext.packageName
    }

}
