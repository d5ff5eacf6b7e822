/*
 * Shows a list of strings in a RecyclerView, one item_text row per string, and reports taps to an
 * ItemClick callback. The callback gets the tapped view, the type fixed at construction and the
 * row's string, so one callback can tell apart several adapters by their type.
 */
package cn.rennolor.zaji.ui.activity.plan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.rennolor.zaji.R
import cn.rennolor.zaji.ui.fragment.home.ItemClick

class TextAdapter:RecyclerView.Adapter<TextAdapter.TextViewHolder> {
   /**
    * The list is public and can be reassigned, but rows change only after the adapter is notified,
    * because getItemCount and binding read it only when RecyclerView asks.
    */
   var list:List<String>
    private val itemClick: ItemClick<String>
    private val type: Int

    constructor(list: List<String>, itemClick: ItemClick<String>, type:Int) : super() {
        this.list = list
        this.itemClick = itemClick
        this.type = type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_text, parent, false)
        return TextViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        val tv_item = holder.itemView.findViewById<TextView>(R.id.tv_item)
        tv_item.text = list[position]
        // list[position] is read when the tap happens, so it uses whatever list holds at that
        // moment.
        holder.itemView.setOnClickListener { v ->
            itemClick.onItemClick(v, type, list[position])
        }
    }

    class TextViewHolder(inflate: View) : RecyclerView.ViewHolder(inflate) {

        }
    }
