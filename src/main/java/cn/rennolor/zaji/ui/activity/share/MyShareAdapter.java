/*
 * Extends ShareParentAdapter's row binding by showing close and delete buttons on each row,
 * routing their clicks to the adapter's child-click listener, and choosing the close icon from the
 * item's status.
 */
package cn.rennolor.zaji.ui.activity.share;

import android.app.Activity;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.model.share.VVlog;

import java.util.List;

public class MyShareAdapter extends ShareParentAdapter {
    MyShareAdapter(List<VVlog> data, Activity context) {
        super(data, context);
    }

    @Override
    protected void convert(ShareBaseViewHolder helper, VVlog item) {
        super.convert(helper,item);
        helper.setVisible(R.id.close,true);
        helper.setVisible(R.id.delete,true);
        helper.addOnClickListener(R.id.close).addOnClickListener(R.id.delete);
        // Only a status of exactly 1 selects close; every other value gets un_close.
        if (item.getStatus_() == 1)
            helper.setImageResource(R.id.close,R.drawable.close);
        else
            helper.setImageResource(R.id.close,R.drawable.un_close);
    }
}
