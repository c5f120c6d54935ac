/*
 * Asks the server for version information with an empty form and passes it to the view, holding
 * the view directly instead of through a base presenter. The asynchronous callbacks check the view
 * for null, so a reply that arrives after detachView is dropped.
 */
package app.presenter.update;

import app.network2.ApiClient;
import app.update.view.UpdateView;

import com.syvotix.mobile.mvplib.mvp.model.bean.update.CheckUpdateResult;
import com.syvotix.mobile.mvplib.mvp.model.bean.update.UpdateInfo;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdatePresenter implements app.update.view.UpdatePresenter {

    public UpdateView view;

    public UpdatePresenter(UpdateView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void checkUpdate() {

        Map<String, String> map = new HashMap<>();
        ApiClient.getInstance().getApi().getVersion(map)
                .enqueue(new Callback<CheckUpdateResult>() {
                    @Override
                    public void onResponse(Call<CheckUpdateResult> call, Response<CheckUpdateResult> response) {
                        if (view != null) {
                            CheckUpdateResult result = response.body();
                            // A missing body, as Retrofit gives for a non-2xx status, a nonzero
                            // errorCode or a null body field shows nothing, whereas a network
                            // failure below calls showUpdate with null, so the view must accept
                            // null.
                            if (result != null && result.getErrorCode() == 0) {
                                UpdateInfo updateInfo = result.getBody();
                                if (updateInfo != null) {
                                    view.showUpdate(updateInfo);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CheckUpdateResult> call, Throwable t) {
                        if (view != null) {
                            view.showUpdate(null);
                        }
                    }
                });
    }

}
