/*
 * Part of the backend stand-in: serves the small media files of its catalogues (rings, videos,
 * pictures, APKs) and the permission guide's tutorial page from stubs/server/data/media under the
 * path /media/.
 */
package backend;

import java.io.File;

final class Media {
    static final File DIR = new File(System.getProperty("backend.data", "stubs/server/data"), "media");

    static void register(BackendServer server) {
        server.route("/media/", request -> {
            File file = new File(DIR, request.path.substring("/media/".length()));
            return file.isFile() && file.getCanonicalPath().startsWith(DIR.getCanonicalPath()) ? file : null;
        });
    }
}
