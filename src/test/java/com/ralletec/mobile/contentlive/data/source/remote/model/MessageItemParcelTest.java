/*
 * Robolectric test that a MessageItem parsed from JSON comes back unchanged through writeToParcel
 * and CREATOR.createFromParcel. The check covers string fields, Boolean true and false, and a key
 * absent from the JSON.
 */
package com.ralletec.mobile.contentlive.data.source.remote.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.ralletec.mobile.contentlive.data.model.DataParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageItemParcelTest {

    @Test
    public void theRemoteItemUnparcelsAsItself() {
        MessageItem item = DataParser.parseJson("{\"Maintitle\":\"T\",\"HistoricalButton\":true,\"Source\":\"s\","
                + "\"PlayOutIdAssigned\":false,\"Language\":\"en\",\"IsPlayOutIdAssaigned\":\"yes\",\"DmGuid\":\"g\"}",
                MessageItem.class);
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts at the first written value and not at the end of
        // the writes.
        parcel.setDataPosition(0);
        MessageItem out = MessageItem.CREATOR.createFromParcel(parcel);
        assertEquals("T", out.getMaintitle());
        assertEquals(Boolean.TRUE, out.getHistoricalButton());
        assertEquals("s", out.getSource());
        assertEquals(Boolean.FALSE, out.getPlayOutIdAssigned());
        assertEquals("en", out.getLanguage());
        assertEquals("yes", out.isPlayOutIdAssaigned());
        // AllowComments is absent from the JSON and is still null after the round trip.
        assertNull(out.getAllowComments());
        assertEquals("g", out.getDmGuid());
    }
}
