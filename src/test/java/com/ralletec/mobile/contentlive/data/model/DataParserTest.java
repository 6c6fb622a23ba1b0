/*
 * Unit tests of DataParser and two AssetData getters. parseJson maps serialized keys into the
 * model and returns null on malformed input, toJsonString keeps HTML characters as written, and
 * the object id getters split and trim the stored id.
 */
package com.ralletec.mobile.contentlive.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DataParserTest {

    @Test
    public void parsesTheSerializedKeysOfTheEssenceDetails() {
        EssenceDetailsDataModel model = DataParser.parseJson(
                "{\"EssenceDetails\":\"e\",\"Table\":[{\"protocol\":\"https\",\"streamingURL\":\"u\"}]}",
                EssenceDetailsDataModel.class);
        assertEquals("e", model.getEssenceDetails());
        assertEquals("https", model.getTable().get(0).protocol);
        assertEquals("u", model.getTable().get(0).streamingURL);
    }

    @Test
    public void malformedJsonGivesNull() {
        // The JSON is cut off after "Table":, and parseJson gives null rather than throwing.
        assertNull(DataParser.parseJson("{\"Table\":", EssenceDetailsDataModel.class));
    }

    @Test
    public void toJsonStringLeavesHtmlCharactersUnescaped() {
        Module module = new Module();
        module.setName("a<b>&'c");
        assertTrue(DataParser.toJsonString(module).contains("a<b>&'c"));
    }

    @Test
    public void objectIdGivesTheTenantAndLosesTheScreenerParentId() {
        AssetData asset = new AssetData();
        asset.setScreenerParentId("P1");
        // With screener parent id "P1", the tenant is the text before the first '-', "t1".
        // getObjectId drops each "P1", so "t1-P1abc-P1" gives "t1-abc-".
        asset.setObjectId("t1-P1abc-P1");
        assertEquals("t1", asset.getObjectTenantId());
        assertEquals("t1-abc-", asset.getObjectId());
    }
}
