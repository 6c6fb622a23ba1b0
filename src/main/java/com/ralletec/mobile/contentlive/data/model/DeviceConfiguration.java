/*
 * Plain holder for device settings, with public fields, matching accessors and no checks. Having
 * no annotations, it is mapped by a field-name-based mapper such as DataParser's Gson using the
 * capitalized field names themselves as JSON keys.
 */
package com.ralletec.mobile.contentlive.data.model;

import java.util.ArrayList;

public class DeviceConfiguration {

    public String SearchType;
    public String ChannelLogo;
    public String VideoStreamingType;
    public String ScreenerDateOffSet;
    public String TenantLogo;

    public String getChannelLogo() {
        return ChannelLogo;
    }

    /**
     * The bare name here refers to the field, because in an expression Java picks the variable
     * over the nested class of the same name.
     */
    public ArrayList<PlayerDomainURLMapping> getPlayerDomainURLMapping() {
        return PlayerDomainURLMapping;
    }

    public String getScreenerDateOffSet() {
        return ScreenerDateOffSet;
    }

    public String getSearchType() {
        return SearchType;
    }

    public String getTenantLogo() {
        return TenantLogo;
    }

    public String getVideoStreamingType() {
        return VideoStreamingType;
    }

    /**
     * Null until it is set or filled by parsing, so callers of the getter must handle null.
     */
    public ArrayList<PlayerDomainURLMapping> PlayerDomainURLMapping;

    public void setChannelLogo(String channelLogo) {
        ChannelLogo = channelLogo;
    }

    public void setPlayerDomainURLMapping(ArrayList<PlayerDomainURLMapping> playerDomainURLMapping) {
        PlayerDomainURLMapping = playerDomainURLMapping;
    }

    public void setScreenerDateOffSet(String screenerDateOffSet) {
        ScreenerDateOffSet = screenerDateOffSet;
    }

    public void setSearchType(String searchType) {
        SearchType = searchType;
    }

    public void setTenantLogo(String tenantLogo) {
        TenantLogo = tenantLogo;
    }

    public void setVideoStreamingType(String videoStreamingType) {
        VideoStreamingType = videoStreamingType;
    }

    /**
     * Each entry pairs a StreamingType string with a Domain string and has no accessors.
     */
    public static class PlayerDomainURLMapping {
        public String StreamingType;
        public String Domain;

    }
}
