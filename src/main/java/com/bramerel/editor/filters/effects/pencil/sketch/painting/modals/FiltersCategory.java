package com.bramerel.editor.filters.effects.pencil.sketch.painting.modals;

/**
 * A filter category of the editor's bottom bar: its name and its icon's drawable id.
 */
public class FiltersCategory {
    private String name;
    private int id;

    public FiltersCategory(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /**
     * The drawable resource id of the category's icon.
     */
    public int getId() {
        return id;
    }
}
