/*
 * Serializable Gson model for one chat user entry: names, login and email, account and activity
 * status, creation time, and tenant id and name. Lombok generates getters and setters for each
 * field.
 */
package com.ralletec.mobile.contentlive.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Getter
@Setter
public class GetChatUserListResponse  implements Serializable {

    /**
     * Numeric fields are Integer, so a missing key leaves null and auto-unboxing it throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("AccountStatus")
    public Integer accountStatus;
    /**
     * CreatedOn is kept as the raw JSON string; no date parsing happens here.
     */
    @Expose
    @SerializedName("CreatedOn")
    public String createdOn;
    @Expose
    @SerializedName("EmailID")
    public String emailID;
    @Expose
    @SerializedName("FirstName")
    public String firstName;
    @Expose
    @SerializedName("LastName")
    public String lastName;
    @Expose
    @SerializedName("LoginID")
    public String loginID;
    @Expose
    @SerializedName("MiddleName")
    public String middleName;
    @Expose
    @SerializedName("TenantId")
    public Integer tenantId;
    @Expose
    @SerializedName("TenantName")
    public String tenantName;
    @Expose
    @SerializedName("UserActivityStatus")
    public String userActivityStatus;
    @Expose
    @SerializedName("UserID")
    public Integer userID;

}
