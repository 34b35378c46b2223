/*
 * Models a node-list response whose results pair a config string and node info with a mutable
 * speed, which makeSpeedStr turns into display text.
 */
package com.cynonex.vpn.Network.JsonBean

import com.cynonex.vpn.Utility.Cache

data class NodesConfig(
    val code: Int,
    val msg: String,
    val result: List<Result>
) {
    data class Result(
        val config: String,
        val info: Info,
        var speed: Long = -1L
    ) {
        data class Info(
            val nodeId: Int?,
            val country: String?,
            val countryIcon: String,
            val ip: String,
            val port: Int,
            val name: String?
        )

        /**
         * A speed of -1 gives unknown delay, 0 gives testing and any other negative gives timeout.
         * A positive speed is scaled by 0.15 only when Cache.hasExecPingNode() returns 1, so 200
         * shows as 30 ms.
         */
        fun makeSpeedStr(): String {
            return if (speed == -1L) "unknown delay"
            else {
                if (speed > 0L) {
                    if (Cache.hasExecPingNode() == 1) "${(speed * 0.15).toInt()} ms"
                    else {
                        "unknown delay"
                    }
                } else {
                    if (speed == 0L)
                        "testing"
                    else "timeout"
                }
            }
        }
    }
}
