/*
 * A single-method callback that carries a width and height pair when a size changes.
 */
package ui.player.listener;

public interface SizeChangeListener
{
    void onSizeChanged(int width, int height);
}
