/*
 * Builds the start screen. It walks external storage depth-first, sorts the collected absolute
 * paths and shows them in a list. One list object backs both the adapter and the tap handler, so a
 * tapped position always maps to the path shown there, which is sent on as the
 * "selectedCsvFilePath" extra. The storage and reload buttons get their own listeners, each given
 * this activity.
 */
package com.dornevo.csvsearch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import b.b.c.h;

import app.ui.MainLaunchClickListener;
import app.ui.ManageStorageClickListener;
import app.ui.StringListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the CSV and TSV files in external storage; a tapped file is imported by
 * ImportCSVActivity.
 */
public class MainActivity extends h {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final List<String> csvFilePaths = new ArrayList<String>();
        findCsvFiles(Environment.getExternalStorageDirectory(), csvFilePaths);
        // Sorting by full path puts /x/a.csv before /x/sub/b.TSV because 'a' sorts before 's';
        // list positions follow this order.
        Collections.sort(csvFilePaths);

        ListView fileList = findViewById(R.id.file_list);
        fileList.setAdapter(new StringListAdapter(this, csvFilePaths));
        fileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplication(), ImportCSVActivity.class);
                // The list must not change after the adapter gets it, or a position would point at
                // a different path than the one shown.
                intent.putExtra("selectedCsvFilePath", csvFilePaths.get(position));
                startActivity(intent);
            }
        });

        findViewById(R.id.manage_storage_button).setOnClickListener(new ManageStorageClickListener(this));
        findViewById(R.id.reload_button).setOnClickListener(new MainLaunchClickListener(this));
    }

    // Adds the paths of the .csv and .tsv files (any case) under dir and its subfolders.
    public void findCsvFiles(File dir, List<String> csvFilePaths) {
        File[] files = dir.listFiles();
        // listFiles gives null for a folder that can't be read or a path that is not a directory,
        // and that branch is then skipped instead of failing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            // A folder is always searched whatever its name, so a folder named x.csv is searched,
            // not listed.
            if (file.isDirectory()) {
                findCsvFiles(file, csvFilePaths);
            } else if (name.endsWith(".csv") || name.endsWith(".tsv")) {
                csvFilePaths.add(file.getAbsolutePath());
            }
        }
    }
}
