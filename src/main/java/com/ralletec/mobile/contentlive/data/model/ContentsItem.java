/*
 * Carries one page of message content with its type, page count and folder name. It is built
 * either by Gson from keys such as __type or from an Android Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order: type, totalPages, the message list, then folderName.
 */
package com.ralletec.mobile.contentlive.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class ContentsItem implements Parcelable {
    @SerializedName("__type")
    public final String type;

    @SerializedName("TotalPages")
    public final String totalPages;

    @SerializedName("message")
    public final List<MessageItem> message;

    @SerializedName("FolderName")
    public final String folderName;

    public ContentsItem(Parcel in) {
        // Java evaluates these arguments left to right, which gives a read order that matches
        // writeToParcel.
        this(in.readString(), in.readString(), readMessageList(in), in.readString());
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.totalPages);
        // Each MessageItem must be a type that Parcel.writeList can write, or parceling fails at
        // run time.
        dest.writeList(this.message);
        dest.writeString(this.folderName);
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<ContentsItem> CREATOR = new Creator<ContentsItem>() {
        public ContentsItem createFromParcel(Parcel source) {
            return new ContentsItem(source);
        }

        public ContentsItem[] newArray(int size) {
            return new ContentsItem[size];
        }
    };

    /**
     * Always returns a new list, so message is never null after a Parcel round trip.
     */
    private static ArrayList<MessageItem> readMessageList(Parcel parcel) {
        ArrayList<MessageItem> messages = new ArrayList<>();
        parcel.readList(messages, MessageItem.class.getClassLoader());
        return messages;
    }

    public static final class Companion {
    }

    /**
     * Leaves every field null; Gson can still fill the final fields through reflection.
     */
    public ContentsItem() {
        this(null, null, null, null);
    }

    public final String getType() {
        return this.type;
    }

    public final String getTotalPages() {
        return this.totalPages;
    }

    public final List<MessageItem> getMessage() {
        return this.message;
    }

    public final String getFolderName() {
        return this.folderName;
    }

    public ContentsItem(String type, String totalPages, List<MessageItem> message, String folderName) {
        this.type = type;
        this.totalPages = totalPages;
        this.message = message;
        this.folderName = folderName;
    }

    public static final Companion Companion = new Companion();
}
