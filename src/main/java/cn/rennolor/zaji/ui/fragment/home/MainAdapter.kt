/*
 * Drives a home screen list of seven fixed rows: an image banner, a button area, four feature
 * cards and a vertical banner fed by szUrl. Each row's MainUiData.type serves as its view type.
 * getItemViewType maps a position to that type, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder picks the bind call by holder class. The button area and the cards do not
 * act on clicks themselves; they forward the tapped view plus a resource id to the shared
 * itemClick callback.
 */
package cn.rennolor.zaji.ui.fragment.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import cn.rennolor.zaji.R

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import com.youth.banner.Banner
import com.youth.banner.transformer.ZoomOutPageTransformer

class MainAdapter(private val itemClick: ItemClick<Any>, var szUrl: List<String>?,context: Context) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Order fixes the screen: position 0 is the banner, 1 the buttons, 2 to 5 the cards and 6 the
     * large banner. Nothing here adds or removes rows, so getItemCount returns 7.
     */
    private val mList: MutableList<MainUiData> = mutableListOf(
        MainUiData(type = 1),
        MainUiData(type = 2),
        MainUiData(
            tile1 = context.applicationContext.getString(R.string.title1),
            tile2 = context.applicationContext.getString(R.string.title2),
            type = 3,
            imgUrl = R.drawable.riji
        ),
        MainUiData(
            tile1 = context.applicationContext.getString(R.string.title3),
            tile2 = context.applicationContext.getString(R.string.title4),
            type = 3,
            imgUrl = R.drawable.sz,
        ),
        MainUiData(
            tile1 = context.applicationContext.getString(R.string.title5),
            tile2 = context.applicationContext.getString(R.string.title6),
            type = 3,
            imgUrl = R.drawable.jz,
        ),

        MainUiData(
            tile1 = context.applicationContext.getString(R.string.title7),
            tile2 = context.applicationContext.getString(R.string.title8),
            type = 3,
            imgUrl = R.drawable.jh,
        ),
        MainUiData(
            type = 4,
        ),
    )

    /**
     * Types 1, 2 and 3 get their own layouts; any other value, including the 4 of the last row and
     * MainUiData's default of 0, falls to the large banner layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return  when(viewType){
                1 ->{
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_banner, parent, false)
                    BannerViewHolder(view)
                }
            2 ->{
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_1, parent, false)
                    Item1ViewHolder(view)
            }
            3 ->{
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_2, parent, false)
                    Item2ViewHolder(view)
            }
            else ->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_banner_larg, parent, false)
                Banner2ViewHolder(view)
            }

        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun getItemViewType(position: Int): Int {
        return mList[position].type
    }

    /**
     * Matching on holder class keeps binding in step with onCreateViewHolder; only the card holder
     * reads the row data.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is Item1ViewHolder -> holder.bind(itemClick)
            is BannerViewHolder -> holder.bind()
            is Item2ViewHolder -> holder.bind(mList[position],itemClick)
            is Banner2ViewHolder -> holder.bind()
        }


    }

    class Item1ViewHolder(itemView: View) :
        ViewHolder(itemView) {

        /**
         * Each of the five areas sends its own layout id, so the receiver tells them apart by the
         * second argument; for example, a tap on rl_diary arrives as R.id.rl_diary.
         */
        fun bind(itemClick: ItemClick<Any>) {
            itemView.findViewById<RelativeLayout>(R.id.rl_sxj).apply {
                setOnClickListener {
                    itemClick.onItemClick(it,R.id.rl_sxj)
                }
            }
            itemView.findViewById<RelativeLayout>(R.id.rl_diary).apply {
                setOnClickListener {
                    itemClick.onItemClick(it,R.id.rl_diary)
                }
            }
            itemView.findViewById<RelativeLayout>(R.id.rl_jh).apply {
                setOnClickListener {
                    itemClick.onItemClick(it,R.id.rl_jh)
                }
            }
            itemView.findViewById<RelativeLayout>(R.id.rl_sz).apply {
                setOnClickListener {
                    itemClick.onItemClick(it,R.id.rl_sz)
                }
            }
            itemView.findViewById<RelativeLayout>(R.id.rl_jz).apply {
                setOnClickListener {
                    itemClick.onItemClick(it,R.id.rl_jz)
                }
            }
        }

    }

    class Item2ViewHolder(itemView: View) :
        ViewHolder(itemView) {
        fun bind(mainUiData: MainUiData,itemClick: ItemClick<Any>) {
            itemView.findViewById<TextView>(R.id.title_1).text = mainUiData.tile1
            itemView.findViewById<TextView>(R.id.title_2).text = mainUiData.tile2
            // Loads the card's drawable resource id, with corners rounded by a radius of 10
            // pixels.
            Glide.with(itemView.context)
                .load(mainUiData.imgUrl)
                .apply(bitmapTransform(RoundedCorners(10)))
                .into(itemView.findViewById<ImageView>(R.id.item))
            itemView.setOnClickListener {
                // The drawable id doubles as the click key, so the first card reports
                // R.drawable.riji; a null imgUrl sends no click.
                mainUiData.imgUrl?.let { it1 -> itemClick.onItemClick(it, it1) }
            }
        }

    }

    class BannerViewHolder(itemView: View) :
        ViewHolder(itemView) {

        /**
         * Content comes from DataBean.getTestData3() rather than the adapter's list, and each bind
         * installs a new ImageNetAdapter.
         */
        fun bind() {
            itemView.findViewById<Banner<DataBean, ImageNetAdapter>>(R.id.banner).apply {
                setAdapter(ImageNetAdapter(DataBean.getTestData3()))
            }
        }

    }

    /**
     * This holder is inner, unlike the others, so bind can read the outer szUrl; a new szUrl shows
     * on the next bind of this row.
     */
    inner class  Banner2ViewHolder(itemView: View) :
        ViewHolder(itemView) {

        fun bind() {
            itemView.findViewById<Banner<String,SZImageAdapter>>(R.id.banner).apply {
                setAdapter(SZImageAdapter(szUrl))
                // Pages scroll vertically with a zoom-out transition between them.
                setOrientation(Banner.VERTICAL)
                setPageTransformer(ZoomOutPageTransformer())
            }

        }

    }



}
