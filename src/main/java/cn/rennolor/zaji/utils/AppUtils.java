/*
 * Gathers static helpers for toasts, connectivity checks, video thumbnails, image decoding,
 * rotation and saving, storage paths, keyboard and permission handling, screen sizing, and
 * building NoteAttacheFile records from URIs or local paths. The media helpers chain together:
 * getVdThumbnailPath grabs a frame with getVideoThumbnail and writes it into a fresh file that
 * getVoiceStoragePath reserves under the external voice folder, the same folder getDirectory
 * names. The three path-based attachment builders share one pattern: they read the name, size and
 * dotted suffix of an existing file, and differ in how they treat a missing file and which use
 * value they set.
 */
package cn.rennolor.zaji.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ZajiApplication;
import cn.rennolor.zaji.common.model.note.args.NoteAttacheFile;
import cn.rennolor.zaji.module.audio.AudioRecognition;

import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AppUtils {
    private Context context;
    /**
     * Request code handed to requestPermissions; the activity's permission-result callback
     * receives this same value to recognise the answer.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both storage permissions are requested together, though verifyStoragePermissions checks only
     * the write permission before asking.
     */
    private static  String[] PERMISSIONS_STORAGE = {
            //存储
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    public AppUtils(Context context){
        this.context = context;
    }

    private static final String TAG = "test";

    /**
     * Toast must be shown from a thread with a Looper, normally the main thread.
     */
    public static void toast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The message is the decimal digits of id; no string resource lookup is made.
     */
    public static void toast(int id, Context context) {
        Toast.makeText(context, id + "", Toast.LENGTH_SHORT).show();
    }

    //检查网络是否可用
    public static boolean isNetworkAvailable(Context context)
    {
        // 用隐式声明一个ConnectivityManager对象
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // 调用getActiveNetworkInfo方法判断是否有网络连接
        boolean netWorkState = (activeNetwork != null);
        // getActiveNetworkInfo gives null when there is no default network, so that case yields
        // false; a network that exists but is not yet connected also ends as false.
        if (netWorkState)
        {
            // 有网络连接
            netWorkState = cm.getActiveNetworkInfo().isConnected(); // 判断网络是否已连接
        }
        return netWorkState;
    }

    //获取视频缩略图
    public static Bitmap getVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        // Any failure in setDataSource or getFrameAtTime is caught and logged, so callers get null
        // instead of an exception and must handle a null Bitmap.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime();
        }catch(IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // Release sits in finally so the retriever is freed even when reading the video
                // failed.
                retriever.release();
            } catch (RuntimeException | java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }


    /**
     * Returns a new JPEG file holding one frame of the video, named by the current millisecond, in
     * the external voice folder.
     */
    public static String getVdThumbnailPath(String videoPath,Context context) {
        Bitmap bitmap = AppUtils.getVideoThumbnail(videoPath);
        // getVoiceStoragePath has already created an empty file here; if no frame could be read,
        // compress fails inside the try and this empty file's path is still returned.
        File storagePath = new File(AppUtils.getVoiceStoragePath(System.currentTimeMillis() + ".jpg", context));
        try (FileOutputStream out = new FileOutputStream(storagePath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return storagePath.getAbsolutePath();
    }

    /*
   返回年月日时分秒
    */
    public static  String getCurrentTime(){
        // Produces 14 digits, year first, on a 24-hour clock, in the default locale and time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate   = new Date(System.currentTimeMillis());
        return  df.format(curDate);
    }
    /*
    用于生成一个音频文件的路径
    String fileName需要跟上文件名和格式
     */
    public static String getVoiceStoragePath(String fileName,Context context){
        //生成文件的路径String类型
        Log.e(TAG, "getVoiceStoragePath: 创建文件"+fileName );
        // The folder sits under external storage root, so writing needs the storage permission
        // that verifyStoragePermissions asks for.
        File pathFile = new File(Environment.getExternalStorageDirectory()+"/voice");
        File file = new File(pathFile+"/"+fileName);
        String path = file.getPath();
        try {
            if(!pathFile.exists()){
                pathFile.mkdirs();
            }
            // An existing file of the same name is deleted and recreated empty, so calling twice
            // with one name discards earlier content.
            if(file.exists()){
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e){
            Log.e(TAG, "getVoiceStoragePath: " + e.getMessage() );

        }
        Log.e(TAG, "path!"+path);
        // The path is returned even when creating the folder or file failed, since those errors
        // are only logged.
        return path;
    }


    //运行时检查文件是否存在
    public static boolean fileCheck(String path){
        // True for any existing entry, directory or file alike.
        File file = new File(path);
        if(!file.exists())
            return false;
        return true;
    }
    public static  String getDirectory(){
        // Same folder that getVoiceStoragePath uses, with a trailing separator added.
        return Environment.getExternalStorageDirectory()+"/voice/";
    }
    /*
   当超过安卓版本6.0后，音频录制将需要手机动态获取内部存储权限
   在点击录音按钮时调用该方法检测权限
    */
    public static void verifyStoragePermissions(Activity activity) {

        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // If we don't have permissions, enable permission
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    /*
            隐藏键盘
             */
    public static void hideKeyBoard(Activity activity){
        // isActive is checked together with a focused view because the window token is taken from
        // that view.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 判断键盘是否处于弹出状态
        if (imm.isActive() && activity.getCurrentFocus() != null) {
            // A focused view not yet attached to a window has no token, so the call is skipped.
            if (activity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(
                        activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    public static int makeDropDownMeasureSpec(int measureSpec) {
        int mode;
        // WRAP_CONTENT becomes UNSPECIFIED so the view may size itself; any other value, including
        // MATCH_PARENT, becomes EXACTLY with the size bits taken from that value.
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
    }

    public static Point getScreenXY(Context context){

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // Fills the point with the default display's width and height in pixels as reported by
        // getSize.
        display.getSize(size);
        return size;
    }

    //调整相机照片的旋转角度
    public static Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree)
    {
        Matrix matrix = new Matrix();
        // Rotation is about the bitmap's centre; createBitmap then returns a bitmap whose size
        // fits the rotated content, so 90 degrees turns 400x300 into 300x400.
        matrix.setRotate(orientationDegree, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);

        try {
            // On OutOfMemoryError the reassignment never happens and the input bitmap is returned,
            // so callers cannot assume a new object.
            bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            // 内存不足时返回原图
        }
        return bm;
    }

    public static Bitmap bitmapCompress(String file_name){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile returns no pixels and only fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(file_name, options);
        int srcHeight = options.outHeight;
        int srcWidth = options.outWidth;
        // A sample size of 2 halves both sides, so a 4000x3000 photo decodes as 2000x1500, a
        // quarter of the memory.
        options.inSampleSize = 2;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file_name, options);
    }

    /**
     * 获取应用文件保存目录
     */
    private static String getStorage(String direcory,Context context) {
        // Resolves to files/Zaji/<direcory> inside app-private storage and creates the folders
        // when absent.
        String absolutePath = context.getFilesDir().getAbsoluteFile() + File.separator + "Zaji" + File.separator + direcory;
        File file = new File(absolutePath);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }


    public static String getStorageDefault() {
        // Builds a relative path, not an absolute one, and creates nothing on disk.
        return "Zaji" + File.separator + ScyhAccountLib.getInstance().getLoginAccountId();
    }

    /**
     * 获取应用缓存文件目录
     */
    public static String getCacheDir(String direcory,Context context) {
        String absolutePath = context.getCacheDir().getAbsolutePath();
            // A null or empty name falls back to a temp subfolder of the app cache directory.
            if (direcory != null && !direcory.isEmpty()) {
                absolutePath += File.separator + direcory;
            }else {
                absolutePath += File.separator + "temp";
            }
            File file = new File(absolutePath);
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
            // Returned even if mkdirs failed, so callers that need the folder should check it
            // exists.
            return absolutePath;
    }

    /**
     * iFLytek识别异常处理
     */
    public static void iFlytekErrorDispose(int errorCode,AudioRecognition audioRecognition){
        // Each listed code shows its own string resource as a toast; any other code shows the
        // Exception_occurred message.
        switch (errorCode){
            case 20001:
                AppUtils.toast(ZajiApplication.getInstance().getString(R.string.network_error));
                break;
            case 10118:
                AppUtils.toast(ZajiApplication.getInstance().getString(R.string.speak));
                break;
            case 7:
                AppUtils.toast(ZajiApplication.getInstance().getString(R.string.recording_short));
                break;
            default:
                AppUtils.toast(ZajiApplication.getInstance().getString(R.string.Exception_occurred));
                break;
        }
        // Recording is stopped after every error code, whether or not the code is listed above.
        if (audioRecognition!=null){
            audioRecognition.stopRecord();
        }
    }


    /**
     * @param context 上下文对象
     * @param uri     当前相册照片的Uri
     * @return 解析后的Uri对应的String
     */
    public static String getPathFromUri(Context context,Uri uri) {
        if (null == uri) {
            return null;
        }
        String scheme = uri.getScheme();
        System.out.println("---<<<<\t"+uri.getAuthority());
        StringBuffer buffer=new StringBuffer().append(uri.getScheme()).append("\t").append(scheme).append("\t").append("").append("\t");
        String data = null;
        // A missing scheme or a file scheme yields the URI path; a content URI is looked up in
        // MediaStore; any other scheme, such as http, yields null.
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the first row is read; a null cursor, an empty result or an absent DATA column
            // leaves data null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                    index = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
                    if (index > -1) {
                        String type=cursor.getString(index);
                        System.out.println("获取的类型：\t"+type);
                    }
                }
                cursor.close();
            }
        }
       buffer.append(data).append("-----------------yes==>>>");
        System.out.println(buffer.toString());
        // The MIME type and the debug lines only go to standard output; just the path is returned.
        return data;
    }

    /**
     * @param context 上下文对象
     * @param uri     当前文件选择文件解析返回的Uri
     * @return 当前Uri解析后生成的附件
     */
    public static NoteAttacheFile getAttacheFileFromUri(Context context, Uri uri) {
        if (null == uri) {
            return null;
        }
        String scheme = uri.getScheme();
        // For a null or file scheme the path comes from the uri and the type from its extension.
        // The result is never null for a non-null uri.
        NoteAttacheFile result = new NoteAttacheFile();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // For a content URI the path and type come from MediaStore columns instead of the
            // extension; a missing row leaves the attachment's fields unset.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                        result.setUrl_local_(data);
                        result.setFile_(new File(data));
                    }
                    index = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
                    if (index > -1) {
                        String type = cursor.getString(index);
                        result.setType_(type);
                    }
                }
                cursor.close();
            }
        }
        // The scheme check keeps content results from being overwritten by an extension guess; for
        // other schemes such as http data stays null and an empty attachment is returned.
        if (data != null && !ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            result.setUrl_local_(data);
            result.setFile_(new File(data));
            result.setType_(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(data)));
        }
        return result;
    }


    public static void initVideoPlay(String url, String localPaths, Activity activity, StandardGSYVideoPlayer videoPlay, OrientationUtils orientationUtils) {
        // Sets the source URL and enables touch gestures before attaching the thumbnail view.
        videoPlay.setUp(url, true, "");
        videoPlay.setIsTouchWiget(true);
        ImageView imageView = new ImageView(activity);
        // The thumbnail is read from a local copy, so a remote url can still show a preview; if
        // that read fails, the view gets a null bitmap.
        imageView.setImageBitmap(AppUtils.getVideoThumbnail(localPaths));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlay.setThumbImageView(imageView);
    }

    public static void initVideoPlay(String url, StandardGSYVideoPlayer videoPlay) {
        videoPlay.setUp(url, true, "");
        videoPlay.setIsTouchWiget(true);
        ImageView imageView = new ImageView(videoPlay.getContext());
        // Here the thumbnail is read from url itself, so it must be a source
        // MediaMetadataRetriever.setDataSource(String) accepts.
        imageView.setImageBitmap(AppUtils.getVideoThumbnail(url));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlay.setThumbImageView(imageView);
    }


    public static boolean isMobile(String number) {
        //"[1]"代表第1位为数字1，"[3578]"代表第二位可以为3、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        if (TextUtils.isEmpty(number))
            return false;
        String phoneRegex = "[1][3578]\\d{9}";
        // matches requires the whole string to fit, so 12 digits, spaces or a plus-sign prefix all
        // give false.
        return number.matches(phoneRegex);
    }

    /**
     * 将图片存档
     *
     * @param mBitmap  Bitmap
     * @param picture 文件路径
     * @return 成功时返回文件路径，失败时返回 null
     */
    public static String bitmapStore(Bitmap mBitmap, String picture) {

        // A failure to create the file is only logged; the FileOutputStream below then fails and
        // the method returns null.
        File file = new File(picture);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(picture);
            // Always JPEG at quality 100, whatever extension the path has.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return picture;
    }


    /**
     * 获取String类型的所有满足给定的正则表达式的值
     *
     * @param str  需要检索的文本
     * @param reg1 需要使用的正则表达式
     * @return 所有满足给定的正则表达式的值组成的 List
     */
    public static ArrayList<String> getAllSatisfyStr(String str, String reg1) {
        ArrayList<String> resultList = new ArrayList<>();
        if (str == null || str.isEmpty() || reg1 == null || reg1.isEmpty()) {
            return resultList;
        }
        // An invalid pattern throws PatternSyntaxException, since only null and empty inputs are
        // guarded.
        Pattern p = Pattern.compile(reg1);
        Matcher m = p.matcher(str);
        // Matches are collected left to right without overlap, so "a1b22" with "\\d+" gives ["1",
        // "22"].
        while (m.find()) {
            resultList.add(m.group());
        }
        return resultList;
    }


    /**
     * 根据文件路径生成本地文件附件
     *
     * @param path 本地路径
     * @param use_ 附件类型
     * @return NoteAttacheFile
     */
    public static NoteAttacheFile parseAttacheFromFile(String path, int use_) {
        if (path == null) {
            return null;
        }
        NoteAttacheFile attacheFile_0 = null;
        attacheFile_0 = new NoteAttacheFile();

        // A missing file still returns a non-null attachment with none of its fields set.
        File file_0 = new File(path);
        try {
            if (file_0.exists()) {
                if (file_0.getName().contains(".")) {
                    // The type runs from the first dot, so "a.tar.gz" gives ".tar.gz" and
                    // "notes.md" gives ".md".
                    attacheFile_0.setType_(file_0.getName().substring(file_0.getName().indexOf(".")));
                }
                attacheFile_0.setFile_size_(file_0.length());
                attacheFile_0.setFile_(file_0);
                attacheFile_0.setFile_name_(file_0.getName());
                attacheFile_0.setUse_(use_);
                attacheFile_0.setUrl_local_(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return attacheFile_0;
    }

    public static NoteAttacheFile parseAttacheFromFileMarkdown(String absoluteImgPath) {
        if (absoluteImgPath == null) {
            return null;
        }
        NoteAttacheFile attacheFile_0 = null;
        attacheFile_0 = new NoteAttacheFile();
        // Fills the same fields as parseAttacheFromFile, and a missing file likewise gives an
        // empty attachment.
        File file_0 = new File(absoluteImgPath);
        try {
            if (file_0.exists()) {
                if (file_0.getName().contains(".")) {
                    attacheFile_0.setType_(file_0.getName().substring(file_0.getName().indexOf(".")));
                }
                attacheFile_0.setFile_size_(file_0.length());
                attacheFile_0.setFile_(file_0);
                attacheFile_0.setFile_name_(file_0.getName());
                // The use value is fixed at MARKDOWN here rather than passed in.
                attacheFile_0.setUse_(AppConfig.NoteAttacheFileUseType.MARKDOWN.getValue());
                attacheFile_0.setUrl_local_(absoluteImgPath);
                // 文件主键放名称，用作快速查找
                attacheFile_0.setFile_id_(file_0.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return  attacheFile_0;
    }

    public static NoteAttacheFile buildNoteAttacheFileFromLocalPath(String path, AppConfig.NoteAttacheFileUseType useType) throws Exception {
        // Unlike the two builders above, an empty path and a missing file both give null instead
        // of an empty attachment.
        if (path == null || path.isEmpty()) {
            return null;
        }
        NoteAttacheFile noteAttacheFile = new NoteAttacheFile();
        File file_0 = new File(path);
        try {
            if (file_0.exists()) {
                if (file_0.getName().contains(".")) {
                    noteAttacheFile.setType_(file_0.getName().substring(file_0.getName().indexOf(".")));
                }
                noteAttacheFile.setFile_size_(file_0.length());
                noteAttacheFile.setFile_(file_0);
                noteAttacheFile.setFile_name_(file_0.getName());
                noteAttacheFile.setUse_(useType.getValue());
                noteAttacheFile.setUrl_local_(path);
            } else {
                return null;
            }

        } catch (Exception e) {
            // Only the message is carried into the new Exception, so the original stack trace is
            // lost; a null useType ends up here.
            throw new Exception("buildNoteAttacheFileFromLocalPath 失败" + e.getMessage());
        }

        return noteAttacheFile;
    }

    public static void toast(String message) {
        // Uses the application context, so it needs no Activity.
        Toast.makeText(ZajiApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density; // density 获取屏幕的dpi
        // The added 0.5 rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);// dp转px 乘以密度之后 转换成int
    }

    /**
     * 通过图片路径获取图片的显示宽高
     * @param imgPath
     */
    public static int[] getImageShowWidthHeight(Context context, String imgPath){
        int[] screenSize = ScreenUtils.getScreenSize(context);
        // Index 0 is width and index 1 is height in both arrays; the image's own size is returned
        // unchanged when it is already small enough.
        int[] imageWidthHeight = FileUtils.getImageWidthHeight(imgPath);

        //根据屏幕宽高计算出图片宽高
        int imgWidth = imageWidthHeight[0];
        int imgHeight = imageWidthHeight[1];

        int screenWidth = screenSize[0];
        int screenHeight = screenSize[1];

        int[] showWH = new int[]{imgWidth, imgHeight};
        // Portrait images are capped at a quarter of the screen's width and height; landscape and
        // square ones at half.
        if (imgWidth < imgHeight) {
            int newWidth = screenWidth / 4;
            if (imgWidth > newWidth) {
                // Scaling width to screenWidth/4 keeps the aspect ratio; with a 1080x1920 screen
                // and a 600x1200 image, the height comes to 540, above 480, so the size is
                // refitted to 240x480.
                int newHeight = screenWidth * imgHeight / (imgWidth * 4);
                int tem = screenHeight / 4;
                if (newHeight > tem) {
                    showWH[0] = imgWidth * screenHeight / (imgHeight * 4);
                    showWH[1] = tem;
                } else {
                    showWH[0] = newWidth;
                    showWH[1] = newHeight;
                }
            }
        } else {
            int newHeight = screenHeight / 2;
            if (imgHeight > newHeight) {
                // With a 1080x1920 screen and a 2000x1000 image, the height is capped at 960 and
                // the width becomes 1920; that exceeds 540, so the result is 540x270.
                int newWidth = screenHeight * imgWidth / (imgHeight * 2);
                int tem = screenWidth / 2;
                if (newWidth > tem) {
                    int newHeight1 = imgHeight * screenWidth / (imgWidth * 2);
                    showWH[0] = tem;
                    showWH[1] = newHeight1;
                } else {
                    showWH[0] = newWidth;
                    showWH[1] = newHeight;
                }
            }
        }
        return showWH;
    }

    /**
     * 同步状态的计算
     * @param oldStatus
     * @param newStatus
     * @return
     * @throws Exception
     */
    public static int calculateSyncStatus(int oldStatus, int newStatus) throws Exception{
        // A local update on top of a local add keeps the add status, so a record never synced
        // stays marked as new.
        if (newStatus== AppConfig.DataStatusSynch.LOCAL_UPDATE.getValue()) {
            if (oldStatus==AppConfig.DataStatusSynch.LOCAL_ADD.getValue()) {
                return oldStatus;
            }else {
                return newStatus;
            }
        }else if (newStatus==AppConfig.DataStatusSynch.LOCAL_ADD.getValue()){
            throw new Exception();
        }
        // Any other newStatus, including ones no branch above names, maps to 0.
        return 0;
    }
}
