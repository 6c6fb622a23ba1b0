/*
 * Serializable request body for a paged user list. Page number, page size, sort specification and
 * user id carry Gson keys, alongside session-identifier and random-value fields without
 * @SerializedName; Lombok generates accessors.
 */
package com.ralletec.mobile.contentlive.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Getter
@Setter
public class GetAllUserForChatBody implements Serializable {
    /**
     * The numeric fields are boxed Integers, so each stays null until set.
     */
    @Expose
    @SerializedName("PageNo")
    public Integer pageNo;
    @Expose
    @SerializedName("PageSize")
    public Integer pageSize;
    @Expose
    @SerializedName("SortFieldsWithDirection")
    public String sortFieldsWithDirection;
    @Expose
    @SerializedName("UserId")
    public Integer userId;
    public String zTSID;
    public String zzrandom;

    public String getzTSID() {
        return zTSID;
    }

    public void setzTSID(String zTSID) {
        this.zTSID = zTSID;
    }
}
