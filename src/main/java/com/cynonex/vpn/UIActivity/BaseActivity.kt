/*
 * Template base for the app's activities. onCreate sets the subclass's root view, styles the
 * system bars with ImmersionBar, then calls initView, initListener and initData in that order.
 * Subclasses can therefore rely on their views being attached before any of these hooks run. It
 * also offers a short toast and navigation helpers that start activities by class or by a
 * ready-made Intent.
 */
package com.cynonex.vpn.UIActivity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.cynonex.vpn.R

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentView())

        ImmersionBar.with(this)
            .navigationBarColor(getNavigatorBarColor())
            .navigationBarDarkIcon(true)
            .statusBarDarkFont(false)
            .init()
        initView()
        initListener()
        initData()
    }

    abstract fun getContentView(): View

    abstract fun initView()

    abstract fun initListener()

    abstract fun initData()

    protected fun showToast(text : String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    protected fun navigation(clazz: Class<*>) {
        navigation(clazz, null)
    }

    private fun getNavigatorBarColor() : Int {
        // Returns a color resource id, not a resolved color value.
        return R.color.white
    }

    protected fun navigation(intent: Intent) {
        startActivity(intent)
    }

    /**
     * Extras are copied only when a bundle is given; the public overload always passes null.
     */
    private fun navigation(clazz: Class<*>, bundle: Bundle?) {
        val intent = Intent(this, clazz)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }
}
