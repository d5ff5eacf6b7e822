/*
 * Shows one EntityShuoZhang record taken from the intent extra "data", with its title on the
 * toolbar and its local image loaded by Glide. It lets the user delete the record after a
 * confirmation dialog. The record is read before setActionBar runs because the toolbar title
 * depends on it. Other screens learn of a deletion only through the EventBus event.
 */
package cn.rennolor.zaji.ui.activity.shouzhang

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope

import cn.rennolor.zaji.R
import cn.rennolor.zaji.ZajiApplication
import cn.rennolor.zaji.common.db.dao.EntityNoteFileDao
import cn.rennolor.zaji.common.db.entity.EntityShuoZhang
import cn.rennolor.zaji.utils.EvenUtil
import cn.rennolor.zaji.utils.statusbar.StatusBarUtil

import com.bumptech.glide.Glide

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.alert
import org.jetbrains.anko.sdk25.coroutines.onClick

class SZDetailActivity : AppCompatActivity() {
    /**
     * Null when the intent has no "data" extra: then no image loads, the title falls back to 详情,
     * and confirming delete leaves the screen open without deleting anything.
     */
    var entityShuoZhang: EntityShuoZhang? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sz_detail)

        entityShuoZhang = intent.getParcelableExtra("data")
        setActionBar()
        entityShuoZhang?.let {
            Glide.with(this).load(it.url_local_).into(findViewById<ImageView>(R.id.img))
        }
        findViewById<View>(R.id.delete).onClick {
            alert("确定要删除？",title = "重要提醒") {
                // On confirm, deletes the record and the note-file rows tied to it by note_id_, posts
                // UPDATE_SZ on the default EventBus, then closes this screen.
                this.yesButton {
                    lifecycleScope.launch() {
                        entityShuoZhang?.let {

                        val daoSession = ZajiApplication.getDaoSession()
                        daoSession.entityShuoZhangDao.delete(it)
                        val daoSession_note_file = ZajiApplication.getDaoSession()
                        // Removes all note-file rows whose Note_id_ equals this record's id in one
                        // bulk delete, without loading them. Any copies already cached in the
                        // session are left attached.
                        daoSession_note_file.entityNoteFileDao.queryBuilder().where(EntityNoteFileDao.Properties.Note_id_.eq(it.getId_())).buildDelete().executeDeleteWithoutDetachingEntities()
                        EventBus.getDefault().post(EvenUtil(EvenUtil.Even.UPDATE_SZ, null))
                        finish()
                        }
                    }
                }
                // Cancelling only dismisses the dialog.
                this.noButton {

                }
            }.show()
        }
    }

    private fun setActionBar() {
        StatusBarUtil.setImmersiveStatusBar(this,true)
        val toobar = findViewById<Toolbar>(R.id.toolbar)
        var title = entityShuoZhang?.title ?: "详情"
        toobar.setTitle(title)
        setSupportActionBar(toobar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow (android.R.id.home) closes this screen rather than opening a
        // parent activity.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
