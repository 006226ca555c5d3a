package com.melmerix.callassistant.network;

import com.alibaba.fastjson.TypeReference;
import com.melmerix.callassistant.api.domain.RingDO;
import com.privevia.network.api.smart.ApiCallback;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.network.api.smart.SmartApiBase;
import com.privevia.network.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import app.api.user.ApiConfig;

/**
 * The ring catalogue: columns paged from 1, keyword search and the hot search words. Answers come
 * on the main thread.
 */
public class RingApi extends SmartApiBase {
    static final String ringUrl = ApiConfig.baseUrl + "/ring";

    public interface RingListCallback<T> {
        void onSuccess(List<T> list);

        void onFailure();
    }

    public void fetchRingsByColumn(String columnId, int page, RingListCallback<RingDO> callback) {
        HttpRequest request = HttpRequest.get(ringUrl + "/column");
        request.addParam("column_id", columnId);
        request.addParam("page", String.valueOf(page));
        fetchList(request, new TypeReference<ApiResult<List<RingDO>>>() {
        }, callback);
    }

    public void searchRings(String keyword, RingListCallback<RingDO> callback) {
        HttpRequest request = HttpRequest.get(ringUrl + "/search");
        request.addParam("keyword", keyword);
        fetchList(request, new TypeReference<ApiResult<List<RingDO>>>() {
        }, callback);
    }

    public void fetchSearchKeywords(RingListCallback<String> callback) {
        fetchList(HttpRequest.get(ringUrl + "/hotWords"), new TypeReference<ApiResult<List<String>>>() {
        }, callback);
    }

    private <T> void fetchList(HttpRequest request, TypeReference<ApiResult<List<T>>> type, RingListCallback<T> callback) {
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
}
