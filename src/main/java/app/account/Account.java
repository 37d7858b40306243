/*
 * Keeps the signed-in user's profile as one lazily created, process-wide object backed by Prefs.
 * The constructor seeds an in-memory UserInfo from the stored name, avatar and id. isLoggedIn
 * checks that in-memory copy, while the getters read Prefs directly and turn missing values into
 * "". setUserInfo and clearUserInfo update the memory copy and the stored keys together.
 */
package app.account;

import com.minovex.library.base.TextUtil;
import com.selravel.login.model.UserInfo;

import app.prefs.Prefs;

public class Account {
    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully
     * constructed object.
     */
    private static volatile Account instance;
    private UserInfo userInfo;

    private Account() {
        //初始化单例类时优先从偏好设置获取该数据
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.avatar = Prefs.getString("userLoginInfoAvatar");
            userInfo.name = Prefs.getString("userLoginInfoName");
            userInfo.userId = Prefs.getString("userLoginInfoId");
        }
    }

    public static Account getInstance() {
        // The unlocked check skips locking once the object exists; the locked recheck stops two
        // threads that both saw null from building two.
        if (instance == null) {
            synchronized (Account.class) {
                if (instance == null) {
                    instance = new Account();
                }
            }
        }

        return instance;
    }

    public String getAuthorType() {
        String type = Prefs.getString("loginAuthorType");
        return type == null ? "" : type;
    }

    public String getOldUserId() {
        String oldId = Prefs.getString("login_info_old_user_id");
        return TextUtil.isEmpty(oldId) ? "" : oldId;
    }

    public String getAvatar() {
        String avatar = Prefs.getString("userLoginInfoAvatar");
        return TextUtil.isEmpty(avatar) ? "" : avatar;
    }

    public String getUserId() {
        String id = Prefs.getString("userLoginInfoId");
        return TextUtil.isEmpty(id) ? "" : id;
    }

    public String getName() {
        String name = Prefs.getString("userLoginInfoName");
        return TextUtil.isEmpty(name) ? "" : name;
    }

    public boolean isLoggedIn() {
        if (userInfo == null) {
            return false;
        }
        // Both id and name must be non-empty; a stored avatar alone does not count as logged in.
        return !TextUtil.isEmpty(userInfo.userId) && !TextUtil.isEmpty(userInfo.name);
    }

    public void setUserInfo(UserInfo userInfo) {
        // A null argument is ignored, leaving memory and Prefs unchanged.
        if (userInfo != null) {
            this.userInfo = userInfo;
            Prefs.putString("userLoginInfoName", userInfo.name);
            Prefs.putString("userLoginInfoAvatar", userInfo.avatar);
            Prefs.putString("userLoginInfoId", userInfo.userId);
            Prefs.putString("login_info_old_user_id", userInfo.oldUserId);
        }
    }

    public void setAuthorType(String authorType) {
        if (TextUtil.isEmpty(authorType)) {
            Prefs.putString("loginAuthorType", "");
            return;
        }
        Prefs.putString("loginAuthorType", authorType);
    }

    public void clearUserInfo() {
        // The emptied keys make getName, getAvatar and getUserId return ""; the old user id and
        // author type keys keep their values.
        this.userInfo = new UserInfo();
        Prefs.putString("userLoginInfoName", "");
        Prefs.putString("userLoginInfoAvatar", "");
        Prefs.putString("userLoginInfoId", "");

    }
}
