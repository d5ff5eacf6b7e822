/*
 * Shows one image, loaded by Glide from a string that newIntent places in the intent. The image is
 * scaled so its width matches the screen width and its height keeps the aspect ratio.
 */
package cn.rennolor.zaji.ui.activity.show;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ui.activity.CommonActivity;
import cn.rennolor.zaji.utils.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class Activity_photo_viewPage extends CommonActivity {
    ImageView iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private final static String LIST_GET_KEY = "list_get_key";
    private String uri;

    private void initView() {
        setContentView(R.layout.activity_photo_page);
        // A String extra is Serializable, so this only tests that the key is present; when the key
        // is absent, uri stays null.
        if (getIntent().getSerializableExtra(LIST_GET_KEY) != null) {
            uri = getIntent().getStringExtra(LIST_GET_KEY);
        }
        iv = findViewById(R.id.iv_detail_ct);

        Glide.with(getInstance())
                .asBitmap()
                .load(uri)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        iv.setImageBitmap(resource);
                        Point screenXY = AppUtils.getScreenXY(getInstance());
                        // Scale factor from bitmap width to screen width; for a 1080-pixel screen
                        // and a 540x800 bitmap, v is 2.0, giving w 1080 and h 1600.
                        float v = (float) screenXY.x / resource.getWidth();
                        int w = (int) (resource.getWidth() * v);
                        int h = (int) (resource.getHeight() * v);
                        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                        layoutParams.width = w;
                        layoutParams.height = h;
                        iv.setLayoutParams(layoutParams);
                        System.out.println(h);
                    }
                });
    }

    /**
     * Builds the launch intent, storing the image source under the same key that initView reads.
     */
    public static Intent newIntent(Context context, String target) {
        Intent intent = new Intent(context, Activity_photo_viewPage.class);
        intent.putExtra(LIST_GET_KEY, target);
        return intent;
    }

    @Override
    public Activity getInstance() {
        return this;
    }
}
