/*
 * Wraps one shared object-storage client that uploads, downloads and deletes note files in a
 * single bucket. getInstance builds the instance lazily, once, using double-checked locking on a
 * volatile field, and the constructor calls initClient to create the client from the Config
 * credentials and endpoint. Upload and delete build the object key as "moregit/" plus the entity's
 * file name and type, so the same entity maps to the same object in both. All three operations are
 * asynchronous. Success work that touches files or the database runs on a background executor, and
 * results reach the rest of the app through EventBus posts.
 */
package cn.rennolor.zaji.common.oss;

import android.util.Log;

import cn.newmoneyfun.traffic.client.ServerAddress;
import cn.rennolor.zaji.ZajiApplication;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;
import cn.rennolor.zaji.utils.AppUtils;
import cn.rennolor.zaji.utils.EvenUtil;
import cn.rennolor.zaji.utils.threadpools.DefaultExecutorSupplier;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;

public class SingleOSSClient {
    /**
     * Set once by initClient during construction and used by every request method below.
     */
    private OSS oss;
    private static final String TAG = "SingleOSSClient";


    private SingleOSSClient() {
        initClient();
    }

    public static volatile SingleOSSClient instance;

    /**
     * The unlocked null test skips the class lock once the instance exists. The second test inside
     * the lock stops two threads that both saw null from each building a client. Because instance
     * is volatile, other threads see the fully built object.
     */
    public static SingleOSSClient getInstance() {
        if (instance == null) {
            synchronized (SingleOSSClient.class) {
                if (instance == null) {
                    instance = new SingleOSSClient();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化OSS客户端*
     */
    private void initClient() {
        OSSPlainTextAKSKCredentialProvider credentialProvider;
        credentialProvider = new OSSPlainTextAKSKCredentialProvider(Config.OSS_ACCESS_KEY_ID,
                Config.OSS_ACCESS_KEY_SECRET);
        // The client gets the application context, which outlives any single screen, so it is not
        // tied to an activity's lifetime.
        oss = new OSSClient(ZajiApplication.getInstance(), ServerAddress.resolve(Config.OSS_ENDPOINT), credentialProvider);
    }

    /**
     * Fetches object key from the bucket into localPath and returns at once if that file already
     * exists. position is used only in the completion event, and that event is posted only when
     * isLastFile is true, so in a batch only the call marked last produces an event.
     */
    public void downLoadObj(String key, String localPath, boolean isLastFile, final int position) {
        GetObjectRequest get = new GetObjectRequest(Config.BUCKET_NAME, key);
        get.setProgressListener((request, currentSize, totalSize) -> {
        });
        final File file = new File(localPath);
        //先判断文件是否存在，如果不存在再进行下载，防止重复下载
        if (file.exists()) {
            return;
        }

        oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            FileOutputStream out;

            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // The body arrives as a stream and is copied on a background executor, so the SDK
                // callback thread is not held up for the disk write.
                DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(() -> {
                    if (!file.exists()) {
                        try {
                            // Parent directories are made first because createNewFile throws an
                            // IOException when the directory does not exist.
                            File parent = file.getParentFile();
                            if (!parent.exists()) {
                                parent.mkdirs();
                            }
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    InputStream in = result.getObjectContent();
                    // The body is copied in 2048-byte chunks. read returns -1 only at end of
                    // stream, and each write uses length, so a short final chunk of, say, 500
                    // bytes writes just those 500 bytes.
                    byte[] data = new byte[2048];
                    int length;
                    try {
                        out = new FileOutputStream(file);
                        while ((length = in.read(data)) != -1) {
                            out.write(data, 0, length);
                        }

                        if (isLastFile) {
                            EventBus.getDefault().post(new EvenUtil(EvenUtil.Even.ON_FILE_DOWNLOAD_OK, position));
                        }
                    } catch (IOException e) {
                        // The partial file is deleted on a read or write error, so the exists
                        // check at the top does not treat it as finished and a later call
                        // downloads it again.
                        Log.e(TAG, "onSuccess: " + e.toString());
                        file.delete();
                    } finally {
                        // Both streams are closed even after an error; out is null-checked because
                        // opening the output stream may have thrown before it was assigned.
                        try {
                            in.close();
                            if (out != null) {
                                out.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            // Either exception may be null, so each is checked separately. Only the client-side
            // error reaches the user, as a toast; a service error is logged field by field and
            // nothing else happens.
            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    AppUtils.toast(clientException.getMessage());
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Uploads the file at the entity's local path to the key "moregit/" plus file name plus type;
     * a name of abc with type .jpg gives moregit/abc.jpg. The progress callback is optional and
     * attached only when it is non-null.
     */
    public void uploadObj(EntityNoteFile entity, OSSProgressCallback<PutObjectRequest> putObjectRequestOSSProgressCallback) {
        String filePath = entity.getUrl_local_();
        final String fileKey = entity.getFile_name_() + entity.getType_();
        PutObjectRequest put = new PutObjectRequest(Config.BUCKET_NAME, "moregit/" + fileKey, filePath);
        if (putObjectRequestOSSProgressCallback != null) {
            put.setProgressCallback(putObjectRequestOSSProgressCallback);
        }

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The remote path is set and the database row updated before the event is posted,
                // so listeners that reload on it read the new remote path.
                DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(() -> {
                    entity.setUrl_remore_("moregit/" + fileKey);
                    ZajiApplication.getDaoSession().getEntityNoteFileDao().update(entity);
                    // Home's journal banner lists only uploaded pictures, so it reloads now.
                    EventBus.getDefault().post(new EvenUtil(EvenUtil.Even.UPDATE_SZ, null));
                });
            }

            // Failures are only logged: the entity keeps its earlier remote path, its row is not
            // updated and no event is posted.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    Log.e("clientExcepion", clientExcepion.getMessage());
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Deletes the object at the same key uploadObj writes for this entity. The outcome is only
     * logged, and neither the entity nor its database row is changed.
     */
    public void deleteObj(EntityNoteFile entity) {
        String fileKey = entity.getFile_name_() + entity.getType_();
        // 构造删除请求。
        DeleteObjectRequest dRequest = new DeleteObjectRequest(Config.BUCKET_NAME, "moregit/" + fileKey);
        oss.asyncDeleteObject(dRequest, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                Log.d("asyncCopyAndDelObject", "success!");
            }

            @Override
            public void onFailure(DeleteObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }
}
