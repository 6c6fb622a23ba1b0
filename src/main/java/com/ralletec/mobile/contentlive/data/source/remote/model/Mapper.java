/*
 * Turns parsed response objects into domain models through a shared Factory instance. One method
 * parses essence details from raw JSON and keeps that JSON on the result; the other copies the
 * permission error and module entries from an EffectivePermissionResponse into an
 * EffectivePermission.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model;

import com.ralletec.mobile.contentlive.data.model.DataParser;
import com.ralletec.mobile.contentlive.data.model.EffectivePermission;
import com.ralletec.mobile.contentlive.data.model.EssenceDetailsDataModel;
import com.ralletec.mobile.contentlive.data.model.Module;

import java.util.List;

/**
 * Maps the response to specific business domain models
 */
public final class Mapper {

    /**
     * Shared instance, so callers write Mapper.Factory followed by the method without creating
     * their own.
     */
    public static final Factory Factory = new Factory();

    public static final class Factory {

        public Factory() {
        }

        public final EssenceDetailsDataModel getEssenceDetailsList(String str) {
            Object parseJson = DataParser.parseJson(str, EssenceDetailsDataModel.class);
            EssenceDetailsDataModel essenceDetailsDataModel = (EssenceDetailsDataModel) parseJson;
            // The raw JSON string is stored on the parsed model alongside its parsed fields.
            essenceDetailsDataModel.setEssenceDetails(str);
            return essenceDetailsDataModel;
        }

        public final EffectivePermission mapToEffectivePermissionModel(EffectivePermissionResponse effectivePermissionResponse) {

            EffectivePermission effectivePermission = new EffectivePermission();
            GetPreviewPermissionResult getPreviewPermissionResult = effectivePermissionResponse.getGetPreviewPermissionResult();
            // A missing result gives a null error and, below, no added modules rather than an
            // exception; the response itself must not be null.
            effectivePermission.setError(getPreviewPermissionResult != null ? getPreviewPermissionResult.getError() : null);

            GetPreviewPermissionResult getPreviewPermissionResult2 = effectivePermissionResponse.getGetPreviewPermissionResult();
            List<ModulesItem> modules = getPreviewPermissionResult2 != null ? getPreviewPermissionResult2.getModules() : null;
            if (modules != null) {
                for (ModulesItem modulesItem : modules) {
                    Module module = new Module();
                    // A null entry still adds a Module with null actions and name, so three input
                    // entries always give three modules.
                    module.setActions(modulesItem != null ? modulesItem.getActions() : null);
                    module.setName(modulesItem != null ? modulesItem.getName() : null);
                    effectivePermission.getEffectivePermissionList().add(module);
                }
            }
            return effectivePermission;
        }
    }
}
