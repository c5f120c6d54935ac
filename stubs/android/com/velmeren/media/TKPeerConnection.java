// Stand-in for the SDK's peer connection (native WebRTC): keeps the connection's state; no SDP or media is produced.
package com.velmeren.media;

import com.velmeren.media.entity.IceState;
import com.velmeren.media.entity.RtcStats;
import com.velmeren.media.entity.TKIceCandidate;
import com.velmeren.media.entity.TK_AUDIO_STATE;
import com.velmeren.room.TKBaseStatsReport;

import org.tkwebrtc.DataChannel;
import org.tkwebrtc.IceCandidate;
import org.tkwebrtc.MediaConstraints;
import org.tkwebrtc.MediaStream;
import org.tkwebrtc.PeerConnection;
import org.tkwebrtc.SessionDescription;
import org.tkwebrtc.StatsObserver;
import org.tkwebrtc.StatsReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TKPeerConnection implements StatsObserver {
    public interface Observer {
        void onLocalSdpOfferGenerated(String connectionId, String sdp);

        void onLocalSdpAnswerGenerated(String connectionId, String sdp);

        void onIceCandidate(TKIceCandidate candidate, String connectionId);

        void onIceStatusChanged(IceState state, String connectionId);

        void onPeerConnectionError(String error);

        void onRemoteStreamAdded(MediaStream remoteStream, TKPeerConnection connection);

        void onRemoteStreamRemoved(MediaStream remoteStream, TKPeerConnection connection);

        void onDataChannel(DataChannel dataChannel, TKPeerConnection connection);

        void onStateChange(TKPeerConnection connection, DataChannel dataChannel);

        void onMessage(DataChannel.Buffer buffer, TKPeerConnection connection, DataChannel dataChannel);

        void onBufferedAmountChange(long amount, TKPeerConnection connection, DataChannel dataChannel);

        void onComplete(ArrayList<TKBaseStatsReport> reports, String tag, HashMap<String, Object> map, RtcStats rtcStats);

        boolean onAudioData(String peerId, byte[] data, int bytesPerSample, int sampleRate, int channels, int frames);

        void onAudioStateChange(String peerId, TK_AUDIO_STATE state);

        void onAudioVolume(String peerId, int linearVolume);

        void onFirstAudioFrame(String peerId);
    }

    private final String connectionId;
    private final PeerConnection pc = new PeerConnection();
    private final List<Observer> observers = new ArrayList<>();
    private final Map<String, DataChannel> dataChannels = new HashMap<>();
    private MediaStream mediaStream;
    private SessionDescription remoteDescription;
    private long lastAudioCheck;

    public TKPeerConnection(String connectionId) {
        this.connectionId = connectionId;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public PeerConnection getPc() {
        return pc;
    }

    public MediaStream getMediaStream() {
        return mediaStream;
    }

    public void setMediaStream(MediaStream mediaStream) {
        this.mediaStream = mediaStream;
    }

    public void addObserver(Observer observer) {
        observers.add(observer);
    }

    public void setRemoteDescription(SessionDescription sdp) {
        // Only stored. No SDP is applied and no observer is called, unlike WebRTC, which applies
        // the description and reports back through its SDP observer.
        remoteDescription = sdp;
    }

    public void setRemoteDescriptionSync(SessionDescription sdp) {
        remoteDescription = sdp;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    /** No native engine: the offer/answer cannot be made, which the observers are told. */
    public void createOffer(MediaConstraints constraints) {
        for (Observer observer : observers) {
            observer.onPeerConnectionError("createOffer: no media engine in the stand-in");
        }
    }

    public void createAnswer(MediaConstraints constraints) {
        for (Observer observer : observers) {
            observer.onPeerConnectionError("createAnswer: no media engine in the stand-in");
        }
    }

    /**
     * The candidate is dropped here, whereas a WebRTC peer connection adds a remote ICE candidate
     * to its session.
     */
    public void addRemoteIceCandidate(IceCandidate candidate) {
    }

    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        // Only the label is used and the init is ignored. A second channel with the same label
        // replaces the first in the map.
        DataChannel channel = new DataChannel(label);
        dataChannels.put(label, channel);
        return channel;
    }

    public DataChannel getDataChannel(String label) {
        return dataChannels.get(label);
    }

    public void reSet() {
        mediaStream = null;
        remoteDescription = null;
    }

    public void checkAudioState(int intervalMs) {
        // Only records the time. No observer audio callback (state, volume, first frame, data) is
        // ever fired here.
        lastAudioCheck = System.currentTimeMillis();
    }

    public void AVStatePackaged() {
    }

    @Override
    public void onComplete(StatsReport[] reports) {
        // The reports passed in are ignored. Each observer always gets empty report lists, a fresh
        // RtcStats and the connection id as its tag.
        for (Observer observer : observers) {
            observer.onComplete(new ArrayList<TKBaseStatsReport>(), connectionId, new HashMap<String, Object>(), new RtcStats());
        }
    }
}
