/*
 * Fetches this app's ad-control setting from a config endpoint and stores it through
 * AdConfigStore. fetchAdControl sends the channel, version name, package name and the key
 * "adControl" via SmartApiBase.execute, and the reply is parsed as a JSONObject. Every failure
 * path clears the stored value, and AdConfigStore then reads a cleared value as open.
 */
package app.ads.config;

import com.taltazo.permission.AppContext;
import app.util.AppUtil;
import app.util.log.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.privevia.advertisement.api.domain.AdControlDO;
import com.privevia.network.api.smart.ApiCallback;
import com.privevia.network.api.smart.SmartApiBase;
import com.privevia.network.http.HttpRequest;

public class AdControlLoader extends SmartApiBase {
    /**
     * Each path through fetchAdControl ends in one of these methods. Passing a null callback skips
     * both.
     */
    public interface AdControlCallback {
        void onFail();
        void onSuccess(AdControlDO adControlDO);
    }

    public void fetchAdControl(final AdControlCallback callback) {
        HttpRequest request = HttpRequest.create("http://cms.server.example/index.php/Admin/Config/api");
        String channelId = AppUtil.getChannel(AppContext.getContext());
        request.addParam("channel", channelId);
        String versionName = AppUtil.getVersionName(AppContext.getContext());
        request.addParam("version", versionName);
        String packageName = AppUtil.getPackageName(AppContext.getContext());
        request.addParam("package", packageName);
        request.addParam("key", "adControl");
        Logger.log("channel: " + channelId);
        Logger.log("version: " + versionName);
        Logger.log("package: " + packageName);
        Logger.log("key: adControl");
        Logger.log(request.getParams().toString());
        execute(request, new TypeReference<JSONObject>() {
        }, new ApiCallback<JSONObject>() {
            @Override
            public void onFail(String s) {
                Logger.log("getAdControl onFail:" + s);
                // The flag is cleared rather than set to "0", so ads stay enabled after a network
                // failure.
                AdConfigStore.clearAdControl();
                if (callback != null) {
                    callback.onFail();
                }
            }

            @Override
            public void onSuccess(JSONObject jSONObject) {
                Logger.log("getAdControl http json result:" + jSONObject.toJSONString());
                // A missing or empty data array is handled the same way as a failure.
                JSONArray jsonArray = jSONObject.getJSONArray("data");
                if (jsonArray == null || jsonArray.size() <= 0) {
                    AdConfigStore.clearAdControl();
                    if (callback != null) {
                        callback.onFail();
                    }
                    return;
                }
                // The array is serialized again and parsed into AdControlDO objects. The first
                // entry whose config_key is "adControl" and whose config_channel equals this
                // build's channel wins, and later entries are ignored. Example: with entries for
                // channels "a" and "b", a "b" build stores the "b" entry's config_value.
                for (AdControlDO json : JSON.parseArray(jsonArray.toJSONString(), AdControlDO.class)) {
                    if ("adControl".equals(json.config_key) && AppUtil.getChannel(AppContext.getContext()).equals(json.config_channel)) {
                        AdConfigStore.setAdControl(json.config_value);
                        if (callback != null) {
                            callback.onSuccess(json);
                            return;
                        }
                        return;
                    }
                }
                // No entry matched this channel, so the flag is cleared just as on failure.
                AdConfigStore.clearAdControl();
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
