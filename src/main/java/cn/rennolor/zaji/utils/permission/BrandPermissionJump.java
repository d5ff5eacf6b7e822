/*
 * Opens a permission settings screen suited to the device maker. jumpPermissionPage lowercases
 * Build.MANUFACTURER and picks the Xiaomi, Meizu or Huawei handler by substring; every other brand
 * goes straight to the app details page. Each maker handler tries its maker's own intent inside
 * try/catch and, when startActivity throws, falls back to the app details intent built by
 * getAppDetailSettingIntent.
 */
package cn.rennolor.zaji.utils.permission;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * 跳转到各品牌手机的应用权限设置界面，找不到时跳转到应用详情
 */
public class BrandPermissionJump {
    private final Context context;

    private BrandPermissionJump(Context context) {
        this.context = context;
    }

    /**
     * Returns a new object on every call; nothing is cached.
     */
    public static BrandPermissionJump getInstance(Context context) {
        return new BrandPermissionJump(context);
    }

    public void jumpPermissionPage() {
        // Lowercased and matched with contains, so "Xiaomi" or "HUAWEI" match in any case.
        String brand = Build.MANUFACTURER.toLowerCase();
        if (brand.contains("xiaomi")) {
            gotoMiuiPermission(context);
        } else if (brand.contains("meizu")) {
            gotoMeizuPermission(context);
        } else if (brand.contains("huawei")) {
            gotoHuaweiPermission(context);
        } else {
            context.startActivity(getAppDetailSettingIntent(context));
        }
    }

    // xiaomi
    private void gotoMiuiPermission(Context context) {
        // Tries two permission editor activities in turn, then falls back to the app details page.
        // A failure of that fallback is not caught here.
        try {
            Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            // The package goes in the extra_pkgname extra so the editor opens this app's entry.
            localIntent.putExtra("extra_pkgname", context.getPackageName());
            context.startActivity(localIntent);
        } catch (Exception e) {
            try {
                Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                localIntent.putExtra("extra_pkgname", context.getPackageName());
                context.startActivity(localIntent);
            } catch (Exception e1) { // 否则跳转到应用详情
                context.startActivity(getAppDetailSettingIntent(context));
            }
        }
    }

    // meizu
    private void gotoMeizuPermission(Context context) {
        try {
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Meizu's security screen takes the package under the packageName extra.
            intent.putExtra("packageName", "cn.rennolor.zaji");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // 否则跳转到应用详情
            context.startActivity(getAppDetailSettingIntent(context));
        }
    }


    // huawei
    private void gotoHuaweiPermission(Context context) {
        try {
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // An explicit component; if it is absent on the device, startActivity throws and the
            // catch falls back.
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            context.startActivity(getAppDetailSettingIntent(context));
        }
    }





    /**
     * 获取应用详情页面intent（如果找不到要跳转的界面，也可以先把用户引导到系统设置页面）
     */
    private Intent getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        // NEW_TASK lets the details screen start from a non-Activity context.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and later use the public application details action with a package: URI. Older
        // versions open the settings app's InstalledAppDetails with the package name as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        // Exactly one branch sets the intent, since every SDK level is either at least 9 or at
        // most 8.
        return localIntent;
    }
}
