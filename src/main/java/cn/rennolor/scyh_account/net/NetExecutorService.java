/*
 * Runs form-encoded POST requests off the main thread and hands each outcome back on the main
 * thread. A single lazily created instance owns a cached thread pool and a Handler on the main
 * Looper. Each request resolves its URL through ServerAddress, writes the body as UTF-8 and reads
 * the reply in full. It then posts either the body or an error code to the callback. The callback
 * therefore runs on the UI thread and may touch views directly.
 */
package cn.rennolor.scyh_account.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.newmoneyfun.traffic.client.ServerAddress;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步 POST 请求：在线程池中发送，结果回到主线程。地址经 ServerAddress（设置 zaji.server）指向本机的替身服务器
 */
public class NetExecutorService {
    private static final String TAG = "NetExecutorService";
    /**
     * In milliseconds, applied separately to connecting and to reading, so one request can wait
     * about 30 seconds before failing.
     */
    private static final int TIMEOUT = 15000;
    /**
     * Created on first use inside the synchronized getInstance, so concurrent first calls still
     * get one instance.
     */
    private static NetExecutorService instance;
    /**
     * A cached pool starts a new thread when none is idle and reuses idle ones, so a burst of
     * requests can start many threads at once.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * For each request, exactly one of these two methods is called, and always on the main thread.
     */
    public interface IHttpRequestCallback {
        void onNetCallback(String result);

        void onException(int code, String exception);
    }

    public static synchronized NetExecutorService getInstance() {
        if (instance == null) {
            instance = new NetExecutorService();
        }
        return instance;
    }

    public void requestPostAsync(Context context, IHttpRequestCallback callback, String url, String body) {
        executor.execute(() -> {
            HttpURLConnection conn = null;
            try {
                // The given URL is passed through ServerAddress.resolve before connecting, so the
                // host actually contacted is whatever resolve returns.
                conn = (HttpURLConnection) new URL(ServerAddress.resolve(url)).openConnection();
                conn.setConnectTimeout(TIMEOUT);
                conn.setReadTimeout(TIMEOUT);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                // The body is sent exactly as given. Callers must already have form-encoded it,
                // for example "a=1&b=x%20y".
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                // getResponseCode completes the request and blocks until the status line arrives
                // or the read timeout expires.
                int code = conn.getResponseCode();
                // Only status 200 counts as success. Any other status, including 201 or 204, goes
                // to onException with that status, and the error body is not read.
                if (code == HttpURLConnection.HTTP_OK) {
                    String result = read(conn.getInputStream());
                    mainHandler.post(() -> callback.onNetCallback(result));
                } else {
                    mainHandler.post(() -> callback.onException(code, "HTTP " + code));
                }
            } catch (Exception e) {
                Log.e(TAG, "requestPostAsync: " + url, e);
                // Some exceptions have a null message, so toString is used instead and the
                // callback never gets null text.
                String msg = e.getMessage() == null ? e.toString() : e.getMessage();
                // The code -1 marks an I/O or other exception, not an HTTP status.
                mainHandler.post(() -> callback.onException(-1, msg));
            } finally {
                if (conn != null) {
                    // Runs on every path, including after an exception, so the connection is
                    // released.
                    conn.disconnect();
                }
            }
        });
    }

    /**
     * Reads the stream to its end and closes it through try-with-resources. The bytes are decoded
     * as UTF-8 only after all are collected, so a multibyte character split across two 4096-byte
     * reads stays intact.
     */
    static String read(InputStream in) throws Exception {
        try (InputStream is = in) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            return bos.toString("UTF-8");
        }
    }
}
