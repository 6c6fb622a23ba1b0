/*
 * Holds one message record as a flat set of 50 nullable values, filled by Gson from the JSON keys
 * named in the SerializedName annotations and passed between Android components as a Parcelable.
 * Values come in through Gson, through a constructor, or through CREATOR, which rebuilds an
 * instance from a Parcel. They go out through the public fields, the getters, or writeToParcel.
 * Every constructor ends in the 50-argument constructor, which only assigns fields. writeToParcel
 * and the Parcel constructor must walk the fields in the same sequence, because a Parcel stores
 * the values one after another with no field names.
 */
package com.ralletec.mobile.contentlive.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * The fields are public and also have getters and setters, and both routes read and write the same
 * storage. Nothing in the class validates a value, so an empty string, a null and a repeated value
 * are all stored exactly as given.
 */
public final class MessageItem implements Parcelable {

    /**
     * Static instance of the empty Companion class. It holds no state, and no member of this class
     * reads it.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Android looks up a Parcelable's creator through a static field named CREATOR, so this
     * field's name and its public static final form have to stay as they are for unparcelling to
     * work.
     */
    public static final Parcelable.Creator<MessageItem> CREATOR = new Parcelable.Creator<MessageItem>() {
        @Override
        public MessageItem createFromParcel(Parcel parcel) {
            // A null parcel fails here with a NullPointerException from the Kotlin runtime check
            // that names the source parameter. The throw after it runs only if that check returns,
            // and throwing null also raises a NullPointerException.
            if (parcel == null) {
                Intrinsics.checkNotNullParameter(parcel, "source");
                throw null;
            }
            // Delegates to the Parcel constructor, which reads the values back in the order
            // writeToParcel wrote them.
            return new MessageItem(parcel);
        }

        @Override
        public MessageItem[] newArray(int size) {
            // Gives the platform an array of the requested size for MessageItem values. Every slot
            // starts out null.
            return new MessageItem[size];
        }
    };

    /**
     * Gson assigns a field only when the JSON object has exactly the key in its annotation, and
     * the key differs in case from the Java name, as Maintitle does here. A key that is missing
     * leaves the field null.
     */
    @SerializedName("Maintitle")
    public String maintitle;

    @SerializedName("ReviewedOn")
    public String reviewedOn;

    @SerializedName("ContentType")
    public String contentType;

    @SerializedName("OriginalFileName")
    public String originalFileName;

    @SerializedName("ThumbnailUrl")
    public String thumbnailUrl;

    /**
     * This is one of four Boolean fields, together with playOutIdAssigned, allowCalendarButton and
     * allowComments. As boxed Booleans they hold three states (true, false, or null when no value
     * arrived), and writeToParcel writes them with writeValue instead of writeString.
     */
    @SerializedName("HistoricalButton")
    public Boolean historicalButton;

    @SerializedName("DisplayStatus")
    public String displayStatus;

    @SerializedName("EpisodeNo")
    public String episodeNo;

    @SerializedName("EditPhase")
    public String editPhase;

    @SerializedName("RevReqId")
    public String revReqId;

    @SerializedName("FileVersion")
    public String fileVersion;

    @SerializedName("SegNo")
    public String segNo;

    @SerializedName("OnAirDiff")
    public String onAirDiff;

    @SerializedName("ReviewType")
    public String reviewType;

    @SerializedName("Status")
    public String status;

    @SerializedName("UploadedDate")
    public String uploadedDate;

    @SerializedName("FrameRate")
    public String frameRate;

    /**
     * Stored as a String, not a Boolean, even though its getter is named isBranded(), so callers
     * get text back rather than a flag.
     */
    @SerializedName("IsBranded")
    public String isBranded;

    @SerializedName("OnAirDateTime")
    public String onAirDateTime;

    @SerializedName("Channel")
    public String channel;

    @SerializedName("Duration")
    public String duration;

    @SerializedName("EpisodeName")
    public String episodeName;

    @SerializedName("Brand")
    public String brand;

    @SerializedName("ClearFileName")
    public String clearFileName;

    @SerializedName("DropBoxLocation")
    public String dropBoxLocation;

    @SerializedName("ChannelName")
    public String channelName;

    @SerializedName("NotificationType")
    public String notificationType;

    @SerializedName("Region")
    public String region;

    @SerializedName("ImdbId")
    public String imdbId;

    @SerializedName("LifeStage")
    public String lifeStage;

    @SerializedName("FolderName")
    public String folderName;

    @SerializedName("Source")
    public String source;

    /**
     * Separate from the isPlayOutIdAssaigned field further down. This one maps PlayOutIdAssigned
     * to a Boolean, and that one maps IsPlayOutIdAssaigned to a String, so the two can hold
     * different values at the same time.
     */
    @SerializedName("PlayOutIdAssigned")
    public Boolean playOutIdAssigned;

    @SerializedName("Language")
    public String language;

    @SerializedName("Advertiser")
    public String advertiser;

    @SerializedName("Quality")
    public String quality;

    @SerializedName("DisplayName")
    public String displayName;

    /**
     * Holds text, while allowComments below is a Boolean. The two are filled from different keys,
     * and nothing in this class ties one to the other.
     */
    @SerializedName("HasComments")
    public String hasComments;

    @SerializedName("PlayoutId")
    public String playoutId;

    @SerializedName("ObjectClass")
    public String objectClass;

    @SerializedName("ZiZrId")
    public String ziZrId;

    @SerializedName("AllowCalendarButton")
    public Boolean allowCalendarButton;

    @SerializedName("UploadedDateTime")
    public String uploadedDateTime;

    @SerializedName("VideoUrl")
    public String videoUrl;

    @SerializedName("Som")
    public String som;

    @SerializedName("PreviewUrl")
    public String previewUrl;

    @SerializedName("IsPlayOutIdAssaigned")
    public String isPlayOutIdAssaigned;

    @SerializedName("AllowComments")
    public Boolean allowComments;

    @SerializedName("OnAirLabel")
    public String onAirLabel;

    @SerializedName("DmGuid")
    public String dmGuid;

    /**
     * Has no members besides its two constructors. The marker constructor ignores its argument and
     * delegates to the plain one.
     */
    public static final class Companion {
        public Companion() {}

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Leaves every field null. mask1 is -1, so all 32 of its bits are set, covering maintitle
     * through source. mask2 is 262143, which is 2^18 − 1, so bits 0 to 17 are set, covering the 18
     * fields from playOutIdAssigned through dmGuid. That gives 32 + 18 = 50 bits, one for each
     * field. Gson can build an instance with this constructor and then set only the keys it finds.
     */
    public MessageItem() {
        this(null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, -1, 262143, null);
    }

    /**
     * Assigns each argument to its field with no checks. The Parcel constructor passes the values
     * it reads in this parameter order, so reordering parameters here would quietly move parcel
     * data into the wrong fields.
     */
    public MessageItem(String maintitle, String reviewedOn, String contentType, String originalFileName, String thumbnailUrl, Boolean historicalButton, String displayStatus, String episodeNo, String editPhase, String revReqId, String fileVersion, String segNo, String onAirDiff, String reviewType, String status, String uploadedDate, String frameRate, String isBranded, String onAirDateTime, String channel, String duration, String episodeName, String brand, String clearFileName, String dropBoxLocation, String channelName, String notificationType, String region, String imdbId, String lifeStage, String folderName, String source, Boolean playOutIdAssigned, String language, String advertiser, String quality, String displayName, String hasComments, String playoutId, String objectClass, String ziZrId, Boolean allowCalendarButton, String uploadedDateTime, String videoUrl, String som, String previewUrl, String isPlayOutIdAssaigned, Boolean allowComments, String onAirLabel, String dmGuid) {

        this.maintitle = maintitle;
        this.reviewedOn = reviewedOn;
        this.contentType = contentType;
        this.originalFileName = originalFileName;
        this.thumbnailUrl = thumbnailUrl;
        this.historicalButton = historicalButton;
        this.displayStatus = displayStatus;
        this.episodeNo = episodeNo;
        this.editPhase = editPhase;
        this.revReqId = revReqId;
        this.fileVersion = fileVersion;
        this.segNo = segNo;
        this.onAirDiff = onAirDiff;
        this.reviewType = reviewType;
        this.status = status;
        this.uploadedDate = uploadedDate;
        this.frameRate = frameRate;
        this.isBranded = isBranded;
        this.onAirDateTime = onAirDateTime;
        this.channel = channel;
        this.duration = duration;
        this.episodeName = episodeName;
        this.brand = brand;
        this.clearFileName = clearFileName;
        this.dropBoxLocation = dropBoxLocation;
        this.channelName = channelName;
        this.notificationType = notificationType;
        this.region = region;
        this.imdbId = imdbId;
        this.lifeStage = lifeStage;
        this.folderName = folderName;
        this.source = source;
        this.playOutIdAssigned = playOutIdAssigned;
        this.language = language;
        this.advertiser = advertiser;
        this.quality = quality;
        this.displayName = displayName;
        this.hasComments = hasComments;
        this.playoutId = playoutId;
        this.objectClass = objectClass;
        this.ziZrId = ziZrId;
        this.allowCalendarButton = allowCalendarButton;
        this.uploadedDateTime = uploadedDateTime;
        this.videoUrl = videoUrl;
        this.som = som;
        this.previewUrl = previewUrl;
        this.isPlayOutIdAssaigned = isPlayOutIdAssaigned;
        this.allowComments = allowComments;
        this.onAirLabel = onAirLabel;
        this.dmGuid = dmGuid;
    }

    // Default-argument constructor: each set bit in the masks replaces the matching argument with null.
    public MessageItem(String maintitle, String reviewedOn, String contentType, String originalFileName, String thumbnailUrl, Boolean historicalButton, String displayStatus, String episodeNo, String editPhase, String revReqId, String fileVersion, String segNo, String onAirDiff, String reviewType, String status, String uploadedDate, String frameRate, String isBranded, String onAirDateTime, String channel, String duration, String episodeName, String brand, String clearFileName, String dropBoxLocation, String channelName, String notificationType, String region, String imdbId, String lifeStage, String folderName, String source, Boolean playOutIdAssigned, String language, String advertiser, String quality, String displayName, String hasComments, String playoutId, String objectClass, String ziZrId, Boolean allowCalendarButton, String uploadedDateTime, String videoUrl, String som, String previewUrl, String isPlayOutIdAssaigned, Boolean allowComments, String onAirLabel, String dmGuid, int mask1, int mask2, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Bit n of mask1 (n from 0 to 31) nulls the argument at position n + 1, and bit n of mask2
        // nulls the argument at position 33 + n. For example, mask1 = 6 sets bits 1 and 2, which
        // nulls reviewedOn and contentType, and mask2 = 32 sets bit 5, which nulls hasComments,
        // the 38th argument. Bit 31 is written as 0x80000000, a negative int, and the AND test
        // still works for it. The marker argument is never read.
        this((mask1 & 1) != 0 ? null : maintitle, (mask1 & 2) != 0 ? null : reviewedOn, (mask1 & 4) != 0 ? null : contentType, (mask1 & 8) != 0 ? null : originalFileName, (mask1 & 16) != 0 ? null : thumbnailUrl, (mask1 & 32) != 0 ? null : historicalButton, (mask1 & 64) != 0 ? null : displayStatus, (mask1 & 128) != 0 ? null : episodeNo, (mask1 & 256) != 0 ? null : editPhase, (mask1 & 512) != 0 ? null : revReqId, (mask1 & 1024) != 0 ? null : fileVersion, (mask1 & 2048) != 0 ? null : segNo, (mask1 & 4096) != 0 ? null : onAirDiff, (mask1 & 8192) != 0 ? null : reviewType, (mask1 & 16384) != 0 ? null : status, (mask1 & 32768) != 0 ? null : uploadedDate, (65536 & mask1) != 0 ? null : frameRate, (131072 & mask1) != 0 ? null : isBranded, (262144 & mask1) != 0 ? null : onAirDateTime, (524288 & mask1) != 0 ? null : channel, (1048576 & mask1) != 0 ? null : duration, (2097152 & mask1) != 0 ? null : episodeName, (4194304 & mask1) != 0 ? null : brand, (8388608 & mask1) != 0 ? null : clearFileName, (16777216 & mask1) != 0 ? null : dropBoxLocation, (33554432 & mask1) != 0 ? null : channelName, (67108864 & mask1) != 0 ? null : notificationType, (134217728 & mask1) != 0 ? null : region, (268435456 & mask1) != 0 ? null : imdbId, (536870912 & mask1) != 0 ? null : lifeStage, (1073741824 & mask1) != 0 ? null : folderName, (mask1 & 0x80000000) != 0 ? null : source, (mask2 & 1) != 0 ? null : playOutIdAssigned, (mask2 & 2) != 0 ? null : language, (mask2 & 4) != 0 ? null : advertiser, (mask2 & 8) != 0 ? null : quality, (mask2 & 16) != 0 ? null : displayName, (mask2 & 32) != 0 ? null : hasComments, (mask2 & 64) != 0 ? null : playoutId, (mask2 & 128) != 0 ? null : objectClass, (mask2 & 256) != 0 ? null : ziZrId, (mask2 & 512) != 0 ? null : allowCalendarButton, (mask2 & 1024) != 0 ? null : uploadedDateTime, (mask2 & 2048) != 0 ? null : videoUrl, (mask2 & 4096) != 0 ? null : som, (mask2 & 8192) != 0 ? null : previewUrl, (mask2 & 16384) != 0 ? null : isPlayOutIdAssaigned, (32768 & mask2) != 0 ? null : allowComments, (65536 & mask2) != 0 ? null : onAirLabel, (mask2 & 131072) != 0 ? null : dmGuid);
    }

    /**
     * Each getter returns its field as stored, null included, and parses nothing. Dates,
     * durations, frame rates and flags such as hasComments therefore reach callers as the same
     * text Gson read.
     */
    public final String getAdvertiser() {
        return this.advertiser;
    }

    public final Boolean getAllowCalendarButton() {
        return this.allowCalendarButton;
    }

    public final Boolean getAllowComments() {
        return this.allowComments;
    }

    public final String getBrand() {
        return this.brand;
    }

    public final String getChannel() {
        return this.channel;
    }

    public final String getChannelName() {
        return this.channelName;
    }

    public final String getClearFileName() {
        return this.clearFileName;
    }

    public final String getContentType() {
        return this.contentType;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final String getDisplayStatus() {
        return this.displayStatus;
    }

    public final String getDmGuid() {
        return this.dmGuid;
    }

    public final String getDropBoxLocation() {
        return this.dropBoxLocation;
    }

    public final String getDuration() {
        return this.duration;
    }

    public final String getEditPhase() {
        return this.editPhase;
    }

    public final String getEpisodeName() {
        return this.episodeName;
    }

    public final String getEpisodeNo() {
        return this.episodeNo;
    }

    public final String getFileVersion() {
        return this.fileVersion;
    }

    public final String getFolderName() {
        return this.folderName;
    }

    public final String getFrameRate() {
        return this.frameRate;
    }

    public final String getHasComments() {
        return this.hasComments;
    }

    public final Boolean getHistoricalButton() {
        return this.historicalButton;
    }

    public final String getImdbId() {
        return this.imdbId;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final String getLifeStage() {
        return this.lifeStage;
    }

    public final String getMaintitle() {
        return this.maintitle;
    }

    public final String getNotificationType() {
        return this.notificationType;
    }

    public final String getObjectClass() {
        return this.objectClass;
    }

    public final String getOnAirDateTime() {
        return this.onAirDateTime;
    }

    public final String getOnAirDiff() {
        return this.onAirDiff;
    }

    public final String getOnAirLabel() {
        return this.onAirLabel;
    }

    public final String getOriginalFileName() {
        return this.originalFileName;
    }

    /**
     * Returns the Boolean field. isPlayOutIdAssaigned() further down returns the separate String
     * field.
     */
    public final Boolean getPlayOutIdAssigned() {
        return this.playOutIdAssigned;
    }

    public final String getPlayoutId() {
        return this.playoutId;
    }

    public final String getPreviewUrl() {
        return this.previewUrl;
    }

    public final String getQuality() {
        return this.quality;
    }

    public final String getRegion() {
        return this.region;
    }

    public final String getRevReqId() {
        return this.revReqId;
    }

    public final String getReviewType() {
        return this.reviewType;
    }

    public final String getReviewedOn() {
        return this.reviewedOn;
    }

    public final String getSegNo() {
        return this.segNo;
    }

    public final String getSom() {
        return this.som;
    }

    public final String getSource() {
        return this.source;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public final String getUploadedDate() {
        return this.uploadedDate;
    }

    public final String getUploadedDateTime() {
        return this.uploadedDateTime;
    }

    public final String getVideoUrl() {
        return this.videoUrl;
    }

    public final String getZiZrId() {
        return this.ziZrId;
    }

    /**
     * Returns the isBranded String, not a boolean, despite the is prefix. Its matching setter is
     * setBranded, which has no is prefix.
     */
    public final String isBranded() {
        return this.isBranded;
    }

    /**
     * Returns the String read from IsPlayOutIdAssaigned, not the Boolean that getPlayOutIdAssigned
     * returns. Its setter is setPlayOutIdAssaigned.
     */
    public final String isPlayOutIdAssaigned() {
        return this.isPlayOutIdAssaigned;
    }

    /**
     * Each setter overwrites its field with no validation, and any setter can put null back into
     * its field. Because the fields are public, assigning to a field directly has the same effect.
     */
    public final void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public final void setAllowCalendarButton(Boolean allowCalendarButton) {
        this.allowCalendarButton = allowCalendarButton;
    }

    public final void setAllowComments(Boolean allowComments) {
        this.allowComments = allowComments;
    }

    public final void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Writes the isBranded field. The setter drops the is prefix, while the getter keeps it.
     */
    public final void setBranded(String isBranded) {
        this.isBranded = isBranded;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public final void setClearFileName(String clearFileName) {
        this.clearFileName = clearFileName;
    }

    public final void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public final void setDisplayStatus(String displayStatus) {
        this.displayStatus = displayStatus;
    }

    public final void setDmGuid(String dmGuid) {
        this.dmGuid = dmGuid;
    }

    public final void setDropBoxLocation(String dropBoxLocation) {
        this.dropBoxLocation = dropBoxLocation;
    }

    public final void setDuration(String duration) {
        this.duration = duration;
    }

    public final void setEditPhase(String editPhase) {
        this.editPhase = editPhase;
    }

    public final void setEpisodeName(String episodeName) {
        this.episodeName = episodeName;
    }

    public final void setEpisodeNo(String episodeNo) {
        this.episodeNo = episodeNo;
    }

    public final void setFileVersion(String fileVersion) {
        this.fileVersion = fileVersion;
    }

    public final void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public final void setFrameRate(String frameRate) {
        this.frameRate = frameRate;
    }

    public final void setHasComments(String hasComments) {
        this.hasComments = hasComments;
    }

    public final void setHistoricalButton(Boolean historicalButton) {
        this.historicalButton = historicalButton;
    }

    public final void setImdbId(String imdbId) {
        this.imdbId = imdbId;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    public final void setLifeStage(String lifeStage) {
        this.lifeStage = lifeStage;
    }

    public final void setMaintitle(String maintitle) {
        this.maintitle = maintitle;
    }

    public final void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public final void setObjectClass(String objectClass) {
        this.objectClass = objectClass;
    }

    public final void setOnAirDateTime(String onAirDateTime) {
        this.onAirDateTime = onAirDateTime;
    }

    public final void setOnAirDiff(String onAirDiff) {
        this.onAirDiff = onAirDiff;
    }

    public final void setOnAirLabel(String onAirLabel) {
        this.onAirLabel = onAirLabel;
    }

    public final void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    /**
     * Writes the String field isPlayOutIdAssaigned, not the Boolean that setPlayOutIdAssigned
     * below writes. The two method names differ only in spelling.
     */
    public final void setPlayOutIdAssaigned(String isPlayOutIdAssaigned) {
        this.isPlayOutIdAssaigned = isPlayOutIdAssaigned;
    }

    /**
     * Writes the Boolean field, which is the one returned by getPlayOutIdAssigned.
     */
    public final void setPlayOutIdAssigned(Boolean playOutIdAssigned) {
        this.playOutIdAssigned = playOutIdAssigned;
    }

    public final void setPlayoutId(String playoutId) {
        this.playoutId = playoutId;
    }

    public final void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public final void setQuality(String quality) {
        this.quality = quality;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final void setRevReqId(String revReqId) {
        this.revReqId = revReqId;
    }

    public final void setReviewType(String reviewType) {
        this.reviewType = reviewType;
    }

    public final void setReviewedOn(String reviewedOn) {
        this.reviewedOn = reviewedOn;
    }

    public final void setSegNo(String segNo) {
        this.segNo = segNo;
    }

    public final void setSom(String som) {
        this.som = som;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public final void setUploadedDate(String uploadedDate) {
        this.uploadedDate = uploadedDate;
    }

    public final void setUploadedDateTime(String uploadedDateTime) {
        this.uploadedDateTime = uploadedDateTime;
    }

    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public final void setZiZrId(String ziZrId) {
        this.ziZrId = ziZrId;
    }

    /**
     * Returns 0 because no field holds a file descriptor, so the parcel carries no special
     * objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes all 50 fields in declaration order, one value each. The Parcel constructor reads
        // them in this same order, so adding, removing or moving a line here needs the same change
        // there. Otherwise every later value is read into the wrong field.
        if (parcel != null) {
            // writeString accepts null, and the matching readString returns null for it, so a
            // missing string comes back as null rather than as an empty string.
            parcel.writeString(this.maintitle);
            parcel.writeString(this.reviewedOn);
            parcel.writeString(this.contentType);
            parcel.writeString(this.originalFileName);
            parcel.writeString(this.thumbnailUrl);
            // writeValue writes a type tag before the value, so a null Boolean survives the round
            // trip, which a primitive boolean write could not do. Booleans sit at positions 6, 33,
            // 42 and 48 of the 50.
            parcel.writeValue(this.historicalButton);
            parcel.writeString(this.displayStatus);
            parcel.writeString(this.episodeNo);
            parcel.writeString(this.editPhase);
            parcel.writeString(this.revReqId);
            parcel.writeString(this.fileVersion);
            parcel.writeString(this.segNo);
            parcel.writeString(this.onAirDiff);
            parcel.writeString(this.reviewType);
            parcel.writeString(this.status);
            parcel.writeString(this.uploadedDate);
            parcel.writeString(this.frameRate);
            parcel.writeString(this.isBranded);
            parcel.writeString(this.onAirDateTime);
            parcel.writeString(this.channel);
            parcel.writeString(this.duration);
            parcel.writeString(this.episodeName);
            parcel.writeString(this.brand);
            parcel.writeString(this.clearFileName);
            parcel.writeString(this.dropBoxLocation);
            parcel.writeString(this.channelName);
            parcel.writeString(this.notificationType);
            parcel.writeString(this.region);
            parcel.writeString(this.imdbId);
            parcel.writeString(this.lifeStage);
            parcel.writeString(this.folderName);
            parcel.writeString(this.source);
            parcel.writeValue(this.playOutIdAssigned);
            parcel.writeString(this.language);
            parcel.writeString(this.advertiser);
            parcel.writeString(this.quality);
            parcel.writeString(this.displayName);
            parcel.writeString(this.hasComments);
            parcel.writeString(this.playoutId);
            parcel.writeString(this.objectClass);
            parcel.writeString(this.ziZrId);
            parcel.writeValue(this.allowCalendarButton);
            parcel.writeString(this.uploadedDateTime);
            parcel.writeString(this.videoUrl);
            parcel.writeString(this.som);
            parcel.writeString(this.previewUrl);
            parcel.writeString(this.isPlayOutIdAssaigned);
            parcel.writeValue(this.allowComments);
            parcel.writeString(this.onAirLabel);
            parcel.writeString(this.dmGuid);
            return;
        }
        // Reached only when the destination parcel is null. Nothing has been written at that
        // point, and the call ends in a NullPointerException from the Kotlin runtime check that
        // names dest.
        Intrinsics.checkNotNullParameter(parcel, "dest");
        throw null;
    }

    // Rejects a null parcel before any field is read.
    private static Parcel requireSource(Parcel parcel) {
        // Java requires this(...) to be the first statement of the Parcel constructor. The null
        // check therefore lives in a method that the constructor's first argument calls, instead
        // of in a statement placed before the delegation.
        if (parcel == null) {
            Intrinsics.checkNotNullParameter(parcel, "source");
            throw null;
        }
        return parcel;
    }

    /**
     * Java evaluates arguments left to right. So requireSource runs before any read, and the
     * readString and readValue calls consume the parcel in the written sequence, each value
     * landing on the parameter in the same position.
     */
    public MessageItem(Parcel parcel) {
        // Boolean.TYPE is the primitive boolean class, whose getClassLoader() returns null.
        // readValue needs no loader for a Boolean, because the type tag written by writeValue
        // identifies it, and the cast gives back the boxed value, null included.
        this(requireSource(parcel).readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), (Boolean) parcel.readValue(Boolean.TYPE.getClassLoader()), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), (Boolean) parcel.readValue(Boolean.TYPE.getClassLoader()), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), (Boolean) parcel.readValue(Boolean.TYPE.getClassLoader()), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), (Boolean) parcel.readValue(Boolean.TYPE.getClassLoader()), parcel.readString(), parcel.readString());
    }
}
