/*
 * Callback that carries the category string when a filter category is clicked.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces;

public interface FiltersCategoryInterface {
    void onCategoryClickListener(String category);
}
