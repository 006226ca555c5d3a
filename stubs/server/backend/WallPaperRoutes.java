/*
 * Part of the backend stand-in: the wallpaper tabs and their pages (from 1; page 0 is the first
 * page too), from data/wallpapers.json. Each tab names its own page URL.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

final class WallPaperRoutes {
    static void register(BackendServer s) throws IOException {
        JSONObject data = (JSONObject) Reply.data("wallpapers.json");
        List<JSONObject> walls = data.getJSONArray("wallpapers").toJavaList(JSONObject.class);
        int size = data.getIntValue("pageSize");
        s.route("/wallpaper/tabs", request -> {
            List<Map<String, String>> tabs = new ArrayList<>();
            for (JSONObject tab : data.getJSONArray("tabs").toJavaList(JSONObject.class)) {
                Map<String, String> t = new TreeMap<>();
                t.put("tabName", tab.getString("tabName"));
                t.put("tabUrl", "http://api.example/wallpaper/list?tab=" + tab.getString("key") + "&page=%d");
                tabs.add(t);
            }
            return Reply.ok(tabs);
        });
        s.route("/wallpaper/list", request -> {
            String tab = request.param("tab");
            List<JSONObject> list = walls.stream().filter(w -> tab.equals(w.getString("tab"))).collect(Collectors.toList());
            if (list.isEmpty()) {
                return Reply.error(404, "分类不存在");
            }
            return Reply.ok(Reply.page(list, Math.max(1, Reply.number(request.param("page"), 1)) - 1, size));
        });
    }
}
