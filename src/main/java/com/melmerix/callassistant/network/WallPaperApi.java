package com.melmerix.callassistant.network;

import com.alibaba.fastjson.TypeReference;
import com.melmerix.callassistant.api.domain.WallPagerDO;
import com.melmerix.callassistant.api.domain.WallPaperTab;
import com.privevia.network.api.smart.ApiCallback;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.network.api.smart.SmartApiBase;
import com.privevia.network.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import app.api.user.ApiConfig;

/**
 * The wallpaper tabs, and a tab's pages at the URL the tab gives. Answers come on the main thread
 * as ArrayLists.
 */
public class WallPaperApi extends SmartApiBase {
    public interface WallPaperListCallback<T> {
        void onFailure();

        void onSuccess(List<T> list);
    }

    public void fetchWallPaperTabs(WallPaperListCallback<WallPaperTab> callback) {
        fetchList(HttpRequest.get(ApiConfig.baseUrl + "/wallpaper/tabs"), new TypeReference<ApiResult<ArrayList<WallPaperTab>>>() {
        }, callback);
    }

    public void fetchWallPapers(String fullUrl, WallPaperListCallback<WallPagerDO> callback) {
        fetchList(HttpRequest.get(fullUrl), new TypeReference<ApiResult<ArrayList<WallPagerDO>>>() {
        }, callback);
    }

    private <T> void fetchList(HttpRequest request, TypeReference<ApiResult<ArrayList<T>>> type, WallPaperListCallback<T> callback) {
        execute(request, type, new ApiCallback<ArrayList<T>>() {
            @Override
            public void onSuccess(ArrayList<T> list) {
                callback.onSuccess(list == null ? new ArrayList<>() : list);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFailure();
            }
        });
    }
}
