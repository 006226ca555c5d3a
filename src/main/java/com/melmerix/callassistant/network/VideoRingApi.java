package com.melmerix.callassistant.network;

import com.alibaba.fastjson.TypeReference;
import com.melmerix.callassistant.api.domain.VideoRingDo;
import com.privevia.network.api.smart.ApiResult;

import java.util.List;

import app.api.user.ApiConfig;

/**
 * The video-ring catalogue: columns paged from 0, keyword search and the hot search words, the
 * ring catalogue's calls under /videoRing. Answers come on the main thread.
 */
public class VideoRingApi {
    private final RingApi catalogue = new RingApi(ApiConfig.baseUrl + "/videoRing");

    public interface VideoRingListCallback<T> extends RingApi.RingListCallback<T> {
    }

    public void fetchVideoRingsByColumn(String columnId, int page, VideoRingListCallback<VideoRingDo> callback) {
        catalogue.fetchColumn(columnId, page, new TypeReference<ApiResult<List<VideoRingDo>>>() {
        }, callback);
    }

    public void searchVideoRings(String keyword, VideoRingListCallback<VideoRingDo> callback) {
        catalogue.search(keyword, new TypeReference<ApiResult<List<VideoRingDo>>>() {
        }, callback);
    }

    public void fetchVideoSearchKeywords(VideoRingListCallback<String> callback) {
        catalogue.fetchSearchKeywords(callback);
    }
}
