/*
 * Serializable wrapper around an ordered ArrayList of AssetObject that starts empty; setPlaylist
 * keeps the caller's list itself.
 */
package com.lorvolia.player.datamodels;

import java.io.Serializable;
import java.util.ArrayList;

public class PlaylistModel implements Serializable {

    public ArrayList<AssetObject> playlist = new ArrayList<>();

    public ArrayList<AssetObject> getPlaylist() {
        return playlist;
    }

    public void setPlaylist(ArrayList<AssetObject> playlist) {
        this.playlist = playlist;
    }
}
