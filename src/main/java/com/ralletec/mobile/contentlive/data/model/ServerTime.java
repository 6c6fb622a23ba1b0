package com.ralletec.mobile.contentlive.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of GetServerClientTimeDiffInfo: "start|server", the request's start time and the server's
 * clock, as SessionPrefs.syncServerTime reads it.
 */
public class ServerTime {

    @SerializedName("GetServerClientTimeDiffInfoResult")
    public String getServerClientTimeDiffInfoResult;

    public String getGetServerClientTimeDiffInfoResult() {
        return getServerClientTimeDiffInfoResult;
    }
}
