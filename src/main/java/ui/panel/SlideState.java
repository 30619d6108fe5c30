package ui.panel;

/**
 * Where a VerticalSlidingPanel stands.
 */
public enum SlideState {
    EXPANDED,
    COLLAPSED
}
