/*
 * Opens the system settings screen for all-files access on each click.
 */
package app.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.dornevo.csvsearch.MainActivity;

public final class ManageStorageClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // No package URI is set, so the general list of apps for this permission opens, not a page
        // for one app.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
        activity.startActivity(intent);
    }

    public ManageStorageClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
