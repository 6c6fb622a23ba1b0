/*
 * Serializable entry holding url, text, id and trackIndex, with plain accessors; AssetObject keeps
 * a list of these as subTitleList.
 */
package com.lorvolia.player.datamodels;

import java.io.Serializable;

public class ContentBitrates implements Serializable {
    public String url;
    public String text;
    public int id = 0;
    /**
     * trackIndex starts at 123 and id at 0, so a new entry reports these values until its setters
     * run.
     */
    public int trackIndex = 123;

    public int getTrackIndex() {
        return trackIndex;
    }

    public void setTrackIndex(int trackIndex) {
        this.trackIndex = trackIndex;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
