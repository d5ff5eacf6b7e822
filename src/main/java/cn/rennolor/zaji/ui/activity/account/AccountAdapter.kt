/*
 * Feeds a ViewPager with one IncomeFragment per TITLE entry, and only the visible fragment is
 * resumed.
 */
package cn.rennolor.zaji.ui.activity.account

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import cn.rennolor.zaji.R
import cn.rennolor.zaji.ui.fragment.account.IncomeFragment

val TITLE = intArrayOf(
    R.string.income,
    R.string.out_pay
)

/**
 * 添加账目的两页：第 i 页是 type_ 为 i 的 IncomeFragment，标题取自 TITLE。
 */
class AccountAdapter(private val context: Context, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    // Position is passed as the fragment's type, so TITLE's order must follow those type values.
    override fun getItem(position: Int): Fragment = IncomeFragment(position)

    // Page count comes from TITLE alone.
    override fun getCount(): Int = TITLE.size

    override fun getPageTitle(position: Int): CharSequence = context.getString(TITLE[position])
}
