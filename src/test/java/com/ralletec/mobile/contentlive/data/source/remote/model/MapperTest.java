/*
 * Tests of Mapper.Factory. getEssenceDetailsList keeps the raw response string, and
 * mapToEffectivePermissionModel turns each module of a parsed permission response into one entry,
 * in order.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralletec.mobile.contentlive.data.model.DataParser;
import com.ralletec.mobile.contentlive.data.model.EffectivePermission;

import org.junit.Test;

public class MapperTest {

    @Test
    public void essenceDetailsKeepTheRawResponse() {
        String json = "{\"Table\":[]}";
        assertEquals(json, Mapper.Factory.getEssenceDetailsList(json).getEssenceDetails());
    }

    @Test
    public void eachModuleOfThePermissionResultIsMappedInOrder() {
        // The Modules array holds one full module followed by a null.
        EffectivePermissionResponse response = DataParser.parseJson("{\"GetPreviewPermissionV2Result\":{\"Modules\":"
                + "[{\"Name\":\"Comments\",\"Actions\":\"addpoint,addsegment\"},null]}}", EffectivePermissionResponse.class);
        EffectivePermission permission = Mapper.Factory.mapToEffectivePermissionModel(response);
        assertNull(permission.getError());
        // The null module still yields an entry, one with a null name, so there are 2 entries and
        // the model's error stays null.
        assertEquals(2, permission.getEffectivePermissionList().size());
        assertEquals("Comments", permission.getEffectivePermissionList().get(0).getName());
        assertEquals("addpoint,addsegment", permission.getEffectivePermissionList().get(0).getActions());
        assertNull(permission.getEffectivePermissionList().get(1).getName());
    }
}
