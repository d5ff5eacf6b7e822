package cn.rennolor.zaji.ui.activity.account

import cn.rennolor.zaji.R

/**
 * Index 0 is income and index 1 is pay, matching the type_ values 0 and 1.
 */
val TITLE = intArrayOf(
    R.string.income,
    R.string.out_pay
)
