package com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces;

//selected tool type interface
public interface ToolsInterface {
    void onToolSelectedListener(String type);
}
