// Stand-in for the SDK's peer connection registry (native WebRTC): one TKPeerConnection per id.
package com.velmeren.media;

import com.velmeren.utils.LooperExecutor;

import org.tkwebrtc.MediaConstraints;
import org.tkwebrtc.PeerConnectionFactory;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class PeerConnectionResourceManager {
    /**
     * Connections here are plain in-memory entries keyed by id. The factory, parameters, executor,
     * signalling parameters, constraints and isLocal are ignored, so no native connection is built
     * or closed.
     */
    private final Map<String, TKPeerConnection> connections = new HashMap<>();
    private final Map<String, Double> audioVolumes = new HashMap<>();
    private String localId;

    public PeerConnectionResourceManager(PeerConnectionFactory factory, TKMediaEngine.NBMPeerConnectionParameters parameters,
                                         LooperExecutor executor, String localId) {
        this.localId = localId;
    }

    public TKPeerConnection createPeerConnection(TKMediaEngine.SignalingParameters signalingParameters, MediaConstraints constraints,
                                                 String connectionId, boolean isLocal) {
        TKPeerConnection connection = new TKPeerConnection(connectionId);
        connections.put(connectionId, connection);
        return connection;
    }

    public TKPeerConnection getConnection(String connectionId) {
        return connections.get(connectionId);
    }

    public Collection<TKPeerConnection> getConnections() {
        return connections.values();
    }

    public void closeConnection(String connectionId) {
        connections.remove(connectionId);
    }

    public void closeAllConnections() {
        connections.clear();
    }

    public void setEnableRemoteStreamAudio(String connectionId, boolean enable) {
        audioVolumes.put(connectionId, enable ? 1.0 : 0.0);
    }

    public void setRemoteStreamAudioVolume(String connectionId, double volume) {
        audioVolumes.put(connectionId, volume);
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }
}
