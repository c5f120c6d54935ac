/*
 * Abstract MediaItem base whose constructor takes another MediaItem and runs only the no-argument
 * AbstractMediaItem constructor.
 */
package media.base;

import media.api.MediaItem;

public abstract class DefaultMediaItem extends AbstractMediaItem {
    public DefaultMediaItem(MediaItem item) {
        super();
    }
}
