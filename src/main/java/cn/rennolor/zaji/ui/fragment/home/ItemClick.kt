package cn.rennolor.zaji.ui.fragment.home

import android.view.View

/**
 * position carries an identifier, not necessarily a list index.
 */
interface ItemClick<T> {
    /**
     * @param view
     * @param position 作为标识
     */
    fun onItemClick(view: View, position: Int)

    /**
     * @param view
     * @param position 作为标识
     * @param data 泛型对象
     */
    fun onItemClick(view: View, position: Int, data: T)
}
