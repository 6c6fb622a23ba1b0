package com.ralletec.mobile.contentlive.data.model;

import b.g.d.c0.a;
import b.g.d.c0.c;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

/**
 * Every field starts null. Unboxing accountStatus, tenantId or userID while it is absent throws
 * NullPointerException.
 */
@Getter
@Setter
public class GetChatUserListResponse  implements Serializable {

    @a
    @c("AccountStatus")
    public Integer accountStatus;
    @a
    @c("CreatedOn")
    public String createdOn;
    @a
    @c("EmailID")
    public String emailID;
    @a
    @c("FirstName")
    public String firstName;
    @a
    @c("LastName")
    public String lastName;
    @a
    @c("LoginID")
    public String loginID;
    @a
    @c("MiddleName")
    public String middleName;
    @a
    @c("TenantId")
    public Integer tenantId;
    @a
    @c("TenantName")
    public String tenantName;
    @a
    @c("UserActivityStatus")
    public String userActivityStatus;
    @a
    @c("UserID")
    public Integer userID;

}
