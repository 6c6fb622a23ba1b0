/*
 * Exercises SessionPrefs on the Robolectric application. It covers the server clock offset parsed
 * from a ServerTime reply, replies that are ignored or that reset the offset to zero, refresh
 * tokens kept per tenant and wiped by clearAll, and the session-expired flag. setUp clears the
 * singleton's instance so that getInstance binds to this test's application.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.ralletec.mobile.contentlive.data.model.ServerTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionPrefsTest {

    private SessionPrefs prefs;

    @Before
    public void setUp() {
        SessionPrefs.instance = null;
        prefs = SessionPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * The reply string holds the request start in seconds, a bar, then the server time in
     * milliseconds, which may carry a fraction.
     */
    private static ServerTime reply(String result) {
        ServerTime time = new ServerTime();
        time.getServerClientTimeDiffInfoResult = result;
        return time;
    }

    @Test
    public void serverOffsetIsCorrectedByHalfTheRoundTrip() {
        long now = System.currentTimeMillis() / 1000;
        // request started 10 s ago, server clock 100 s ahead: 100 + 10 / 2 = 105 s
        prefs.syncServerTime(reply((now - 10) + "|" + (now + 100) * 1000 + ".5"));
        // A margin of one second either side absorbs a clock tick between reading now here and the
        // time taken inside syncServerTime.
        long diff = prefs.getServerTimeDiff();
        assertTrue("diff " + diff, diff >= 104 && diff <= 106);
    }

    @Test
    public void malformedRepliesKeepTheStoredOffset() {
        long now = System.currentTimeMillis() / 1000;
        // A valid reply first stores an offset of about 50 s, which each of the malformed replies
        // below must leave unchanged.
        prefs.syncServerTime(reply(now + "|" + (now + 50) * 1000));
        long stored = prefs.getServerTimeDiff();
        // A reply with no bar, an empty string, null, and a zero request start are each ignored.
        prefs.syncServerTime(reply(String.valueOf(now)));
        prefs.syncServerTime(reply(""));
        prefs.syncServerTime(reply(null));
        prefs.syncServerTime(reply("0|" + now * 1000));
        assertEquals(stored, prefs.getServerTimeDiff());
    }

    @Test
    public void unparsableNumbersStoreZero() {
        long now = System.currentTimeMillis() / 1000;
        prefs.syncServerTime(reply(now + "|" + (now + 50) * 1000));
        // Both parts are present but are not numbers, so unlike the malformed cases the offset is
        // overwritten with 0.
        prefs.syncServerTime(reply("abc|def"));
        assertEquals(0, prefs.getServerTimeDiff());
    }

    @Test
    public void refreshTokensAreKeptPerTenantAndClearedWithEverything() {
        prefs.saveRefreshToken("r1", "t1");
        prefs.saveRefreshToken("r2", "t2");
        // Each tenant id keys its own token, so a second save does not replace the first.
        assertEquals("r1", prefs.getRefreshToken("t1"));
        assertEquals("r2", prefs.getRefreshToken("t2"));
        prefs.clearAll();
        // After clearAll, a missing token reads as null.
        assertNull(prefs.getRefreshToken("t1"));
    }

    @Test
    public void sessionExpiryIsRecordedAndUnlocks() {
        assertFalse(prefs.isSessionOut());
        // IS_LOCKED is set by hand so the test can see setSessionExpired(true) clear it. The read
        // below defaults to true, so a missing key fails the check as well.
        prefs.editor.putBoolean("IS_LOCKED", true).commit();
        prefs.setSessionExpired(true);
        assertTrue(prefs.isSessionOut());
        assertFalse(prefs.prefs.getBoolean("IS_LOCKED", true));
        prefs.setSessionExpired(false);
        assertFalse(prefs.isSessionOut());
    }
}
