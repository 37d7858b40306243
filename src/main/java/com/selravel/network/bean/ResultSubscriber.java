/*
 * Turns an Rx stream of server responses into two callbacks for subclasses. A non-null response
 * whose isSuccess() is true goes to onSuccess, and every other outcome goes to onFailure. An HTTP
 * 401 whose error body carries status code 3000 or 401 also sets a persistent preference flag and
 * posts a LoginSqueezedOutEvent before the failure callback runs.
 */
package com.selravel.network.bean;

import com.minovex.library.common.network.bean.CommonResponse;
import com.selravel.base.App;
import com.minovex.library.base.GsonUtil;
import com.selravel.utils.ToastUtil;

import app.event.EventBusManager;
import core.common.event.LoginSqueezedOutEvent;
import app.prefs.Prefs;

import java.io.IOException;

import kjv.bible.tik.en.R;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * Actions for result gotten from server.
 */

public abstract class ResultSubscriber<T extends CommonResponse> extends Subscriber<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) { //HTTP error
            HttpException httpException = (HttpException) e;
            if (httpException.code() == 401) {
                // The error body is read once with string(). A null body, an unreadable or
                // unparsable body, or a null status ends in the catch below, which only prints the
                // stack trace.
                ResponseBody responseBody = httpException.response().errorBody();
                try {
                    CommonResponse response = GsonUtil.fromJson(responseBody.string(), CommonResponse.class);
                    // Only these two body codes count as squeezed out. Any other code in a 401
                    // response still reaches onFailure, but with no flag and no event.
                    if (response.getStatus().getCode() == 3000 || response.getStatus().getCode() == 401) {
                        Prefs.putBoolean("user_login_squeezed_out", true);
                        EventBusManager.post(new LoginSqueezedOutEvent());
                    }
                } catch (IOException | RuntimeException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
        // Every error, HTTP or not, reaches onFailure exactly once, wrapped in a new Throwable
        // whose cause is the original. The 401 handling above only adds side effects.
        onFailure(new Throwable(e));
    }

    @Override
    public void onNext(T t) {
        if (t != null) {
            if (t.isSuccess()) {

                onSuccess(t);
            } else {
                // The range 400 to 500 is inclusive. For example, a failed response with code 403
                // shows a long toast and then calls onFailure, while a failed response with code
                // 200 skips the toast.
                if (t.getStatus().getCode() >= 400 && t.getStatus().getCode() <= 500) {
                    ToastUtil.showLongText(App.instance.getResources().getString(R.string.login_forbidden));
                } 
                onFailure(new Throwable("Get data error !"));
            }
        } else {
            onFailure(new Throwable("Response from server is empty !"));
        }
    }

    /**
     * Success
     *
     * @param t response data
     */
    public abstract void onSuccess(T t);

    /**
     * Failure
     *
     * @param e exception
     */
    public abstract void onFailure(Throwable e);


}
