/*
 * Fills BaseQuickAdapter rows for EntityShuoZhang records in the layout passed to the constructor:
 * title and time as text, and url_local_ loaded into item_image with Glide.
 */
package cn.rennolor.zaji.ui.activity.shouzhang

import android.widget.ImageView

import cn.rennolor.zaji.R
import cn.rennolor.zaji.common.db.entity.EntityShuoZhang

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SZAdapter:BaseQuickAdapter<EntityShuoZhang, BaseViewHolder> {

    constructor(layoutResId: Int) : super(layoutResId) {

    }

    override fun convert(helper: BaseViewHolder, item: EntityShuoZhang?) {
        // A null item is skipped, so the recycled row keeps whatever it showed before.
        if (item!=null){
            helper.setText(R.id.title,item.title)
                .setText(R.id.time,item.time_)
            val item_image = helper.getView<ImageView>(R.id.item_image)
            Glide.with(item_image).load(item.url_local_).into(item_image)
        }
    }
}
