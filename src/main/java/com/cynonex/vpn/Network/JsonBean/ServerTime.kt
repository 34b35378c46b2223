/*
 * Holds a response with a string code, an integer result and a message.
 */
package com.cynonex.vpn.Network.JsonBean

data class ServerTime(
    val code: String,
    val result: Int,
    val msg: String
)
