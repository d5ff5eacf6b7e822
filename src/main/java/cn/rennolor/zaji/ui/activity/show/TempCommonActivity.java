/*
 * Base for screens with a jump menu item. Each subclass names its kind through setTAG and supplies
 * the intent to forward through its getIntent override. Only the RECORD kind acts, opening
 * Activity_Record_show with that intent, and every menu selection is reported as handled.
 */
package cn.rennolor.zaji.ui.activity.show;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ui.activity.CommonActivity;

public abstract class TempCommonActivity extends CommonActivity {
    public enum Key{
        PHOTO,
        VIDEO,
        DOODLE,
        RECORD
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.temp_menu_jump_show_page, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.jump) {
            switch (getTAG()) {
                case PHOTO:
                    break;
                case VIDEO:
                    break;
                case DOODLE:
                    break;
                case RECORD:
                    Activity_Record_show.startSelf(getInstance(), getIntent());
                    break;
            }
        }
        return true;
    }

    @Override
    public abstract Intent getIntent();

    /**
     * Reads the kind from the subclass on each call rather than storing it.
     */
    public  Key getTAG() {
        return setTAG();
    }

    public abstract Key setTAG();

    @Override
    public Activity getInstance() {
        return this;
    }
}
