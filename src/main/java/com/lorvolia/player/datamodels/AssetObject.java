/*
 * Carries the settings for playing one asset: assetName and url, header, token and userAgent,
 * start, end and seek times along with their text forms, and flags such as isFav, isOffline,
 * isReview, isScreenerAsset and isPlaylistPlay. It also holds the chosen SubtitleDataResponse and
 * a subTitleList of ContentBitrates. Every field is public, and most accessors only read or write
 * their field, so direct field access gives the same state. The class is Serializable, and each
 * field type it holds is too, so a whole instance can pass through Java serialization;
 * PlaylistModel keeps these instances in a list.
 */
package com.lorvolia.player.datamodels;

import com.lorvolia.player.customviews.WaterMarkView;

import java.io.Serializable;
import java.util.ArrayList;

public class  AssetObject implements Serializable {
    public String assetName, url;
    public double fis = 25;
    public boolean isFav = false, isOffline = false, isReview = false;
    /**
     * timeZone and userAgent start as fixed non-null strings, while startTimeText and endTimeText
     * start null until their setters run.
     */
    public String timeZone = "UTC 05:30", startTimeText, endTimeText;
    /**
     * These four longs start at 0. Nothing here ties them to startTimeText or endTimeText, so
     * callers keep the long and text forms in step themselves.
     */
    public long startTimePlayer, endTimePlayer, intermediateSeekTime, som;
    public String rsa = "", aes = "";
    public String header = "", token = "", assetType;
    public String userAgent = "iPad";
    /**
     * Null until setSelectedSubtitleModel is called; nothing here picks it from subTitleList.
     */
    public SubtitleDataResponse selectedSubtitleModel;
    public String screenerOrderMasterId;
    /**
     * isPlaylistPlay is the only flag in this class that starts true.
     */
    public boolean isPlaylistPlay = true, isMergedM3u8Enabled = false;

    /**
     * Reads a field declared further down. Java runs field initializers at construction wherever
     * they sit in the class, so this returns false until the setter runs.
     */
    public boolean getIsAssetShareExternalFlowTriggered() {
        return isAssetShareExternalFlowTriggered;
    }

    public void setIsAssetShareExternalFlowTriggered(boolean assetShareExternalFlowTriggered) {
        isAssetShareExternalFlowTriggered = assetShareExternalFlowTriggered;
    }

    public boolean isAssetShareExternalFlowTriggered = false, isScreenerAsset = false;
    /**
     * Starts as an empty list, so getSubTitleList returns a list rather than null until
     * setSubTitleList replaces it.
     */
    public ArrayList<ContentBitrates> subTitleList = new ArrayList<>();
    public WaterMarkView.WatermarkData watermarkData;

    public long getIntermediateSeekTime() {
        return intermediateSeekTime;
    }

    /**
     * Plain assignment with no range check, so any long, negative included, is kept as given.
     */
    public void setIntermediateSeekTime(final long intermediateSeekTime) {
        this.intermediateSeekTime = intermediateSeekTime;
    }

    public long getStartTimePlayer() {
        return startTimePlayer;
    }

    public void setStartTimePlayer(final long startTimePlayer) {
        this.startTimePlayer = startTimePlayer;
    }

    public long getEndTimePlayer() {
        return endTimePlayer;
    }

    public void setEndTimePlayer(final long endTimePlayer) {
        this.endTimePlayer = endTimePlayer;
    }

    public String getToken() {
        return token;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(final String header) {
        this.header = header;
    }

    public String getAes() {
        return aes;
    }

    public void setAes(final String aes) {
        this.aes = aes;
    }

    public String getRsa() {
        return rsa;
    }

    public void setRsa(final String rsa) {
        this.rsa = rsa;
    }

    public long getSom() {
        return som;
    }

    /**
     * Keeps som as a long, while SubtitleDataResponse holds its own som as a String; nothing here
     * converts between them.
     */
    public void setSom(final long som) {
        this.som = som;
    }

    public double getFis() {
        return fis;
    }

    public void setFis(final double fis) {
        this.fis = fis;
    }

    public String getEndTimeText() {
        return endTimeText;
    }

    /**
     * Changes only the text form; endTimePlayer is left as it was.
     */
    public void setEndTimeText(final String endTime) {
        this.endTimeText = endTime;
    }

    public String getAssetName() {
        return assetName;
    }

    public void setAssetName(final String name) {
        this.assetName = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public String getTimeZone() {
        return timeZone;
    }

    /**
     * Replaces the default zone string as given, without parsing or checking it.
     */
    public void setTimeZone(final String timezone) {
        this.timeZone = timezone;
    }

    public String getStartTimeText() {
        return startTimeText;
    }

    public void setStartTimeText(final String startTime) {
        this.startTimeText = startTime;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(final String userAgent) {
        this.userAgent = userAgent;
    }

    public ArrayList<ContentBitrates> getSubTitleList() {
        return subTitleList;
    }

    /**
     * Keeps the caller's list object, not a copy, so later changes to that list show through
     * getSubTitleList. A null argument makes the getter return null.
     */
    public void setSubTitleList(final ArrayList<ContentBitrates> subTitleList) {
        this.subTitleList = subTitleList;
    }

    public boolean isFav() {
        return isFav;
    }

    public void setFav(final boolean fav) {
        isFav = fav;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setOffline(final boolean offline) {
        isOffline = offline;
    }

    public boolean isReview() {
        return isReview;
    }

    public void setReview(final boolean review) {
        isReview = review;
    }

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(final String assetType) {
        this.assetType = assetType;
    }

    public SubtitleDataResponse getSelectedSubtitleModel() {
        return selectedSubtitleModel;
    }

    /**
     * Stores the reference as given; passing null clears the selection.
     */
    public void setSelectedSubtitleModel(final SubtitleDataResponse selectedSubtitleModel) {
        this.selectedSubtitleModel = selectedSubtitleModel;
    }

    public String getScreenerOrderMasterId() {
        return screenerOrderMasterId;
    }

    public void setScreenerOrderMasterId(final String screenerOrderMasterId) {
        this.screenerOrderMasterId = screenerOrderMasterId;
    }

    public boolean isScreenerAsset() {
        return isScreenerAsset;
    }

    public void setScreenerAsset(final boolean screenerAsset) {
        isScreenerAsset = screenerAsset;
    }

    public boolean isPlaylistPlay() {
        return isPlaylistPlay;
    }

    public void setPlaylistPlay(final boolean playlist) {
        isPlaylistPlay = playlist;
    }

    public boolean isMergedM3u8Enabled() {
        return isMergedM3u8Enabled;
    }

    public void setMergedM3u8Enabled(boolean mergedM3u8Enabled) {
        isMergedM3u8Enabled = mergedM3u8Enabled;
    }

    public WaterMarkView.WatermarkData getWatermarkData() {
        return null;
    }

    public void setWatermarkData(final WaterMarkView.WatermarkData watermarkData) {
    }

}
