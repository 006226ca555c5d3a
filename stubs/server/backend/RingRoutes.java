/*
 * Part of the backend stand-in: the ring catalogue (columns paged from 1, search, hot words), from
 * data/rings.json.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import java.util.List;
import java.util.stream.Collectors;

final class RingRoutes {
    static void register(BackendServer s) throws IOException {
        JSONObject data = (JSONObject) Reply.data("rings.json");
        List<JSONObject> rings = data.getJSONArray("rings").toJavaList(JSONObject.class);
        int size = data.getIntValue("pageSize");
        s.route("/ring/column", request -> {
            String column = request.param("column_id");
            List<JSONObject> list = rings.stream().filter(r -> column.equals(r.getString("column"))).collect(Collectors.toList());
            if (list.isEmpty()) {
                return Reply.error(404, "栏目不存在");
            }
            return Reply.ok(Reply.page(list, Reply.number(request.param("page"), 1) - 1, size));
        });
        s.route("/ring/search", request -> {
            String keyword = request.param("keyword").trim();
            if (keyword.isEmpty()) {
                return Reply.error(400, "请输入搜索内容");
            }
            return Reply.ok(rings.stream().filter(r -> r.getString("title").contains(keyword)
                    || r.getString("singer").contains(keyword) || r.getString("aword").contains(keyword)).collect(Collectors.toList()));
        });
        s.route("/ring/hotWords", request -> Reply.ok(data.getJSONArray("hotWords")));
    }
}
