/*
 * Builds a SearchResponse with Gson from a page that holds one hit whose _source is a list of
 * Key/Value pairs. It then maps that response with SearchMapper and checks how the first
 * SearchItem shows its title, branding flag, duration, transmission date and transmission time. A
 * second test checks that values which don't parse come out as NA.
 */
package app.search.mapper;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.ralletec.mobile.contentlive.data.model.SearchItem;
import com.ralletec.mobile.contentlive.data.source.remote.model.SearchResponse;

import org.junit.Test;

public class SearchMapperTest {

    private static SearchItem map(String sources) {
        SearchResponse response = new Gson().fromJson(
                "{\"pageno\":2,\"hits\":{\"hits\":[{\"_source\":[" + sources + "]}]}}", SearchResponse.class);
        // Companion is the Kotlin companion object, so Java reaches mapSearchData through it.
        return SearchMapper.Companion.mapSearchData(response).getSearchItemList().get(0);
    }

    @Test
    public void hitFieldsAreFormattedForTheRow() {
        SearchItem item = map("{\"Key\":\"MAINTITLE\",\"Value\":\"Dune\"},{\"Key\":\"IsBranded\",\"Value\":\"Yes\"},"
                + "{\"Key\":\"S_DURATION\",\"Value\":\"3723000\"},{\"Key\":\"A_S_TX_DATE\",\"Value\":\"20210305\"},"
                + "{\"Key\":\"A_S_TX_TIME\",\"Value\":\"193045\"}");
        assertEquals("Dune", item.getMainTitle());
        assertEquals("Yes", item.getBranded());
        // 3723000 ms is 3723 s, which is 1 h, 2 min and 3 s, shown as 01:02:03.
        assertEquals("01:02:03", item.getDuration());
        // The value is read as year, month and day, then shown day first: 20210305 becomes
        // 05/03/2021.
        assertEquals("05/03/2021", item.getTxDate());
        // 193045 splits into 19, 30 and 45, with a dot before the seconds.
        assertEquals("19:30.45", item.getTxTime());
    }

    @Test
    public void unreadableValuesBecomeNa() {
        // A duration with a fraction and a date that is not digits both fail to parse.
        SearchItem item = map("{\"Key\":\"S_DURATION\",\"Value\":\"12.5\"},{\"Key\":\"A_S_TX_DATE\",\"Value\":\"x\"}");
        assertEquals("NA", item.getDuration());
        assertEquals("NA", item.getTxDate());
    }
}
