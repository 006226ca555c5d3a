package com.melmerix.callassistant.api.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A wallpaper: img is its picture, view_video its video when it is a live (dynamic) wallpaper,
 * tag names it; is_ad marks an ad entry in a page.
 */
public class WallPagerDO implements Parcelable, Serializable {
    public String img;
    public String view_video;
    public String tag;
    public boolean is_ad;

    public WallPagerDO() {
    }

    protected WallPagerDO(Parcel in) {
        img = in.readString();
        view_video = in.readString();
        tag = in.readString();
        is_ad = in.readByte() != 0;
    }

    public boolean isAd() {
        return is_ad;
    }

    public boolean isDynamicWallPaper() {
        return view_video != null && !view_video.isEmpty();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(img);
        dest.writeString(view_video);
        dest.writeString(tag);
        dest.writeByte((byte) (is_ad ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WallPagerDO> CREATOR = new Creator<WallPagerDO>() {
        @Override
        public WallPagerDO createFromParcel(Parcel in) {
            return new WallPagerDO(in);
        }

        @Override
        public WallPagerDO[] newArray(int size) {
            return new WallPagerDO[size];
        }
    };
}
