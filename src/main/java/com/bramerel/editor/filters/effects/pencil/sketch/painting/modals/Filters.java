/*
 * Plain holder for a filter's name, kept in a public mutable field.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.modals;

public class Filters {
    public String name;

    public Filters(String name) {
        this.name = name;
    }
}
