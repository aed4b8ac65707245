/*
 * A full-screen dialog fragment for writing a text and choosing its colour. The static show
 * methods put the starting text and colour into the arguments bundle and then show the fragment
 * under TAG. onCreateView reads those arguments, or falls back to an empty text and white, and
 * fills the field. The colour row replaces mColorCode and recolours the field on each tap. Done
 * sends the field's text and the current colour to the listener only when the text is non-empty
 * and a listener is set, and closes the dialog in every case. onStart sizes the window to the full
 * screen, makes its background transparent and asks for the keyboard.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bramerel.editor.filters.effects.pencil.sketch.painting.R;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.adapters.ColorPickerAdapterHRD;

/**
 * Full-screen dialog for adding or editing a text: a text field and a row of colours. Done reports
 * the text and colour through TextEditor and closes; with an empty field it only closes.
 */
public class TextEditorDialogFragmentHRD extends DialogFragment {

    /**
     * Used as the fragment tag when showing, so callers can find the fragment again with
     * findFragmentByTag.
     */
    public static final String TAG = TextEditorDialogFragmentHRD.class.getSimpleName();
    /**
     * Keys into the arguments bundle, which the fragment keeps when it is recreated.
     */
    private static final String EXTRA_INPUT_TEXT = "extra_input_text";
    private static final String EXTRA_COLOR_CODE = "extra_color_code";

    /**
     * Assigned in onCreateView. The colour callback and Done both read it, so they must not run
     * before the view exists.
     */
    private EditText mAddTextEditText;
    /**
     * Starts from the argument, or white, and is replaced by every swatch tap. It is the colour
     * passed to onDone.
     */
    private int mColorCode;
    /**
     * While this is null, Done only closes the dialog.
     */
    private TextEditor mTextEditor;

    /**
     * Needed so the framework can recreate the fragment. All input arrives through the arguments.
     */
    public TextEditorDialogFragmentHRD() {
    }

    public interface TextEditor {
        void onDone(String inputText, int colorCode);
    }

    /**
     * Shows the dialog with an empty field and white text.
     */
    public static TextEditorDialogFragmentHRD show(@NonNull AppCompatActivity appCompatActivity) {
        // Resolves white through the activity so it matches the default in onCreateView.
        return show(appCompatActivity, "", ContextCompat.getColor(appCompatActivity, R.color.white));
    }

    /**
     * Shows the dialog starting from the given text and colour.
     */
    public static TextEditorDialogFragmentHRD show(@NonNull AppCompatActivity appCompatActivity, String inputText, int colorCode) {
        // The arguments must be set before show; onCreateView reads them once the view is built.
        Bundle args = new Bundle();
        args.putString(EXTRA_INPUT_TEXT, inputText);
        args.putInt(EXTRA_COLOR_CODE, colorCode);
        TextEditorDialogFragmentHRD fragment = new TextEditorDialogFragmentHRD();
        fragment.setArguments(args);
        // show only commits a transaction and the view is built later, so a caller can still
        // attach the listener to the returned fragment before the user presses Done.
        fragment.show(appCompatActivity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    /**
     * May be called before the dialog's view exists.
     */
    public void setOnTextEditorListener(TextEditor textEditor) {
        mTextEditor = textEditor;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must come before content is placed in the window. super.onCreateDialog only creates the
        // dialog, and the content is added later.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog or its window can be null, for example when the fragment is used without a
        // dialog, so the window changes are skipped then.
        if (dialog != null && dialog.getWindow() != null) {
            // Applied in onStart, after the dialog and its content exist, so the dialog fills the
            // screen in both directions.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Opens the soft keyboard when the window shows, together with requestFocus on the
            // field.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_text_dialog, container, false);
        mAddTextEditText = view.findViewById(R.id.add_text_edit_text);
        TextView addTextDone = view.findViewById(R.id.add_text_done_tv);
        RecyclerView colorPickerRv = view.findViewById(R.id.add_text_color_picker_recycler_view);

        Bundle args = getArguments();
        String inputText = "";
        // Serves as the fallback: if the colour key is absent, getInt returns this white.
        mColorCode = ContextCompat.getColor(getActivity(), R.color.white);
        if (args != null) {
            // The null check leaves inputText as "" when the key is missing, so the length call
            // below is safe.
            if (args.getString(EXTRA_INPUT_TEXT) != null) {
                inputText = args.getString(EXTRA_INPUT_TEXT);
            }
            mColorCode = args.getInt(EXTRA_COLOR_CODE, mColorCode);
        }
        mAddTextEditText.setText(inputText);
        // Places the cursor after the text, e.g. "Hello" gives selection 5.
        mAddTextEditText.setSelection(inputText.length());
        mAddTextEditText.setTextColor(mColorCode);
        mAddTextEditText.requestFocus();

        colorPickerRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        colorPickerRv.setHasFixedSize(true);
        ColorPickerAdapterHRD colorPickerAdapter = new ColorPickerAdapterHRD(getActivity());
        colorPickerAdapter.setOnColorPickerClickListener(new ColorPickerAdapterHRD.OnColorPickerClickListener() {
            @Override
            public void onColorPickerClickListener(int colorCode) {
                // Stored as well as applied, so Done sends the colour the field is showing.
                mColorCode = colorCode;
                mAddTextEditText.setTextColor(colorCode);
            }
        });
        colorPickerRv.setAdapter(colorPickerAdapter);

        addTextDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputText = mAddTextEditText.getText().toString();
                // Only an empty field is filtered out. Whitespace such as "  " is not empty and is
                // still sent.
                if (!inputText.isEmpty() && mTextEditor != null) {
                    mTextEditor.onDone(inputText, mColorCode);
                }
                // Closes even when nothing was sent, so Done with an empty field is the same as
                // cancelling.
                dismiss();
            }
        });
        return view;
    }
}
