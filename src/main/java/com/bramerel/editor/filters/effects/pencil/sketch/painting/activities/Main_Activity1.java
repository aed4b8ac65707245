/*
 * Shows the home grid of saved images and opens the photo picker. onCreate wires the button and a
 * three-column grid. onResume calls loadSavedImages each time, and that method rebuilds the shared
 * static Constants.filePaths from the save folder. It then hands that list to a new
 * Saved_Images_Adapter and shows the empty label when the list has nothing in it.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bramerel.editor.filters.effects.pencil.sketch.painting.GlobalData;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.R;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.adapters.Saved_Images_Adapter;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.utility.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The home screen: a button to the photo picker and a grid of the saved images, newest first.
 * The grid is read again each time the screen comes back.
 */
public class Main_Activity1 extends AppCompatActivity {
    Button pickPhoto;
    RecyclerView recyclerView;
    TextView noSavedImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_1);

        pickPhoto = findViewById(R.id.pick_photo);
        recyclerView = findViewById(R.id.saved_images_recycler);
        noSavedImages = findViewById(R.id.no_saved_images);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        pickPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Main_Activity1.this, MainActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first load happens here, and images
        // saved elsewhere appear when the user returns.
        loadSavedImages();
    }

    private void loadSavedImages() {
        // The folder Image_Editing's SaveImage writes into.
        File dir = new File(GlobalData.mainDir, GlobalData.mainFolder + "/" + GlobalData.savedImages);
        // listFiles returns null when the folder is missing or cannot be read, which leaves an
        // empty list and shows the empty label.
        File[] files = dir.listFiles();
        // A new list replaces the shared one on each call, so repeated resumes never add the same
        // paths twice.
        Constants.filePaths = new ArrayList<>();
        if (files != null) {
            // Newest first; the saved names carry the time, so they break ties.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // The arguments are reversed to sort descending: files modified at 200 and 100
                    // come out in the order 200, 100.
                    int byTime = Long.compare(b.lastModified(), a.lastModified());
                    return byTime != 0 ? byTime : b.getName().compareTo(a.getName());
                }
            });
            for (File file : files) {
                // Subfolders are skipped; only plain files reach the grid.
                if (file.isFile()) {
                    Constants.filePaths.add(file.getAbsolutePath());
                }
            }
        }
        // A fresh adapter is made on each load instead of notifying the old one.
        recyclerView.setAdapter(new Saved_Images_Adapter(this, Constants.filePaths, "gall", this));
        noSavedImages.setVisibility(Constants.filePaths.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
