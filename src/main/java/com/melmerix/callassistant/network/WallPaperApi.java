package com.melmerix.callassistant.network;

import com.alibaba.fastjson.TypeReference;
import com.melmerix.callassistant.api.domain.WallPagerDO;
import com.melmerix.callassistant.api.domain.WallPaperTab;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.network.api.smart.SmartApiBase;
import com.privevia.network.http.HttpRequest;

import java.util.ArrayList;

import app.api.user.ApiConfig;

/**
 * The wallpaper tabs, and a tab's pages at the URL the tab gives. Answers come on the main thread
 * as ArrayLists.
 */
public class WallPaperApi extends SmartApiBase {
    public interface WallPaperListCallback<T> extends ListCallback<T> {
    }

    public void fetchWallPaperTabs(WallPaperListCallback<WallPaperTab> callback) {
        fetchList(HttpRequest.get(ApiConfig.baseUrl + "/wallpaper/tabs"), new TypeReference<ApiResult<ArrayList<WallPaperTab>>>() {
        }, callback);
    }

    public void fetchWallPapers(String fullUrl, WallPaperListCallback<WallPagerDO> callback) {
        fetchList(HttpRequest.get(fullUrl), new TypeReference<ApiResult<ArrayList<WallPagerDO>>>() {
        }, callback);
    }
}
