package app.widget.banner.holder;

import com.to.aboomy.banner.HolderCreator;

/**
 * Makes the view of one banner page: createView(context, position, data).
 */
public interface BannerViewCreator extends HolderCreator {
}
