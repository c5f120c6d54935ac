/*
 * Empty item contract that MediaSession takes in setItemListener and returns from getItemListener.
 */
package media.api;

public interface MediaItem {

}
