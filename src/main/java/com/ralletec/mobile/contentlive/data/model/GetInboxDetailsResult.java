/*
 * Gson model of an inbox response: a list of content items under "Contents" and an optional Error
 * under "error". Both are final and exposed through getters.
 */
package com.ralletec.mobile.contentlive.data.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class GetInboxDetailsResult {
    @SerializedName("Contents")
    public final List<ContentsItem> contents;
    @SerializedName("error")
    public final Error error;

    public GetInboxDetailsResult(List<ContentsItem> contents, Error error) {
        this.contents = contents;
        this.error = error;
    }

    public /* synthetic */ GetInboxDetailsResult(List contents, Error error, int mask, DefaultConstructorMarker marker) {
        // Only bit 2 is checked: it nulls error, while contents passes through unchanged whatever
        // the mask holds.
        this(contents, (mask & 2) != 0 ? null : error);
    }

    public final List<ContentsItem> getContents() {
        return this.contents;
    }

    public final Error getError() {
        return this.error;
    }
}
