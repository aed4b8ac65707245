/*
 * Background task that turns an image cursor into a flat list of Img entries for display,
 * inserting a header entry whenever the date label changes. It reads only the first cursor passed
 * in and skips the leading rows. For each remaining row it builds a content URI and a month-year
 * string, and it closes the cursor when done.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.utility;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.bramerel.editor.filters.effects.pencil.sketch.painting.modals.Img;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ImageFetcher extends AsyncTask<Cursor, Void, ArrayList<Img>> {

    private Context context;
    private ArrayList<Img> LIST = new ArrayList<>();

    public ImageFetcher(Context mContext) {
        context = mContext;
    }

    @Override
    protected ArrayList<Img> doInBackground(Cursor... cursor) {

        // Only the first cursor is used; a null cursor yields an empty list.
        Cursor cur = cursor[0];

        if (cur != null) {

            String prevdate = "";
            // Locale.ENGLISH keeps month names in English whatever the device locale; the output
            // is the full month name followed by the four-digit year.
            SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
            int dateTakenIndex = cur.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
            int dataIndex = cur.getColumnIndex(MediaStore.Images.Media.DATA);
            int idIndex = cur.getColumnIndex(MediaStore.Images.Media._ID);


            // i starts at min(count, 100), and the cursor moves i - 1 from where it is. Take a
            // fresh cursor at -1 with 250 rows: move(99) lands on 98, the first moveToNext reads
            // row 99, and the loop stops after row 248 once i reaches 250. With 100 or fewer rows
            // the loop never runs and the list comes back empty.
            int pos = cur.getCount();
            int i = (pos < 100) ? pos : 100;
            cur.move(i - 1);
            while (i < cur.getCount()) {
                cur.moveToNext();
                // The item URI is the external images content URI with the row's _ID appended as
                // the last path segment.
                Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + cur.getInt(idIndex));
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(cur.getLong(dateTakenIndex));
                String date = Utility.getDateDifference(context, calendar);
                // A change of label, compared ignoring case, inserts a header Img with an empty
                // URI and path ahead of the row. Because prevdate starts empty, the first row with
                // a non-empty label gets a header.
                if (!prevdate.equalsIgnoreCase(date)) {
                    LIST.add(new Img(date, "", "", sdf.format(calendar.getTime())));
                    prevdate = date;
                }
                // Each image entry carries the current section label, its content URI string, the
                // file path from DATA, and its month-year text.
                LIST.add(new Img(prevdate, uri.toString(), cur.getString(dataIndex), sdf.format(calendar.getTime())));

                i++;
            }

            // The task closes the cursor it was given, so callers must not reuse it afterwards.
            cur.close();
        }

        return LIST;
    }
}
