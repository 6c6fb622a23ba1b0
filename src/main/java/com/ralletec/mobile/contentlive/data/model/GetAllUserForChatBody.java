package com.ralletec.mobile.contentlive.data.model;

import b.g.d.c0.a;
import b.g.d.c0.c;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Getter
@Setter
public class GetAllUserForChatBody implements Serializable {
    /**
     * The boxed Integers stay null unless set, so unboxing them needs a null check.
     */
    @a
    @c("PageNo")
    public Integer pageNo;
    @a
    @c("PageSize")
    public Integer pageSize;
    @a
    @c("SortFieldsWithDirection")
    public String sortFieldsWithDirection;
    @a
    @c("UserId")
    public Integer userId;
    /**
     * Lombok skips its own accessors for this field because getzTSID/setzTSID match its names when
     * case is ignored.
     */
    public String zTSID;
    public String zzrandom;

    public String getzTSID() {
        return zTSID;
    }

    public void setzTSID(String zTSID) {
        this.zTSID = zTSID;
    }
}
