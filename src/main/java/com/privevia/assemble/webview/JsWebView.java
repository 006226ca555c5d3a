/*
 * A WebView that attaches JsBridge when constructed and supports calls in both directions.
 * registerJsObject exposes a Java object to page scripts under a name, and callJsFunction calls a
 * named page function with one string argument. The argument is escaped so that it stays inside a
 * single-quoted literal. On the older SDK branch the call goes through loadUrl and no result is
 * returned; otherwise evaluateJavascript hands the result to the callback.
 */
package com.privevia.assemble.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public class JsWebView extends WebView {


    public JsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectBridge();
    }

    //1. 注入bridge
    private void injectBridge() {
        JsBridge.attach(this);
    }


    //2. 注册js调用Java方法的类对象
    public void registerJsObject(Object obj, String interfaceName) {
        this.addJavascriptInterface(obj, interfaceName);
    }


    //3. 提供给Java主动调用js方法
    public void callJsFunction(String funcName, String text, final JsValueCallback callback) {
        String safeText = escapeJs(text);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            loadUrl("javascript:" + funcName + "('" + safeText + "')");
        } else {
            // The callback may be null. The value arrives as the JSON encoding of the script's
            // result.
            evaluateJavascript("javascript:" + funcName + "('" + safeText + "')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (callback != null) callback.onResult(value);
                }
            });
        }
    }

    // 转义参数，使其只能作为单引号字符串字面量使用
    private static String escapeJs(String text) {
        // Backslashes are doubled first, because doing it later would also double the backslashes
        // the other replacements add. Example: it's becomes it\'s. The line terminators, including
        // U+2028 and U+2029, are escaped because a raw one would end the literal.
        if (text == null) {
            return null;
        }
        return text.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    public interface JsValueCallback {
        void onResult(String result);
    }
}
