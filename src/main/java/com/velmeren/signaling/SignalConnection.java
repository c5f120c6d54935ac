/*
 * Wraps a socket.io client for talking to a room signaling server. connect() builds a
 * websocket-only socket with automatic reconnection and registers one ListenerEx per name in
 * methods. Each such event flows into onRecMsg, which turns connection events into RoomListener
 * callbacks and forwards the rest as notifications. sendMessage and sendMessageWithArg emit with
 * an AckEx, so the reply reaches onResponse along with the values captured at send time.
 */
package com.velmeren.signaling;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.IOException;
import java.net.URISyntaxException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import o.a.a.Logger;
import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

public class SignalConnection {

    public interface SignalCall {
        void call(String event, Object... args);
    }
    public interface SignalAck {
        void call(String event, Object[] args, Object object, Object userarg);
    }

    public static final String TAG = "SignalConnection";
    /**
     * Built by the static initializer; if that build throws, it stays null.
     */
    public static OkHttpClient sOkHttpClient = null;

    public RoomListener listener = null;
    public String m_strUrl;
    public boolean userScureSocket = false;
    public Socket m_io;
    public Socket socket;
    public String[] methods;
    /**
     * Makes onRoomConnectionLost fire only once per run of reconnect events; connect, disconnect
     * and each new connect() call clear it.
     */
    public boolean reconnect_reported;

    // Routes socket events to the room listener
    public SignalCall onRecMsg = new SignalCall() {
        public void call(String event, Object... args) {
            if (listener == null) return;
            if(event == "connect")
            {
                reconnect_reported = false;
                listener.onRoomConnected();
            }
            else if(event == "disconnect")
            {
                reconnect_reported = false;
                listener.onRoomDisconnected(String.valueOf(args[0]));
            }else if(event == "reconnect"){
                // Only the first reconnect after a connect, disconnect or connect() call is
                // reported; later ones are ignored until the flag is cleared.
                if (!reconnect_reported) {
                    reconnect_reported = true;
                    listener.onRoomConnectionLost();
                }
            }else if(event == "reconnect_attempt"){
                listener.onRoomReconnectAttempt(args);
            }else if(event == "connect_error"
                    || event == "connect_timeout"
                    || event == "error")
            {
                listener.onRoomConnectionError(args);
            }else{
                // Any event not matched above, such as an application method name from methods, is
                // forwarded with its name and raw arguments.
                listener.onRoomNotification(event, args);
            }
        }
    };
    public SignalAck onResponse = new SignalAck() {
        // Invoked through AckEx with the emitted event name, the server's ack arguments and the
        // object and userarg captured at send time.
        public void call(String event, Object[] args, Object object, Object userarg) {
            if (listener != null) {
                listener.onRoomResponse(event, args, object, userarg);
            }
        }
    };

    static {
        try {
            prepareOkHttpClient();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds an event name to a SignalCall so the shared onRecMsg handler knows which event fired,
     * since socket.io listeners receive only arguments.
     */
    public class ListenerEx implements Emitter.Listener {
        public final String event;
        public final SignalCall fn;
        public ListenerEx(String event, SignalCall fn) { this.event = event; this.fn = fn; }
        public void call(Object... args) {fn.call(this.event, args);}
    }

    /**
     * Carries the event name, caller object and userarg across the asynchronous ack so onResponse
     * can match a reply to its request.
     */
    public class AckEx implements Ack {
        public final String event;
        public final SignalAck fn;
        public final Object object;
        public final Object userarg;
        public AckEx(String event, Object object, Object userarg, SignalAck fn) { this.event = event; this.object = object; this.fn = fn; this.userarg = userarg; }
        public void call(Object... args) {fn.call(this.event, args, this.object, this.userarg);}
    }


    public SignalConnection( String strUrl, String[] methods, RoomListener listener, boolean userScureSocket){
        m_strUrl = strUrl;
        this.listener = listener;
        this.methods = methods;
        this.userScureSocket = userScureSocket;
    }

    /**
     * Trusts the system's certificate authorities and sends no client certificate; the server's
     * certificate must name the host.
     */
    public static void prepareOkHttpClient() throws GeneralSecurityException, IOException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, trustManagerFactory.getTrustManagers(), null);

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.hostnameVerifier(new HostnameVerifier() {

            public boolean verify(String hostname, SSLSession session) {
                return OkHostnameVerifier.INSTANCE.verify(hostname, session);
            }

        });
        okHttpClientBuilder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager)trustManagerFactory.getTrustManagers()[0]);
        sOkHttpClient = okHttpClientBuilder.build();
    }

    public void close(){
        if (m_io != null) m_io.close();
    }

    public void connect( ) {
        // Only an existing, connected socket short-circuits; a disconnected one is replaced by a
        // new socket in m_io.
        if(connected())
            return;
        reconnect_reported = false;
        IO.Options opt = new IO.Options();

        if (userScureSocket){
            opt.callFactory = sOkHttpClient;
            opt.webSocketFactory = sOkHttpClient;
        }
        opt.transports = new String[]{"websocket"};
        // forceNew=false lets socket.io reuse a cached manager for the same URL, and
        // reconnection=true lets the client retry after a drop.
        opt.forceNew=false;
        opt.reconnection=true;
        try {
            m_io = IO.socket(m_strUrl,opt);
            Logger.info("connect = url = "+m_strUrl+" opt = "+opt.toString(),TAG,Thread.currentThread().getStackTrace()[2].getLineNumber());
        } catch (URISyntaxException e){
            // A malformed URL becomes an unchecked exception; m_io keeps its old value and no
            // listeners are registered.
            throw new RuntimeException(e);
        }
        // Listeners are attached before m_io.connect() so the first connect event is not missed;
        // only names listed in methods are handled.
        for(int i = 0; i < methods.length; ++i) {
            m_io.on(methods[i], new ListenerEx(methods[i], onRecMsg));
        }
        m_io.connect();
    }

    public boolean connected() {
        return m_io != null ? m_io.connected() : false;
    }

    public void disconnect() {
        if(m_io != null)
            m_io.disconnect();
    }

    public void sendMessage( String event, Object object, Object... args) {
        if(m_io != null)
        {
            // args travels as one array value followed by the ack callback, with userarg null;
            // when m_io is null the message is dropped.
            m_io.emit(event, args, new AckEx(event, object, null, onResponse));
        }
    }

    public void sendMessageWithArg( String event, Object object, Object userarg, Object... args) {
        if(m_io != null)
        {
            // Same as sendMessage, but userarg is handed back in the response callback.
            m_io.emit(event, args, new AckEx(event, object, userarg, onResponse));
        }
    }
}
