/*
 * Detects the soft keyboard by watching the activity's decor view for layout changes and comparing
 * the visible window height with a stored baseline. A drop of more than 200 pixels is reported as
 * a show, and a rise of more than 200 pixels is reported as a hide, each with the size of the
 * change. setListener creates the instance and attaches the callback.
 */
package cn.rennolor.zaji.ui.fragment.share

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

class SoftKeyBoardListener(activity: Activity) {
    private var onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener? = null
    private val rootView: View //activity的根视图
    /**
     * A value of 0 means no baseline has been recorded yet.
     */
    var rootViewVisibleHeight //纪录根视图的显示高度
            = 0

    //软键盘显示与隐藏的监听接口
    interface OnSoftKeyBoardChangeListener {
        fun keyBoardShow(height: Int)
        fun keyBoardHide(height: Int)
    }

    //设置键盘变化的监听
    private fun setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener?) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener

    }

    companion object {
        //传入Activity对象
        fun setListener(activity: Activity, onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener) {
            // The instance is not stored anywhere; only the layout listener registered in init
            // refers to it.
            val softKeyBoardListener = SoftKeyBoardListener(activity)
            softKeyBoardListener.setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener)
        }
    }

    /**
     * 添加布局变化监听
     */
    init {  //获取activity的根视图
        rootView = activity.window.decorView
        //监听视图树中全局布局发生改变或者视图树中的某个视图的可视状态发生改变
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                //获取当前根视图在屏幕上显示的大小
                val r = Rect()
                rootView.getWindowVisibleDisplayFrame(r)
                val visibleHeight = r.height()
                println("" + visibleHeight)
                // The first layout pass only records the baseline and reports nothing.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight
                    return
                }
                //根视图显示高度没有变化，可以不用处理
                if (rootViewVisibleHeight == visibleHeight) {
                    return
                }
                //根视图显示高度变小超过200，可以看作软键盘显示了
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener!!.keyBoardShow(rootViewVisibleHeight - visibleHeight)
                    }
                    rootViewVisibleHeight = visibleHeight
                    return
                }
                //根视图显示高度变大超过200，可以看作软键盘隐藏了
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener!!.keyBoardHide(visibleHeight - rootViewVisibleHeight)
                    }
                    rootViewVisibleHeight = visibleHeight
                    return
                }
            }
        })
    }
}
