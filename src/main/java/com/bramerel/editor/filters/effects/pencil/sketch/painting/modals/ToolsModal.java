/*
 * Mutable model that pairs a tool's display name with an int image id. It has plain getters and
 * setters for both fields and no other logic.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.modals;

public class ToolsModal {
    String toolName;
    int imgId;

    public ToolsModal(String toolName, int imgId) {
        this.toolName = toolName;
        this.imgId = imgId;
    }

    public String getToolName() {
        return toolName;
    }

    public void setToolName(String toolName) {
        this.toolName = toolName;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }
}
