/*
 * Runs the launch screen: once the "agreePrivacy" preference is true, initLoad hides the consent
 * controls and animates a progress bar. It then syncs server time, reports activation, loads and
 * pings the node list and fetches the app config on the IO dispatcher. A config with a higher
 * versionCode shows an update dialog and ends initLoad there. Otherwise AdManager decides whether
 * an app-open ad loads, and ad dismissal, failure to show, failure to load or no ad at all each
 * open MainActivity and finish this screen. The preference is shared by initView and the button
 * listener, so a user who agreed once skips the consent step.
 */
package com.cynonex.vpn.UIActivity

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.cynonex.vpn.App
import com.cynonex.vpn.MainActivity
import com.cynonex.vpn.Network.Api
import com.cynonex.vpn.Utility.AdManager
import com.cynonex.vpn.Utility.Cache
import com.cynonex.vpn.Vpn.NodeManager
import com.cynonex.vpn.databinding.ActivityAppOpenBinding
import java.util.Timer
import java.util.TimerTask
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppOpenActivity : BaseActivity() {

    /**
     * Inflated on first access, so getContentView and every later view lookup use the same
     * binding.
     */
    private val binding by lazy {
        ActivityAppOpenBinding.inflate(layoutInflater)
    }

   override fun getContentView(): View {
       return binding.root
    }

    override fun initView() {
       // Only a user who agreed earlier starts loading here; anyone else stays on the consent view
       // until btnEnjoy is tapped with the box checked.
       if (Cache.sharedPreferences().getBoolean("agreePrivacy", false)) {
           CoroutineScope(Dispatchers.Main).launch {
              initLoad()
           }
       }
    }

    override fun initListener() {
       binding.btnEnjoy.setOnClickListener {
           if (binding.checkbox.isChecked) {
               val sp = Cache.sharedPreferences()
               // Consent is saved before loading starts, so the next launch takes the initView
               // path straight into initLoad.
               sp.edit {
                   putBoolean("agreePrivacy", true)
               }

               CoroutineScope(Dispatchers.Main).launch {
                   initLoad()
               }

           } else  {
               showToast("Please Allow Privacy Agreement")
           }
       }

       binding.tvAgreementPrivacy.setOnClickListener {
           this.navigation(Intent(this, WebActivity::class.java).apply {
               putExtra("TITLE", "Privacy")
               putExtra("URL","http://static.privacyhost.example/privacy.html")
           })
       }
    }

    override fun initData() {
    }

    /**
     * Runs on the Main dispatcher, so the visibility changes happen before any network work and
     * the update dialog and ad calls can touch the activity.
     */
    suspend fun initLoad() {
        binding.btnEnjoy.visibility = View.GONE
        binding.agree.visibility = View.GONE
        binding.progress.visibility = View.VISIBLE
        // Flags left by an earlier launch must not decide this one.
        Cache.hasExecPingNode(false)
        Cache.appHasNewVersion(false)

        // progress timer
        var initTimer = 100
        // Ticks every 100 ms from now. The counter is decremented before the check, so at most 99
        // increments land, over about ten seconds; then the timer and its thread stop.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
           override fun run() {
               initTimer --
               if (initTimer > 0) {
                   runOnUiThread {
                       binding.progress.incrementProgressBy(1)
                   }
               } else {
                   timer.cancel()
               }
           }
        },0,100)

        try {
            withContext(Dispatchers.IO) {
                Log.d("serverTime",Api.syncServerTime().toString())
                Api.appActivite()

                // preload node list
                NodeManager.syncNodeList()
                NodeManager.ping()

                // If the config is null, both the advert config and the version check are skipped,
                // and the ad step below uses whatever advertConfig the cache already holds.
                val config = Api.syncAppConfig()
                if (config != null) {
                    Cache.advertConfig(config.result.advert)

                    val app  = config.result.app
                    // For example, a versionCode of 12 against an appVersion of "11" shows the
                    // dialog, while 11 against "11" does not; an appVersion that is not numeric
                    // throws, and the catch below sends the flow on to the ad step.
                    if (app.versionCode > App.instance().appVersion().toInt()) {
                        runOnUiThread {
                            var alertDialog =  AlertDialog.Builder(this@AppOpenActivity)
                                .setTitle("App have a new version")
                                .setPositiveButton("Update") { dialog, which ->
                                    val url = if (!app.url.isNullOrEmpty()) {
                                        app.url
                                    } else {
                                        "http://play.google.com/store/apps/details?id=" + this@AppOpenActivity.packageName
                                    }
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                    this@AppOpenActivity.startActivity(intent)
                                    // The process ends right after the viewer is launched, so
                                    // nothing else in the app runs after Update.
                                    exitProcess(0)
                                }

                            // When forceUpdate is 1 only Update is offered, and
                            // setCancelable(false) blocks back or outside taps, so the user cannot
                            // get past the dialog.
                            if (app.forceUpdate != 1) {
                                alertDialog = alertDialog.setNegativeButton("Cancel") { dialog, which ->
                                    dialog.dismiss()
                                    navigation(MainActivity::class.java)
                                }
                            }

                            alertDialog.setCancelable(false)
                                .show()
                        }
                        // Set right after the dialog is posted; the check after the IO block reads
                        // it to stop initLoad, so no ad or navigation competes with the dialog.
                        Cache.appHasNewVersion(true)
                    }


                }
            }

        } catch (e : Exception) {
            // Any failure in the IO block is only logged, and loading continues with the version
            // check and ad step.
            Log.d("AppOpen", "onAdFailedToLoad" + e)
        }

        if (Cache.appHasNewVersion()) {
            return
        }

        // no new version, reset cache values
        Cache.hasExecPingNode(false)
        Cache.appHasNewVersion(false)

        if (AdManager.allowShowAppOpenAd()) {
            val adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
            val request = AdRequest.Builder().apply {
                // When the config gives no loadTimeout, requests time out after 3500 ms.
                setHttpTimeoutMillis(Cache.advertConfig().loadTimeout ?: 3500)

            }.build()

            AppOpenAd.load(
                this,
                adUnitId,
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(openAd: AppOpenAd) {
                        Log.d("AppOpen", "onAdLoaded success")
                        openAd.setFullScreenContentCallback(object :
                            com.google.android.gms.ads.FullScreenContentCallback() {
                            override fun onAdImpression() {
                                super.onAdImpression()
                                // Shows are counted on impression only, so an ad that fails to
                                // show does not add to the count AdManager keeps.
                                AdManager.appOpenAdShowInc(adUnitId)
                            }

                            override fun onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent()
                                navigation(MainActivity::class.java)
                                finish()
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                super.onAdFailedToShowFullScreenContent(adError)
                                navigation(MainActivity::class.java)
                                finish()
                            }
                        })

                        // The ad is shown as soon as it loads, and the callbacks above take over
                        // navigation from here.
                        openAd.show(this@AppOpenActivity)
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        Log.d("AppOpen", "onAdFailedToLoad" + loadAdError)
                        navigation(MainActivity::class.java)
                        finish()
                    }
                })
        } else {
                    // With no ad allowed, MainActivity opens at once.
                    navigation(MainActivity::class.java)
                    finish()
        }
    }

}
