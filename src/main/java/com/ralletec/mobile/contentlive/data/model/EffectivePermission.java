/*
 * Holds a list of Module entries and a GetPreviewPermissionError, each read and replaced through
 * plain accessors.
 */
package com.ralletec.mobile.contentlive.data.model;

import com.ralletec.mobile.contentlive.data.source.remote.model.GetPreviewPermissionError;

import java.util.ArrayList;

public final class EffectivePermission {
    
    public GetPreviewPermissionError error;

    /**
     * Starts empty, so a read before any set sees no entries instead of null; the setter can still
     * store null.
     */
    public ArrayList<Module> effectivePermissionList = new ArrayList<>();

    public final void setEffectivePermissionList(ArrayList<Module> effectivePermissionList) {
        this.effectivePermissionList = effectivePermissionList;
    }

    public final ArrayList<Module> getEffectivePermissionList() {
        return this.effectivePermissionList;
    }

    public final GetPreviewPermissionError getError() {
        return this.error;
    }

    public final void setError(GetPreviewPermissionError error) {
        this.error = error;
    }
}
