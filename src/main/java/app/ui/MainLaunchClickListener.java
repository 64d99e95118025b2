/*
 * Starts a new MainActivity on each click, with no extras and without finishing the current
 * activity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.dornevo.csvsearch.MainActivity;

public final class MainLaunchClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The Application is the intent's context, while the activity itself does the starting.
        Intent intent = new Intent(activity.getApplication(), MainActivity.class);
        activity.startActivity(intent);
    }

    public MainLaunchClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
