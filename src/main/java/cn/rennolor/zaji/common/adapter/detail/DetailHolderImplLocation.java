/*
 * Shows a location note's single local image below the shared header, and a tap on the image opens
 * the photo pager on that file. Binding sizes the photo view from the image and loads the path
 * into it. The path kept in mUri during binding is what the tap handler reads, so a tap before any
 * successful bind does nothing.
 */
package cn.rennolor.zaji.common.adapter.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.callback.OnClickCallback;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteLocationFile;
import cn.rennolor.zaji.ui.activity.show.Activity_photo_viewPage;
import cn.rennolor.zaji.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailHolderImplLocation extends BaseDetailHolder<BeanNoteLocationFile> {


    /**
     * Holds the one bound path. It is null until a bind finds a non-empty local path, and a later
     * bind without one keeps the old path.
     */
    private List<String> mUri;
    String content = "";
    Context context;

    public DetailHolderImplLocation(View contentView, Context context, OnClickCallback onclickCallback) {
        super(context, contentView, onclickCallback);
        this.context = context;

        getView(R.id.photo_src).setOnClickListener(view -> {
            if (mUri != null && !mUri.isEmpty()) {
                context.startActivity(Activity_photo_viewPage.newIntent(context,mUri.get(0)));
            }
        });
    }


    @Override
    public boolean bendData(BeanNoteLocationFile data) {
        super.bendData(data);
        // getUrl_local_() is called without a null check, so a non-null file bean must carry a
        // non-null path.
        if (data != null && data.getFile_()!=null && !data.getFile_().getUrl_local_().isEmpty()) {
            mUri = new ArrayList<>();
            mUri.add(data.getFile_().getUrl_local_());
            content = data.getContent_();
            //处理图片
            ImageView ivp = getView(R.id.photo_src);
            //大小
            int[] imageShowWidthHeight = AppUtils.getImageShowWidthHeight(context, data.getFile_().getUrl_local_());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivp.getLayoutParams();
            // The size from AppUtils.getImageShowWidthHeight is floored at 100 wide and 50 high: a
            // 60x40 result becomes 100x50, while 300x200 is kept. The cast requires the photo
            // view's layout params to be LinearLayout params.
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
