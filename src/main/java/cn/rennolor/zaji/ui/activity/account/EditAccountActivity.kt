/*
 * Shows an editing screen for one work-log record that arrives in the "data" extra. Its type,
 * date, price, number and remark are copied into the view model's LiveData, and data binding shows
 * them. The type comes from a bottom popup list, which reports the chosen label back through
 * ItemClick. The date comes from a time picker. A photo can be picked through Matisse once media
 * permission is granted, and it is only previewed. Save and delete go through the view model, and
 * its savedOrDelete signal ends the screen with RESULT_OK or shows a failure toast; leaving by
 * back or up asks for confirmation first.
 */
package cn.rennolor.zaji.ui.activity.account

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import cn.rennolor.zaji.R
import cn.rennolor.zaji.common.db.entity.EntityWorkLog
import cn.rennolor.zaji.databinding.ActivityEditAccountBinding
import cn.rennolor.zaji.ui.activity.plan.TextAdapter
import cn.rennolor.zaji.ui.fragment.home.ItemClick
import cn.rennolor.zaji.utils.AppConfig
import cn.rennolor.zaji.utils.AppUtils
import cn.rennolor.zaji.utils.GifSizeFilter
import cn.rennolor.zaji.utils.TimeUtil
import cn.rennolor.zaji.utils.permission.RequestPermissions
import cn.rennolor.zaji.utils.statusbar.StatusBarUtil
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.PicassoEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy
import java.util.Date
import org.jetbrains.anko.alert
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * Implements ItemClick<String> so the type popup's TextAdapter can pass the tapped label back to
 * this activity.
 */
class EditAccountActivity : AppCompatActivity(), ItemClick<String> {
    internal val viewModel: EditAccountViewModel by viewModels {
        EditAccountViewModel.LiveDataVMFactory
    }
    private lateinit var dataBinding: ActivityEditAccountBinding
    /**
     * Built in initPopupWindow during onCreate, before any click can reach showPWType or
     * onItemClick.
     */
    private lateinit var popupWindow: PopupWindow

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_edit_account)

        // A lifecycle owner is needed so that LiveData changes in the view model refresh the bound
        // views.
        dataBinding.lifecycleOwner = this
        dataBinding.model = viewModel

        //设置沉浸式状态栏
        StatusBarUtil.setImmersiveStatusBar(this, true)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }
        // Without this extra, the fields keep the view model's defaults, the delete button gets no
        // listener, and save only reports failure.
        val entityWorkLog = intent.getParcelableExtra<EntityWorkLog>("data")
        if (entityWorkLog != null) {

            viewModel.ldType.value = entityWorkLog.con_type_
            viewModel.ldDate.value = entityWorkLog.time_
            // Price and number are turned into strings because the screen edits them as text.
            viewModel.ldPrice.value = entityWorkLog.unit_price_.toString()
            viewModel.ldNumber.value = entityWorkLog.number_.toString()
            viewModel.ldRemarks.value = entityWorkLog.remark_
            dataBinding.delete.onClick {
                alert("确定要删除？", "重要提醒") {
                    // The record is deleted only after the user confirms; the outcome comes back
                    // through savedOrDelete.
                    positiveButton(android.R.string.yes) { viewModel.delete(entityWorkLog) }
                    negativeButton(android.R.string.no) { }
                }.show()
            }
        }
        // Must run before the type row is tapped, because showPWType reads popupWindow.
        initPopupWindow()
        dataBinding.rlType.onClick { showPWType() }
        dataBinding.img.onClick { getImage() }
        // The picked date is formatted by TimeUtil and stored in ldDate; a null date leaves the
        // field unchanged.
        val pvTime = TimePickerBuilder(this
        ) { date: Date?, _: View? ->
            if (date != null) {
                viewModel.ldDate.value = TimeUtil.getStringDateByFormat(date)
            }
        }.setType(booleanArrayOf(true, true, true, true, true, true))
            .build()
        dataBinding.date.onClick { pvTime.show() }

        // Both save and delete report here: true sets RESULT_OK and closes the screen so the
        // caller can react, false keeps the screen open with a toast.
        viewModel.savedOrDelete.observe(this, {

            if (it) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                AppUtils.toast("保存失败")
            }

        })


        // Save passes the record that came in through the "data" extra to the view model; without
        // one, it reports that saving failed.
        dataBinding.save.onClick {
            if (entityWorkLog != null) viewModel.upData(entityWorkLog) else AppUtils.toast("保存失败")
        }

    }

    /**
     * 打开系统相册 选择照片
     */
    private fun getImage() {

        // When media permission is missing, it is requested and the method returns, so the user
        // has to tap the image again; allGranted only shows a toast.
        if (!RequestPermissions.getInstance().check(this, *RequestPermissions.mediaPermissions)) {
            RequestPermissions.getInstance()
                .applyPermission(this, object : RequestPermissions.OnPermissionCallback {
                    override fun allGranted() {
                        AppUtils.toast("授权成功")
                    }

                    override fun denied() {

                    }
                }, *RequestPermissions.mediaPermissions);
            return
        }
        // Opens a single-image picker that also allows camera capture. The GIF filter limit is 5 *
        // 1024 * 1024 = 5,242,880 bytes.
        Matisse.from(this)
            .choose(MimeType.ofImage()) // 筛选文件类型
            .capture(true)
            .countable(false) // 不显示选择序号
            .theme(R.style.Matisse_Zhihu)
            .showSingleMediaType(true) // 单选模式
            .maxSelectable(1) // 最大选择数量
            .addFilter(GifSizeFilter(5 * 1024 * 1024)) // 添加文件过滤器
            .captureStrategy(CaptureStrategy(true, "lyj"))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) // 限制为竖屏
            .thumbnailScale(0.85f) // 缩略图比例
            .imageEngine(PicassoEngine())

            .forResult(AppConfig.RequestCodeForActivityResult.SELECTED_REQUEST_CODE.value)
    }


    /**
     * 处理相册选择的照片
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        // Only results for this album request code that carry a data intent are handled.
        if (requestCode == AppConfig.RequestCodeForActivityResult.SELECTED_REQUEST_CODE.value && data != null) {
            val pictures = Matisse.obtainResult(data)

            if (pictures != null && pictures.size != 0) {

                if (pictures.size == 1) {

                    // The picked Uri is resolved to a file only to read its type; an image is
                    // previewed in imgContent with 10 px rounded corners and is not passed to the
                    // view model.
                    val file = AppUtils.getAttacheFileFromUri(this, pictures[0])

                    when {
                        file.type_.startsWith("image") -> {
                            Glide.with(this)
                                .load(pictures[0])
                                .apply(RequestOptions.bitmapTransform(RoundedCorners(10)))
                                .into(dataBinding.imgContent)
                        }

                    }
                }
            }

        }

    }


    private fun initPopupWindow() {

        // Inflated without a parent because the PopupWindow, not a view group, hosts the layout.
        val convertView = layoutInflater.inflate(R.layout.pop_window, null)
        popupWindow = PopupWindow(
            convertView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // 设置popWindow的背景
        popupWindow.setBackgroundDrawable(ColorDrawable())
        // 设置popWindow弹出窗体是否可触摸
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true

        val recyclerView = convertView.findViewById<RecyclerView>(R.id.list)

        // The labels are listed in this order, and the tapped label is what comes back in
        // onItemClick.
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

        // This activity is passed as the click listener for the list rows.
        recyclerView.adapter = TextAdapter(list, this, 0)
    }


    private fun showPWType() {
        // Skips the call while the popup is already open, so it is not shown twice.
        if (!popupWindow.isShowing) {

            popupWindow.showAtLocation(dataBinding.root, Gravity.BOTTOM, 0, 0)

        }
    }


    /**
     * Only the overload that also receives the label is used by this screen.
     */
    override fun onItemClick(view: View, position: Int) {


    }

    override fun onItemClick(view: View, position: Int, data: String) {
        // The label text itself becomes the record type; the popup then closes.
        viewModel.ldType.value = data
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // The toolbar's up arrow goes through the same exit confirmation as the back key.
            android.R.id.home -> {
                quit()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * super is not called, so back closes the screen only after the user confirms in quit.
     */
    override fun onBackPressed() {
        quit()
    }

    /**
     * 退出确认
     */
    private fun quit() {

        // Confirming finishes without saving and sets no result, so the caller receives the
        // default RESULT_CANCELED.
        alert(getString(R.string.Contents), getString(R.string.Tips)) {
            positiveButton(android.R.string.yes) { finish() }
            negativeButton(android.R.string.no) {}
        }.show()
    }
}
