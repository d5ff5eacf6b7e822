/*
 * Binds AccountSection rows into a sectioned list. Header rows show their date text, and entry
 * rows show a signed, colored amount, an icon and the content type.
 */
package cn.rennolor.zaji.ui.activity.account

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import cn.rennolor.zaji.R

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class AccountRecyclerAdapter(layoutResId: Int, sectionHeadResId: Int, data: MutableList<AccountSection>) : BaseSectionQuickAdapter<AccountSection, BaseViewHolder>(layoutResId, sectionHeadResId, data) {

    /**
     * Written as a Long literal because it exceeds Int.MAX_VALUE; toInt keeps the same 32-bit ARGB
     * bits.
     */
    val YELLOW = 0xffffaa00.toInt()

    override fun convertHead(helper: BaseViewHolder?, item: AccountSection?) {
        // Header text is the day string built by AccountViewModel.ldData.
        helper?.itemView?.findViewById<TextView>(R.id.tv_head)?.text = item?.header
    }

    override fun convert(helper: BaseViewHolder?, item: AccountSection?) {
        val entity = item?.t
        val tvAmount = helper?.itemView?.findViewById<TextView>(R.id.account) // 金额
        val tvContent = helper?.itemView?.findViewById<TextView>(R.id.content) // 内容

        val ivIcon = helper?.itemView?.findViewById<ImageView>(R.id.icon)
        // Only type_ 0 counts as income; every other type_ value takes the payout branch with a
        // minus sign and red text.
        if (entity?.type_ == 0) {  // 收入
            tvAmount?.setTextColor(YELLOW)
            tvAmount?.text = "+${entity.amount_}"
            ivIcon?.setImageResource(R.drawable.ic_in_com)
        }else {
            tvAmount?.setTextColor(Color.RED)
            tvAmount?.text = "-${entity?.amount_}"
            ivIcon?.setImageResource(R.drawable.ic_out_pay)
        }

        tvContent?.text = entity?.con_type_
    }
}
