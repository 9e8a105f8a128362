/*
 * Holds one image, described either by a local path and size or by a file and fileId, with type
 * and order strings. It can travel between activities both as a Serializable and as a Parcelable.
 * writeToParcel and the Parcel constructor handle the same eleven fields in the same order, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.dmcbig.mediapicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 一张图片：本地图片有path和size，服务器图片有file(地址)和fileId，fvType/fvOrder为图片类型和排序。
 */
public class Media implements Parcelable, Serializable {
    public String path;
    public String name;
    public long time;
    public int mediaType;
    public long size;
    public int id;
    public String parentDir;
    public String file;
    public String fileId;
    public String fvType;
    public String fvOrder;

    /**
     * Empty instance that is filled field by field, as the gallery loader does.
     */
    public Media() {
    }

    public Media(String fileId) {
        this.fileId = fileId;
    }

    public Media(String path, int id) {
        this.path = path;
        this.id = id;
    }

    public void setFvType(String fvType) {
        this.fvType = fvType;
    }

    public void setFvOrder(String fvOrder) {
        this.fvOrder = fvOrder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in Media(Parcel) field by field. A new field
        // has to be added at the same position in both, or every later field is read into the
        // wrong slot.
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(time);
        dest.writeInt(mediaType);
        dest.writeLong(size);
        dest.writeInt(id);
        dest.writeString(parentDir);
        dest.writeString(file);
        dest.writeString(fileId);
        dest.writeString(fvType);
        dest.writeString(fvOrder);
    }

    protected Media(Parcel in) {
        path = in.readString();
        name = in.readString();
        time = in.readLong();
        mediaType = in.readInt();
        size = in.readLong();
        id = in.readInt();
        parentDir = in.readString();
        file = in.readString();
        fileId = in.readString();
        fvType = in.readString();
        fvOrder = in.readString();
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel source) {
            return new Media(source);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
