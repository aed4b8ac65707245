package com.bramerel.editor.filters.effects.pencil.sketch.painting.tools;

/**
 * Tool kinds reported by EditingToolsAdapterHRD. FILTER is declared but not offered in its list.
 */
public enum ToolTypeHRD {
    BRUSH,
    TEXT,
    ERASER,
    FILTER,
    EMOJI,
    STICKER,

}
