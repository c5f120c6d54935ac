/*
 * Marker view interface for the explore sub page; it declares no callbacks.
 */
package app.mvp.explore;

import app.mvp.base.IView;

public interface ExploreSubView extends IView {

}
