package com.privevia.share;

/**
 * What to share. WeChat sends a web page when url is set, else the picture at imagePath; the
 * other arguments belong to channels this app doesn't use and are not kept.
 */
public class ShareEntity {
    public final String title;
    public final String desc;
    public final String url;
    public final String imagePath;

    public ShareEntity(String title, String desc, String url, String thumbUrl, String imagePath,
                       String musicUrl, String videoUrl, String miniProgramId, String miniProgramPath) {
        this.title = title;
        this.desc = desc;
        this.url = url;
        this.imagePath = imagePath;
    }
}
