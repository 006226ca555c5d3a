/*
 * Part of the backend stand-in: serves the small media files of its catalogues (rings, videos,
 * pictures, APKs) from stubs/server/data/media under the path /media/. Each catalogue video has its
 * own URL, /media/video/<id>.mp4; all of them are served from the one small video1.mp4.
 */
package backend;

import java.io.File;

final class Media {
    static final File DIR = new File(System.getProperty("backend.data", "stubs/server/data"), "media");

    static void register(BackendServer server) {
        server.route("/media/", request -> {
            String name = request.path.substring("/media/".length());
            File file = new File(DIR, name.startsWith("video/") ? "video1.mp4" : name);
            return file.isFile() && file.getCanonicalPath().startsWith(DIR.getCanonicalPath()) ? file : null;
        });
    }
}
