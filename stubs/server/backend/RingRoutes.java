/*
 * Part of the backend stand-in: the ring catalogue (columns paged from 1, search, hot words), from
 * data/rings.json; the same three paths serve the video-ring catalogue (VideoRingRoutes).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import java.util.List;
import java.util.function.BiPredicate;
import java.util.stream.Collectors;

final class RingRoutes {
    static void register(BackendServer s) throws IOException {
        catalogue(s, "/ring", "rings.json", "rings", 1, (r, keyword) -> r.getString("title").contains(keyword)
                || r.getString("singer").contains(keyword) || r.getString("aword").contains(keyword));
    }

    /** root/column (pages from firstPage), root/search (items that match the keyword) and root/hotWords, from the items under key in file. */
    static void catalogue(BackendServer s, String root, String file, String key, int firstPage, BiPredicate<JSONObject, String> matches) throws IOException {
        JSONObject data = (JSONObject) Reply.data(file);
        List<JSONObject> items = data.getJSONArray(key).toJavaList(JSONObject.class);
        int size = data.getIntValue("pageSize");
        s.route(root + "/column", request -> {
            String column = request.param("column_id");
            List<JSONObject> list = items.stream().filter(r -> column.equals(r.getString("column"))).collect(Collectors.toList());
            if (list.isEmpty()) {
                return Reply.error(404, "栏目不存在");
            }
            return Reply.ok(Reply.page(list, Reply.number(request.param("page"), firstPage) - firstPage, size));
        });
        s.route(root + "/search", request -> {
            String keyword = request.param("keyword").trim();
            if (keyword.isEmpty()) {
                return Reply.error(400, "请输入搜索内容");
            }
            return Reply.ok(items.stream().filter(r -> matches.test(r, keyword)).collect(Collectors.toList()));
        });
        s.route(root + "/hotWords", request -> Reply.ok(data.getJSONArray("hotWords")));
    }
}
