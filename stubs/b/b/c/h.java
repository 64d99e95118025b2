// Stand-in for the app-compat base activity (shrunk name b.b.c.h), whose library no reachable
// registry serves: a plain platform Activity.
package b.b.c;

public class h extends android.app.Activity {
}
