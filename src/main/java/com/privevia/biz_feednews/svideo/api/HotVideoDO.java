/*
 * Carries one short video's title, author nickname, avatar URL, video URL, cover URL, view count
 * and like count. It is parcelable for passing through intents, and serializable as well.
 */
package com.privevia.biz_feednews.svideo.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 视频实体对象，包含标题、作者、头像、视频地址、封面、播放数和点赞数
 */

public class HotVideoDO implements Parcelable,Serializable
{
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The field order written here must match the read order in HotVideoDO(Parcel); swapping
        // two strings would silently swap those fields on the receiving side.
        dest.writeString(this.title);
        dest.writeString(this.nickname);
        dest.writeString(this.headimgurl);
        dest.writeString(this.url);
        dest.writeString(this.imgurl);
        dest.writeInt(this.views);
        dest.writeInt(this.likes);
    }

    public HotVideoDO()
    {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them: five strings, then views,
     * then likes.
     */
    protected HotVideoDO(Parcel in)
    {
        this.title = in.readString();
        this.nickname = in.readString();
        this.headimgurl = in.readString();
        this.url = in.readString();
        this.imgurl = in.readString();
        this.views = in.readInt();
        this.likes = in.readInt();
    }

    public static final Creator<HotVideoDO> CREATOR = new Creator<HotVideoDO>()
    {
        @Override
        public HotVideoDO createFromParcel(Parcel source)
        {
            return new HotVideoDO(source);
        }

        @Override
        public HotVideoDO[] newArray(int size)
        {
            return new HotVideoDO[size];
        }
    };

    /**
     * Public mutable fields with no equals override, so two parcel copies of one video are
     * different objects to list lookups.
     */
    public String title, nickname, headimgurl, url, imgurl;
    public int views,likes;
}
