/*
 * Small working replacement of the photo editor library's OnPhotoEditorListener, written from
 * this app's calls: the six callbacks Image_Editing overrides.
 */
package ja.burhanrashid52.photoeditor;

import android.view.View;

public interface OnPhotoEditorListener {

    // A tap on an added text: the text view, its text and its colour.
    void onEditTextChangeListener(View rootView, String text, int colorCode);

    // An item (view or stroke) was added or redone; the count is the number of items now added.
    void onAddViewListener(ViewType viewType, int numberOfAddedViews);

    // An item was undone; the count is the number of items left.
    void onRemoveViewListener(int numberOfAddedViews);

    void onRemoveViewListener(ViewType viewType, int numberOfAddedViews);

    // A brush stroke (or a drag of an added view) starts and ends.
    void onStartViewChangeListener(ViewType viewType);

    void onStopViewChangeListener(ViewType viewType);
}
