/*
 * Binds each NodesConfig.Result to an item_server row, showing IP, country and speed text plus a
 * Glide-loaded country icon.
 */
package com.talraria.network.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cynonex.vpn.Network.JsonBean.NodesConfig
import com.cynonex.vpn.R

class ServiceAdapter : BaseQuickAdapter<NodesConfig.Result, BaseViewHolder>(R.layout.item_server) {

    override fun convert(helper: BaseViewHolder, item: NodesConfig.Result) {
        helper.setText(R.id.tv_host, item.info.ip)
        helper.setText(R.id.tv_area, item.info.country)
        helper.setText(R.id.tv_speed, item.makeSpeedStr())
        // The same drawable is shown while the icon loads and if loading fails.
        Glide.with(mContext).load(item.info.countryIcon).placeholder(R.drawable.icon_main_country)
            .error(R.drawable.icon_main_country).into(helper.itemView.findViewById<ImageView>(R.id.iv_fast))
        // Casting and reassigning the params applies an 80-pixel top margin on every bind,
        // recycled rows included.
        val margin = helper.itemView.layoutParams as RecyclerView.LayoutParams
        margin.setMargins(0, 80, 0, 0)
        helper.itemView.layoutParams = margin
    }

}
