package social.login.core;

import social.login.core.config.LoginConfig;

/**
 * A sign-in service (Google, Facebook). login starts the sign-in; its outcome reaches the
 * listeners set on the returned task.
 */
public interface LoginProvider {
    LoginTask login(LoginConfig config);
}
