/*
 * Shows one note on a detail screen, with a card layout and detail holder chosen by the note type
 * passed in the arguments. onCreate reads the type and id, onCreateView inflates the matching card
 * and sets viewHolder, and onResume fetches the note from DbCache by id, binds it, keeps it in
 * mItem and passes its GPS value to the host DetailDrawerActivity. update and getUpdate dispatch
 * on the same type, either to write an edited title and content into the cached note and rebind
 * it, or to pack note data into a Bundle. The host activity supplies the OnClickCallback that
 * every holder and the "more" menu item use, and mItem is only set once a load has succeeded.
 */
package cn.rennolor.zaji.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.adapter.detail.BaseDetailHolder;
import cn.rennolor.zaji.common.adapter.detail.DetailHolderImplLocation;
import cn.rennolor.zaji.common.adapter.detail.DetailHolderImplMessage;
import cn.rennolor.zaji.common.adapter.detail.DetailHolderImplMultFiles;
import cn.rennolor.zaji.common.adapter.detail.DetailHolderImplMultPhotos;
import cn.rennolor.zaji.common.adapter.detail.DetailHolderImplPhoto;
import cn.rennolor.zaji.common.adapter.detail.DetailHolderImplSoundRedording;
import cn.rennolor.zaji.common.adapter.detail.DetailHolderImplSpeak;
import cn.rennolor.zaji.common.adapter.detail.DetailHolderImplVideo;
import cn.rennolor.zaji.common.adapter.detail.DetailrImplMarkdown;
import cn.rennolor.zaji.common.callback.OnClickCallback;
import cn.rennolor.zaji.common.db.DbCache;
import cn.rennolor.zaji.common.db.task.IDbApiCallback;
import cn.rennolor.zaji.common.model.note.bean.BaseBeanNote;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteMultPhotos;
import cn.rennolor.zaji.common.model.note.bean.BeanNotePhoto;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteVideo;
import cn.rennolor.zaji.module.markdown.EditorActivity;
import cn.rennolor.zaji.ui.activity.detail.DetailDrawerActivity;
import cn.rennolor.zaji.ui.activity.detail.IRecordInterface;
import cn.rennolor.zaji.utils.AppConfig;
import cn.rennolor.zaji.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 如果想让Fragment拥有菜单选项，需要执行一下setHasOptionsMenu(true)
 */

public class FragmentLook extends Fragment implements IRecordInterface {

    /**
     * Set as a side effect of whichever init method onCreateView picks; every later bind goes
     * through it, so it stays null until the view has been created.
     */
    private BaseDetailHolder viewHolder;
    /**
     * The note from the last successful onResume load; the update, refresh and argument methods
     * all read or change this same object.
     */
    private BaseBeanNote mItem;

    /**
     * Type and id come from the arguments in onCreate; mNoteID falls back to the literal string
     * "null" when the key is absent.
     */
    private AppConfig.NoteType mNOTE_TYPE;
    private String mNoteID;
    /**
     * Taken from the host in onAttach and handed to each detail holder, so clicks inside a card
     * reach the activity.
     */
    private OnClickCallback myOnClickCallback;

    private OnFragmentInteractionListener mListener;

    /**
     * The keys written here must match the ones onCreate reads; for example newInstance(t, "abc")
     * stores record_type=t and record_id="abc".
     */
    public static FragmentLook newInstance(int noteType, String noteID) {
        FragmentLook fragment = new FragmentLook();
        Bundle args = new Bundle();
        args.putInt("record_type", noteType);
        args.putString("record_id", noteID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so all state travels
     * in the arguments Bundle rather than in constructor parameters.
     */
    public FragmentLook() {
        // Required empty public constructor
    }



    /**
     * Routes a Bundle carrying "content" and "title" to the update method for this note type; each
     * of those methods ignores the call when mItem, viewHolder or the bundle is null.
     */
    public void update(Bundle bundle) {
        switch (mNOTE_TYPE) {
            case MARKDOWN:
                updateMarkdown(bundle);
                break;
            case SPEAK:
                updateSpeak(bundle);
                break;
            case MESSAGE:
                updateMessage(bundle);
                break;
            case FILE:
                updateFile(bundle);
                break;
            case PHOTO:
                updatePhoto(bundle);
                break;
            case MULTPHOTO:
                updatePhotos(bundle);
                break;
            case VIDEO:
                updateVideo(bundle);
                break;
            case LOCATION:
                updateLocation(bundle);
            case SOUNDRECOR:
                updateSoundRecording(bundle);
                break;
        }
    }
    /**
     * Dispatches to the argument method for this note type; the empty local bundle is returned
     * only when the type matches no case.
     */
    public Bundle getUpdate() {
        Bundle bundle = new Bundle();
        switch (mNOTE_TYPE) {
            case MARKDOWN:
                return argumentMarkdown();
            case SPEAK:
                return argumentSpeak();
            case MESSAGE:
                return argumentMessage();
            case FILE:
                return argumentFile();
            case PHOTO:
                return argumentPhoto();
            case MULTPHOTO:
                return argumentPhotos();
            case VIDEO:
                return argumentVideo();
            case LOCATION:
                return argumentLocation();
            case SOUNDRECOR:
                return argumentSoundRecording();
        }
        return bundle;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host does not implement OnClickCallback; it
        // must run before onCreateView because each holder receives this callback.
        myOnClickCallback = (OnClickCallback) activity;
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Each case inflates one card and, as a side effect, replaces viewHolder; the default case
        // returns null, which leaves the fragment without a view.
        switch (mNOTE_TYPE) {
            case SPEAK:
                view = initSpeak(container);
                break;
            case MESSAGE:
                view = initMessage(container);
                break;
            case MARKDOWN:
                view = initMarkdown(container);
                break;
            case PHOTO:
                view = initPhoto(container);
                break;
            case MULTPHOTO:
                view = initPhotos(container);
                break;
            case VIDEO:
                view = initVideo(container);
                break;
            case FILE:
                view = initFile(container);
                break;
            case LOCATION:
                view = initLocation(container);
                break;
            case SOUNDRECOR:
                view = initSoundRecording(container);
                break;
            default:
                view = null;
                break;
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so edits made on other screens show up when the user returns; a
        // null result leaves the earlier item and its binding untouched.
        DbCache.getInstance().getNoteById(new IDbApiCallback<BaseBeanNote>() {
            @Override
            public void onSuccess(BaseBeanNote baseBeanNote) {
                if (baseBeanNote != null) {
                    viewHolder.bendData(baseBeanNote);
                    // The host must be a DetailDrawerActivity, because the cast on the next line
                    // assumes it.
                    mItem = baseBeanNote;
                    ((DetailDrawerActivity)getActivity()).upDateLocation(mItem.getGps_());
                }
            }

            @Override
            public void onFaild(String error_msg) {
                AppUtils.toast(error_msg);
            }
        }, mNoteID);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reads the type with -1 as the default when no "record_type" key is present;
            // newInstance is the way to supply both values.
            mNOTE_TYPE = AppConfig.NoteType.valueof(getArguments().getInt("record_type", -1));
            mNoteID = getArguments().getString("record_id", "null");
        }
        //每个Fragment独立拥有菜单
        this.setHasOptionsMenu(true);
    }

    /**
     * 让fragment 每一个拥有菜单，Override菜单
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the menu_fragment_look items to the host's options menu; this takes effect only
        // because onCreate called setHasOptionsMenu(true).
        inflater.inflate(R.menu.menu_fragment_look, menu);
    }

    /**
     * 处理Fragment菜单的点击，"更多"交给宿主回调
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the "more" item is forwarded to the host. The super result, false by default, is
        // still returned, so the item is reported as not consumed.
        if (item.getItemId() == R.id.action_note_menu_more) {
            myOnClickCallback.onClick(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Context context) {
        // The host callback is taken in the Activity overload of onAttach; this overload only
        // calls super.
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public View initSpeak(ViewGroup viewGroup) {
        // attachToRoot is false because the fragment framework attaches the view that onCreateView
        // returns; attaching it here as well would add it twice.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.detail_item_cardview_speak, viewGroup, false);
        viewHolder = new DetailHolderImplSpeak(view, getActivity(), myOnClickCallback);
        return view;
    }

    @Override
    public View initSoundRecording(ViewGroup viewGroup) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.detail_item_cardview_soundrecording, viewGroup, false);
        // Sound recording notes use DetailHolderImplSoundRedording with the same activity and
        // callback as the other cards.
        viewHolder = new DetailHolderImplSoundRedording(view, getActivity(), myOnClickCallback);
        return view;
    }

    @Override
    public View initMarkdown(ViewGroup viewGroup) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.detail_item_cardview_markdown, viewGroup, false);
        // Markdown cards are bound through DetailrImplMarkdown.
        viewHolder = new DetailrImplMarkdown(view, getActivity(), myOnClickCallback);
        return view;
    }

    @Override
    public View initMessage(ViewGroup viewGroup) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.detail_item_cardview_message, viewGroup, false);
        viewHolder = new DetailHolderImplMessage(view, getActivity(), myOnClickCallback);
        return view;
    }

    @Override
    public View initPhoto(ViewGroup viewGroup) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.detail_item_cardview_photo, viewGroup, false);
        viewHolder = new DetailHolderImplPhoto(view, getActivity(), myOnClickCallback);
        return view;
    }

    @Override
    public View initPhotos(ViewGroup viewGroup) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.detail_item_cardview_multphoto, viewGroup, false);
        viewHolder = new DetailHolderImplMultPhotos(view, getActivity(), myOnClickCallback);
        return view;
    }

    @Override
    public View initVideo(ViewGroup viewGroup) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.detail_item_cardview_video, viewGroup, false);
        viewHolder = new DetailHolderImplVideo(view, getActivity(), myOnClickCallback);
        return view;
    }

    @Override
    public View initFile(ViewGroup viewGroup) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.detail_item_cardview_file, viewGroup, false);
        // File notes use the multi-file holder.
        viewHolder = new DetailHolderImplMultFiles(view, getActivity(), myOnClickCallback);
        return view;
    }

    @Override
    public View initLocation(ViewGroup viewGroup) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.detail_item_cardview_location, viewGroup, false);
        // Location cards get their own holder, while the GPS value itself is pushed to the
        // activity in onResume.
        viewHolder = new DetailHolderImplLocation(view, getActivity(), myOnClickCallback);
        return view;
    }

    /**
     * Each update method overwrites only the title and content of the loaded note and then rebinds
     * the whole note. A key missing from the bundle makes getString return null, and that null is
     * stored; for example {title:"A"} sets the content to null.
     */
    @Override
    public void updateSpeak(Bundle bundle) {
        if (mItem != null && viewHolder != null && bundle != null) {
            mItem.setContent_(bundle.getString("content"));
            mItem.setTitle_(bundle.getString("title"));
            viewHolder.bendData(mItem);
        }
    }

    @Override
    public void updateSoundRecording(Bundle bundle) {
        if (mItem != null && viewHolder != null && bundle != null) {
            mItem.setContent_(bundle.getString("content"));
            mItem.setTitle_(bundle.getString("title"));
            viewHolder.bendData(mItem);
        }
    }

    @Override
    public void updateMarkdown(Bundle bundle) {
        if (mItem != null && viewHolder != null && bundle != null) {
            mItem.setContent_(bundle.getString("content"));
            mItem.setTitle_(bundle.getString("title"));
            viewHolder.bendData(mItem);
        }
    }

    @Override
    public void updateMessage(Bundle bundle) {
        if (mItem != null && viewHolder != null && bundle != null) {
            mItem.setContent_(bundle.getString("content"));
            mItem.setTitle_(bundle.getString("title"));
            viewHolder.bendData(mItem);
        }
    }

    @Override
    public void updatePhoto(Bundle bundle) {
        if (mItem != null && viewHolder != null && bundle != null) {
            mItem.setContent_(bundle.getString("content"));
            mItem.setTitle_(bundle.getString("title"));
            viewHolder.bendData(mItem);
        }
    }

    @Override
    public void updatePhotos(Bundle bundle) {
        if (mItem != null && viewHolder != null && bundle != null) {
            mItem.setContent_(bundle.getString("content"));
            mItem.setTitle_(bundle.getString("title"));
            viewHolder.bendData(mItem);
        }
    }

    @Override
    public void updateVideo(Bundle bundle) {
        if (mItem != null && viewHolder != null && bundle != null) {
            mItem.setContent_(bundle.getString("content"));
            mItem.setTitle_(bundle.getString("title"));
            viewHolder.bendData(mItem);
        }
    }

    @Override
    public void updateFile(Bundle bundle) {
        if (mItem != null && viewHolder != null && bundle != null) {
            mItem.setContent_(bundle.getString("content"));
            mItem.setTitle_(bundle.getString("title"));
            viewHolder.bendData(mItem);
        }
    }

    @Override
    public void updateLocation(Bundle bundle) {
        if (mItem != null && viewHolder != null && bundle != null) {
            mItem.setContent_(bundle.getString("content"));
            mItem.setTitle_(bundle.getString("title"));
            viewHolder.bendData(mItem);
        }
    }

    /**
     * Stores the remind time on the loaded note and redraws only the remind part of the card.
     */
    public void refreshRemind(String remind_time) {
        mItem.setRemind_(remind_time);
        viewHolder.bindRemind(mItem);
    }

    /**
     * Keeps the tag list and its count in step; for example ["a","b"] sets ext_tag to 2 before
     * bindTags redraws the tags.
     */
    public void refreshTags(List<String> tags) {
        mItem.setTags_(tags);
        mItem.setExt_tag(tags.size());
        viewHolder.bindTags(mItem);
    }

    @Override
    public Bundle argumentSoundRecording() {
        Bundle bundle = new Bundle();
        // Puts the whole note object into the bundle under "sound_object".
        bundle.putParcelable("sound_object", mItem);
        return bundle;
    }

    @Override
    public Bundle argumentSpeak() {
        Bundle bundle = new Bundle();
        // Speak notes are likewise passed whole, under "speak_object".
        bundle.putParcelable("speak_object", mItem);
        return bundle;
    }

    @Override
    public Bundle argumentMarkdown() {
        Bundle bundle = new Bundle();
        // Uses the same "content" and "title" keys that updateMarkdown reads, so a bundle can make
        // the round trip back through update.
        bundle.putString("content", mItem.getContent_());
        bundle.putString("title", mItem.getTitle_());
        return bundle;
    }

    @Override
    public Bundle argumentMessage() {
        Bundle bundle = new Bundle();
        // Message notes pass only their content.
        bundle.putString("content", mItem.getContent_());
        return bundle;
    }


    @Override
    public Bundle argumentPhoto() {
        Bundle bundle = new Bundle();
        // Requires mItem to be a BeanNotePhoto, otherwise the cast throws; only the local path of
        // its file and the caption are sent.
        BeanNotePhoto beanNotePhoto = (BeanNotePhoto) mItem;
        bundle.putString("photo_path", beanNotePhoto.getFile_().getUrl_local_());
        bundle.putString("content", beanNotePhoto.getContent_());
        return bundle;
    }

    @Override
    public Bundle argumentPhotos() {
        Bundle bundle = new Bundle();
        BeanNoteMultPhotos beanNoteMultPhotos = (BeanNoteMultPhotos) mItem;
        // The raw cast needs getFiles_ to return an actual ArrayList at runtime, otherwise it
        // throws ClassCastException.
        bundle.putParcelableArrayList("photos_path", (ArrayList) beanNoteMultPhotos.getFiles_());
        bundle.putString("content", beanNoteMultPhotos.getContent_());
        return bundle;
    }

    @Override
    public Bundle argumentVideo() {
        Bundle bundle = new Bundle();
        // Video notes are parcelled whole under "video_object", and the cast requires a
        // BeanNoteVideo.
        bundle.putParcelable("video_object", (BeanNoteVideo) mItem);
        return bundle;
    }

    @Override
    public Bundle argumentFile() {
        return null;
    }

    @Override
    public Bundle argumentLocation() {
        return null;
    }

    /*  跳转到Markdown编辑器修改当前笔记   */
    public void jumptomkd() {
        // Null title or content is replaced by "" so the editor always receives strings, and the
        // note id goes along as "dataprimarykey".
        Intent intent = new Intent(getActivity(), EditorActivity.class);
        intent.putExtra("path", AppUtils.getCacheDir("temp", getActivity()));
        intent.putExtra("isdata", true);
        intent.putExtra("receivetitle", mItem.getTitle_() == null ? "" : mItem.getTitle_());
        intent.putExtra("receivecontent", mItem.getContent_() != null ? mItem.getContent_() : "");
        intent.putExtra("dataprimarykey", mNoteID);
        intent.putExtra("item_index", 3);
        // Started through the host activity, so the result reaches the activity's onActivityResult
        // under REQUEST_CODE_MODIFY_NOTE_MARKDOWN, not this fragment.
        getActivity().startActivityForResult(intent, AppConfig.RequestCodeForActivityResult.REQUEST_CODE_MODIFY_NOTE_MARKDOWN.getValue());
    }


}
