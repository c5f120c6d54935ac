/*
 * Abstract MediaItem base with no members; DefaultMediaItem extends it.
 */
package media.base;

import media.api.MediaItem;

public abstract class AbstractMediaItem implements MediaItem {
}
