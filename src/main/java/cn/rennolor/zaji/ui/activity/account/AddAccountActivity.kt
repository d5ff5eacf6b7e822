/*
 * Hosts the add-entry screen: a ViewPager of fragment pages with a MagicIndicator tab bar, a back
 * button and a save button. onCreate binds the layout, wires the buttons, builds the tab titles
 * from string resources and then hands them to initMagicIndicator, which attaches the navigator
 * and links it to the pager. Saving is delegated to the IncomeFragment on the current page, which
 * is found through its pager tag. Leaving the screen, by the back button or the system back key,
 * always goes through the confirmation dialog in quit.
 */
package cn.rennolor.zaji.ui.activity.account

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import cn.rennolor.zaji.R
import cn.rennolor.zaji.ZajiApplication
import cn.rennolor.zaji.databinding.ActivityAddAccountBinding
import cn.rennolor.zaji.ui.fragment.account.IncomeFragment
import cn.rennolor.zaji.utils.statusbar.StatusBarUtil
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import org.jetbrains.anko.alert

/**
 * @Description: 添加账目页面
 */

class AddAccountActivity : AppCompatActivity() {

    /**
     * Assigned first in onCreate; every listener and initMagicIndicator read it afterwards.
     */
    private lateinit var dataBinding: ActivityAddAccountBinding
    /**
     * Keeps the last fragment found on save, so if the tag lookup returns null the previously
     * found fragment is the one that saves.
     */
    private var incomeFragment: IncomeFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_add_account)
        // Lets LiveData bound in the layout update the views while this activity is active.
        dataBinding.lifecycleOwner = this
        StatusBarUtil.setImmersiveStatusBar(this, true)

        dataBinding.back.setOnClickListener { quit() }
        val mAdapter =
            AccountAdapter(
                this,
                supportFragmentManager
            )

        dataBinding.imgSave.setOnClickListener {
            val position = dataBinding.viewPager.currentItem
            // FragmentPagerAdapter 为页面生成的默认 tag
            val fragment =
                supportFragmentManager.findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position)
            if (fragment != null) {
                incomeFragment = (fragment as IncomeFragment)
            }
            incomeFragment?.saveData()

        }


        // Each string resource id in TITLE becomes one tab title, and the list's size sets how
        // many tabs the navigator creates.
        val mTitle = arrayListOf<String>()
        TITLE.forEach {
            val title = resources.getString(it)
            mTitle.add(title)
        }
        // Keeps up to four pages on each side of the current one alive, so their fragments keep
        // their input and stay findable by tag.
        dataBinding.viewPager.offscreenPageLimit = 4
        dataBinding.viewPager.adapter = mAdapter
        initMagicIndicator(mTitle, dataBinding.viewPager)
    }

    private fun quit() {
        // Asks for confirmation; only the positive button finishes the activity, and the negative
        // button just closes the dialog.
        alert(
            ZajiApplication.context.getString(R.string.Contents),
            ZajiApplication.context.getString(R.string.Tips)
        ) {
            positiveButton(android.R.string.yes) { finish() }
            negativeButton(android.R.string.no) {}
        }.show()
    }

    /********** ViewPager 配合 MagicIndicator 实现 TabLayout */
    private fun initMagicIndicator(
        mTitleDataList: List<String>,
        viewPager: ViewPager
    ) {

        //设置最底部小圆角
        dataBinding.magicIndicator.setBackgroundResource(R.drawable.round_indicator_small)
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the tabs evenly across the navigator's width.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitleDataList.size
            }

            override fun getTitleView(
                context: Context,
                index: Int
            ): IPagerTitleView {
                val clipPagerTitleView = ClipPagerTitleView(context)
                clipPagerTitleView.text = mTitleDataList[index]
                // Text is drawn blue, and the part covered by the indicator is redrawn in the
                // white clip colour, so the selected title stands out on the pill.
                clipPagerTitleView.textColor = Color.parseColor("#3C77FF")
                clipPagerTitleView.textSize = 40f
                clipPagerTitleView.clipColor = Color.WHITE
                // Tapping a title moves the pager, and the binding below then moves the indicator
                // to match.
                clipPagerTitleView.setOnClickListener { viewPager.currentItem = index }
                return clipPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                indicator.apply {
                    val navigatorheight =
                        context.resources.getDimension(R.dimen.common_navigator_height)
                    val borderWith = UIUtil.dip2px(context, 1.0).toFloat()
                    // The pill fills the navigator inside a 1dp border above and below; for
                    // example, with a 40px navigator and 1dp equal to 3px, the line is 34px high
                    // and starts 3px in.
                    lineHeight = navigatorheight - 2 * borderWith
                    roundRadius = 8f
                    yOffset = borderWith
                    setColors(Color.parseColor("#3C77FF"))
                }
                return indicator
            }
        }
        dataBinding.magicIndicator.navigator = commonNavigator
        // Forwards the pager's scroll and selection events to the indicator so the two stay in
        // step.
        ViewPagerHelper.bind(dataBinding.magicIndicator, viewPager)
    }

    /**
     * Routes the system back key through the same confirmation as the back button.
     */
    override fun onBackPressed() {
        quit()
    }

}
