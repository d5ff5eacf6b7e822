/*
 * Shows a photo note's single local image under the shared header and opens the photo pager on
 * that image when it is tapped. During binding, the path is stored in mUri, the photo view is
 * sized from the image, and the image is loaded. The tap handler reads mUri, so taps before a
 * successful bind are ignored.
 */
package cn.rennolor.zaji.common.adapter.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.callback.OnClickCallback;
import cn.rennolor.zaji.common.model.note.bean.BeanNotePhoto;
import cn.rennolor.zaji.ui.activity.show.Activity_photo_viewPage;
import cn.rennolor.zaji.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailHolderImplPhoto extends BaseDetailHolder<BeanNotePhoto> {

    Context context;
    /**
     * Set only when a bind sees a non-empty local path; binds without one leave the previous value
     * in place.
     */
    private List<String> mUri;
    String content = "";


    public DetailHolderImplPhoto(View contentView, Context context, OnClickCallback onclickCallback) {
        super(context, contentView, onclickCallback);
        this.context = context;

        // Only the first path is ever used, since binding stores exactly one.
        getView(R.id.photo_src).setOnClickListener(view -> { if (mUri != null && !mUri.isEmpty()) context.startActivity(Activity_photo_viewPage.newIntent(context, mUri.get(0))); });
    }

    @Override
    public boolean bendData(BeanNotePhoto data) {
        super.bendData(data);
        if (data != null && data.getFile_() != null && !data.getFile_().getUrl_local_().isEmpty()) {
            mUri = new ArrayList<>();
            mUri.add(data.getFile_().getUrl_local_());
            content = data.getContent_();
            //处理图片
            ImageView ivp = getView(R.id.photo_src);
            //大小
            int[] imageShowWidthHeight = AppUtils.getImageShowWidthHeight(context, data.getFile_().getUrl_local_());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivp.getLayoutParams();
            // Floors keep the view at least 100 wide and 50 high: a 40x20 size becomes 100x50, and
            // 400x300 is unchanged. The cast requires the photo view's layout params to be
            // LinearLayout params.
            layoutParams.width = imageShowWidthHeight[0] >= 100 ? imageShowWidthHeight[0] : 100;
            layoutParams.height = imageShowWidthHeight[1] >= 50 ? imageShowWidthHeight[1] : 50;
            ivp.setLayoutParams(layoutParams);
            super.setImageUrl(R.id.photo_src, data.getFile_().getUrl_local_());
        }
        return false;
    }

    @Override
    public <T extends View> T getView(int viewId) {
        return super.getViewImpl(viewId);
    }
}
