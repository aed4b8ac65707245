package com.bramerel.editor.filters.effects.pencil.sketch.painting.activities;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bramerel.editor.filters.effects.pencil.sketch.painting.R;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.adapters.ImagePickerAdapter;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces.OnSelectionListener;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.modals.Img;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.utility.Constants;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.utility.ImageFetcher;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The photo picker. The first hundred photos are read here, the rest by ImageFetcher, and all of
 * them are listed under their date headers. A tap on a photo opens ImageCrop on it.
 */
public class MainActivity extends AppCompatActivity implements OnSelectionListener {
    private static final int COLUMNS = 3;

    RecyclerView recyclerView;
    ImagePickerAdapter adapter;
    ArrayList<Img> images = new ArrayList<>();
    /**
     * The label of the last header in the list, so that the fetched part does not repeat it.
     */
    String lastHeader = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        recyclerView = findViewById(R.id.picker_recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(this, COLUMNS);
        // A header takes the whole width, a photo one column.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == ImagePickerAdapter.HEADER ? COLUMNS : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ImagePickerAdapter(this, images, this);
        recyclerView.setAdapter(adapter);

        loadImages();
    }

    private void loadImages() {
        Cursor cursor = getContentResolver().query(Constants.URI, Constants.PROJECTION, null, null, Constants.ORDERBY);
        if (cursor != null) {
            // Same rows as ImageFetcher makes, for the first hundred photos.
            SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
            int dateTakenIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            String prevdate = "";
            int count = Math.min(cursor.getCount(), 100);
            for (int i = 0; i < count; i++) {
                cursor.moveToPosition(i);
                Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + cursor.getInt(idIndex));
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(cursor.getLong(dateTakenIndex));
                String date = Utility.getDateDifference(this, calendar);
                if (!prevdate.equalsIgnoreCase(date)) {
                    images.add(new Img(date, "", "", sdf.format(calendar.getTime())));
                    prevdate = date;
                }
                images.add(new Img(prevdate, uri.toString(), cursor.getString(dataIndex), sdf.format(calendar.getTime())));
            }
            lastHeader = prevdate;
            adapter.notifyDataSetChanged();
            // ImageFetcher moves on from the first row to row 100 and closes the cursor.
            cursor.moveToFirst();
        }

        new ImageFetcher(this) {
            @Override
            protected void onPostExecute(ArrayList<Img> result) {
                if (result.isEmpty()) {
                    return;
                }
                int start = 0;
                Img first = result.get(0);
                if (first.getContentUrl().isEmpty() && first.getHeaderDate().equalsIgnoreCase(lastHeader)) {
                    start = 1;
                }
                int before = images.size();
                images.addAll(result.subList(start, result.size()));
                adapter.notifyItemRangeInserted(before, images.size() - before);
            }
        }.execute(cursor);
    }

    @Override
    public void onClick(Img data, View view, int position) {
        Intent intent = new Intent(MainActivity.this, ImageCrop.class);
        // ImageCrop reads the uri under the key for its API level and falls back to the file path.
        if (Build.VERSION.SDK_INT < 24) {
            intent.putExtra("path<24", data.getContentUrl());
        } else {
            intent.putExtra("path>24", data.getContentUrl());
        }
        intent.putExtra("path1", data.getUrl());
        startActivity(intent);
    }

    @Override
    public void onLongClick(Img data, View view, int position) {
        onClick(data, view, position);
    }
}
