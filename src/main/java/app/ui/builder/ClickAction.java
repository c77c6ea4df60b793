package app.ui.builder;

/**
 * What a form's button or label does when tapped.
 */
public interface ClickAction {
    void onClick();
}
