/*
 * Fetches a remote recommendation JSON and tells the caller either to hide the recommendation area
 * or to show a title with a list of items. Every failure path ends in onHidden: a request error, a
 * visiable value of "0", or any exception while reading the fields.
 */
package app.recommend;

import app.recommend.model.RecommendItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiCallback;
import com.privevia.network.api.smart.SmartApiBase;
import com.privevia.network.http.HttpRequest;

import java.util.List;

public class RecommendLoader extends SmartApiBase {
    public void loadRecommend(RecommendCallback callback) {
        HttpRequest request = HttpRequest.get("https://appdata.example/AppData/Recommend/recommend.json");
        execute(request, new TypeReference<JSONObject>() {}, new ApiCallback<JSONObject>() {
            @Override
            public void onError(String errmsg) {
                callback.onHidden();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // A missing visiable key gives null, which is not "0", so the list is still
                    // read.
                    String visiable = jsonObject.getString("visiable");
                    if ("0".equals(visiable)) {
                        callback.onHidden();
                        return;
                    }
                    String title = jsonObject.getString("title");
                    JSONArray array = jsonObject.getJSONArray("data");
                    // fastjson maps items by field name onto RecommendItem. A missing data array
                    // leaves array null, so the call throws and the catch turns it into onHidden.
                    List<RecommendItem> dataList = JSON.parseArray(array.toJSONString(), RecommendItem.class);

                    callback.onLoaded(title, dataList);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onHidden();
                }
            }
        });
    }

    public interface RecommendCallback {
        void onHidden();
        void onLoaded(String title, List<RecommendItem> data);
    }
}
