package com.cynonex.vpn.Utility

class Utility {
    companion object {
        // Unix time in seconds.
        fun timestamp(): Long = System.currentTimeMillis() / 1000
    }
}
