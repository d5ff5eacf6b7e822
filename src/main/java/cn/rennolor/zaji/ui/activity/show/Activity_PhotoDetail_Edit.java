/*
 * Edits a set of up to nine media items shown in a three-column grid, where a null entry acts as
 * the "add" tile at the end. Tapping that tile requests permissions and then shows a list dialog.
 * Choosing the gallery opens a Matisse picker limited to the free slots, and its result comes back
 * through onActivityResult into updateRecyclerUI. The overridden getIntent builds a fresh intent
 * with the media list under "list", first removing the add tile. mStorageItems is the one list
 * shared by the adapter, the picker limit and that result.
 */
package cn.rennolor.zaji.ui.activity.show;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.utils.AppUtils;
import cn.rennolor.zaji.utils.DialogUtil;
import cn.rennolor.zaji.utils.permission.RequestPermissions;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Activity_PhotoDetail_Edit extends TempCommonActivity {
    private static final String TAG = "Activity_Dynamic";
    private DynamicAdapter mAdapter;
    private static final int START_CODE_PICTURE_SELECT = 200;
    private static final int START_CODE = 12;

    private RecyclerView mRecycler;

    /**
     * Never reassigned here, so the add-tile marker is the null entry in mStorageItems.
     */
    private Uri ic_uri = null;
    private List<Uri> mTempStorageItems = new ArrayList<>();
    private ArrayList<Uri> mStorageItems = new ArrayList<>();
    /**
     * The activity itself, used as the context for the grid layout manager and the inflater.
     */
    private Context ct = this;

    /**
     * PhotoPath.toString() gives the extra key under which a returned photo's file path is read.
     */
    public enum Key {
        PhotoPath,
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);
        initView();
        initPick();


    }

    private void initView() {
        mRecycler = findViewById(R.id.dynamic_recycler);
        mRecycler.setLayoutManager(new GridLayoutManager(ct, 3));
        //设置间距
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Ten pixels on every side, so adjacent tiles end up 20 pixels apart.
                outRect.top = 10;
                outRect.bottom = 10;
                outRect.left = 10;
                outRect.right = 10;
            }
        };

        mRecycler.addItemDecoration(decoration);
    }


    /**
     * Removes the add tile, appends the new URIs, and re-adds the tile only while fewer than nine
     * items remain. For example, the tile alone plus 3 picks gives 3 items, then the tile is
     * re-added for 4 entries. With 9 items the tile is left out, so nothing more can be added. The
     * adapter is rebuilt each time rather than notified.
     */
    private void updateRecyclerUI(List<Uri> uris){
        // remove(Object) drops only the first null, which is the single add tile.
        mStorageItems.remove(ic_uri);
        mStorageItems.addAll(uris);
        if (mStorageItems.size() < 9) {
            mStorageItems.add(ic_uri);
        }
        mAdapter = new DynamicAdapter(mStorageItems);
        mRecycler.setAdapter(mAdapter);
    }


    /**
     * Wraps one URI so a single returned item follows the same tile bookkeeping as a picker
     * result.
     */
    private void updateRecyclerUI(Uri uri){
        List<Uri> list=new ArrayList<>();
        list.add(uri);

        updateRecyclerUI(list);


    }

    private void initPick() {
        // Starts the list with only the add tile, so the grid first shows just the "add" image.
        mStorageItems.add(ic_uri);
        mAdapter = new DynamicAdapter(mStorageItems);
        mRecycler.setAdapter(mAdapter);

    }


    //设置编辑活动的回调处理
    private void disposeRetData(Intent data){
        // The "mediatype" extra must be present. Only "photo" builds a file URI from the PhotoPath
        // extra.
        String mediatype =data.getStringExtra("mediatype");
        Uri uri=null;
        if(mediatype.equals("photo")){
            uri = Uri.fromFile(new File(data.getStringExtra(Key.PhotoPath.toString())));
        }
        updateRecyclerUI(uri);

    }

    @Override
    public Intent getIntent() {
        Intent intent=new Intent();
        // At nine or fewer entries the add tile is stripped, so the "list" extra carries only
        // media URIs. This also mutates mStorageItems.
        if (mStorageItems.size() <= 9) {
            mStorageItems.remove(ic_uri);
        }
        intent.putParcelableArrayListExtra("list",mStorageItems);
        return intent;
    }

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, Activity_PhotoDetail_Edit.class);
        context.startActivity(intent);
    }

    @Override
    public TempCommonActivity.Key setTAG() {
        return TempCommonActivity.Key.PHOTO;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == START_CODE_PICTURE_SELECT && resultCode == Activity.RESULT_OK) {
            List<Uri> uris = Matisse.obtainResult(data);
            updateRecyclerUI(uris);
        }else if(requestCode == START_CODE){
            disposeRetData(data);
        }
    }

    @Override
    public Activity getInstance() {
        return this;
    }


    private class DynamicAdapter extends RecyclerView.Adapter<DynamicHolder> {
        private List<Uri> list;

        private DynamicAdapter(List<Uri> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public DynamicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(ct);
            return new DynamicHolder(inflater, parent);
        }

        @Override
        public void onBindViewHolder(@NonNull DynamicHolder holder, int position) {
            holder.bind(list.get(position));

        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }


    private class DynamicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Uri mMediaUri;
        private ImageView mItemView;

        private DynamicHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.item_photodetail, parent, false));
            mItemView = itemView.findViewById(R.id.resource_item);
        }

        private void bind(Uri mediaUri) {
            mMediaUri = mediaUri;

            // A null URI is the add tile and gets the "add" drawable. Other URIs are resolved to a
            // file path through AppUtils and then shown from that path.
            if (mediaUri == null) {
                mItemView.setImageDrawable(getResources().getDrawable(R.drawable.add));
            } else {
                mItemView.setImageURI(Uri.parse(AppUtils.getPathFromUri(getInstance(), mediaUri)));
            }
            // The listener is attached on every bind, so the handler reads whichever mMediaUri was
            // bound last.
            mItemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mMediaUri == null) {
                String[] items = new String[]{"拍摄", "图库"};
                RequestPermissions.getInstance().applyPermission(getInstance(), new RequestPermissions.OnPermissionCallback() {
                    @Override
                    public void allGranted() {
                        DialogUtil.showListDialog(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // Only the gallery item starts a picker; the other item falls to
                                // the default branch.
                                switch (items[which]) {
                                    case "图库":
                                        // The list size includes the add tile. With 3 media plus
                                        // the tile (size 4), 9 - 3 = 6 more can be selected.
                                        int maxSelected = 9 - (mStorageItems.size() - 1);
                                        Matisse.from(getInstance())
                                                .choose(MimeType.ofAll())
                                                .countable(false)
                                                .showSingleMediaType(true)
                                                .maxSelectable(maxSelected)
                                                .captureStrategy(new CaptureStrategy(true, "lyj"))
                                                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.media_pick))
                                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                                .thumbnailScale(0.85f)
                                                .imageEngine(new PicassoEngine())
                                                .forResult(START_CODE_PICTURE_SELECT);
                                        break;
                                    default:
                                }
                            }
                        }, getInstance(), items);

                        // granted
                    }

                    @Override
                    public void denied() {
                    }
                }, RequestPermissions.shootPermissions);
            } else {
                // Tapping an existing item passes its URI string to viewTs instead of opening a
                // picker.
                viewTs(mMediaUri.toString());
            }
        }
    }
}
