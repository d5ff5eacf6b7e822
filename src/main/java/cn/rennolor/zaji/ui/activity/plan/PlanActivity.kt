/*
 * Shows the plans of the logged-in account for one date string, sorted by time, and lets the user
 * open any of them, or a blank one, in EditPlanActivity. onCreate builds the toolbar, the row
 * adapter, the list and the click handlers, then calls setData for the first load. Both click
 * paths go through openEditPlan. It launches the editor at once when the calendar permission check
 * passes; otherwise it launches from the allGranted callback, which depends on
 * onRequestPermissionsResult passing results to RequestPermissions. onActivityResult reloads the
 * list only for this screen's request code with RESULT_OK.
 */
package cn.rennolor.zaji.ui.activity.plan

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rennolor.scyh_account.ScyhAccountLib
import cn.rennolor.zaji.R
import cn.rennolor.zaji.ZajiApplication
import cn.rennolor.zaji.common.db.dao.EntityPlanDao
import cn.rennolor.zaji.common.db.entity.EntityPlan
import cn.rennolor.zaji.utils.TimeUtil
import cn.rennolor.zaji.utils.permission.RequestPermissions
import cn.rennolor.zaji.utils.statusbar.StatusBarUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 计划：当天的计划列表。新增时把当天日期、编辑时把所点的计划交给 EditPlanActivity，返回后刷新列表。
 * 计划会写入系统日历，所以打开编辑前先申请日历权限。
 */
class PlanActivity : AppCompatActivity() {
    /**
     * Read once, when the activity instance is created. It serves as the toolbar title, the query
     * filter and the "date" extra for new plans, so a screen left open past midnight keeps the
     * earlier day.
     */
    private val date: String = TimeUtil.getStringDate2()
    /**
     * Assigned in onCreate before setData or any click handler can use it.
     */
    private lateinit var planAdapter: BaseQuickAdapter<EntityPlan, BaseViewHolder>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plan)
        StatusBarUtil.setImmersiveStatusBar(this, true)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolBar))
        supportActionBar?.apply {
            title = date
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        // convert runs each time a row is bound, and recycled row views keep their earlier paint
        // flags.
        planAdapter = object : BaseQuickAdapter<EntityPlan, BaseViewHolder>(R.layout.item_plan) {
            override fun convert(helper: BaseViewHolder, item: EntityPlan) {
                helper.setText(R.id.content, item.content_).setText(R.id.time, item.time_)
                // 已完成的计划加删除线
                val content = helper.getView<TextView>(R.id.content)
                // Only finish_ == 1 counts as finished. Any other value clears the flag, so a row
                // view reused from a finished plan does not stay struck through.
                content.paintFlags = if (item.finish_ == 1) content.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                else content.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
        }
        findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(this@PlanActivity)
            adapter = planAdapter
        }
        // The tapped row's plan is passed on, which puts the editor in edit mode; the add button
        // passes null for a new plan.
        planAdapter.setOnItemClickListener { adapter, _, position ->
            openEditPlan(adapter.getItem(position) as EntityPlan)
        }
        findViewById<Button>(R.id.add).setOnClickListener {
            openEditPlan(null)
        }
        // The first load runs after planAdapter is assigned, because setData writes into it.
        setData()
    }

    private fun setData() {
        // The two conditions in where are combined with AND: the current login account id and this
        // screen's date. Rows come back in ascending Time_ order.
        val list = ZajiApplication.getDaoSession().entityPlanDao.queryBuilder()
            .where(
                EntityPlanDao.Properties.Account_id_.eq(ScyhAccountLib.getInstance().loginAccountId),
                EntityPlanDao.Properties.Date_.eq(date)
            )
            .orderAsc(EntityPlanDao.Properties.Time_)
            .list()
        // setNewData replaces the whole list, so an empty query result shows no rows.
        planAdapter.setNewData(list)
    }

    /**
     * 编辑 plan，plan 为 null 时新增："edit" 为 true 时 "date" 是要编辑的计划，否则是新计划的日期
     */
    private fun openEditPlan(plan: EntityPlan?) {
        // The launch is wrapped in a lambda so the same code can run right away or later from the
        // permission callback. The "edit" flag tells the receiver whether "date" holds the plan or
        // the date string.
        val open = {
            val intent = Intent(this, EditPlanActivity::class.java).putExtra("edit", plan != null)
            if (plan != null) intent.putExtra("date", plan) else intent.putExtra("date", date)
            startActivityForResult(intent, REQUEST_EDIT_PLAN)
        }
        if (RequestPermissions.getInstance().check(this, *RequestPermissions.calendarPermissions)) {
            open()
        } else {
            RequestPermissions.getInstance().applyPermission(this, object : RequestPermissions.OnPermissionCallback {
                override fun allGranted() {
                    open()
                }

                // On denial the editor is not opened and nothing is shown to the user.
                override fun denied() {
                }
            }, *RequestPermissions.calendarPermissions)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the grant result to RequestPermissions, so the request started in openEditPlan
        // can be resolved there.
        RequestPermissions.getInstance().applyResultDispose(requestCode, grantResults, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled edit, or any other request code, leaves the list as it is.
        if (requestCode == REQUEST_EDIT_PLAN && resultCode == Activity.RESULT_OK) {
            setData()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow, enabled in onCreate, closes this screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Marks the editor launch, so onActivityResult can tell that result apart.
         */
        private const val REQUEST_EDIT_PLAN = 1
    }
}
