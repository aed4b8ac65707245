/*
 * Shows brush settings in a bottom sheet and reports each change through Properties. The opacity
 * and brushSize fields belong to the fragment instance, so they outlive the sheet's view.
 * onCreateView sets both bars from them before attaching the listener, and onProgressChanged
 * updates them and forwards the values. The colour row uses a new ColorPickerAdapterHRD on each
 * showing, and its taps go straight to onColorChanged.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.bramerel.editor.filters.effects.pencil.sketch.painting.R;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.adapters.ColorPickerAdapterHRD;

/**
 * Brush settings sheet: a row of colours, an opacity bar and a brush-size bar. Each change is
 * reported through Properties. The sheet can be shown again after it closes; the bars then start
 * from the last values chosen.
 */
public class PropertiesBSFragmentHRD extends BottomSheetDialogFragment implements SeekBar.OnSeekBarChangeListener {

    private Properties mProperties;
    /**
     * These are the bars' starting progress values. onProgressChanged updates them, and
     * onCreateView reads them when the view is rebuilt.
     */
    private int opacity = 100;
    private int brushSize = 25;

    /**
     * Fragments need a public no-argument constructor so that the framework can recreate them.
     */
    public PropertiesBSFragmentHRD() {
    }

    public interface Properties {
        void onColorChanged(int colorCode);

        void onOpacityChanged(int opacity);

        void onBrushSizeChanged(int brushSize);
    }

    /**
     * May be called before the sheet's view exists.
     */
    public void setPropertiesChangeListener(Properties properties) {
        mProperties = properties;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_properties_dialog, container, false);

        RecyclerView rvColors = view.findViewById(R.id.rvColors);
        SeekBar sbOpacity = view.findViewById(R.id.sbOpacity);
        SeekBar sbSize = view.findViewById(R.id.sbSize);

        // The bars are set before their listener so that showing the sheet reports nothing.
        sbOpacity.setProgress(opacity);
        sbSize.setProgress(brushSize);
        // One listener serves both bars; onProgressChanged tells them apart by view id.
        sbOpacity.setOnSeekBarChangeListener(this);
        sbSize.setOnSeekBarChangeListener(this);

        rvColors.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvColors.setHasFixedSize(true);
        ColorPickerAdapterHRD colorPickerAdapter = new ColorPickerAdapterHRD(getActivity());
        colorPickerAdapter.setOnColorPickerClickListener(new ColorPickerAdapterHRD.OnColorPickerClickListener() {
            @Override
            public void onColorPickerClickListener(int colorCode) {
                // Without a listener the colour tap is dropped.
                if (mProperties != null) {
                    mProperties.onColorChanged(colorCode);
                }
            }
        });
        rvColors.setAdapter(colorPickerAdapter);
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so a progress change made in code after the listener is
        // attached is reported too. Example: dragging opacity to 60 stores 60 and reports 60, and
        // the next showing starts the bar at 60.
        if (seekBar.getId() == R.id.sbOpacity) {
            opacity = progress;
            if (mProperties != null) {
                mProperties.onOpacityChanged(progress);
            }
        } else if (seekBar.getId() == R.id.sbSize) {
            // Both the stored size and the reported size are the raw bar progress, with no
            // scaling.
            brushSize = progress;
            if (mProperties != null) {
                mProperties.onBrushSizeChanged(progress);
            }
        }
    }

    /**
     * Left empty because only progress changes matter; touch start and stop carry nothing to
     * report.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
