/*
 * Part of the backend stand-in: the video-ring catalogue (columns paged from 0, search, hot
 * words), from data/video_rings.json.
 */
package backend;

import java.io.IOException;

final class VideoRingRoutes {
    static void register(BackendServer s) throws IOException {
        RingRoutes.catalogue(s, "/videoRing", "video_rings.json", "videos", 0, (v, keyword) -> v.getString("nm").contains(keyword));
    }
}
