/*
 * A serializable record of a user's name, avatar and ids; Gson maps the JSON key v1_user_id onto
 * oldUserId.
 */
package com.selravel.login.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * A fixed serial id keeps serialized instances readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 4254561018612157777L;
    public static final String LOGIN_INFO_USER_ID = "userLoginInfoId";
    public static final String LOGIN_INFO_OLD_USER_ID = "login_info_old_user_id";
    public static final String LOGIN_INFO_NAME = "userLoginInfoName";
    public static final String LOGIN_INFO_AVATAR = "userLoginInfoAvatar";
    public String name;
    public String avatar;
    public String userId;
    @SerializedName("v1_user_id")
    public String oldUserId;
}
