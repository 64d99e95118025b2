/*
 * Runs under Robolectric as a JUnit test. It copies the named files into external storage and asks
 * the package manager which activity in this package answers MAIN with LAUNCHER. It then builds
 * that class and walks the window's view tree depth-first, printing each TextView's text and each
 * row an AdapterView's adapter produces.
 */
package com.dornevo.csvsearch;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The README's start command: does the launcher's part. Copies each file named in -Dcsv into
 * external storage, starts the MAIN/LAUNCHER activity of the manifest and prints the texts its
 * screen shows, one a line.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        String csv = System.getProperty("csv", "");
        // With the default empty property, split gives one empty name, which the check skips, as
        // it skips empty items such as the middle of a,,b.
        for (String name : csv.split(",")) {
            if (!name.isEmpty()) {
                File source = new File(name);
                // The copy keeps only the bare file name and replaces an earlier copy of the same
                // name.
                Files.copy(source.toPath(), new File(Environment.getExternalStorageDirectory(), source.getName()).toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first matching activity is taken; with no match, get(0) throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> start = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(start, launcher).setup().get();
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // TextView is tested first, so buttons and edit fields also print their text. AdapterView
        // must come before ViewGroup because it is one; its rows are built from the adapter, since
        // not every row need be laid out as a child.
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) {
                print(list.getAdapter().getView(i, null, list));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
