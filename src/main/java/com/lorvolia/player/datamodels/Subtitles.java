/*
 * Serializable holder of two ints, language and url, which start at 0 and are read or written only
 * through plain accessors or the public fields.
 */
package com.lorvolia.player.datamodels;

import java.io.Serializable;

public class Subtitles implements Serializable {
    public int language;
    public int url;

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public int getUrl() {
        return url;
    }

    public void setUrl(int url) {
        this.url = url;
    }
}
