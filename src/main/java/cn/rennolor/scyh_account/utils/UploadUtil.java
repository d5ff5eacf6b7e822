/*
 * Uploads one file with form fields as a multipart/form-data POST. Each upload runs on its own new
 * thread, and every callback is posted to the main thread. The body is written in order: one part
 * per parameter, then the file part streamed in 4096-byte blocks, then the closing boundary. The
 * listener is notified with the size, then with the running byte count after each block, then once
 * with a result code. The single shared instance holds one listener, so every upload reports to
 * whichever listener is set when each callback runs.
 */
package cn.rennolor.scyh_account.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.newmoneyfun.traffic.client.ServerAddress;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * multipart/form-data 文件上传，在后台线程进行，进度和结果回到主线程
 */
public class UploadUtil {
    private static final String TAG = "UploadUtil";
    /**
     * Multipart framing requires CRLF line endings between headers, blank lines and boundaries.
     */
    private static final String LINE_END = "\r\n";
    /**
     * 上传成功
     */
    public static final int UPLOAD_SUCCESS_CODE = 1;
    /**
     * 文件不存在
     */
    public static final int UPLOAD_FILE_NOT_EXISTS_CODE = 2;
    /**
     * 服务器出错
     */
    public static final int UPLOAD_SERVER_ERROR_CODE = 3;

    /**
     * Lazily created inside the synchronized getInstance, so every caller shares this one object
     * and its listener.
     */
    private static UploadUtil uploadUtil;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 监听在 uploadFile 之后设置，结果返回时再读取
     */
    private volatile OnUploadProcessListener onUploadProcessListener;

    public interface OnUploadProcessListener {
        void initUpload(int fileSize);

        void onUploadProcess(int uploadSize);

        void onUploadDone(int responseCode, String message);
    }

    public static synchronized UploadUtil getInstance() {
        if (uploadUtil == null) {
            uploadUtil = new UploadUtil();
        }
        return uploadUtil;
    }

    public void setOnUploadProcessListener(OnUploadProcessListener listener) {
        this.onUploadProcessListener = listener;
    }

    public void uploadFile(Context context, File file, String fileKey, String requestURL, Map<String, String> param) {
        // A missing file is still reported through a main-thread post, never synchronously, so
        // callers see the same callback timing as for a real upload.
        if (file == null || !file.exists()) {
            post(() -> {
                if (onUploadProcessListener != null) {
                    onUploadProcessListener.onUploadDone(UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
                }
            });
            return;
        }
        // A new thread is started per call, so concurrent uploads run in parallel and share the
        // listener.
        new Thread(() -> toUploadFile(file, fileKey, requestURL, param)).start();
    }

    private void toUploadFile(File file, String fileKey, String requestURL, Map<String, String> param) {
        // A random UUID is used as the boundary so that it is unlikely to appear inside the
        // parameter values or the file bytes.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(ServerAddress.resolve(requestURL)).openConnection();
            // Connecting and reading each get 30 seconds, twice the timeout of the plain POST
            // helper.
            conn.setReadTimeout(30000);
            conn.setConnectTimeout(30000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            if (param != null) {
                for (Map.Entry<String, String> e : param.entrySet()) {
                    // Each parameter becomes its own part. For example, key "uid" with value "7"
                    // is sent as the boundary line, a Content-Disposition header naming uid, a
                    // blank line and then "7".
                    String part = "--" + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + e.getKey() + "\"" + LINE_END + LINE_END
                            + e.getValue() + LINE_END;
                    dos.write(part.getBytes(StandardCharsets.UTF_8));
                }
            }
            // The file part's header names the form field fileKey and sends the local file name.
            // Its type is always application/octet-stream, whatever the file contains.
            String head = "--" + boundary + LINE_END
                    + "Content-Disposition: form-data; name=\"" + fileKey + "\"; filename=\"" + file.getName() + "\"" + LINE_END
                    + "Content-Type: application/octet-stream" + LINE_END + LINE_END;
            dos.write(head.getBytes(StandardCharsets.UTF_8));

            int fileSize = (int) file.length();
            post(() -> {
                if (onUploadProcessListener != null) {
                    onUploadProcessListener.initUpload(fileSize);
                }
            });
            try (InputStream is = new FileInputStream(file)) {
                byte[] bytes = new byte[4096];
                int len;
                int curLen = 0;
                while ((len = is.read(bytes)) != -1) {
                    curLen += len;
                    dos.write(bytes, 0, len);
                    // A fresh local copy is needed because the posted lambda can only capture an
                    // effectively final value, while curLen keeps changing.
                    int uploaded = curLen;
                    // One progress post is sent per block read. A 10000-byte file reports 4096,
                    // then 8192, then 10000.
                    post(() -> {
                        if (onUploadProcessListener != null) {
                            onUploadProcessListener.onUploadProcess(uploaded);
                        }
                    });
                }
            }
            // The file bytes end with CRLF, then the closing boundary ends with "--", which tells
            // the server the body is complete.
            dos.write((LINE_END + "--" + boundary + "--" + LINE_END).getBytes(StandardCharsets.UTF_8));
            dos.flush();

            // getResponseCode finishes sending the request and blocks until the status arrives or
            // the read timeout expires.
            int res = conn.getResponseCode();
            if (res == HttpURLConnection.HTTP_OK) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                try (InputStream input = conn.getInputStream()) {
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = input.read(buf)) != -1) {
                        bos.write(buf, 0, n);
                    }
                }
                String result = bos.toString("UTF-8");
                // The whole response body is passed to the listener as the message text on
                // success.
                done(UPLOAD_SUCCESS_CODE, result);
            } else {
                done(UPLOAD_SERVER_ERROR_CODE, "上传失败：code=" + res);
            }
        } catch (Exception e) {
            Log.e(TAG, "toUploadFile: ", e);
            // The message may read "error=null" when the exception carries no message.
            done(UPLOAD_SERVER_ERROR_CODE, "上传失败：error=" + e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Every result goes through the main-thread post, so onUploadDone always runs on the UI
     * thread.
     */
    private void done(int code, String message) {
        post(() -> {
            if (onUploadProcessListener != null) {
                onUploadProcessListener.onUploadDone(code, message);
            }
        });
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }
}
