/*
 * Checks that opening the results screen sets up the object from qt.a() only once, while the
 * banner is requested on every open. After the first open, its flag e is true and d and h are set.
 * After the second, d is the same object and h, cleared in between, stays null. The failed-request
 * log line grows by one per open.
 */
package com.dornevo.csvsearch;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import c.c.b.a.e.a.qt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdsSetupTest {
    private static void openResults() {
        // An empty header_list is enough for the results screen to start.
        Intent intent = new Intent().putStringArrayListExtra("header_list", new ArrayList<String>());
        Robolectric.buildActivity(SearchedListActivity.class, intent).setup();
        // Idling the main looper runs posted work, including the logging of the failed ad request.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void resultsScreenSetsUpAdsOnceAndLoadsTheBanner() {
        qt manager = qt.a();
        // Resetting e, d and h removes what an earlier test left on the object that qt.a()
        // returns.
        manager.e = false;
        manager.d = null;
        manager.h = null;

        openResults();
        assertTrue(manager.e);
        assertNotNull(manager.d);
        assertNotNull(manager.h);
        assertEquals(1, ShadowLog.getLogsForTag("debug").stream()
                .filter(log -> log.msg.equals("Code to be executed when an ad request fails.")).count());

        qt.Settings settings = manager.d;
        // h is cleared so that the second open shows whether it gets set again; it stays null.
        manager.h = null;
        openResults();
        assertSame(settings, manager.d);
        assertNull(manager.h);
        // The log count is cumulative, so 2 means exactly one more failed request, from the second
        // open.
        assertEquals(2, ShadowLog.getLogsForTag("debug").stream()
                .filter(log -> log.msg.equals("Code to be executed when an ad request fails.")).count());
    }
}
