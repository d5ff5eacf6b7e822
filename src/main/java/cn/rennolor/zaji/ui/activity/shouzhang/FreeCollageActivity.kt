/*
 * Builds one new notebook from a typed title and a single picked image, then saves it through
 * greenDAO and starts the image upload. btn_pick opens Matisse. onActivityResult turns the first
 * returned Uri into a NoteAttacheFile, keeps it in imageFile and previews it with Glide. btn_save
 * checks the title and the image, then in a lifecycleScope coroutine builds the two records,
 * inserts them, starts the upload, posts the event and finishes. imageFile is the only state
 * shared between picking and saving. Any exception during the save shows a failure toast and keeps
 * the screen open.
 */
package cn.rennolor.zaji.ui.activity.shouzhang

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope

import cn.rennolor.scyh_account.ScyhAccountLib
import cn.rennolor.zaji.R
import cn.rennolor.zaji.ZajiApplication
import cn.rennolor.zaji.common.db.entity.EntityShuoZhang
import cn.rennolor.zaji.common.db.operate.Dal.impl.IEntityNoteImpl
import cn.rennolor.zaji.common.model.note.args.NoteAttacheFile
import cn.rennolor.zaji.common.oss.SingleOSSClient
import cn.rennolor.zaji.utils.AppConfig
import cn.rennolor.zaji.utils.AppUtils
import cn.rennolor.zaji.utils.EvenUtil
import cn.rennolor.zaji.utils.GifSizeFilter
import cn.rennolor.zaji.utils.IDCenterUtils
import cn.rennolor.zaji.utils.TimeUtil
import cn.rennolor.zaji.utils.statusbar.StatusBarUtil

import com.bumptech.glide.Glide
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.PicassoEngine

import java.io.File

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * 新建手帐：标题加一张图片。图片存成一条 EntityNoteFile（note_id_ 为手帐 id），
 * ShowSZActivity 和首页轮播按 note_id_ 读取；保存后发 UPDATE_SZ，上传存好地址后 SingleOSSClient 再发一次。
 */
class FreeCollageActivity : AppCompatActivity() {
    /**
     * Stays null until a pick with a local path succeeds. It is not written to the saved instance
     * state, so a recreated activity starts without an image.
     */
    private var imageFile: NoteAttacheFile? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_free_collage)
        StatusBarUtil.setImmersiveStatusBar(this, true)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        findViewById<View>(R.id.btn_pick).onClick {
            // Asks for images only, at most one selection, and passes 5 * 1024 * 1024 = 5,242,880
            // to GifSizeFilter. The result returns under SELECTED_REQUEST_CODE.
            Matisse.from(this@FreeCollageActivity)
                .choose(MimeType.ofImage())
                .countable(false)
                .theme(R.style.Matisse_Zhihu)
                .showSingleMediaType(true)
                .maxSelectable(1)
                .addFilter(GifSizeFilter(5 * 1024 * 1024))
                .thumbnailScale(0.85f)
                .imageEngine(PicassoEngine())
                .forResult(AppConfig.RequestCodeForActivityResult.SELECTED_REQUEST_CODE.value)
        }
        findViewById<View>(R.id.btn_save).onClick { save() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and a null result Intent are ignored.
        if (requestCode == AppConfig.RequestCodeForActivityResult.SELECTED_REQUEST_CODE.value && data != null) {
            val pictures = Matisse.obtainResult(data)
            // An empty selection keeps any image picked earlier.
            if (pictures.isNullOrEmpty()) return
            val file = AppUtils.getAttacheFileFromUri(this, pictures[0])
            // A file with no local path is rejected, because save later builds a File from
            // url_local_.
            if (file.url_local_ == null) return
            imageFile = file
            Glide.with(this).load(file.url_local_).into(findViewById<ImageView>(R.id.iv_image))
        }
    }

    private fun save() {
        val title = findViewById<EditText>(R.id.et_title).text.toString().trim()
        // Copied into a val so the null check narrows it, and the coroutine keeps using this
        // object even if imageFile changes.
        val picked = imageFile
        // The title is checked before the image; only when both are present does the save start.
        when {
            title.isEmpty() -> AppUtils.toast(getString(R.string.sz_need_title))
            picked == null -> AppUtils.toast(getString(R.string.sz_need_image))
            else -> lifecycleScope.launch {
                // One timestamp fills all three time fields, so they match exactly.
                val now = TimeUtil.getStringDate()
                val sz = EntityShuoZhang(
                    IDCenterUtils.getCommonUUID(), ScyhAccountLib.getInstance().loginAccountId,
                    now, now, now, title, 0, 0
                )
                try {
                    // 图片类型按扩展名记，如 ".png"
                    picked.type_ = "." + File(picked.url_local_).extension
                    // Links the file record to the new notebook through sz.id_.
                    val noteFile = IEntityNoteImpl().buildEntityFileFromAttacheFile(sz.id_, picked)
                    val daoSession = ZajiApplication.getDaoSession()
                    // The notebook row goes in first, then its file row, and the upload starts
                    // only after both inserts. An exception at any of these steps lands in the
                    // catch below.
                    daoSession.entityShuoZhangDao.insert(sz)
                    daoSession.entityNoteFileDao.insert(noteFile)
                    SingleOSSClient.getInstance().uploadObj(noteFile, null)
                } catch (e: Exception) {
                    AppUtils.toast(getString(R.string.sz_save_failed))
                    return@launch
                }
                // Reached only when the try block finished without an exception.
                EventBus.getDefault().post(EvenUtil(EvenUtil.Even.UPDATE_SZ, null))
                finish()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The result of super is returned even after finish().
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
