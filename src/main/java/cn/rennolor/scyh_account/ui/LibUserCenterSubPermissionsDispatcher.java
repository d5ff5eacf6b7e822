/*
 * Guards getUserImage behind the storage and camera permissions. It calls getUserImage at once
 * when both are held; otherwise it requests them and decides in onRequestPermissionsResult, which
 * LibUserCenterSub forwards to it.
 */
package cn.rennolor.scyh_account.ui;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LibUserCenterSubPermissionsDispatcher {
  private static final int REQUEST_GETUSERIMAGE = 0;

  /**
   * Both permissions are requested together, and all must be granted before the picker opens.
   */
  private static final String[] PERMISSION_GETUSERIMAGE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private LibUserCenterSubPermissionsDispatcher() {
  }

  static void getUserImageWithPermissionCheck(@NonNull LibUserCenterSub target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETUSERIMAGE)) {
      target.getUserImage();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETUSERIMAGE, REQUEST_GETUSERIMAGE);
    }
  }

  static void onRequestPermissionsResult(@NonNull LibUserCenterSub target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETUSERIMAGE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getUserImage();
        } else {
          // If the system would no longer show a rationale after a denial, the never-ask-again
          // toast is shown; otherwise the plain denial toast is shown.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETUSERIMAGE)) {
            target.onCameraNeverAskAgain();
          } else {
            target.onCameraDenied();
          }
        }
        break;
      default:
        break;
    }
  }
}
