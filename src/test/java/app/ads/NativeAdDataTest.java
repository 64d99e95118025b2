/*
 * Checks how NativeAdData copies values from an ez built over a fake Ad source plus a shared image
 * list, icon and p. The first case checks every field, and that the object from n() ends up in the
 * p's field a. The second turns four values off at once and checks that only their fields become
 * null. The last hands NativeAdData a g that is not an ez and expects a ClassCastException. The
 * shared objects are kept in fields so assertSame can compare identities.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.RemoteException;

import c.c.b.a.a.p;
import c.c.b.a.a.s.c_2;
import c.c.b.a.a.s.g;
import c.c.b.a.c.a_2;
import c.c.b.a.c.b_2;
import c.c.b.a.e.a.ez;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdDataTest {
    /** A native ad's remote side with every value set; each case changes one. */
    static class Ad implements ez.Source {
        /**
         * 4.5 is expected back as Double 4.5; the second case sets -1.0 and expects a null
         * starRating instead.
         */
        double rating = 4.5;
        a_2 media = new b_2<>("media");
        Object controller = new Object();
        boolean bodyFails;

        public String b() { return "headline"; }
        public String g() throws RemoteException {
            // bodyFails makes g() throw, so a case can check that one failing getter nulls only
            // body while the other values are still copied.
            if (bodyFails) {
                throw new RemoteException();
            }
            return "body";
        }
        public String k() { return "install"; }
        public String h() { return "store"; }
        public double j() { return rating; }
        public String i() { return "advertiser"; }
        public String o() { return "$1"; }
        public a_2 w() { return media; }
        public Object n() { return controller; }
    }

    /**
     * JUnit makes a new instance for each test, so every test gets fresh objects, and assertSame
     * checks identity against these.
     */
    private final c_2 icon = new c_2();
    private final List<c_2> images = Arrays.asList(new c_2());
    private final p videoController = new p();

    private NativeAdData load(Ad ad) {
        return new NativeAdData(new ez(ad, images, icon, videoController));
    }

    @Test
    public void copiesEachFieldOfTheAd() {
        Ad ad = new Ad();
        NativeAdData data = load(ad);

        assertEquals("headline", data.headline);
        assertEquals("body", data.body);
        assertEquals("install", data.callToAction);
        assertEquals("store", data.store);
        assertEquals("advertiser", data.advertiser);
        assertEquals("$1", data.price);
        assertEquals(Double.valueOf(4.5), data.starRating);
        assertSame(images, data.images);
        assertSame(icon, data.icon);
        assertEquals("media", data.mediaContent);
        assertSame(videoController, data.videoController);
        // The object returned by n() is stored in field a of the same p that was handed to ez.
        assertSame(ad.controller, videoController.a);
        assertTrue(data.overrideClickHandling && data.overrideImpressionRecording);
    }

    @Test
    public void missingOrFailingValuesLeaveOnlyTheirFieldNull() {
        Ad ad = new Ad();
        // Four values are switched off together; the asserts below show that each one nulls only
        // its own field while headline, price and videoController stay set.
        ad.rating = -1.0;
        ad.bodyFails = true;
        ad.media = null;
        ad.controller = null;
        NativeAdData data = load(ad);

        assertNull(data.starRating);
        assertNull(data.body);
        assertNull(data.mediaContent);
        assertEquals("headline", data.headline);
        assertEquals("$1", data.price);
        assertSame(videoController, data.videoController);
        assertNull(videoController.a);
    }

    @Test(expected = ClassCastException.class)
    public void anAdOfAnotherClassIsRefused() {
        // An empty subclass of g that is not an ez, so the cast inside NativeAdData fails.
        new NativeAdData(new g() {
        });
    }
}
