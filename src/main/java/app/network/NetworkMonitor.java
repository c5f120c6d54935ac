/*
 * Holds the Application in a process-wide singleton and, on API 21 and above, registers a
 * NetworkChangeCallback through ConnectivityManager. init must run before getApplication returns
 * anything but null. Each call to init registers a further callback with its own Wi-Fi state.
 */
package app.network;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;

/**
 *
 * 管理网络状态
 *
 *
 */
public class NetworkMonitor
{
    public static final NetworkMonitor instance = new NetworkMonitor();
    public Application application;

    public static NetworkMonitor getInstance()
    {
        return instance;
    }

    public void init(Application application)
    {
        this.application = application;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            NetworkChangeCallback networkCallback = new NetworkChangeCallback();
            NetworkRequest request = new NetworkRequest.Builder().build();
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) getInstance().getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);

            // getSystemService can return null; in that case registration is skipped without any
            // log or error.
            if (connectivityManager != null)
            {
                connectivityManager.registerNetworkCallback(request, networkCallback);
            }
        }

    }

    public Application getApplication()
    {
        return application;
    }
}
