/*
 * Plain holder for a further filter's name, kept in a public mutable field.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.modals;

public class MoreFilters {
    public String name;

    public MoreFilters(String name) {
        this.name = name;
    }
}
