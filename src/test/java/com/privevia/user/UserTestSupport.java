package com.privevia.user;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import app.api.user.UserApi;
import com.privevia.network.http.HttpConfig;
import com.privevia.network.http.HttpRequest;
import com.privevia.user.api.domain.UserDO;
import com.taltazo.permission.AppContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Shared steps of the user-area tests: server, waiting, screens opened as the app opens them. */
public final class UserTestSupport {
    private static final Random RANDOM = new Random();

    /**
     * The app as a fresh process sees it: its context, the backend, and no FileProvider roots kept
     * from an earlier test's folders (Robolectric gives each test new ones).
     */
    public static void startApp() throws java.io.IOException {
        AppContext.setContext(RuntimeEnvironment.getApplication());
        BackendServer.start();
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** The next request whose URL holds part is answered 300 ms late, as over a slow network. */
    public static void answerLate(String part) {
        AtomicBoolean late = new AtomicBoolean(true);
        HttpConfig.getInstance().addInterceptor(chain -> {
            if (chain.request().url().toString().contains(part) && late.getAndSet(false)) {
                LockSupport.parkNanos(300_000_000L);
            }
            return chain.proceed(chain.request());
        });
        HttpRequest.init(HttpConfig.getInstance());
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }

    /** The activity the given one started last, created and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the screen to start another one, then shows it. */
    public static <T extends Activity> T awaitNext(Activity from) throws Exception {
        Intent[] seen = new Intent[1];
        await(() -> (seen[0] = shadowOf(from).peekNextStartedActivity()) != null);
        return next(from);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String newPhone() {
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** An account made on the server directly (question 1), logged in. */
    public static UserDO register(String nickname, String phone, String password) throws Exception {
        AtomicReference<UserDO> user = new AtomicReference<>();
        new UserApi().register(nickname, phone, password, 1, "你最喜欢的颜色是？", "蓝色", new UserApi.Callback2<UserDO>() {
            @Override
            public void onError(int errCode, String errMsg) {
                throw new AssertionError(errMsg);
            }

            @Override
            public void onSuccess(UserDO userDO) {
                user.set(userDO);
            }
        });
        await(() -> user.get() != null);
        app.core.user.account.login.LoginManager.saveUser(user.get());
        return user.get();
    }

    private UserTestSupport() {
    }
}
