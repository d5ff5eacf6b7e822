/*
 * Shows the logged-in account's profile header and three tabs (shares, likes, comments) that swap
 * a child fragment into R.id.fragment. Each tab and the settings and avatar controls exist twice:
 * once in the expanded header and once in a compact toolbar. An AppBarLayout offset listener
 * cross-fades between the two sets and enables only the set that is currently meant to take
 * clicks. initTextView must assign the six tab fields before the listener or setTextViewColor
 * runs, because both read those lateinit fields.
 */
package cn.rennolor.zaji.ui.fragment.userCenter

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import cn.rennolor.scyh_account.ScyhAccountLib
import cn.rennolor.zaji.R
import cn.rennolor.zaji.ui.activity.SettingActivity
import cn.rennolor.zaji.ui.activity.share.MyCommentFragment
import cn.rennolor.zaji.ui.activity.share.MyLikeFragment
import cn.rennolor.zaji.ui.activity.share.MyShareFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity

class UserCenterFragment : Fragment() {

    private lateinit var userCenterViewModel: UserCenterViewModel
    private var drawable: Drawable? = null
    /**
     * The tv fields are the header tabs and the tb fields are the toolbar tabs; all six are
     * assigned in initTextView, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userAvatar: ImageView
    private lateinit var tbMy: TextView
    private lateinit var tbMyLike: TextView
    private lateinit var tbMyComment: TextView
    private lateinit var tvMy: TextView
    private lateinit var tvMyLike: TextView
    private lateinit var tvMyComment: TextView

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        userCenterViewModel =
                ViewModelProvider(this).get(UserCenterViewModel::class.java)
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_user_center, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //初始化背景图片drawable
        drawable = view.findViewById<ImageView>(R.id.iv_bg).drawable
        userAvatar = view.findViewById(R.id.iv_avatar)
        val tbAvatar = view.findViewById<ImageView>(R.id.tb_avatar)

        val accountLib = ScyhAccountLib.getInstance()
        // This is null when no one is logged in; nickname and sign then keep whatever text the
        // layout gives them.
        val loingAccount = accountLib.loingAccount
        val nickname = view.findViewById<TextView>(R.id.nickname)
        if (loingAccount != null) {
            nickname.text = loingAccount.nickname
        }

        val sign = view.findViewById<TextView>(R.id.sign)
        if (loingAccount != null) {
            sign.text = loingAccount.sign
        }
        // The avatar address is the library's path prefix joined with the account id, and it is
        // built and loaded even when loingAccount is null.
        val avatar =
                ScyhAccountLib.getPortraitPathStart() + ScyhAccountLib.getInstance().loginAccountId
        // The corner radius is 8 pixels. Disk caching is off, so a changed avatar is fetched again
        // instead of being served from cache, and a failed load shows R.drawable.avatar.
        val options = RequestOptions.bitmapTransform(RoundedCorners(8))
                .error(R.drawable.avatar)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
        // The same request is sent twice, once for the header avatar and once for the toolbar
        // avatar; context is null only if the fragment is detached.
        context?.let { Glide.with(it).load(avatar).apply(options).into(userAvatar) }
        context?.let { Glide.with(it).load(avatar).apply(options).into(tbAvatar) }
        //对头像添加点击事件
        userAvatar.setOnClickListener { jumpUserCenterForResult() }
        tbAvatar.onClick { jumpUserCenterForResult() }
        // This must run before the offset listener is added, since the listener toggles the tab
        // fields it assigns.
        initTextView(view)
        val actionSettings = view.findViewById<ImageView>(R.id.action_settings)
        actionSettings.onClick {
            requireActivity().startActivity<SettingActivity>()
        }
        val tbActionSettings = view.findViewById<ImageView>(R.id.tb_action_settings)
        tbActionSettings.onClick {
            requireActivity().startActivity<SettingActivity>()
        }
        val appBar = view.findViewById<AppBarLayout>(R.id.app_bar)
        val clToolbar = view.findViewById<ConstraintLayout>(R.id.cl_toolbar)
        //拿到个人头像的布局参数
        val params = userAvatar.layoutParams

        //给AppBarLayout添加折叠监听，来更改图片的透明度以及大小
        appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val offset = Math.abs(verticalOffset * 1.0f / appBar.totalScrollRange)
            // verticalOffset runs from 0 (expanded) to -totalScrollRange (collapsed), so offset
            // runs from 0 to 1. For example, a range of 400 and an offset of -200 give 0.5.
            clToolbar.alpha = offset
            // The toolbar avatar and toolbar settings only become visible once the bar is at least
            // 80% collapsed.
            if (offset < 0.8) {
                tbAvatar.visibility = View.GONE
                tbActionSettings.visibility = View.GONE
            } else {
                tbAvatar.visibility = View.VISIBLE
                tbActionSettings.visibility = View.VISIBLE
            }
            // The header avatar shrinks and fades together. At offset 0.5 with dip(80) equal to
            // 160 px, its width and height become 80 px and its alpha becomes 0.5.
            val alpha = 1 - offset
            userAvatar.alpha = alpha
            params.height = (alpha * requireActivity().dip(80)).toInt()
            params.width = (alpha * requireActivity().dip(80)).toInt()
            userAvatar.layoutParams = params
            // Past the halfway point, clicks move from the header controls to the toolbar
            // controls. tbAvatar is enabled here, but it stays GONE and cannot be tapped until
            // offset reaches 0.8.
            if (offset > 0.5) {
                //用户信息平移到返回区
                nickname.visibility = View.GONE
                sign.visibility = View.GONE
                userAvatar.isEnabled = false
                tvMy.isEnabled = false
                tvMyLike.isEnabled = false
                tvMyComment.isEnabled = false
                tbAvatar.isEnabled = true
                tbMy.isEnabled = true
                tbMyLike.isEnabled = true
                tbMyComment.isEnabled = true
            } else {
                nickname.visibility = View.VISIBLE
                sign.visibility = View.VISIBLE
                // Below the halfway point, the text fades by the same amount as the avatar.
                nickname.alpha = 1 - offset
                sign.alpha = 1 - offset
                userAvatar.isEnabled = true
                tvMy.isEnabled = true
                tvMyLike.isEnabled = true
                tvMyComment.isEnabled = true
                tbAvatar.isEnabled = false
                tbMy.isEnabled = false
                tbMyLike.isEnabled = false
                tbMyComment.isEnabled = false
            }
            // The header settings button hides earlier, at 30%. Its toolbar twin is enabled from
            // then on but stays GONE until 80%.
            if (offset > 0.3) {
                actionSettings.visibility = View.GONE
                actionSettings.isEnabled = false
                tbActionSettings.isEnabled = true
            } else {
                actionSettings.visibility = View.VISIBLE
                actionSettings.isEnabled = true
                tbActionSettings.isEnabled = false
            }
        })
        // Starts on the shares tab, which matches the highlight set at the end of initTextView.
        setFragment(MyShareFragment())
    }

    /**
     * Binds all six tab views. A header tab and its toolbar twin load the same child fragment and
     * pass their own id to setTextViewColor.
     */
    private fun initTextView(view: View) {
        tvMy = view.findViewById(R.id.my)
        tvMy.onClick {
            setFragment(MyShareFragment())
            setTextViewColor(R.id.my);
        }
        tvMyLike = view.findViewById(R.id.my_like)
        tvMyLike.onClick {
            setFragment(MyLikeFragment())
            setTextViewColor(R.id.my_like)
        }
        tvMyComment = view.findViewById(R.id.my_comment)
        tvMyComment.onClick {
            setFragment(MyCommentFragment())
            setTextViewColor(R.id.my_comment)
        }
        tbMy = view.findViewById(R.id.tb_my)
        tbMy.onClick {
            setFragment(MyShareFragment())
            setTextViewColor(R.id.tb_my)
        }
        tbMyLike = view.findViewById(R.id.tb_my_like)
        tbMyLike.onClick {
            setFragment(MyLikeFragment())
            setTextViewColor(R.id.tb_my_like)
        }
        tbMyComment = view.findViewById(R.id.tb_my_comment)
        tbMyComment.onClick {
            setFragment(MyCommentFragment())
            setTextViewColor(R.id.tb_my_comment)
        }
        // Runs last because setTextViewColor writes to all six fields.
        setTextViewColor(R.id.my)
    }

    /**
     * Colors a header tab and its toolbar twin alike, so both rows always show the same selection.
     * The first ARGB value marks the selected pair and the second marks the rest; an id outside
     * these cases changes nothing.
     */
    private fun setTextViewColor(id: Int) {
        when (id) {
            R.id.my, R.id.tb_my -> {
                tvMy.setTextColor(0xff2E8B57.toInt())
                tvMyLike.setTextColor(0xff363636.toInt())
                tvMyComment.setTextColor(0xff363636.toInt())
                tbMy.setTextColor(0xff2E8B57.toInt())
                tbMyLike.setTextColor(0xff363636.toInt())
                tbMyComment.setTextColor(0xff363636.toInt())
            }
            R.id.my_comment, R.id.tb_my_comment -> {
                tvMy.setTextColor(0xff363636.toInt())
                tvMyLike.setTextColor(0xff363636.toInt())
                tvMyComment.setTextColor(0xff2E8B57.toInt())
                tbMy.setTextColor(0xff363636.toInt())
                tbMyLike.setTextColor(0xff363636.toInt())
                tbMyComment.setTextColor(0xff2E8B57.toInt())
            }
            R.id.my_like, R.id.tb_my_like -> {
                tvMy.setTextColor(0xff363636.toInt())
                tvMyLike.setTextColor(0xff2E8B57.toInt())
                tvMyComment.setTextColor(0xff363636.toInt())
                tbMy.setTextColor(0xff363636.toInt())
                tbMyLike.setTextColor(0xff2E8B57.toInt())
                tbMyComment.setTextColor(0xff363636.toInt())
            }
        }
    }

    /**
     * Each call builds a new fragment instance and replaces the current one, even when the same
     * tab is tapped again. commit() schedules the transaction rather than running it at once.
     */
    private fun setFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction().replace(R.id.fragment, fragment).commit()
    }


    //跳转到个人中心页面
    private fun jumpUserCenterForResult() {
        // activity is null when the fragment is detached, and the tap is then ignored; otherwise
        // the account library opens its user center.
        activity?.let { ScyhAccountLib.getInstance().userCenter(it) }
    }
}
