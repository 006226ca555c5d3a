package com.melmerix.callassistant.network;

import com.alibaba.fastjson.TypeReference;
import com.melmerix.callassistant.api.domain.VideoRingDo;
import com.privevia.network.api.smart.ApiCallback;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.network.api.smart.SmartApiBase;
import com.privevia.network.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import app.api.user.ApiConfig;

/**
 * The video-ring catalogue: columns paged from 0, keyword search and the hot search words. Answers come
 * on the main thread.
 */
public class VideoRingApi extends SmartApiBase {
    static final String videoRingUrl = ApiConfig.baseUrl + "/videoRing";

    public interface VideoRingListCallback<T> {
        void onSuccess(List<T> list);

        void onFailure();
    }

    public void fetchVideoRingsByColumn(String columnId, int page, VideoRingListCallback<VideoRingDo> callback) {
        HttpRequest request = HttpRequest.get(videoRingUrl + "/column");
        request.addParam("column_id", columnId);
        request.addParam("page", String.valueOf(page));
        fetchList(request, new TypeReference<ApiResult<List<VideoRingDo>>>() {
        }, callback);
    }

    public void searchVideoRings(String keyword, VideoRingListCallback<VideoRingDo> callback) {
        HttpRequest request = HttpRequest.get(videoRingUrl + "/search");
        request.addParam("keyword", keyword);
        fetchList(request, new TypeReference<ApiResult<List<VideoRingDo>>>() {
        }, callback);
    }

    public void fetchVideoSearchKeywords(VideoRingListCallback<String> callback) {
        fetchList(HttpRequest.get(videoRingUrl + "/hotWords"), new TypeReference<ApiResult<List<String>>>() {
        }, callback);
    }

    private <T> void fetchList(HttpRequest request, TypeReference<ApiResult<List<T>>> type, VideoRingListCallback<T> callback) {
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
