/*
 * Abstract pairing of display text with an integer count, both supplied by subclasses.
 */
package webview.api;

public abstract class Label {

    abstract public CharSequence getText();

    abstract public int getCount();
}
