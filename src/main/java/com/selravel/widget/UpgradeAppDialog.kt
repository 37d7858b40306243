/*
 * Prompts for an app update, and both cancelable hooks return false. Of the two buttons, only the
 * later button closes the dialog: it dismisses and then calls the listener. The now button opens
 * the market details URI for this package and leaves the dialog open.
 */
package com.selravel.widget

import android.content.Context
import android.widget.TextView
import app.ui.resource.ViewIds
import com.minovex.library.base.AppUtils
import com.selravel.activity.widget.BaseDialog
import com.selravel.utils.DisposableUtils
import kjv.bible.tik.en.R
import ui.background.ButtonBackgrounds

/**
 * 提示 App 更新对话框
 */
class UpgradeAppDialog(context: Context, listener: () -> Unit) :
    BaseDialog(context, R.layout.dialog_upgrade_app) {
    override fun cancelableByBack(): Boolean = false

    override fun cancelableOnTouchOutside(): Boolean = false

    init {
        findViewById<TextView>(ViewIds.upgrade_later)!!.setOnClickListener {
            dismiss()
            listener()
        }

        findViewById<TextView>(ViewIds.upgrade_now)!!.apply {
            setOnClickListener {
                DisposableUtils.openUrl(
                    context,
                    "market://details?id=" + AppUtils.getPackageName(),
                    true
                )
            }
            ButtonBackgrounds.setGreenButtonBackground(this)
        }
    }
}
