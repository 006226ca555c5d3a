package com.melmerix.callassistant.network;

import com.alibaba.fastjson.TypeReference;
import com.melmerix.callassistant.api.domain.RingDO;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.network.api.smart.SmartApiBase;
import com.privevia.network.http.HttpRequest;

import java.util.List;

import app.api.user.ApiConfig;

/**
 * The ring catalogue: columns paged from 1, keyword search and the hot search words. Answers come
 * on the main thread.
 */
public class RingApi extends SmartApiBase {
    static final String ringUrl = ApiConfig.baseUrl + "/ring";
    private final String url;

    public RingApi() {
        this(ringUrl);
    }

    /** The same catalogue calls under another root (VideoRingApi). */
    RingApi(String url) {
        this.url = url;
    }

    public interface RingListCallback<T> extends ListCallback<T> {
    }

    public void fetchRingsByColumn(String columnId, int page, RingListCallback<RingDO> callback) {
        fetchColumn(columnId, page, new TypeReference<ApiResult<List<RingDO>>>() {
        }, callback);
    }

    public void searchRings(String keyword, RingListCallback<RingDO> callback) {
        search(keyword, new TypeReference<ApiResult<List<RingDO>>>() {
        }, callback);
    }

    public void fetchSearchKeywords(RingListCallback<String> callback) {
        fetchList(HttpRequest.get(url + "/hotWords"), new TypeReference<ApiResult<List<String>>>() {
        }, callback);
    }

    <T> void fetchColumn(String columnId, int page, TypeReference<ApiResult<List<T>>> type, RingListCallback<T> callback) {
        HttpRequest request = HttpRequest.get(url + "/column");
        request.addParam("column_id", columnId);
        request.addParam("page", String.valueOf(page));
        fetchList(request, type, callback);
    }

    <T> void search(String keyword, TypeReference<ApiResult<List<T>>> type, RingListCallback<T> callback) {
        HttpRequest request = HttpRequest.get(url + "/search");
        request.addParam("keyword", keyword);
        fetchList(request, type, callback);
    }
}
