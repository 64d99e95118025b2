/*
 * Copies a native ad's assets into public fields, all within the constructor. Each text value, the
 * star rating and the media content are read by a separate remote call on the ad's a member. A
 * RemoteException is passed to Q2 and leaves only that field null, so reading goes on with the
 * next field. Images, icon and the video controller are taken straight from the ad's other
 * members, with no remote call.
 */
package app.ads;

import android.os.Bundle;
import android.os.RemoteException;

import c.c.b.a.a.p;
import c.c.b.a.a.s.g;
import c.c.b.a.e.a.ez;

import java.util.List;

public final class NativeAdData {
    public List<c.c.b.a.a.s.c_2> images;
    public Double starRating;
    public String headline;
    public c.c.b.a.a.s.c_2 icon;
    public String store;
    public String body;
    public String callToAction;
    public String price;
    public String advertiser;

    public p videoController;

    public Bundle extras = new Bundle();

    public boolean overrideImpressionRecording;

    public Object mediaContent;
    public boolean overrideClickHandling;

    public NativeAdData(g nativeAd) {
        // The argument must be an ez at run time, or this cast throws ClassCastException before
        // any field is set.
        ez ad = (ez) nativeAd;


        Object headlineValue = null;
        try {
            headlineValue = ad.a.b();
        } catch (RemoteException e) {
            c.c.b.a.a.u.a_2.Q2("", e);
        }


        headline = (String) headlineValue;
        this.images = ad.b;

        Object bodyValue = null;
        try {
            bodyValue = ad.a.g();
        } catch (RemoteException e) {
            c.c.b.a.a.u.a_2.Q2("", e);
        }
        body = (String) bodyValue;


        this.icon = ad.c_4;
        Object coa = null;
        try {
            coa = ad.a.k();
        } catch (RemoteException e) {
            c.c.b.a.a.u.a_2.Q2("", e);
        }
        this.callToAction = (String) coa;
        Object sto = null;
        try {
            sto = ad.a.h();
        } catch (RemoteException e) {
            c.c.b.a.a.u.a_2.Q2("", e);
        }
        this.store = (String) sto;

        // -1.0 means no rating
        Object ratingValue = null;
        try {
            // E.g. 4.5 is boxed into starRating, while -1.0 or a failed call leaves it null.
            double rating = ad.a.j();
            if (rating != -1.0d) {
                ratingValue = rating;
            }
        } catch (RemoteException e) {
            c.c.b.a.a.u.a_2.Q2("", e);
        }

        this.starRating = (Double) ratingValue;
        Object advertiserValue = null;

        try {
            advertiserValue = ad.a.i();
        } catch (RemoteException e) {
            c.c.b.a.a.u.a_2.Q2("", e);
        }
        this.advertiser = (String) advertiserValue;
        Object priceValue = null;
        try {
            priceValue = ad.a.o();
        } catch (RemoteException e) {
            c.c.b.a.a.u.a_2.Q2("", e);
        }
        this.price = (String) priceValue;
        Object mediaValue = null;
        try {
            // A null wrapper gives null mediaContent; otherwise mediaContent is whatever F1
            // returns for it.
            c.c.b.a.c.a_2 wrapper = ad.a.w();
            mediaValue = wrapper != null ? c.c.b.a.c.b_2.F1(wrapper) : null;
        } catch (RemoteException e) {
            c.c.b.a.a.u.a_2.Q2("", e);
        }
        this.mediaContent = mediaValue;
        // Both override flags are set true on every construction, whatever the ad holds.
        this.overrideClickHandling = true;
        this.overrideImpressionRecording = true;
        try {
            // n() is called twice, once for the null check and once for the value passed to ad.d.
            if (ad.a.n() != null) {
                ad.d.b(ad.a.n());
            }
        } catch (RemoteException e2) {
            c.c.b.a.a.u.a_2.Q2("Exception occurred while getting video controller", e2);
        }
        // Assigned whether n() returned a value, returned null or threw.
        this.videoController = ad.d;
    }
}
