package app.analytics;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Wraps Bugly initialisation with debug mode fixed off.
 */
public class CrashReporter {
    /**
     * 初始化腾讯Bugly。
     *
     * @param context 应用上下文，用于 Bugly 初始化。
     * @param appKey  应用密钥，用于标识应用。
     */
    public static void initCrashReport(Context context, String appKey) {
        // 设置是否开启调试模式，默认关闭。
        boolean isDebug = false;
        // 初始化 Bugly，传入应用上下文、应用密钥和调试模式设置。
        CrashReport.initCrashReport(context, appKey, isDebug);
    }
}
