/*
 * A login dialog for a session that has been pushed out, shown only while an account is logged in.
 * show() notifies App, cancels data sync and sets is_show_long_squeezed_out, which is cleared on
 * any dismiss. Both buttons log out and record whether config data should be cleared on the next
 * login open, and one of them also opens LoginActivity. shouldShow lets callers decide up front
 * whether old users should see it.
 */
package com.selravel.login.view

import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.account.Account
import app.study.stats.AppEnvironment
import app.common.login.session.LoginSessionHelper
import app.prefs.Prefs
import app.sync.DataSyncManager
import com.selravel.activity.widget.BaseDialog
import com.selravel.base.App
import com.selravel.base.theme.ThemeHelper
import com.selravel.widget.CustomFontTextView
import kjv.bible.tik.en.R
import app.ui.resource.ViewIds

class SqueezedOutLoginDialog(context: Context, private var isOlderUser:Boolean) : BaseDialog(context, R.layout.dialog_layout_user_login_squeezed_out) {

    init {
        setCanceledOnTouchOutside(false)
        // Both click handlers cast context to FragmentActivity, so the dialog needs an activity
        // context.
        findViewById<CustomFontTextView>(ViewIds.squeezed_out_ok).setOnClickListener {
            Prefs.putBoolean("is_clear_config_data_first_open_login_v2", true)
            LoginSessionHelper.logout(context as FragmentActivity)
            dismiss()
        }
        findViewById<TextView>(ViewIds.squeezed_out_re_login).setOnClickListener {
            Prefs.putBoolean("is_clear_config_data_first_open_login_v2", false)
            LoginSessionHelper.logout(context as FragmentActivity)

            // "re_login" is passed as the source that starts the login screen.
            LoginActivity.start(context, "re_login")
            dismiss()
        }
        // The flag set in show() is cleared however the dialog is closed.
        setOnDismissListener {
            Prefs.putBoolean("is_show_long_squeezed_out", false)
        }
        ThemeHelper.getInstance().tintBackground(findViewById<ConstraintLayout>(ViewIds.dialog_background), R.attr.commonMaskAlertBackground, true)
    }

    override fun show() {
        // When no account is logged in, nothing is shown and no state or prefs change.
        if (!Account.getInstance().isLoggedIn()) return
        super.show()
        App.onSqueezedOut()
        DataSyncManager.cancelSync()
        Prefs.putBoolean("is_show_long_squeezed_out", true)
        // Older users get their own message, and the clear-config flag is reset to false.
        if (isOlderUser) {
            Prefs.putBoolean("is_clear_config_data_first_open_login_v2", false)
            findViewById<CustomFontTextView>(ViewIds.squeezed_out_content).setText(mContext.getText(R.string.older_user_tips))
        }
    }

    /**
     * Back press does not close this dialog.
     */
    override fun cancelableByBack(): Boolean {
        return false
    }

    override fun cancelableOnTouchOutside(): Boolean {
        return true
    }

    companion object {


        /**
         * Check if this page can be shown
         */
        fun shouldShow(): Boolean {
            // Defaults to true when the pref has never been written.
            val isShowOldUserReloginDialog = Prefs.getBoolean2("is_show_old_user_relogin_dialog", true)
            // All three must hold: an old user, a logged-in account and the pref not turned off.
            return AppEnvironment.isOldUser() && Account.getInstance().isLoggedIn() && isShowOldUserReloginDialog
        }
    }
}
