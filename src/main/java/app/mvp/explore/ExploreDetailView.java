/*
 * View callback contract for the explore detail screen, with one display hook.
 */
package app.mvp.explore;

import app.mvp.base.IView;

public interface ExploreDetailView extends IView {
    void showDetail();
}
