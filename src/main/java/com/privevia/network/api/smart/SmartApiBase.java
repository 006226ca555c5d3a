package com.privevia.network.api.smart;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.privevia.network.http.HttpRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Base of the API classes: sends a request with the shared client and hands the parsed reply to
 * the callback on the main thread.
 */
public class SmartApiBase {
    /** Code given to failures that have no server code: no connection or a reply that won't parse. */
    public static final int ERROR_NETWORK = -1;

    /**
     * With TypeReference&lt;ApiResult&lt;T&gt;&gt; the envelope is parsed and data goes to onSuccess when
     * code is 0, else onError(code, msg); with TypeReference&lt;JSONObject&gt; the raw object goes to
     * onSuccess.
     */
    @SuppressWarnings("unchecked")
    public <T, R> void execute(HttpRequest request, TypeReference<R> type, ApiCallback<T> callback) {
        send(request, new ResponseListener() {
            @Override
            public void onSuccess(String body) {
                Object parsed;
                try {
                    parsed = JSON.parseObject(body, type);
                } catch (Exception e) {
                    callback.onError(ERROR_NETWORK, "bad reply: " + e.getMessage());
                    return;
                }
                if (parsed == null) {
                    callback.onError(ERROR_NETWORK, "empty reply");
                } else if (parsed instanceof ApiResult) {
                    ApiResult<T> result = (ApiResult<T>) parsed;
                    callback.onResult(result);
                    if (result.code == 0) {
                        callback.onSuccess(result.data);
                    } else {
                        callback.onError(result.code, result.msg);
                    }
                } else {
                    callback.onSuccess((T) parsed);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                callback.onError(ERROR_NETWORK, errorMsg);
            }
        });
    }

    /** Answer of fetchList, on the main thread. */
    public interface ListCallback<T> {
        void onSuccess(List<T> list);

        void onFailure();
    }

    /** Sends a request whose data is a list: no data comes as an empty list, any error as onFailure. */
    protected <T> void fetchList(HttpRequest request, TypeReference<? extends ApiResult<? extends List<T>>> type, ListCallback<T> callback) {
        execute(request, type, new ApiCallback<List<T>>() {
            @Override
            public void onSuccess(List<T> list) {
                callback.onSuccess(list == null ? new ArrayList<>() : list);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFailure();
            }
        });
    }

    /** Sends the request; a 2xx body goes to onSuccess, anything else to onFailure. */
    public void send(HttpRequest request, ResponseListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        Call call = HttpRequest.client().newCall(request.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(String.valueOf(e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(String.valueOf(e.getMessage()));
                        }
                    });
                    return;
                } finally {
                    response.close();
                }
                if (response.isSuccessful()) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(body);
                        }
                    });
                } else {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure("HTTP " + response.code());
                        }
                    });
                }
            }
        });
    }
}
