package com.cynonex.vpn.Network

import android.util.Log
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.cynonex.vpn.App
import com.cynonex.vpn.Network.JsonBean.AppConfig
import com.cynonex.vpn.Network.JsonBean.NodesConfig
import com.cynonex.vpn.Network.JsonBean.ServerTime
import com.cynonex.vpn.R
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Blocking calls to the backend at R.string.api_base_url. Each gives null (or false) when the
 * backend cannot be reached or answers with an error or with JSON that does not fit.
 */
class Api {
    companion object {
        private val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
        private val client = OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build()

        fun syncServerTime(): ServerTime? = call("serverTime", ServerTime::class.java)

        fun appActivite(): Boolean {
            val form = FormBody.Builder()
                .add("package", App.instance().appPackageName())
                .add("version", App.instance().appVersion().toString())
                .build()
            return call("activate", Any::class.java, form) != null
        }

        fun syncVpnNodes(): List<NodesConfig.Result>? = call("nodes", NodesConfig::class.java)?.result

        fun syncAppConfig(): AppConfig? = call("config", AppConfig::class.java)

        // One ICMP echo to the node; true when it answers within two seconds.
        fun pingVpnNode(ip: String): Boolean =
            Runtime.getRuntime().exec(arrayOf("ping", "-c", "1", "-W", "2", ip)).waitFor() == 0

        private fun <T> call(path: String, type: Class<T>, body: RequestBody? = null): T? = try {
            val request = Request.Builder().url(App.instance().getString(R.string.api_base_url) + path)
            if (body != null) request.post(body)
            client.newCall(request.build()).execute().use {
                if (it.isSuccessful) moshi.adapter(type).fromJson(it.body!!.source()) else null
            }
        } catch (e: Exception) {
            Log.d("Api", "$path failed: $e")
            null
        }
    }
}
