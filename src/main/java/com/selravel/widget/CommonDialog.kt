/*
 * Builds a themed alert dialog through chained setters that store the title, message and button
 * labels as resource ids or text. onCreate applies these values once, so the setters must be
 * called before the dialog is first shown; later calls change the fields but not the views. Both
 * buttons start hidden and appear only when their label id is non-zero, with zero standing for
 * unset. A button click passes the dialog to its stored listener and does not dismiss the dialog
 * itself.
 */
package com.selravel.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import app.ui.resource.ViewIds
import com.selravel.activity.widget.BaseDialog
import kjv.bible.tik.en.R

class CommonDialog(context: Context) : BaseDialog(context, R.layout.dialog_common) {
    private var titleResId = 0
    private var messageResId = 0
    private var messageText = ""
    private var positiveButtonResId = 0
    private var message = 0
    private var positiveListener: ((dialog: Dialog) -> Unit)? = null
    private var negativeListener: ((dialog: Dialog) -> Unit)? = null
    fun setMessage(msg: String): CommonDialog {
        messageText = msg
        return this
    }
    fun setNegativeButton(message: Int, onClickListener: (dialog: Dialog) -> Unit): CommonDialog {
        this.message = message
        negativeListener = onClickListener
        return this
    }

    fun setPositiveButton(
        value: Int,
        onClickListener: (dialog: Dialog) -> Unit
    ): CommonDialog {
        positiveButtonResId = value
        positiveListener = onClickListener
        return this
    }

    fun setMessageResId(id : Int): CommonDialog {
        messageResId = id
        return this
    }
    fun setTitleResId( id : Int): CommonDialog {
        titleResId = id
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<CustomFontTextView>(ViewIds.positive_btn)!!.visibility = View.GONE
        findViewById<CustomFontTextView>(ViewIds.negative_btn)!!.visibility = View.GONE
        if (titleResId != 0) {
            findViewById<CustomFontTextView>(ViewIds.title_tv)!!.visibility = View.VISIBLE
            findViewById<CustomFontTextView>(ViewIds.title_tv)!!.setText(titleResId)
        }
        if (messageResId != 0) {
            findViewById<CustomFontTextView>(ViewIds.message_tv)!!.setText(messageResId)
        }
        // This runs after the resource-id message is applied, so a non-empty messageText replaces
        // it when both are set.
        if (!TextUtils.isEmpty(messageText)) {
            findViewById<CustomFontTextView>(ViewIds.message_tv)!!.text = messageText
        }
        // `message` holds the negative button's label id, set by setNegativeButton. Inside the
        // click lambda `this` is the CommonDialog, so the listener can dismiss it.
        if (message != 0) {
            findViewById<CustomFontTextView>(ViewIds.negative_btn)!!.visibility = View.VISIBLE
            findViewById<CustomFontTextView>(ViewIds.negative_btn)!!.setText(message)
            findViewById<CustomFontTextView>(ViewIds.negative_btn)!!.setOnClickListener {
                negativeListener?.invoke(this)
            }
        }
        if (positiveButtonResId != 0) {
            findViewById<CustomFontTextView>(ViewIds.positive_btn)!!.visibility =
                View.VISIBLE
            findViewById<CustomFontTextView>(ViewIds.positive_btn)!!.setText(
                positiveButtonResId
            )
            findViewById<CustomFontTextView>(ViewIds.positive_btn)!!.setOnClickListener {
                positiveListener?.invoke(this)
            }
        }
        // The root layout's background is resolved from the commonMaskAlertBackground theme
        // attribute each time the dialog is created.
        com.selravel.base.theme.ThemeHelper.getInstance().tintBackground(
            findViewById<RelativeLayout>(
                ViewIds.root_layout
            ), R.attr.commonMaskAlertBackground, true
        )
    }


    override fun cancelableByBack(): Boolean = true

    override fun cancelableOnTouchOutside(): Boolean = true
}
