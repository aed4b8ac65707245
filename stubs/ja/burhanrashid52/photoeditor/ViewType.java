/*
 * Small working replacement of the photo editor library's ViewType, written from this app's
 * calls: the kind of item PhotoEditor adds to the layer, as reported to OnPhotoEditorListener.
 */
package ja.burhanrashid52.photoeditor;

public enum ViewType {
    BRUSH_DRAWING,
    TEXT,
    IMAGE,
    EMOJI
}
