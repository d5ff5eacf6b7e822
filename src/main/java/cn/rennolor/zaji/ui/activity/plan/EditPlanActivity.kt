/*
 * Lets the user create or edit a plan with content, a day, a reminder time, a repeat rule and a
 * finished flag, and mirrors that plan as a system calendar event. onCreate wires the views and a
 * time-only picker, then initEditOrNew reads the intent extras to choose between editing an
 * EntityPlan and starting a new one, putting the plan's day into the shared calendar field. Two
 * bottom popups, each built on first use, fill the content text and the repeat label through
 * onItemClick. Submitting validates with checkDataOK and then runs submit on a worker thread;
 * submit writes the calendar event first and saves the plan only if that call succeeds. deletePlan
 * removes the row and the event on an IO coroutine, and the clickEnable and deleteClickEnable
 * flags ignore repeated taps while a save or delete is running.
 */
package cn.rennolor.zaji.ui.activity.plan

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.graphics.drawable.ColorDrawable

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import cn.rennolor.scyh_account.ScyhAccountLib
import cn.rennolor.zaji.R
import cn.rennolor.zaji.ZajiApplication
import cn.rennolor.zaji.calendarprovider.calendar.CalendarEvent
import cn.rennolor.zaji.calendarprovider.calendar.CalendarProviderManager
import cn.rennolor.zaji.common.db.entity.EntityPlan
import cn.rennolor.zaji.ui.fragment.home.ItemClick
import cn.rennolor.zaji.utils.AppUtils
import cn.rennolor.zaji.utils.IDCenterUtils
import cn.rennolor.zaji.utils.TimeUtil
import cn.rennolor.zaji.utils.statusbar.StatusBarUtil

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener

import java.util.Calendar
import java.util.Date

import kotlin.concurrent.thread

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class EditPlanActivity : AppCompatActivity(), ItemClick<String> {
    /**
     * Date string from the "date" extra, set only when a new plan is being created.
     */
    private var sDate: String? = null
    /**
     * True when the intent asks for editing; submit uses it to choose between updating and
     * inserting.
     */
    private var edit: Boolean = false
    private var contentWindow: PopupWindow? = null
    private var rePeatWindow: PopupWindow? = null
    private lateinit var tvDate: TextView
    private lateinit var tvRepeat: TextView
    private lateinit var cbFinish: CheckBox
    private lateinit var etContent: EditText
    internal var entityPlan: EntityPlan? = null
    private lateinit var tvTime: TextView
    /**
     * Full reminder moment: the plan's day from calendar plus the picked hour and minute. It stays
     * null until the picker is used, and then the submit handler rebuilds it from the stored date_
     * and time_.
     */
    internal var remindDate: Date? = null
    /**
     * Holds the plan's day; initEditOrNew sets year, month and day here, and the picker callback
     * copies those fields onto the chosen time.
     */
    private val calendar = Calendar.getInstance()
    /**
     * False while a save is in progress. Every exit from validation, submit or a failed save sets
     * it back to true, so extra taps on submit are ignored in the meantime.
     */
    internal var clickEnable = true
    private var deleteClickEnable = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_plan)
        StatusBarUtil.setImmersiveStatusBar(this, true)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolBar))
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        tvDate = findViewById(R.id.tv_date)
        tvRepeat = findViewById(R.id.tv_repeat)
        cbFinish = findViewById(R.id.cb_finish)
        etContent = findViewById(R.id.et_content)
        tvTime = findViewById(R.id.tv_time)
        val pvTime = TimePickerBuilder(this,
            OnTimeSelectListener { date, v ->
                if (date != null) {
                    this.tvTime.text = TimeUtil.getHourAndMin(date.time)
                    val picked = Calendar.getInstance()
                    picked.time = date
                    // Keeps the picked hour and minute but replaces the day with the one in
                    // calendar. For example, 08:30 picked on any day becomes 08:30 on the plan's
                    // day.
                    picked.set(
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                    )
                    this.remindDate = picked.time
                }
            })
            .setType(booleanArrayOf(false, false, false, true, true, false))
            .setDate(calendar)
            .build()
        tvTime.setOnClickListener {
            pvTime.show()
        }
        // Fills the views and calendar from the intent. The picker callback reads calendar only
        // when a time is chosen, so the day set here is the one remindDate receives.
        initEditOrNew()
        val chooseContent: ImageView = findViewById(R.id.chose_content)
        chooseContent.setOnClickListener {
            showContentPPW()

        }
        val rlRepeat: RelativeLayout = findViewById(R.id.rl_repeat)
        rlRepeat.setOnClickListener {
            showRepeatPPW()
        }
        val submit: Button = findViewById(R.id.submit)
        submit.setOnClickListener {
            if (!clickEnable) {
                return@setOnClickListener
            }
            clickEnable = false
            // checkDataOK returns -1 when the content is missing, -2 when no time is set, and 1
            // when the form is valid.
            val check = checkDataOK()
            if (check == -1) {
                AppUtils.toast(ZajiApplication.context.getString(R.string.Text))
                clickEnable = true
                return@setOnClickListener
            }
            if (check == -2) {
                AppUtils.toast(ZajiApplication.context.getString(R.string.Time))
                clickEnable = true
                return@setOnClickListener
            }
            // Starts at once as a non-daemon thread with no custom class loader and no name; a
            // priority of 0 leaves the default priority. The save works with the database and the
            // calendar provider, so it runs off the main thread.
            thread(true, false, null, null, 0) {
                try {
                    if (this.entityPlan == null) {
                        this.entityPlan = EntityPlan()
                    }
                    this.entityPlan?.let {
                        // remindDate is null when no time was picked on this screen, for example
                        // when a plan is edited and keeps its stored time. It is then rebuilt from
                        // the stored date_ and time_ strings.
                        if (this.remindDate == null) {
                            val date = TimeUtil.getDateFromString(it.date_ + " " + it.time_)
                            this.remindDate = date
                            this.submit(it)
                        } else {
                            this.submit(it)
                        }
                    }
                } catch (e: Exception) {
                    this.runOnUiThread {
                        AppUtils.toast(e.message)
                    }
                    clickEnable = true
                }
            }
        }
    }

    /**
     * 检查是编辑还是新增
     */
    private fun initEditOrNew() {
        // What the "date" extra holds depends on the mode: an EntityPlan when editing, and a date
        // string when creating.
        val date = this.intent?.extras?.get("date")
        this.edit = this.intent?.extras?.get("edit") as Boolean
        if (edit) {
            if (date != null) {
                entityPlan = date as EntityPlan
            }
            entityPlan?.apply {
                this@EditPlanActivity.tvDate.visibility = View.VISIBLE
                // date_ is split on "-" into year, month and day, and calendar is set only when
                // all three are present. Month is reduced by one because Calendar months start at
                // 0, so a month part of 3 becomes index 2.
                val strings: List<String>? = this.date_?.split("-")

                val year = strings?.get(0)?.toInt()
                val month = strings?.get(1)?.toInt()
                val day = strings?.get(2)?.toInt()
                if (year != null) {
                    if (month != null) {
                        if (day != null) {
                            calendar.set(year, month - 1, day)
                        }
                    }
                }
                this@EditPlanActivity.tvDate.text = this.date_
                this@EditPlanActivity.etContent.setText(this.content_)
                cbFinish.isChecked = this.finish_ == 1
                // Maps the repeat_ code to its label, and any unknown code shows no repetition.
                // This mapping must stay in step with the reverse mapping in submit and with the
                // order of the list in showRepeatPPW.
                tvRepeat.text =
                    when (this.repeat_) {
                        0 -> getString(R.string.norepetition)
                        1 -> getString(R.string.repeateveryday)
                        2 -> getString(R.string.repeateveryweek)
                        3 -> getString(R.string.repeateverymonth)
                        4 -> getString(R.string.repeateveryyear)
                        else -> getString(R.string.norepetition)
                    }
                if (this.time_ != null)
                    this@EditPlanActivity.tvTime.text = this.time_

                // The delete button is shown only in edit mode.
                val delete = findViewById<Button>(R.id.delete)
                delete.visibility = View.VISIBLE
                delete.setOnClickListener {
                    deletePlan(this)
                }
            }
        } else {
            // In new mode the extra is read as text, and the date view stays hidden when the extra
            // is absent.
            sDate = date?.toString()
            this@EditPlanActivity.tvDate.visibility = View.GONE
            if (sDate != null) {
                this@EditPlanActivity.tvDate.visibility = View.VISIBLE
                this@EditPlanActivity.tvDate.text = sDate
                val parts = sDate?.split("-")
                // Each part is trimmed and parsed with toIntOrNull, so any malformed part leaves
                // calendar on the current day.
                val year = parts?.getOrNull(0)?.trim()?.toIntOrNull()
                val month = parts?.getOrNull(1)?.trim()?.toIntOrNull()
                val day = parts?.getOrNull(2)?.trim()?.toIntOrNull()
                if (year != null && month != null && day != null) {
                    calendar.set(year, month - 1, day)
                }
            }
        }
    }

    internal fun deletePlan(entityPlan: EntityPlan) {
        // Ignores further taps until this delete finishes or fails.
        if (!deleteClickEnable) return
        deleteClickEnable = false
        GlobalScope.launch(Dispatchers.IO) {
            try {
                ZajiApplication.getDaoSession().entityPlanDao.delete(entityPlan)
                CalendarProviderManager.deleteCalendarEvent(this@EditPlanActivity, entityPlan.event_id_)
                deleteClickEnable = true
                setResult(Activity.RESULT_OK)
                finish()
            } catch (e: Exception) {
                runOnUiThread {
                    AppUtils.toast(ZajiApplication.context.getString(R.string.failed) + e.message)
                }
                deleteClickEnable = true
            }
        }
    }

    internal fun submit(it: EntityPlan) {
        // Runs on the worker thread and copies the current form values into the entity before it
        // is stored.
        it.account_id_ = ScyhAccountLib.getInstance().loginAccountId
        it.content_ = etContent.text.toString()
        it.date_ = tvDate.text.toString()
        // Converts the displayed label back to its code 0 to 4, or to -1 when the label matches
        // none of them.
        it.repeat_ =
            when (tvRepeat.text) {
                getString(R.string.norepetition) -> 0
                getString(R.string.repeateveryday) -> 1
                getString(R.string.repeateveryweek) -> 2
                getString(R.string.repeateverymonth) -> 3
                getString(R.string.repeateveryyear) -> 4
                else -> -1
            }
        it.finish_ = if (cbFinish.isChecked) 1 else 0
        it.time_ = tvTime.text.toString()

        //设置系统提醒事件
        val startDate = TimeUtil.convert2long(TimeUtil.getStringDateByFormat(remindDate))

        // iCalendar recurrence rules that repeat every day, week, month or year. A repeat_ of 0 or
        // -1 gives null, which makes a single, non-repeating event.
        val rRule =
            when (it.repeat_) {
                1 -> "FREQ=DAILY;INTERVAL=1"
                2 -> "FREQ=WEEKLY;INTERVAL=1"
                3 -> "FREQ=MONTHLY;INTERVAL=1"
                4 -> "FREQ=YEARLY;INTERVAL=1"
                else -> null

            }
        // The event lasts one minute: its end is the start plus 60,000 ms.
        val calendarEvent = CalendarEvent(
            resources.getString(R.string.app_name).toString() + ZajiApplication.context.getString(R.string.Appreminder),
            etContent.text.toString(),
            null,
            startDate,
            startDate + 1000 * 60,
            0,
            rRule
        )

        // When editing, the existing event is updated through its stored id. A negative result
        // means the update failed: a toast is shown, submit is enabled again, and the method
        // returns before the database write, so the stored plan is left unchanged.
        if (edit) {
            val i = CalendarProviderManager.updateCalendarEvent(this, it.event_id_, calendarEvent)
            if (i < 0) {
                this.runOnUiThread {
                    AppUtils.toast(ZajiApplication.context.getString(R.string.setreminder))
                }
                clickEnable = true
                return
            }
            it.edit_at_ = TimeUtil.getStringDate()
            // An edited plan gets sync_ 1 and an edit_at_ time, while a new plan gets sync_ 0 and
            // a create_at_ time.
            it.sync_ = 1
            ZajiApplication.getDaoSession().entityPlanDao.update(it)
        } else {
            val i = CalendarProviderManager.addCalendarEvent(this, calendarEvent)
            if (i < 0) {
                this.runOnUiThread {
                    AppUtils.toast(ZajiApplication.context.getString(R.string.setreminder))
                }
                clickEnable = true
                return
            }
            // Stores the event id returned by the calendar call so that later edits and deletes
            // reach the same event.
            it.event_id_ = i
            it.id_ = IDCenterUtils.getCommonUUID()
            it.create_at_ = TimeUtil.getStringDate()
            it.sync_ = 0
            ZajiApplication.getDaoSession().entityPlanDao.insert(it)
        }

        clickEnable = true
        setResult(Activity.RESULT_OK)
        finish()
    }

    internal fun checkDataOK(): Int {
        // isBlank also covers empty text.
        if (etContent.text.toString().isBlank() || etContent.text.toString().isEmpty())
            return -1
        // Also rejects the time when tvTime still shows the click_chose prompt, meaning no time
        // has been picked.
        if (tvTime.text.toString().isBlank() || tvTime.text.toString().isEmpty() || tvTime.text == this@EditPlanActivity.getString(
                R.string.click_chose
            )
        )
        //提醒时间为空或尚未选择
            return -2
        return 1
    }

    /**
     * 重复选项
     */
    private fun showRepeatPPW() {
        // The list order must match the repeat codes 0 to 4 used in initEditOrNew and submit.
        val list = mutableListOf(
            getString(R.string.norepetition),
            getString(R.string.repeateveryday),
            getString(R.string.repeateveryweek),
            getString(R.string.repeateverymonth),
            getString(R.string.repeateveryyear)
        )
        // Built on the first call and reused on every later call.
        if (rePeatWindow == null) {
            val inflate = LayoutInflater.from(this).inflate(R.layout.pop_window, null)
            rePeatWindow = PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val recyclerView = inflate.findViewById<RecyclerView>(R.id.list)
            recyclerView.adapter = TextAdapter(list, this, 1)


            rePeatWindow?.apply {
                // A background drawable, together with outside touches and focus, lets a tap
                // outside the popup or the Back key close it.
                this.setBackgroundDrawable(ColorDrawable())
                this.isOutsideTouchable = true
                this.isFocusable = true
            }
        }

        // Shown at the bottom of the whole window.
        rePeatWindow?.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
    }

    /**
     * 提醒内容类型
     */
    private fun showContentPPW() {
        // Built once, including its list, and reused on later calls.
        if (contentWindow == null) {
            val inflate = LayoutInflater.from(this).inflate(R.layout.pop_window, null)
            contentWindow = PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val recyclerView = inflate.findViewById<RecyclerView>(R.id.list)
            val list = mutableListOf(
                getString(R.string.birthday),
                getString(R.string.activity),
                getString(R.string.holiday),
                getString(R.string.study),
                getString(R.string.work),
                getString(R.string.life),
                getString(R.string.entertainment),
                getString(R.string.other)
            )
            recyclerView.adapter = TextAdapter(list, this, 0)

            contentWindow?.apply {
                this.setBackgroundDrawable(ColorDrawable())
                this.isOutsideTouchable = true
                this.isFocusable = true
            }
        }

        contentWindow?.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
    }

    override fun onPause() {
        super.onPause()
        //当界面到后台或者销毁时确保关闭PopupWindow
        contentWindow?.takeIf { it.isShowing }?.dismiss()
        rePeatWindow?.takeIf { it.isShowing }?.dismiss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The Up button also reports RESULT_OK, even when nothing has been saved.
                setResult(Activity.RESULT_OK)
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Left empty; only the overload that carries the item text acts on a click.
     */
    override fun onItemClick(view: View, position: Int) {}

    /**
     * Position 0 puts the chosen text into the content field and closes the content popup, while 1
     * sets the repeat label and closes the repeat popup. Any other value does nothing. The content
     * popup's adapter was built with 0 and the repeat popup's with 1 as its third argument.
     */
    override fun onItemClick(view: View, position: Int, data: String) {
        when (position) {
            0 -> {
                etContent.setText(data)
                contentWindow?.dismiss()
            }
            1 -> {
                tvRepeat.text = data
                rePeatWindow?.dismiss()
            }
        }
    }
}
