/*
 * Holds one installed app's row data for the filter list.
 */
package com.cynonex.vpn.Network.JsonBean

import android.graphics.drawable.Drawable

/**
 * Only checked is mutable; the adapter writes it on each toggle.
 */
data class FilterAppItem(val packageName: String, val icon: Drawable,val name:String,var checked: Boolean = false)
