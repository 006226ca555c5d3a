/*
 * Part of the backend stand-in: the CMS config API (keys adControl and appConfig) from
 * data/cms_config.json, and the recommended-apps list from data/recommend.json. A row for channel
 * "*" answers every channel that has no row of its own; each row keeps its own channel. Also the
 * partner APK the video list offers.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;

import java.util.ArrayList;
import java.util.List;

final class ConfigRoutes {
    static void register(BackendServer s) throws IOException {
        List<JSONObject> rows = ((com.alibaba.fastjson.JSONArray) Reply.data("cms_config.json")).toJavaList(JSONObject.class);
        s.route("/index.php/Admin/Config/api", request -> {
            String key = request.param("key");
            String channel = request.param("channel");
            JSONObject fallback = null;
            JSONObject own = null;
            for (JSONObject row : rows) {
                if (key.equals(row.getString("config_key"))) {
                    if ("*".equals(row.getString("config_channel"))) {
                        fallback = row;
                    } else if (channel.equals(row.getString("config_channel"))) {
                        own = row;
                    }
                }
            }
            List<JSONObject> data = new ArrayList<>();
            if (own != null || fallback != null) {
                data.add(own != null ? own : fallback);
            }
            return Reply.ok(data);
        });
        Object recommend = Reply.data("recommend.json");
        s.route("/AppData/Recommend/recommend.json", request -> recommend);
        s.route("/AppData/Matrix/apk/callshow_from_ringtone.apk", request -> new File(Media.DIR, "app.apk"));
    }
}
