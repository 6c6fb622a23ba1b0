/*
 * Serializable Gson model pairing an "EssenceDetails" string with a list of "Table" rows. Fields
 * are public and also reachable through plain getters and setters, with no checks.
 */
package com.ralletec.mobile.contentlive.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class EssenceDetailsDataModel implements Serializable {

    @Expose
    @SerializedName("EssenceDetails")
    public String essenceDetails;

    /**
     * Has no initializer, so it stays null when the JSON lacks a "Table" key; callers iterating
     * getTable() must handle null.
     */
    @Expose
    @SerializedName("Table")
    public List<Table> table;

    public final String getEssenceDetails() {
        return this.essenceDetails;
    }

    public final List<Table> getTable() {
        return this.table;
    }

    public final void setEssenceDetails(String essenceDetails) {
        this.essenceDetails = essenceDetails;
    }

    public final void setTable(List<Table> table) {
        this.table = table;
    }
}
