/*
 * Shows the logged-in account's EntityShuoZhang records in a two-column staggered grid, each
 * record carrying the local URL of its first linked EntityNoteFile. onCreate sets up the toolbar,
 * registers with EventBus, attaches SZAdapter and then loads the data. An UPDATE_SZ event reloads
 * the list. Tapping an item opens SZDetailActivity with the record under "data", and the add
 * button opens FreeCollageActivity. The EventBus registration made in onCreate is removed in
 * onDestroy.
 */
package cn.rennolor.zaji.ui.activity.shouzhang

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.rennolor.scyh_account.ScyhAccountLib
import cn.rennolor.zaji.R
import cn.rennolor.zaji.ZajiApplication
import cn.rennolor.zaji.common.db.dao.EntityNoteFileDao
import cn.rennolor.zaji.common.db.dao.EntityShuoZhangDao
import cn.rennolor.zaji.utils.EvenUtil
import cn.rennolor.zaji.utils.statusbar.StatusBarUtil
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity

class ShowSZActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before setData and the click listener run, since both read it.
     */
    private lateinit var szAdapter: SZAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_sz)
        setActionBar()
        EventBus.getDefault().register(this)

        findViewById<RecyclerView>(R.id.list).let {
            val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            szAdapter = SZAdapter(R.layout.item_sz)
            it.adapter = szAdapter
            it.layoutManager = layoutManager
        }
        // Runs only after the adapter exists, because the coroutine in setData writes into
        // szAdapter.
        setData()

        findViewById<FloatingActionButton>(R.id.add).onClick {
            startActivity<FreeCollageActivity>()
        }

        szAdapter.setOnItemClickListener { adapter, view, position ->
            val sz = (adapter as SZAdapter).getItem(position)
            startActivity<SZDetailActivity>("data" to sz)
        }

    }

    private fun setData() {
        // lifecycleScope runs on the main thread, so setNewData updates the adapter on the UI
        // thread, and the job is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            val list =
                ZajiApplication.getDaoSession()
                    .entityShuoZhangDao.queryBuilder()
                    .where(EntityShuoZhangDao.Properties.Account_id_.eq(ScyhAccountLib.getInstance().loginAccountId)).list()

            val entityNoteFileDao = ZajiApplication.getDaoSession().entityNoteFileDao
            // Runs one extra query per record and copies only the first matching file's
            // url_local_. Records with no file keep their own value, so three records cost one
            // plus three queries.
            list.forEach {
                val fileList = entityNoteFileDao.queryBuilder()
                    .where(EntityNoteFileDao.Properties.Note_id_.eq(it.id_)).list()
                if (fileList.isNotEmpty()) {
                    it.url_local_ = fileList[0].url_local_
                }
            }
            // Replaces the whole list instead of appending, so each reload from refreshData shows
            // the current rows without duplicates.
            szAdapter.setNewData(list)
        }
    }

    /**
     * 设置actionbar样式
     */
    private fun setActionBar() {
        StatusBarUtil.setImmersiveStatusBar(this, true)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread. Only UPDATE_SZ triggers a reload, and every other EvenUtil
     * event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(evenUtil: EvenUtil) {
        if (evenUtil.even == EvenUtil.Even.UPDATE_SZ) {
            setData()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow enabled in setActionBar closes the screen, and the item is still passed
        // on to super.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
