/*
 * Exercises StringHelper under Robolectric. Its builders must join their parts in argument order,
 * and its remote-failure helper must log the message and cause while returning an exception
 * without a message. Reading a binder must hand back the very object written and put the parcel
 * back in the pool. The parser and view helpers must append the description those objects give,
 * between the builder's text and the suffix. Several cases pin edge values such as null parts, int
 * overflow and an exact float.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Xml;

import androidx.recyclerview.widget.RecyclerView;

import c.c.b.a.c.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

@RunWith(RobolectricTestRunner.class)
public class StringHelperTest {
    @Test
    public void buildsAndFormatsStrings() {
        assertEquals("xab", StringHelper.appendTwo(new StringBuilder("x"), "a", "b"));
        assertEquals("xabc", StringHelper.appendThree(new StringBuilder("x"), "a", "b", "c"));
        assertEquals("xabcd", StringHelper.appendFour(new StringBuilder("x"), "a", "b", "c", "d"));
        // The leading int appears in none of these outputs; only the strings and the later ints
        // are written, in order.
        assertEquals("w3x4", StringHelper.createBuilder(1, "w", 3, "x", 4).toString());
        assertEquals("w3x4", StringHelper.formatMixed(1, "w", 3, "x", 4));
        assertEquals("p7", StringHelper.formatTwo(1, "p", 7));
        assertEquals("a5b", StringHelper.formatLongValue(1, "a", 5L, "b"));
        StringBuilder builder = StringHelper.newBuilderWith("s");
        StringHelper.appendLongValue(builder, "[", 9L, "]");
        StringHelper.appendAll(builder, "a", "b", "c", "d");
        assertEquals("s[9]abcd", builder.toString());
        // A null part is written as the text null, as StringBuilder.append does.
        assertEquals("nullx", StringHelper.concat(null, "x"));
        assertEquals("a-b", StringHelper.concat3("a", "-", "b"));
        // Compared with a delta of 0, so the result must be exactly 10.
        assertEquals(10f, StringHelper.mapRange(5, 2, 3, 1), 0f);
        // int addition wraps: MAX_VALUE + 1 + 0 + 0 overflows to MIN_VALUE, which shows the sum is
        // not widened to long.
        assertEquals(Integer.MIN_VALUE, StringHelper.sumInts(Integer.MAX_VALUE, 1, 0, 0));
    }

    @Test
    public void remoteFailureLogsAndReturnsAnEmptyException() {
        IllegalStateException cause = new IllegalStateException();
        RemoteException failure = StringHelper.remoteFailure("lost", cause);

        // The message and cause go only to the log, read here as its last entry, while the
        // returned exception's message stays null.
        assertNull(failure.getMessage());
        ShadowLog.LogItem log = ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1);
        assertEquals("lost", log.msg);
        assertSame(cause, log.throwable);
    }

    @Test
    public void readsTheWrapperFromAParcelAndRecyclesIt() {
        b_2<String> wrapper = new b_2<>("v");
        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(wrapper);
        // Rewinding is needed so that the read starts at the binder just written.
        parcel.setDataPosition(0);

        assertSame(wrapper, StringHelper.readBinderInterface(parcel));
        // Getting the same parcel back from obtain() shows that readBinderInterface recycled it
        // into the pool.
        assertSame(parcel, Parcel.obtain());
    }

    @Test
    public void appendsWhatTheParserAndTheViewReport() throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<a/>"));
        // next() moves the parser to the start tag of <a/>, so the position description is taken
        // there.
        parser.next();
        // The expected text uses the same parser and view, so only the placement of the prefix and
        // suffix is tested.
        assertEquals(">" + parser.getPositionDescription() + "<",
                StringHelper.appendParserPosition(parser, new StringBuilder(">"), "<"));

        RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
        assertEquals(">" + view.A(), StringHelper.appendViewState(view, new StringBuilder(">")));
    }
}
