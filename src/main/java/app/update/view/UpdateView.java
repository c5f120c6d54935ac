/*
 * Single callback for update info, which its annotation allows to be null.
 */
package app.update.view;

import androidx.annotation.Nullable;

import com.syvotix.mobile.mvplib.mvp.model.bean.update.UpdateInfo;

public interface UpdateView {
    void showUpdate(@Nullable UpdateInfo updateInfo);
}
