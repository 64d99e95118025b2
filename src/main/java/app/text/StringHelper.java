/*
 * Static helpers that mostly build strings, plus a few small jobs: mapping a float, summing ints,
 * reading a binder interface from a Parcel and making a RemoteException. Helpers that take the
 * caller's builder append to it, and those that return a String return the builder's whole
 * contents, not just the added text. The format helpers start a fresh builder whose capacity only
 * sets its first size and never limits the result.
 */
package app.text;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.recyclerview.widget.RecyclerView;

import org.xmlpull.v1.XmlPullParser;

public class StringHelper {

    /**
     * Shifts value by from, scales it, then adds to; e.g. mapRange(5, 2, 10, 1) gives (5 - 2) * 10
     * + 1 = 31.
     */
    public static float mapRange(float value, float from, float scale, float to) {
        return (value - from) * scale + to;
    }

    /**
     * Plain int addition, so a sum past Integer.MAX_VALUE wraps to a negative number.
     */
    public static int sumInts(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    /**
     * The result includes what the builder held before; e.g. a builder holding "x" with "a" and
     * "b" returns "xab" and keeps holding it.
     */
    public static String appendTwo(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    public static String appendThree(StringBuilder builder, String a, String b, String c) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        return builder.toString();
    }

    public static String appendFour(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
        return builder.toString();
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Returns the builder, not a String, so the caller can keep appending; e.g. ("r", 2, "c", 5)
     * holds "r2c5".
     */
    public static StringBuilder createBuilder(int capacity, String wsPrefix, int i, String wsSuffix, int j) {
        return new StringBuilder(capacity)
                .append(wsPrefix).append(i)
                .append(wsSuffix).append(j);
    }

    public static StringBuilder newBuilderWith(String wsPrefix) {
        return new StringBuilder().append(wsPrefix);
    }

    /**
     * Mutates the builder and returns nothing; the long is written in decimal between prefix and
     * suffix.
     */
    public static void appendLongValue(StringBuilder builder, String prefix, long value, String suffix) {
        builder.append(prefix);
        builder.append(value);
        builder.append(suffix);
    }

    public static void appendAll(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
    }

    /**
     * Passes message and cause to Q2, then returns a new RemoteException that carries neither, so
     * the caller must throw it itself.
     */
    public static RemoteException remoteFailure(String message, Throwable cause) {
        c.c.b.a.a.u.a_2.Q2(message, cause);
        return new RemoteException();
    }

    public static String formatTwo(int capacity, String prefix, int i) {
        return new StringBuilder(capacity)
                .append(prefix)
                .append(i)
                .toString();
    }

    /**
     * Reads one strong binder, hands it to J0, then recycles p, so p must not be used by the
     * caller after this returns.
     */
    public static c.c.b.a.c.a_2 readBinderInterface(Parcel p) {
        c.c.b.a.c.a_2 result = c.c.b.a.c.a_2.a_3.J0(p.readStrongBinder());
        p.recycle();
        return result;
    }

    /**
     * Same text as createBuilder but returned as a String; e.g. ("row ", 3, " col ", 4) gives "row
     * 3 col 4".
     */
    public static String formatMixed(int capacity, String wsPrefix, int i, String wsSuffix, int j) {
        return new StringBuilder(capacity)
                .append(wsPrefix)
                .append(i)
                .append(wsSuffix)
                .append(j)
                .toString();
    }

    /**
     * E.g. ("took ", 12L, "ms") gives "took 12ms".
     */
    public static String formatLongValue(int capacity, String prefix, long value, String suffix) {
        return new StringBuilder(capacity)
                .append(prefix)
                .append(value)
                .append(suffix)
                .toString();
    }

    /**
     * Like appendTwo, the returned text includes anything the builder already held before view.A()
     * was appended.
     */
    public static String appendViewState(RecyclerView view, StringBuilder builder) {
        builder.append(view.A());
        return builder.toString();
    }

    /**
     * String concatenation turns a null argument into "null"; e.g. concat(null, "x") gives
     * "nullx".
     */
    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat3(String prefix, String link, String suffix) {
        return prefix + link + suffix;
    }
}
