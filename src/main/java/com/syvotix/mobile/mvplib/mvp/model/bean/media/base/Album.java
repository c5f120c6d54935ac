/*
 * Holds album data as an id, a name, an IsVIP int and two more strings, and can travel through
 * both Java serialization and Android Parcelable. The Parcel constructor and writeToParcel must
 * handle the same five fields in the same order. CREATOR ties them together when Android rebuilds
 * an Album from a Parcel.
 */
package com.syvotix.mobile.mvplib.mvp.model.bean.media.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Description：专辑实体类
 */

public class Album implements Serializable, Parcelable {

    public int AlbumID;
    public String AlbumName;
    public int IsVIP;
    public String AlbumPoster;
    public String AlbumDesc;

    /**
     * Reads fields in exactly the order writeToParcel writes them: int, string, int, string,
     * string. A Parcel carries no field names, so any mismatch shifts every later value. Because
     * this is the only constructor, Java supplies no no-argument one.
     */
    public Album(Parcel in) {
        this.AlbumID = in.readInt();
        this.AlbumName = in.readString();
        this.IsVIP = in.readInt();
        this.AlbumPoster = in.readString();
        this.AlbumDesc = in.readString();
    }

    public int getAlbumID() {
        return AlbumID;
    }

    public void setAlbumID(int AlbumID) {
        this.AlbumID = AlbumID;
    }

    public String getAlbumName() {
        return AlbumName;
    }

    public void setAlbumName(String AlbumName) {
        this.AlbumName = AlbumName;
    }

    public int getIsVIP() {
        return IsVIP;
    }

    public void setIsVIP(int IsVIP) {
        this.IsVIP = IsVIP;
    }

    public String getAlbumPoster() {
        return AlbumPoster;
    }

    public void setAlbumPoster(String AlbumPoster) {
        this.AlbumPoster = AlbumPoster;
    }

    public String getAlbumDesc() {
        return AlbumDesc;
    }

    public void setAlbumDesc(String AlbumDesc) {
        this.AlbumDesc = AlbumDesc;
    }


    @Override
    public String toString() {
        return "Album{" +
                "AlbumID=" + AlbumID +
                ", AlbumName='" + AlbumName + '\'' +
                ", IsVIP=" + IsVIP +
                ", AlbumPoster='" + AlbumPoster + '\'' +
                ", AlbumDesc='" + AlbumDesc + '\'' +
                '}';
    }

    /**
     * Zero marks the parcel as holding no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. Strings may be null, and Parcel writes null strings and reads
     * them back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(AlbumID);
        dest.writeString(AlbumName);
        dest.writeInt(IsVIP);
        dest.writeString(AlbumPoster);
        dest.writeString(AlbumDesc);
    }

    /**
     * Android finds this public static field by name to unparcel Albums; newArray returns an array
     * whose slots are all null.
     */
    public final static Creator<Album> CREATOR= new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
