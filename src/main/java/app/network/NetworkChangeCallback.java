/*
 * Turns connectivity callbacks into Wi-Fi connect and disconnect events, posted on the default
 * EventBus as PushMessageInfo. A connect event is posted when a validated network with Wi-Fi
 * transport appears while no Wi-Fi is recorded, and that network is then remembered. A disconnect
 * event is posted only for the remembered network: either when it is lost, or when it reports
 * validated capabilities without Wi-Fi transport. The wifiConnected flag keeps the events paired,
 * so repeated capability updates for the same state post nothing.
 */
package app.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

import app.event.PushMessageInfo;
import app.util.Logger2;

public class NetworkChangeCallback extends ConnectivityManager.NetworkCallback
{
    /**
     * Set when a connect event is posted and cleared when the matching disconnect is posted. It is
     * public, so a write from outside changes which event is posted next.
     */
    public boolean wifiConnected;

    /** The Wi-Fi network behind the last connect event. */
    private Network wifiNetwork;

    @Override
    public void onAvailable(@NonNull Network network) {
        super.onAvailable(network);
        Logger2.info("网络已连接");
    }

    @Override
    public void onLost(@NonNull Network network) {
        super.onLost(network);
        Logger2.info("网络已中断");
        if (wifiConnected && network.equals(wifiNetwork))
        {
            EventBus.getDefault().post(new PushMessageInfo("不是wifi", false));
            wifiConnected = false;
        }
    }

    @Override
    public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);

        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
        {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
            {
                Logger2.info("网络发生变更，类型为：wifi");
                // 仅在wifi连接从无状态到有状态时，等于一次连接发生
                if (!wifiConnected)
                {
                    EventBus.getDefault().post(new PushMessageInfo("wifi", true));
                    wifiConnected = true;
                    wifiNetwork = network;
                }
            }
            else
            {
                Logger2.info("网络发生变更，类型为：其他");
                // A disconnect event is posted only when this network was reported earlier as the connected Wi-Fi.
                if (wifiConnected && network.equals(wifiNetwork))
                {
                    EventBus.getDefault().post(new PushMessageInfo("不是wifi", false));
                    wifiConnected = false;
                }
            }
        }
    }
}
