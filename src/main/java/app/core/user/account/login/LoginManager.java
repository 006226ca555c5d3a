package app.core.user.account.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import app.api.user.UserApi;
import com.privevia.user.api.domain.UserDO;
import com.taltazo.permission.AppContext;

import java.io.File;

/**
 * The signed-in user's session: the account the server returned at login, kept in memory and in
 * SharedPreferences (as JSON) so it survives a restart. Logged out means no user.
 */
public class LoginManager {
    private static final String PREFS = "sp_login_session";
    private static final String KEY_USER = "user";
    private static final LoginManager INSTANCE = new LoginManager();
    private static UserDO user;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null. */
    public static synchronized UserDO getUser() {
        if (user == null) {
            String json = prefs().getString(KEY_USER, null);
            if (json != null) {
                user = JSON.parseObject(json, UserDO.class);
            }
        }
        return user;
    }

    public static synchronized void saveUser(UserDO userDO) {
        user = userDO;
        prefs().edit().putString(KEY_USER, JSON.toJSONString(userDO)).apply();
    }

    public static boolean isLoggedIn() {
        return getUser() != null;
    }

    public static synchronized void logout() {
        user = null;
        prefs().edit().remove(KEY_USER).apply();
    }

    /** Answers of {@link #fetchUser(UserCallback)}; onComplete follows either of the others. */
    public interface UserCallback {
        void onSuccess(UserDO user);

        void onError(String errorMsg);

        void onComplete();
    }

    /** Refreshes the signed-in user from the server and keeps the answer as the session. */
    public static void fetchUser(UserCallback callback) {
        UserDO current = getUser();
        if (current == null) {
            callback.onError("请先登录");
            callback.onComplete();
            return;
        }
        new UserApi().fetchUserInfo(String.valueOf(current.id), current.token, new UserApi.Callback2<UserDO>() {
            @Override
            public void onSuccess(UserDO user) {
                saveUser(user);
                callback.onSuccess(user);
                callback.onComplete();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                callback.onError(errMsg);
                callback.onComplete();
            }
        });
    }

    /** The avatar picked and cropped on this device (before or without its upload), or null. */
    public static String getLocalHeadImgPath() {
        File crop = new File(AppContext.getContext().getCacheDir(), "cropImage.jpeg");
        return crop.exists() ? crop.getAbsolutePath() : null;
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
