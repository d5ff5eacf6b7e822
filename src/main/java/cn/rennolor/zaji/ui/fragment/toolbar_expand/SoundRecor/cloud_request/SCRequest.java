/*
 * Opens a WebSocket to a real-time speech transcription service and streams raw audio bytes over
 * it. The connection URL carries a signed query string that is built once, in the constructor.
 * Callers construct the object, call start() to connect, send each audio chunk with sendData(),
 * and finish with closeConnect(). Server replies arrive in SocketClient.onMessage on the client's
 * own thread, not the Android main thread. A reply with code 0 reports the link as connected and
 * open. Any other code reports it as failed and closed.
 */
package cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.cloud_request;

import android.content.Context;
import android.util.Log;

import cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.callback.OnAudioCloudState;
import cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.callback.OnAudioTransferCallBack;
import cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.util.EncryptUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.security.SignatureException;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class SCRequest {

    private static final String TAG = "SCRequest";

    private static final String AUDIO_PATH = "./resource/test_1.pcm";

    private static final int CHUNCKED_SIZE = 1280;

    private static final String APPID = "YOUR_APP_ID";

    private static final String SECRET_KEY = "YOUR_SECRET_KEY";

    private static final String HOST = "rtasr.xfyun.cn/v1/ws";

    private static final String BASE_URL = "ws://" + HOST;

    private static final String ORIGIN = "http://" + HOST;

    public OnAudioTransferCallBack OnWord;

    public SocketClient client;

    Context ct;

    /**
     * The timestamp and signature are fixed at construction, so each instance connects with the
     * credentials computed here. If building the URI throws, the error is only logged and client
     * stays null.
     */
    public SCRequest(OnAudioCloudState audioCloudState, Context context, OnAudioTransferCallBack OnWord) {
        ct = context;
        try {
            URI uri = new URI(BASE_URL + getHandshakeParam(APPID, SECRET_KEY));
            Log.e(TAG, uri.toString());
            client = new SocketClient(uri, audioCloudState, OnWord);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Log.e(TAG, "start: " + e.getMessage());
        }
    }

    /**
     * Sends the bytes as one binary frame. This only makes sense after start() has connected.
     */
    public void sendData(byte[] data) {
        client.send(data);
    }

    public void closeConnect() {
        client.close();
    }

    /**
     * connect() returns at once. The handshake finishes on the client's thread, and the outcome
     * arrives through onOpen, onMessage, onError or onClose.
     */
    public void start() {
        client.connect();
    }

    /**
     * ts is the current Unix time in whole seconds; for example, 1234567 ms gives "1234". The
     * signature is HMAC-SHA1, keyed with secretKey, over the MD5 of appId followed by ts. It is
     * then URL-encoded so it can sit in the query string. If either exception is thrown, the
     * method returns "error", and that text is appended to the base URL as it is.
     */
    private String getHandshakeParam(String appId, String secretKey) {
        String ts = System.currentTimeMillis() / 1000L + "";
        String signa = "";
        try {
            signa = EncryptUtil.HmacSHA1Encrypt(EncryptUtil.MD5(appId + ts), secretKey);
            signa = URLEncoder.encode(signa, "UTF-8");
            String param = "?appid=" + appId + "&ts=" + ts + "&signa=" + signa;
            Log.e(TAG, "getHandshakeParam: " + param);
            return param;
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "getHandshakeParam: " + e.getMessage());
        } catch (SignatureException e) {
            e.printStackTrace();
            Log.e(TAG, "getHandshakeParam: " + e.getMessage());
        }
        return "error";
    }

    /**
     * Holds the two callbacks given by SCRequest. Every callback here runs on the WebSocket
     * thread.
     */
    class SocketClient extends WebSocketClient {

        OnAudioCloudState onAudioStatus;

        public SocketClient(URI serverUri) {
            super(serverUri);
        }

        OnAudioTransferCallBack onWord;

        public SocketClient(URI serverUri, OnAudioCloudState onAudioStatus, OnAudioTransferCallBack onWord) {
            this(serverUri);
            this.onWord = onWord;
            this.onAudioStatus = onAudioStatus;
        }

        @Override
        public void onOpen(ServerHandshake handshakedata) {
            Log.d(TAG, "onOpen: " + handshakedata.getHttpStatusMessage());
        }

        /**
         * Each code-0 message calls isSuccessConnect(true) and isClose(false) again, so listeners
         * get these calls repeatedly, not once. A reply without "data" stops early. Otherwise the
         * code reads data.cn.st.type, and a type of "0" currently triggers nothing, so no
         * recognised text is passed on from here.
         */
        @Override
        public void onMessage(String message) {
            JSONObject messageJson = JSON.parseObject(message);
            if (messageJson.getInteger("code") == 0) {
                onAudioStatus.isSuccessConnect(true);
                onAudioStatus.isClose(false); // 表示开启状态
                JSONObject dataJson = messageJson.getJSONObject("data");
                if (dataJson == null) return;
                JSONObject cnJson = dataJson.getJSONObject("cn");
                JSONObject stJson = cnJson.getJSONObject("st");
                String type = stJson.getString("type");
                if (type.equals("0")) {
                    // type 为 "0" 时暂不处理
                }
            } else {
                Log.e(TAG, "onMessage: " + message);
                onAudioStatus.isSuccessConnect(false);
                onAudioStatus.isClose(true);
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            Log.d(TAG, "onClose: " + reason);
            onAudioStatus.isClose(true);
        }

        @Override
        public void onError(Exception ex) {
            Log.e(TAG, "是这里onError: " + ex.getMessage());
        }

    }
}
