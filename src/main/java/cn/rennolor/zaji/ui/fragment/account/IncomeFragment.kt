/*
 * Edits one entry held in a fragment-scoped AccountViewModel. The layout is data-bound to the
 * model, and the user's choices of type, date and image are written back through its LiveData
 * fields or shown in the bound views. onViewCreated relies on the binding made in onCreateView: it
 * initialises the model with the position, builds the type popup and the date picker, and wires
 * the click handlers. Saving starts from saveData, and the result comes back later through the
 * savedOrDelete observer. Image picking runs through a permission check, the Matisse picker and
 * onActivityResult.
 */
package cn.rennolor.zaji.ui.fragment.account

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import cn.rennolor.zaji.R
import cn.rennolor.zaji.databinding.FragmentIncomeBinding
import cn.rennolor.zaji.ui.activity.plan.TextAdapter
import cn.rennolor.zaji.ui.fragment.home.ItemClick
import cn.rennolor.zaji.utils.AppConfig
import cn.rennolor.zaji.utils.AppUtils
import cn.rennolor.zaji.utils.GifSizeFilter
import cn.rennolor.zaji.utils.TimeUtil
import cn.rennolor.zaji.utils.permission.RequestPermissions

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.PicassoEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy

import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * The position is handed to the view model each time the view is created, so it must be the same
 * for the fragment's whole life. It is kept in the arguments, so a fragment the system recreates
 * through the no-argument constructor keeps it.
 */
class IncomeFragment() : Fragment(), ItemClick<String> {
    constructor(position: Int) : this() {
        arguments = Bundle().apply { putInt("position", position) }
    }

    /**
     * Read from the arguments on every access. requireArguments throws if no arguments bundle was
     * set, and getInt gives 0 if the key is absent.
     */
    val position: Int get() = requireArguments().getInt("position")
    /**
     * The model is scoped to this fragment and built by the supplied factory object, so it
     * survives configuration changes along with the fragment.
     */
    private val viewModel by viewModels<AccountViewModel>(factoryProducer = { AccountViewModel.LiveDataVMFactory })
    private lateinit var dataBinding: FragmentIncomeBinding
    private lateinit var popupWindow: PopupWindow
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        dataBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_income, container, false)
        // Without a lifecycle owner, LiveData expressions in the layout would not refresh the
        // views.
        dataBinding.lifecycleOwner = this
        dataBinding.model = viewModel
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, so the model is told the same position again after the
        // view is rebuilt.
        viewModel.init(position)
        initPopupWindow()
        dataBinding.rlType.onClick {
            showPWType()
        }
        dataBinding.img.onClick {
            getImage()
        }
        // In the picker library, the six flags turn on the year, month, day, hour, minute and
        // second columns. The chosen Date is formatted by TimeUtil and pushed into ldDate.
        var pvCustomTime: TimePickerView =
            TimePickerBuilder(context,
                OnTimeSelectListener { date, v ->
                    date?.let {
                        viewModel.ldDate.value = TimeUtil.getStringDateByFormat(it)
                    }

                })
                .setType(booleanArrayOf(true, true, true, true, true, true)).build()
        dataBinding.date.onClick {
            pvCustomTime.show()
        }
        // The observer is bound to the view's lifecycle, so it stops when the view is destroyed.
        // True hands RESULT_OK to the host activity and closes it, and false only shows a failure
        // toast.
        viewModel.savedOrDelete.observe(viewLifecycleOwner, Observer {
            if (it) {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            } else {
                Toast.makeText(requireActivity(), "保存失败", Toast.LENGTH_SHORT).show()
            }
        })

    }

    /**
     * When permission is missing, this only requests it. After a grant the user gets a toast and
     * must tap again to open the picker.
     */
    private fun getImage() {
        if (RequestPermissions.getInstance().check(
                activity,
                *RequestPermissions.mediaPermissions
            )
        ) {//permissions granted.
            Matisse.from(this@IncomeFragment)
                .choose(MimeType.ofImage())
                .capture(true)//是否启动相机功能
                .countable(false)//true:选中后显示数字;false:选中后显示对号
                .theme(R.style.Matisse_Zhihu)   //主题
                .showSingleMediaType(true)//单一资源
                .maxSelectable(1)//多选数量
                .addFilter(GifSizeFilter(5242880)) //过滤文件大小
                .captureStrategy(CaptureStrategy(true, "lyj"))//共享包名
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)  //屏幕方向
                .thumbnailScale(0.85f) //缩放比例
                .imageEngine(
                    PicassoEngine()
                    )
                .forResult(AppConfig.RequestCodeForActivityResult.SELECTED_REQUEST_CODE.value)


        } else {
            RequestPermissions.getInstance().applyPermission(
                activity, object : RequestPermissions.OnPermissionCallback {
                    override fun allGranted() {
                        Toast.makeText(requireActivity(), "授权成功", Toast.LENGTH_SHORT).show()
                    }

                    override fun denied() {

                    }

                },*RequestPermissions.mediaPermissions
            )
        }
    }

    /**
     * This acts only on the picker's request code with non-null data. An empty list returns early,
     * and only the single-item case is handled, which fits maxSelectable(1). The image is only
     * shown in imgContent here and is not written to the view model.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AppConfig.RequestCodeForActivityResult.SELECTED_REQUEST_CODE.value && data != null) {
            Matisse.obtainResult(data)?.let { list ->
                if (list.size == 0) return
                if (list.size == 1) {
                    val file = AppUtils.getAttacheFileFromUri(context, list[0])
                    // The file must report a type starting with "image" before it is loaded, with
                    // its corners rounded to a radius of 10.
                    if (file.type_!!.startsWith("image"))
                        context?.let {
                            Glide.with(it).load(list[0]).apply(RequestOptions.bitmapTransform(RoundedCorners(10)))
                                .into(dataBinding.imgContent)
                        }

                }
            }
        }
    }

    /**
     * The popup is built once per view and lists eight type labels. Passing this fragment to the
     * adapter routes a tapped label back into onItemClick.
     */
    private fun initPopupWindow() {
        val popupView = layoutInflater.inflate(R.layout.pop_window, null)
        popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A background drawable is set so that, together with isOutsideTouchable, a tap outside
        // the popup dismisses it. Focusable lets the popup take focus and the back key.
        popupWindow.setBackgroundDrawable(ColorDrawable())
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        val recyclerView = popupView.findViewById<RecyclerView>(R.id.list)
        val data = mutableListOf<String>(
            getString(R.string.birthday),
            getString(R.string.activity),
            getString(R.string.holiday),
            getString(R.string.study),
            getString(R.string.work),
            getString(R.string.life),
            getString(R.string.entertainment),
            getString(R.string.other)
        )
        recyclerView.adapter = TextAdapter(data, this@IncomeFragment, 0)

    }

    private fun showPWType() {
        // The guard keeps repeated taps from showing the popup again while it is already open.
        if (!popupWindow.isShowing) {
            popupWindow.showAtLocation(dataBinding.root, Gravity.BOTTOM, 0, 0)
        }

    }

    /**
     * 保存数据
     */
    fun saveData() {
        // Success or failure is reported later through savedOrDelete, which onViewCreated
        // observes.
        viewModel.save()
    }

    /**
     * The tapped label string itself becomes the type value, and then the popup closes.
     */
    override fun onItemClick(view: View, position: Int, data: String) {
        viewModel.ldType.value = data
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }

    }

    /**
     * The type selection is handled by the three-argument overload, and this variant does nothing.
     */
    override fun onItemClick(view: View, position: Int) {

    }

}
