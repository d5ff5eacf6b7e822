/*
 * Shows a paged feed of shared entries in a RecyclerView with pull-to-refresh and load-more, and
 * lets the user like an entry, comment on it, or open its location, photo or screenshot. Every
 * load calls viewModel.getShareData with a page index and the GPS held by MainActivity. Results
 * arrive through ldData and errors through ldMsg, and both observers read the isRefresh flag to
 * decide whether to replace the list or append to it. Like and comment calls take callbacks that
 * patch the matching row's item in place and refresh only that row with a payload. One PopupWindow
 * is reused for comment entry and closes when the soft keyboard hides.
 */
package cn.rennolor.zaji.ui.fragment.share

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupWindow

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rennolor.scyh_account.ScyhAccountLib
import cn.rennolor.scyh_account.net.NetTrafficImpl
import cn.rennolor.zaji.R
import cn.rennolor.zaji.common.model.jishi.attache.BeanGps
import cn.rennolor.zaji.common.model.share.TVComment
import cn.rennolor.zaji.common.model.share.TVLikes
import cn.rennolor.zaji.common.model.share.VVlog
import cn.rennolor.zaji.ui.activity.MainActivity
import cn.rennolor.zaji.ui.activity.share.ShareParentAdapter
import cn.rennolor.zaji.ui.activity.show.Activity_Location_Show
import cn.rennolor.zaji.ui.activity.show.Activity_photo_viewPage
import cn.rennolor.zaji.ui.dialog.CustomWaitDialog
import cn.rennolor.zaji.ui.wedgit.CustomProgressDrawable
import cn.rennolor.zaji.ui.wedgit.CustomSwipeRefreshLayout
import cn.rennolor.zaji.utils.AppUtils

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter

class ShareCenterFragment : Fragment() {
    /**
     * Zero-based index of the page last requested. Refresh resets it to 0, load-more increments
     * it, and a failed load-more decrements it.
     */
    private var page: Int = 0
    /**
     * Written only by the ldData and ldMsg observers. The load-more listener requests another page
     * only while this is true.
     */
    private var haveMore=false
    /**
     * True only after a pull-to-refresh request. The first load and load-more set it false, so
     * their results are appended instead of replacing the list.
     */
    private var isRefresh=false
    private lateinit var viewModel: ShareCenterViewModel
    private lateinit var customWaitDialog: CustomWaitDialog
    private lateinit var shareParentAdapter: ShareParentAdapter
    private lateinit var pop: PopupWindow
    /**
     * Used only to defer the keyboard request in showPopWindow.
     */
    private val handler = Handler()
    /**
     * Id of the current user's like, as matched by doLike. The unlike callback reads this field
     * instead of a local, so it holds the like matched most recently.
     */
    private var likeId:String?=null
    private lateinit var refresh: CustomSwipeRefreshLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        viewModel = ViewModelProvider(this).get(ShareCenterViewModel::class.java)
        return inflater.inflate(R.layout.fragment_share_center, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //键盘 软键盘 的监听
        onKeyBoardListener()
        refresh = view.findViewById(R.id.refresh)

        // The same dialog is dismissed by whichever observer fires, so both the success and the
        // error path close it.
        customWaitDialog = CustomWaitDialog(activity)
        customWaitDialog.message("加载中...")
        customWaitDialog.appear()
        // The first page is requested before the observers below are registered. LiveData hands
        // its latest value to an observer once it becomes active.
        viewModel.getShareData(0, getGps())
        isRefresh=false

        val parent = view.findViewById<RecyclerView>(R.id.parent)
        // Keeps the views of up to 200 off-screen rows so that scrolling back does not rebind
        // them.
        parent.setItemViewCacheSize(200)
        // The adapter starts with no data, and the ldData observer fills it.
        shareParentAdapter = ShareParentAdapter(null, activity)
        shareParentAdapter.setOnItemChildClickListener { adapter, view, position ->
            val data = (adapter.getItem(position) as VVlog?);
            // Dispatches on the child view that was tapped. Each branch null-checks data, except
            // like, where doLike does the check itself.
            when (view.id) {
                R.id.comment -> {
                    if (data != null) {
                        showPopWindow(position, data)
                    }

                }
                R.id.like -> {
                    doLike(position,data)
                }
                R.id.location_src -> {
                    if(data!=null) {
                        //坐标点击据 查看位置信息
                        val intent = Intent(context, Activity_Location_Show::class.java)
                        val gps = BeanGps()
                        gps.addr_ = data.address_
                        gps.lat_ = data.latitude_
                        gps.lon_ = data.longtitude_
                        intent.putExtra("Gps", gps)
                        startActivity(intent)
                    }
                }
                R.id.photo_src-> {
                    if(data!=null) {
                        //图片点击后查看图片
                        val list = data.file_list_
                        if (list != null && list.isNotEmpty()) {
                            // Only the first attached file is opened, by its local url. An empty
                            // or null list does nothing.
                            startActivity(Activity_photo_viewPage.newIntent(context, list[0].url_local_))
                        }
                    }
                }
                R.id.markdown_src-> {
                    if(data!=null && data.screenCat!=null) {
                        //截图点击后查看截图
                        startActivity(Activity_photo_viewPage.newIntent(context, data.screenCat!!.url_local_))
                    }
                }
            }
        }
        // Created once and reused for every comment. Being focusable lets its EditText take
        // keyboard input.
        pop = PopupWindow(LayoutInflater.from(context).inflate(R.layout.popwindow_comment, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        shareParentAdapter.setEnableLoadMore(true)
        shareParentAdapter.setOnLoadMoreListener(
            BaseQuickAdapter.RequestLoadMoreListener {
                Log.d("onLoadMoreRequested","加载更多")
                // While haveMore is false the request is ignored, and the footer stays as
                // loadMoreEnd or loadMoreFail left it.
                if(haveMore) {
                    page++
                    viewModel.getShareData(page, getGps())
                    isRefresh=false
                }
            }, parent
        )
        parent.adapter = shareParentAdapter
        (parent.layoutManager as LinearLayoutManager?)?.initialPrefetchItemCount = 6
        // The refresh header draws the moments_refresh_icon bitmap on a transparent circle.
        val mMaterialCustomHeader = CustomProgressDrawable(context, refresh)
        mMaterialCustomHeader.setBitmap(BitmapFactory.decodeResource(resources, R.drawable.moments_refresh_icon))
        refresh.setProgressView(mMaterialCustomHeader)
        refresh.setProgressBackgroundColorSchemeColor(Color.TRANSPARENT)
        refresh.setOnRefreshListener(object : CustomSwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                page=0
                viewModel.getShareData(page, getGps())
                isRefresh=true

            }
        })

        viewModel.ldData.observe(viewLifecycleOwner, Observer {
           if(isRefresh){
                shareParentAdapter.setNewData(it)
           }else{
               shareParentAdapter.addData(it)
           }

            // A full page is 10 items. For example, 10 items keep paging on, while 7 items show
            // the end footer. A final page of exactly 10 still triggers one more request, which
            // returns fewer items and then ends paging.
            if (it.size == 10) {
                haveMore=true
                shareParentAdapter.loadMoreComplete()
            } else {
                haveMore=false
                shareParentAdapter.loadMoreEnd()
            }

            // Both loading indicators are cleared, whether the request came from the first load, a
            // refresh or load-more.
            customWaitDialog.vanish()
            refresh.setRefreshing(false)
        })

        viewModel.ldMsg.observe(viewLifecycleOwner, Observer {
            // A message containing this text, meaning the location is invalid, ends paging for
            // good, since retrying with the same GPS would not help.
            if(it.contains("位置信息无效")){
                shareParentAdapter.loadMoreEnd()
                haveMore=false
            }else if(!isRefresh && page>0){
                // A failed load-more steps back a page so the retry footer asks for it again.
                page--
                shareParentAdapter.loadMoreFail()
            }else {
                // The first load or a refresh failed. The footer shows the failure, and paging
                // stays off until a successful result sets haveMore again.
                shareParentAdapter.loadMoreFail()
                haveMore=false
            }
            refresh.setRefreshing(false)
            customWaitDialog.vanish()

            // The message is toasted in every branch.
            AppUtils.toast(it)
        })

    }

    private fun getGps():BeanGps?{
        // The host must be MainActivity; with any other host, or when detached, this cast throws.
        return (activity as MainActivity).shareGps
    }

    private fun doLike(position: Int,data:VVlog?) {
        // 查看这个人是否在喜欢列表里面，在则取消喜欢，否则点喜欢
        if(data!=null) {
            customWaitDialog.message("提交中...")
            customWaitDialog.appear()
            var isLiked=false
            // Decides between like and unlike by looking for an entry in like_list_ whose
            // observer_id_ equals the logged-in account id.
            for (like in data.like_list_) {
                if(like.observer_id_==ScyhAccountLib.getInstance().loginAccountId) {
                    isLiked=true
                    likeId=like.id_
                    break
                }
            }
            if (isLiked) {
                try {
                    viewModel.vlogUnLike(likeId,object: NetTrafficImpl.ITrafficCallback<String>{
                        override fun onSuccess(data: String?) {
                            // The item is re-read from the adapter by position when the response
                            // arrives, so nothing is updated if that position no longer exists.
                            val adapterData=shareParentAdapter.getItem(position)
                            if(adapterData!=null){
                                // The count and the list are changed together so the row's number
                                // matches its list. The "like" payload asks the adapter for a
                                // partial rebind of that row.
                                adapterData.likes_-=1
                                val likes_list= adapterData.like_list_
                                for (i in 0 until likes_list.size) {
                                    if (likes_list[i].id_ == likeId) {
                                        likes_list.removeAt(i)
                                        break
                                    }
                                }
                                adapterData.like_list_=likes_list
                                shareParentAdapter.notifyItemChanged(position,"like")
                            }
                            customWaitDialog.vanish()
                        }

                        override fun onFailure(message: String) {
                            customWaitDialog.vanish()
                            AppUtils.toast(message)
                        }

                    })
                } catch (e: Exception) {
                    // This catches only exceptions thrown while making the call. Callback failures
                    // go through onFailure.
                    customWaitDialog.vanish()
                    AppUtils.toast(e.toString())
                }

            } else {
                try {
                    // Arguments: logged-in account id, entry id, callback.
                    viewModel.toLike(ScyhAccountLib.getInstance().loginAccountId,data.id_,object: NetTrafficImpl.ITrafficCallback<String>{
                        override fun onSuccess(data: String?) {
                            // The server response is parsed as the new TVLikes and appended, so a
                            // later tap finds it and unlikes by its id_.
                            val like =
                                JSON.parseObject(data, TVLikes::class.java)
                            val adapterData=shareParentAdapter.getItem(position)
                            if(adapterData!=null) {
                                adapterData.likes_+=1
                                val likes=adapterData.like_list_
                                likes.add(like)
                                adapterData.like_list_=likes
                                shareParentAdapter.notifyItemChanged(position,"like")
                            }
                            customWaitDialog.vanish()
                        }

                        override fun onFailure(message: String) {
                            customWaitDialog.vanish()
                            AppUtils.toast(message)
                        }

                    })
                } catch (e: Exception) {
                    customWaitDialog.vanish()
                    AppUtils.toast(e.toString())
                }
            }
        }

    }
    //弹出层的实现
    private fun showPopWindow(position: Int,data:VVlog) {
        // A background drawable is set so that, together with outside touch, tapping outside
        // dismisses the popup.
        pop.setBackgroundDrawable(ColorDrawable(0))
        pop.isOutsideTouchable = true
        pop.isFocusable = true
        val edComment=pop.contentView.findViewById<EditText>(R.id.ev_comment)
        // The send listener is replaced each time the popup opens, so it always posts for the
        // latest position and data.
        pop.contentView.findViewById<View>(R.id.send).setOnClickListener {
            val text = edComment.text.toString()
            // Only empty text is ignored; whitespace-only text is still sent.
            if(text.isNotEmpty()) {
                try {
                    customWaitDialog.appear()
                    // Arguments: commenter account id, text, entry id, entry owner's account id,
                    // callback.
                    viewModel.vlogComment(ScyhAccountLib.getInstance().loginAccountId,text,data.id_,data.account_id_,object : NetTrafficImpl.ITrafficCallback<String>{
                        override fun onSuccess(data2: String?) {
                            customWaitDialog.vanish()
                            val comment = JSON.parseObject(data2, TVComment::class.java)
                            if(comment!=null) {
                                // The nickname is filled in locally from the logged-in account, or
                                // left empty if there is none.
                                comment.nick_name_ = ScyhAccountLib.getInstance().loingAccount?.nickname?:""
                                var comments=data.comment_list_
                                comments.add(comment)
                                // Mutates the VVlog captured when the popup opened, unlike doLike,
                                // which re-reads the adapter item.
                                data.comments_+=1
                                data.comment_list_=comments
                                shareParentAdapter.notifyItemChanged(position,"comment")
                            }

                            // The popup closes after success, failure or exception alike.
                            if (pop.isShowing) {
                                pop.dismiss()
                            }
                        }

                        override fun onFailure(message: String) {
                            customWaitDialog.vanish()
                            AppUtils.toast(message)
                            if (pop.isShowing) {
                                pop.dismiss()
                            }
                        }

                    })
                } catch (e: Exception) {
                    customWaitDialog.vanish()
                    AppUtils.toast(e.toString())
                    if (pop.isShowing) {
                        pop.dismiss()
                    }
                }
            }
        }
        // Anchored to the fragment's root view at the bottom of the screen.
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0)

        // Posted with zero delay, so the keyboard is requested and focus moves only after the show
        // call above has returned.
        handler.postDelayed({
            val inputManager =
                context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED)
            edComment.requestFocus()
        }, 0)
    }

    /**
     * 监听软键盘，键盘收起时关闭弹出层
     */
    private fun onKeyBoardListener() {
        activity?.let {
            // Hiding the keyboard also closes the comment popup, so dismissing the keyboard
            // cancels the comment.
            SoftKeyBoardListener.setListener(
                it,
                object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                    override fun keyBoardShow(height: Int) {
                        // The keyboard height is only logged.
                        Log.e("软键盘", "键盘显示 高度" + height)
                    }

                    override fun keyBoardHide(height: Int) {
                        if (pop.isShowing) {
                            pop.dismiss()
                        }
                    }
                })
        }
    }

}
