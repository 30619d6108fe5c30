package ui.gallery;

/**
 * Told when the selected photos (or the folder shown) change.
 */
public interface SelectionListener {
    void onSelectionChanged();
}
