// Stand-in for BaseRecyclerViewAdapterHelper 2.x's view holder: the setters this project calls.
package com.chad.library.adapter.base

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Looks each view up by id on every call; the library's holder caches the views it finds.
 */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun setText(viewId: Int, value: CharSequence?): BaseViewHolder {
        itemView.findViewById<TextView>(viewId).text = value
        return this
    }

    fun setImageDrawable(viewId: Int, drawable: Drawable?): BaseViewHolder {
        itemView.findViewById<ImageView>(viewId).setImageDrawable(drawable)
        return this
    }

    fun setChecked(viewId: Int, checked: Boolean): BaseViewHolder {
        (itemView.findViewById<View>(viewId) as Checkable).isChecked = checked
        return this
    }

    fun setOnCheckedChangeListener(viewId: Int, listener: CompoundButton.OnCheckedChangeListener?): BaseViewHolder {
        itemView.findViewById<CompoundButton>(viewId).setOnCheckedChangeListener(listener)
        return this
    }
}
