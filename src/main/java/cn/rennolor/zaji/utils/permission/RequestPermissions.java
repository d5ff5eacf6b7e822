/*
 * Singleton that coordinates Android runtime permission requests for an Activity. applyPermission
 * or permissionsInit stores a callback and sends the system request, then the Activity must
 * forward its result to applyResultDispose, which routes by request code to the stored callback.
 * floatingPermission handles the overlay permission through a settings screen, and its outcome
 * also arrives through applyResultDispose. The listener fields and the static denied and temp
 * arrays are shared, so each new request replaces the previous callback and only the latest
 * request gets results.
 */
package cn.rennolor.zaji.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class RequestPermissions {
    /**
     * Callback for the latest request; permissionsInit and applyPermission both overwrite it.
     */
    private OnPermissionCallback listener;
    /**
     * Set by floatingPermission and used by the overlay branch of applyResultDispose.
     */
    private OnFloatingLaunchListener floatingListener;
    public final static int PERMISSION_REQUEST_CODE = 71;//动态申请权限请求码
    public final static int PERMISSION_LAUNCH_FLOATING_CODE = 120;//应用浮窗权限
    public final static int PERMISSION_COMMON_CODE = 111;//普通权限提示框
    /**
     * Private code used only by permissionsInit, so the full-list result takes its own branch in
     * applyResultDispose.
     */
    private final static int  PERMISSION_REQUEST_INIT= 11;
    private static RequestPermissions instance;
    /**
     * Rebuilt on every applyResultDispose call; holds display names, not permission strings, with
     * no duplicates.
     */
    static List<String> deniedPermissions;//禁止的权限
    /**
     * Array last passed to applyPermission; applyResultDispose reads it by the same index as
     * grantResults, so a result must belong to that same request.
     */
    static String[] tempPermissions;
    /**
     * Full list that permissionsInit requests in one system call.
     */
    public static String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE};
    /**
     * 日历权限
     */
    public static String[] calendarPermissions =new String[]{
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR};
    /**
     * 麦克风权限
     */
    public static String[] audioPermissions =new String[]{
            Manifest.permission.RECORD_AUDIO};
    /**
     * 定位权限
     */
    public static String[] locationPermissions =new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE};
    /**
     * 外部存储权限
     */
    public static String[] mediaPermissions =new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    
    
    /**
     *媒体拍摄权限
     */
    public static String[] shootPermissions =new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA};

    private RequestPermissions() {
    }

    /**
     * Lazy creation without synchronization; the first caller creates the shared instance.
     */
    public static RequestPermissions getInstance() {
        if (instance == null) {
            instance = new RequestPermissions();
        }
        return instance;
    }
    //app特殊权限处理
    public  void  permissionSpecialInit(Activity activity){
        //回调处理递归
        recursionPms(true,1,activity);
    }

    /**
     * 初始化权限处理
     */
    public void permissionsInit(Activity activity,OnPermissionCallback listener) {
        this.listener = listener;
        // The answer comes back with PERMISSION_REQUEST_INIT, so the Activity must pass it to
        // applyResultDispose for the listener to fire.
        ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_INIT);
    }

    /**
     * 检测权限检测申请  ,默认一并申请
     * @param listener 回调
     * @param permission 权限
     * */
    public void applyPermission(Activity activity, OnPermissionCallback listener,
                                String... permission) {
        this.listener = listener;
        // Saved before requesting so the result handler can map each grantResults index back to a
        // permission name.
        tempPermissions = permission;
        // When every permission is already granted, the callback fires at once with no system
        // dialog; if even one is missing, the whole set is requested again.
        if (detectionPM(activity, permission)) {
            listener.allGranted();
        } else {
            ActivityCompat.requestPermissions(activity, permission, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * 权限结果处理，可直接在onRequestPermissionsResult方法中调用
     * @param requestCode 请求码
     * @param grantResults 请求结果
     */
    public void applyResultDispose(int requestCode,
                                   int[] grantResults, final Activity activity) {
        // Reset before the null check, so a null grantResults leaves an empty list and fires no
        // callback.
        deniedPermissions = new ArrayList<>();
        if (grantResults == null) {
            return;
        }
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as from an interrupted request, starts as not granted.
                boolean isAllGranted = grantResults.length > 0;//是否全部授权
                boolean isWinDenied = false;//是否有禁止提示框的选项
                //循环判断是否授权
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        // After a denial, a false rationale answer means the system will no longer
                        // show its dialog (for example "don't ask again"), so that permission is
                        // collected for the settings prompt.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                                tempPermissions[i])) {//判断是否禁止了不再提示
                            isWinDenied = true;
                            // Paired permissions share a name, for example READ and WRITE storage
                            // both give 存储, so the contains check keeps one entry.
                            String name = getPermissionName(tempPermissions[i]);
                            if (!deniedPermissions.contains(name)) {
                                deniedPermissions.add(name);
                            }
                        }
                    }
                }
                // The callback runs before the dialog: denied fires for any refusal, and the
                // settings dialog is added only when one refusal can no longer be asked again.
                if (isAllGranted) {
                    listener.allGranted();
                } else {
                    AppUtils.toast("授权失败");
                    listener.denied();
                }
                if (isWinDenied) {//提示设置必须权限
                    for (String p :
                            deniedPermissions) {
                        // Joins the names with 、; for example [存储, 相机] becomes "存储、相机".
                        if (buffer.length() > 0) {
                            buffer.append("、");
                            buffer.append(p);
                        } else {
                            buffer.append(p);
                        }
                    }
                    // The joined names fill the placeholder of the rationale string resource.
                    final String alert = String.format(activity.getString(R.string.common_permission_rationale), buffer);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(alert);
                    builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 跳转到app权限设置界面
                            BrandPermissionJump.getInstance(activity).jumpPermissionPage();
                        }
                    });
                    builder.show();
                }
                break;
            case PERMISSION_LAUNCH_FLOATING_CODE:
                // Below API 23 neither floating callback fires.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(activity)) {
                        floatingListener.success();
                    } else {
                        floatingListener.failure();
                    }
                }
                break;
            case PERMISSION_REQUEST_INIT:// 权限初始化
                // The first non-granted entry reports denied and stops. allGranted fires only when
                // every entry is granted; an empty array (an interrupted request) reports denied.
                for (int i :
                        grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        listener.denied();
                        return;
                    }
                }
                if (grantResults.length == 0) {
                    listener.denied();
                    return;
                }
                listener.allGranted();
                break;

        }
    }

    /**
     * 递归检测权限配置
     */
    private void recursionPms(boolean objct,int mode,Activity activity){
        // Each mode runs one probe and passes its result as the first argument of the next call;
        // mode 3 and unknown modes end the chain.
        switch (mode){
            case 1://处理录音功能
                boolean isAudio= PermissionCheck.isAudio();
                recursionPms(isAudio,2,activity);
                break;
            case 2://处理相机功能
                boolean isAuc= PermissionCheck.isCamera();
                recursionPms(isAuc,3,activity);
                break;
            case 3://其他权限判断
                break;
                default:
                    break;
        }
    }

    /**
     * 检测权限并处理
     * @param permission 权限
     */
    private boolean detectionPM(Activity activity, String... permission) {

        // Returns false at the first permission not granted; an empty varargs list returns true.
        for (String pers : permission) {
            if (PermissionChecker.checkSelfPermission(activity, pers) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检测权限
     * */
    public boolean check(Activity activity,String... permission){
        // Only reports the current state; it sends no request and fires no callback.
        return detectionPM(activity,permission);
    }

    public interface OnPermissionCallback {
        /**
         * 授权成功
         */
        void allGranted();
        /**
         * 拒绝 ,当有权限未被授权,则回调该方法
         */
        void denied();

    }

    public interface OnFloatingLaunchListener {
        /**
         * 成功授权
         */
        void success();

        /**
         * 未授权
         */
        void failure();

    }

    /**
     * 应用浮窗权限设置
     */
    public void floatingPermission(Activity activity, OnFloatingLaunchListener listener) {
        // Replaces any earlier floating listener; applyResultDispose uses this one later.
        floatingListener = listener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(activity)) {
             floatingListener.success();
            } else {//前往设置提示
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // The same brand check picks both the dialog text and the settings screen that is
                // opened.
                if (Build.BRAND.equals("Meizu")) {
                    builder.setMessage(R.string.meizu_floating_permission_rationale);
                } else {
                    builder.setMessage(R.string.other_floating_permission_rationale);
                }
                builder.setPositiveButton("前往设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent intent = null;
                            if (Build.BRAND.equals("Meizu")) {
                                // Opens the vendor security screen by explicit component; if it is
                                // absent, the start throws, and the catch below shows a toast
                                // telling the user to set it by hand.
                                intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                                intent.putExtra("packageName", activity.getPackageName());
                                intent.setComponent(new ComponentName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity"));
                            } else {
                                builder.setMessage(R.string.other_floating_permission_rationale);
                                // Other brands open the system overlay-permission screen for this
                                // package.
                                intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                            }
                            // The result returns through the Activity's onActivityResult with
                            // PERMISSION_LAUNCH_FLOATING_CODE; to reach floatingListener it must
                            // be passed to applyResultDispose with a non-null grantResults,
                            // because that method returns early on null.
                            activity.startActivityForResult(intent,
                                    PERMISSION_LAUNCH_FLOATING_CODE);
                        } catch (Exception e) {
                            AppUtils.toast("跳转失败,请手动设置" + e.getMessage());
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel reports failure at once through the parameter, which is the same
                        // object stored in floatingListener.
                        listener.failure();
                    }
                });
                builder.show();
            }
        }
    }

    /**
     * Maps a permission to the name shown in the settings prompt; an unknown permission gives an
     * empty string, and both location permissions and phone state map to 定位.
     */
    private String getPermissionName(String perName) {
        String name = "";
        switch (perName) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                name = "存储";
                break;
            case Manifest.permission.RECORD_AUDIO:
                name = "麦克风";
                break;
            case Manifest.permission.CAMERA:
                name = "相机";
                break;
            case Manifest.permission.WRITE_CALENDAR:
            case Manifest.permission.READ_CALENDAR:
                name = "日历";
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.READ_PHONE_STATE:
                name = "定位";
                break;
        }
        return name;
    }
}
