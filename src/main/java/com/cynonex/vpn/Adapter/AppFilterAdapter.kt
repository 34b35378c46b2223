package com.cynonex.vpn.Adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cynonex.vpn.Network.JsonBean.FilterAppItem
import com.cynonex.vpn.R

/**
 * Binds each item's checkbox state and keeps it in step with row clicks, reporting every change
 * through the optional callback.
 */
class AppFilterAdapter : BaseQuickAdapter<FilterAppItem, BaseViewHolder>(R.layout.filter_app_item) {

    private var onItemCheckedChange: ((position: Int, checked: Boolean) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: FilterAppItem) {
        helper.setText(R.id.tv_package_name, item.packageName)
        helper.setText(R.id.tv_app_name, item.name)
        helper.setImageDrawable(R.id.iv_app_icon, item.icon)

        // The listener writes the new state into the item so it survives view recycling. It is
        // replaced before the state is set, so a recycled row's old listener never writes the new
        // row's state into its old item.
        helper.setOnCheckedChangeListener(R.id.checkbox)
        { _, isChecked ->
            item.checked = isChecked
            onItemCheckedChange?.invoke(helper.adapterPosition, isChecked)
        }
        helper.setChecked(R.id.checkbox, item.checked)

        helper.itemView.setOnClickListener {
            item.checked = !item.checked
            onItemCheckedChange?.invoke(helper.adapterPosition, item.checked)
            // Rebinding makes the checkbox show the state toggled by the row click.
            notifyItemChanged(helper.adapterPosition)
        }
    }

    fun setOnItemCheckedChange(listener: (position: Int, checked: Boolean) -> Unit) {
        onItemCheckedChange = listener
    }
}
