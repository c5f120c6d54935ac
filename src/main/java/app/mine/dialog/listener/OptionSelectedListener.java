/*
 * Gets the position and text of a chosen option, as FeedbackTypeDialog sends them.
 */
package app.mine.dialog.listener;

public interface OptionSelectedListener{
    void onOptionSelected(int position, String data);
}
