/*
 * Part of the backend stand-in: the video-ring catalogue (columns paged from 0, search, hot
 * words), from data/video_rings.json.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import java.util.List;
import java.util.stream.Collectors;

final class VideoRingRoutes {
    static void register(BackendServer s) throws IOException {
        JSONObject data = (JSONObject) Reply.data("video_rings.json");
        List<JSONObject> videos = data.getJSONArray("videos").toJavaList(JSONObject.class);
        int size = data.getIntValue("pageSize");
        s.route("/videoRing/column", request -> {
            String column = request.param("column_id");
            List<JSONObject> list = videos.stream().filter(v -> column.equals(v.getString("column"))).collect(Collectors.toList());
            if (list.isEmpty()) {
                return Reply.error(404, "栏目不存在");
            }
            return Reply.ok(Reply.page(list, Reply.number(request.param("page"), 0), size));
        });
        s.route("/videoRing/search", request -> {
            String keyword = request.param("keyword").trim();
            if (keyword.isEmpty()) {
                return Reply.error(400, "请输入搜索内容");
            }
            return Reply.ok(videos.stream().filter(v -> v.getString("nm").contains(keyword)).collect(Collectors.toList()));
        });
        s.route("/videoRing/hotWords", request -> Reply.ok(data.getJSONArray("hotWords")));
    }
}
