/*
 * Holds one sign-in outcome, a result or an error, and delivers it to the matching listener as
 * soon as both are present, whichever of outcome and listener arrives first.
 */
package social.login.core;

import social.login.core.model.LoginResult;

/**
 * A sign-in under way. A listener set after the outcome is known is called at once.
 */
public class LoginTask {

    public interface FailureListener {
        void onFailure(Exception e, String msg);
    }

    public interface SuccessListener {
        void onSuccess(LoginResult result);
    }

    private LoginResult result;
    private Exception error;
    private FailureListener failureListener;
    private SuccessListener successListener;

    public LoginTask onFailure(FailureListener listener) {
        failureListener = listener;
        report();
        return this;
    }

    public LoginTask onSuccess(SuccessListener listener) {
        successListener = listener;
        report();
        return this;
    }

    void succeed(LoginResult result) {
        this.result = result;
        report();
    }

    void fail(Exception error) {
        this.error = error;
        report();
    }

    /**
     * Each delivery clears the listener, so one listener hears the outcome once; setting a
     * listener again afterwards calls it again, since the outcome stays stored. The success branch
     * is checked first.
     */
    private void report() {
        if (result != null && successListener != null) {
            successListener.onSuccess(result);
            successListener = null;
        } else if (error != null && failureListener != null) {
            failureListener.onFailure(error, error.getMessage());
            failureListener = null;
        }
    }
}
