/*
 * A sign-in screen that offers Google and Facebook login when no account is signed in, and a
 * sync-then-sign-out button when one is. A login click shows the loading dialog and passes a
 * provider and its config to the social login library. On success it records analytics and hands
 * the Firebase user to LoginManager; on failure it signs out and shows a toast. Later steps arrive
 * as EventBus events handled in onEvent, which close the screen, hide the dialog or end the sync.
 * The sync path sets syncPending and posts a five-second timeout that runs the same finish step as
 * a matching sync event.
 */
package com.selravel.login.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.selravel.utils.ToastUtil;
import com.selravel.base.BaseActivity;
import com.selravel.base.theme.ThemeHelper;
import com.selravel.lock.widget.LoadingDialog;

import app.analytics.AnalyticsHelper;
import app.account.Account;
import ui.background.ButtonBackgrounds;
import app.event.EventBusManager;
import app.core.event.CloseLoginEvent;
import app.core.event.HideLoadingEvent;
import app.core.event.LoginFailedEvent;
import app.event.SyncStateEvent;
import app.core.login.manager.LoginManager;
import app.sync.DataSyncManager;
import com.minovex.adsdk.common.util.Logger;

import social.login.core.LoginProvider;
import social.login.core.LoginProviders;
import social.login.core.config.FacebookLoginConfig;
import social.login.core.config.GoogleLoginConfig;
import social.login.core.config.LoginConfig;
import social.login.core.handler.ActivityResultHandler;
import social.login.core.model.LoginResult;

import kjv.bible.tik.en.R;

import generated.app.res.binding.ActivityLoginBinding;

import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity {

    private ActivityLoginBinding binding;
    private LoginConfig authConfig;
    private LoginProvider authProvider;
    private LoadingDialog loadingDialog;

    private boolean syncPending = false;
    /**
     * Kept in a field so the same instance can be removed in onDestroy; it calls onSyncFinished
     * when no sync event comes in time.
     */
    private final Runnable timeoutRunnable = this::onSyncFinished;

    private void onSyncClick(View view) {
        showLoading(true);

        // Set before the sync starts, so a state 1 SyncStateEvent caused by this sync is recognised.
        syncPending = true;
        DataSyncManager.INSTANCE.startSync(2);
        // finish anyway if no sync event arrives within five seconds
        com.minovex.library.base.HandlerUtil.postDelayed(timeoutRunnable, 5000L);
    }

    private void startAuth(LoginProvider provider, LoginConfig config, String type) {
        // The dialog is shown before the provider call; onAuthSuccess does not dismiss it, so
        // closing it on success is left to the events in onEvent.
        showLoading(false);
        // The type string chooses the analytics label in trackLogin: "facebook.com" maps to
        // facebook, and any other value maps to google.
        provider.login(config).onFailure((e, msg) -> onAuthFailure(type, e, msg)).onSuccess(authResult -> onAuthSuccess(type, authResult));
    }

    /**
     * Reached both from a provider failure and from a LoginFailedEvent.
     */
    private void onLoginFailed() {
        dismissLoading();
        LoginManager.signOut(LoginActivity.this);
        ToastUtil.showShortRes(R.string.login_failed);
    }

    /**
     * Reached from the five-second timeout or from a sync event accepted in onEvent; it signs out
     * only after the sync, then closes the screen.
     */
    private void onSyncFinished() {
        Logger.info("LoginActivity", "onEvent: login out sync finish");
        dismissLoading();
        LoginManager.signOut(LoginActivity.this);
        finish();
    }

    /**
     * The caller's origin goes into the loginFromWhere extra, which this class does not read.
     */
    public static void start(Context context, String from) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("loginFromWhere", from);
        context.startActivity(intent);
    }


    private void showLoading(boolean forSync) {
        // Skips showing when the activity is finishing, the dialog is not built yet, or it is
        // already up, so repeated clicks neither reset the title nor show the dialog twice.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog.isShowing()) {
            return;
        }
        if (forSync) {
            loadingDialog.setTitleRes(R.string.exit_and_sync);
        } else {
            loadingDialog.setTitleRes(R.string.loading_dot);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    private void trackLogin(String uid, String type, String result) {
        if("facebook.com".equals(type)){
            AnalyticsHelper.getInstance().trackTopicEvent(uid, "facebook",result);
        }else{
            AnalyticsHelper.getInstance().trackTopicEvent(uid, "google",result);
        }
    }

    /**
     * Called only when signed out; when signed in, the login buttons are hidden and get no
     * listeners.
     */
    private void init() {
        binding.googleLoginText.setOnClickListener(this::onGoogleClick);
        binding.facebookLoginText.setOnClickListener(this::onFacebookClick);
    }

    private void initView() {
        ThemeHelper themeHelper = ThemeHelper.getInstance();
        themeHelper.tintBackground(binding.facebookLoginText, R.attr.meLoginFbTextBg, true);
        themeHelper.tintBackground(binding.facebookLoginIcon, R.attr.meLoginFbIconBg, true);
        themeHelper.tintBackground(binding.googleLoginText, R.attr.meLoginGoogleTextBg, true);
        themeHelper.tintBackground(binding.googleLoginIcon, R.attr.meLoginGoogleIconBg, true);
        binding.backButton.setOnClickListener(this::onBackClick);

        // Built here, so showLoading and dismissLoading do nothing until initView has run.
        loadingDialog = new LoadingDialog(this);

        ButtonBackgrounds.setSolidWhiteButtonNoRadius(binding.syncButton);
    }

    private void dismissLoading() {
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void onGoogleClick(View view) {
        authProvider = LoginProviders.google();
        authConfig = new GoogleLoginConfig(this);

        startAuth(authProvider, authConfig, "google.com");
    }

    private void onFacebookClick(View view) {
        authProvider = LoginProviders.facebook();
        authConfig = new FacebookLoginConfig(this);

        startAuth(authProvider, authConfig, "facebook.com");
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onAuthFailure(String type, Exception e, String msg) {
        Logger.error("LoginActivity", "onFailure: " + msg);
        trackLogin("void",type,"fail");
        e.printStackTrace();
        onLoginFailed();

    }

    private void onAuthSuccess(String type, LoginResult authResult) {
        // The uid and the current user are read from FirebaseAuth; authResult is not used.
        String uid = FirebaseAuth.getInstance().getUid();
        trackLogin(uid,type,"success");
        LoginManager.handleSignIn(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only providers that implement ActivityResultHandler get the result forwarded;
        // authProvider stays null until a login button is clicked, and instanceof is false for
        // null.
        if (authProvider instanceof ActivityResultHandler) {
            ((ActivityResultHandler) authProvider).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityLoginBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        com.minovex.library.base.ActivityHelper.setup(this);
        // The check stops a repeat call from registering the same subscriber twice.
        if (!EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().register(this);
        }
        initView();

        // A signed-in user sees only the sync button; otherwise init wires up the login buttons.
        if (Account.getInstance().isLoggedIn()) {
            binding.syncButton.setVisibility(View.VISIBLE);
            binding.googleLoginText.setVisibility(View.GONE);
            binding.facebookLoginText.setVisibility(View.GONE);
            binding.syncButton.setOnClickListener(this::onSyncClick);
        } else {
            init();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().unregister(this);
        }
        // Removing the timeout keeps onSyncFinished from running after the activity is destroyed.
        com.minovex.library.base.HandlerUtil.removeCallbacks(timeoutRunnable);
    }

    @Subscribe
    public void onEvent(Object object) {
        // One subscriber method handles several event types by checking the class; any other type
        // falls through with no effect.
        if (object == null) {
            return;
        }
        if (object instanceof LoginFailedEvent) {
            onLoginFailed();
        } else if (object instanceof CloseLoginEvent) {

            finish();
        } else if (object instanceof HideLoadingEvent) {
            dismissLoading();
        } else if (object instanceof SyncStateEvent) {
            // A state 2 event always ends the screen. A state 1 event ends it only when this screen
            // started a sync.
            if ((syncPending && ((SyncStateEvent) object).state == 1) || ((SyncStateEvent) object).state == 2) {
                onSyncFinished();
            }
        }
    }
}
