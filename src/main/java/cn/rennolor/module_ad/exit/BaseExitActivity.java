/*
 * Base activity whose Back press shows the dialog returned by the IExit onCreate(Activity)
 * overload instead of leaving, until setExitFlag(true) is called. On creation it starts the
 * ScyhAccountLib agreement flow if the user has not yet agreed. onActivityResult passes every
 * result to that library: acceptance initialises push and calls whenAcceptCallback, and refusal
 * finishes the activity.
 */
package cn.rennolor.module_ad.exit;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.rennolor.module_ad.view.AdDialog;
import cn.rennolor.scyh_account.PushModuleInit;
import cn.rennolor.scyh_account.ScyhAccountLib;

import com.ifmvo.togetherad.core.helper.AdHelperBanner;

public class BaseExitActivity extends AppCompatActivity implements IExit {
    private boolean isExit = false;
    private AdDialog adDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before any Back press or onDestroy, because both use adDialog without a
        // null check.
        adDialog = onCreate(this);
        if (!ScyhAccountLib.getInstance().checkAgree(this)) {
            ScyhAccountLib.getInstance().agree(this);
        }
    }

    /**
     * Subclass hook that runs after push is initialised once the user accepts; it is empty here.
     */
    protected void whenAcceptCallback() {

    }

    @Override
    public void setExitFlag(boolean isExit) {
        this.isExit = isExit;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ScyhAccountLib.getInstance().onAcceptCallback(isAccept -> {
            if (isAccept) {
                PushModuleInit.reallyInit(getApplicationContext());
                whenAcceptCallback();
            } else {
                finish();
            }
        }, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (isExit) {
            super.onBackPressed();
        } else {
            adDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdHelperBanner.INSTANCE.destroy();
        adDialog.onDestroy();
    }

}
