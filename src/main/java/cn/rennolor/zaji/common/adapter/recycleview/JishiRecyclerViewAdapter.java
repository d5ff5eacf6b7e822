/*
 * Backs a RecyclerView of notes. It keeps a list of BaseBeanNote and maps each note's concrete
 * bean class to an AppConfig.NoteType view type. For each type it inflates a matching card layout
 * and holder, then binds the note into it. Every holder gets one shared click callback that acts
 * on the clicked view's id: detail, favourite, group, tag, share, reminder, photo and location.
 * Several of these actions cast the context to Activity or NoteActivity, so the adapter expects to
 * be created by such a screen. Asynchronous callbacks find their note again with indexOf before
 * refreshing a row, since the list can change while they run.
 */
package cn.rennolor.zaji.common.adapter.recycleview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.rennolor.scyh_account.net.NetTrafficImpl;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.calendarprovider.calendar.CalendarEvent;
import cn.rennolor.zaji.calendarprovider.calendar.CalendarProviderManager;
import cn.rennolor.zaji.common.adapter.recycleview.items.HolderImplAudio;
import cn.rennolor.zaji.common.adapter.recycleview.items.HolderImplFiles;
import cn.rennolor.zaji.common.adapter.recycleview.items.HolderImplLocation;
import cn.rennolor.zaji.common.adapter.recycleview.items.HolderImplMarkdown;
import cn.rennolor.zaji.common.adapter.recycleview.items.HolderImplMessage;
import cn.rennolor.zaji.common.adapter.recycleview.items.HolderImplMultPhotos;
import cn.rennolor.zaji.common.adapter.recycleview.items.HolderImplPhoto;
import cn.rennolor.zaji.common.adapter.recycleview.items.HolderImplSoundRecording;
import cn.rennolor.zaji.common.adapter.recycleview.items.HolderImplSpeak;
import cn.rennolor.zaji.common.adapter.recycleview.items.HolderImplVideo;
import cn.rennolor.zaji.common.db.DbCache;
import cn.rennolor.zaji.common.db.task.IDbApiCallback;
import cn.rennolor.zaji.common.model.jishi.attache.BeanGps;
import cn.rennolor.zaji.common.model.note.bean.BaseBeanNote;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteLocationFile;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteMarkdown;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteMessage;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteMultFiles;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteMultPhotos;
import cn.rennolor.zaji.common.model.note.bean.BeanNotePhoto;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteSoundRecouding;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteSpeak;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteVideo;
import cn.rennolor.zaji.common.net.NetTraffic;
import cn.rennolor.zaji.ui.activity.NoteActivity;
import cn.rennolor.zaji.ui.activity.detail.DetailDrawerActivity;
import cn.rennolor.zaji.ui.activity.group.ActivityGroupBind;
import cn.rennolor.zaji.ui.activity.show.Activity_Location_Show;
import cn.rennolor.zaji.ui.activity.show.Activity_photo_viewPage;
import cn.rennolor.zaji.ui.activity.tag.ActivityTagSelect;
import cn.rennolor.zaji.ui.dialog.CustomWaitDialog;
import cn.rennolor.zaji.utils.AppConfig;
import cn.rennolor.zaji.utils.AppUtils;
import cn.rennolor.zaji.utils.EvenUtil;
import cn.rennolor.zaji.utils.TimeUtil;
import cn.rennolor.zaji.utils.permission.RequestPermissions;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JishiRecyclerViewAdapter extends RecyclerView.Adapter<BaseRecyclerHolder> {
    /**
     * Each adapter instance holds its own list. Constructing an adapter does not affect the lists
     * of other instances.
     */
    private List<BaseBeanNote> datas;

    /**
     * Passed to every holder and used to start activities; the group, tag and share actions cast
     * it to an Activity type.
     */
    protected Context context;


    public JishiRecyclerViewAdapter(Context context) {
        this.context = context;
        // An adapter created with this constructor starts with an empty list.
        datas = new ArrayList<BaseBeanNote>();
    }

    public JishiRecyclerViewAdapter(Context context, List<BaseBeanNote> datas) {
        this.context = context;
        // The caller's list is kept by reference, so every later add, remove or clear here also
        // changes that list; a null list is handled only by getItemCount.
        this.datas = datas;
    }

    /**
     * 监听子view的点击事件
     */

    private OnItemClickCallback onItemClickCallback = new OnItemClickCallback() {
        @Override
        public void OnItemClickCallback(View view, int position) {
            // Acts on the id of the view the holder reported, with position indexing datas
            // directly; ids not listed here are ignored.
            switch (view.getId()) {
                case R.id.iv_cicle_more:
                    DetailDrawerActivity.showActivity(context, datas.get(position).getId_(), datas.get(position).getType_());
                    break;
                case R.id.iv_cicle_love:
                    // The note object is captured because the toggle finishes asynchronously and
                    // its row may have moved by then; onSuccess looks it up again with indexOf.
                    BaseBeanNote favNote = datas.get(position);
                    try {
                        DbCache.getInstance().toogleFavStatus(new IDbApiCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                int index = datas.indexOf(favNote);
                                // A false result, or a note no longer in the list, leaves the row
                                // untouched.
                                if (aBoolean && index >= 0) {
                                    BaseBeanNote data = datas.get(index);
                                    // Flips the flag locally to match the stored toggle: 1 becomes
                                    // 0, and any other value, including 0, becomes 1.
                                    if (data.getFav() == 1) {
                                        data.setFav(0);
                                    } else {
                                        data.setFav(1);
                                    }
                                    // Passing the note as a payload routes the refresh through the
                                    // three-argument onBindViewHolder, which rebinds the holder
                                    // from that payload.
                                    notifyItemChanged(index, data);

                                }
                            }

                            @Override
                            public void onFaild(String error) {
                                AppUtils.toast("收藏失败,稍后再试...");
                            }
                        }, datas.get(position).getId_());
                    } catch (Exception e) {
                        AppUtils.toast("操作失败,请稍候再试");
                        return;
                    }
                    break;
                case R.id.iv_cicle_group:
                    BaseBeanNote note = datas.get(position);
                    // Grouping is allowed only for notes whose sync status equals
                    // LOCAL_REMOTE_SYNC; any other status stops here with a toast.
                    if (note.getSync_status_() != AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
                        AppUtils.toast("请先同步数据");
                        return;
                    }
                    // The result returns to the hosting screen under REQUEST_CODE_GROUP_SELECTED,
                    // which requires context to be an Activity or the cast below throws.
                    Intent intent = new Intent(context, ActivityGroupBind.class);
                    intent.putExtra("note_id", datas.get(position).getId_());
                    ((Activity) context).startActivityForResult(intent, AppConfig.RequestCodeForActivityResult.REQUEST_CODE_GROUP_SELECTED.getValue());
                    break;
                case R.id.iv_cicle_tag:
                    note = datas.get(position);
                    if (note.getSync_status_() != AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
                        AppUtils.toast("请先同步数据");
                        return;
                    }
                    intent = new Intent(context, ActivityTagSelect.class);
                    intent.putExtra("note_id", datas.get(position).getId_());
                    // pos_id sends the adapter position along with the request, so the row can be
                    // found again when the result comes back.
                    intent.putExtra("pos_id", position);
                    ((Activity) context).startActivityForResult(intent, AppConfig.RequestCodeForActivityResult.REQUEST_CODE_UPDATE_TAG_TO_NOTE.getValue());


                    break;

                case R.id.iv_cicle_share:
                    shareNote(datas.get(position), position);
                    break;
                case R.id.iv_cicle_remind:
                    // The reminder action does nothing unless the adapter is hosted by a
                    // NoteActivity.
                    if (context instanceof NoteActivity) {
                        if (RequestPermissions.getInstance().check((NoteActivity) context,
                                RequestPermissions.calendarPermissions)) {
                            remindNote(datas.get(position).getId_());

                        } else {
                            // When permission is missing, a grant only shows a message and does
                            // not open the picker, so the user must tap again; a denial is ignored
                            // silently.
                            RequestPermissions.getInstance().applyPermission((NoteActivity) context, new RequestPermissions.OnPermissionCallback() {
                                @Override
                                public void allGranted() {
                                    ((NoteActivity) context).viewTs("授权成功");
                                }

                                @Override
                                public void denied() {

                                }
                            }, RequestPermissions.calendarPermissions);

                        }

                    }


                    break;
                case R.id.photo_src:
                    note = datas.get(position);
                    // The cast assumes only photo notes report photo_src; any other note type here
                    // throws ClassCastException.
                    BeanNotePhoto noteImp = (BeanNotePhoto) note;
                    context.startActivity(Activity_photo_viewPage.newIntent(context, noteImp.getFile_().getUrl_local_()));
                    break;
                case R.id.markdown_src:
                    note = datas.get(position);
                    BeanNoteMarkdown markdown = (BeanNoteMarkdown) note;
                    // Markdown notes open the photo viewer on the local URL from getScreenCat_(),
                    // not on their text.
                    context.startActivity(Activity_photo_viewPage.newIntent(context, markdown.getScreenCat_().getUrl_local_()));
                    break;

                case R.id.location_src:
                    intent = new Intent(context, Activity_Location_Show.class);
                    intent.putExtra("Gps", datas.get(position).getGps_());
                    context.startActivity(intent);
                    break;
            }
        }
    };

    /**
     * 分享
     */
    private void shareNote(BaseBeanNote baseBeanNote, int position) {
        // Requires a NoteActivity host because the share call needs its location; checks run in
        // order: location present, then sync status, then whether the note is already shared.
        BeanGps shareGps = ((NoteActivity) context).getShareGps();
        if (shareGps == null) {
            AppUtils.toast("未获取位置信息，请稍后再试");
            return;
        }
        if (baseBeanNote.getSync_status_() != AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue()) {
            AppUtils.toast("请先同步数据");
            return;
        }
        if (baseBeanNote.getExt_flag_share_() == 1) {
            AppUtils.toast("已共享");
            return;

        }
        String id = baseBeanNote.getId_();
        // The host's wait dialog is shown before the network call, and each success, failure and
        // exception path below hides it again.
        CustomWaitDialog customWaitDialog = ((NoteActivity) context).customWaitDialog;
        customWaitDialog.message("操作中...");
        customWaitDialog.appear();
        try {
            new NetTraffic().shareNote(id, shareGps, new NetTrafficImpl.ITrafficCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    Map<String, Object> map = new HashMap<>();
                    // A server share is followed by a local write of ext_flag_share_ = 1, and the
                    // row is marked only after that write succeeds.
                    map.put("ext_flag_share_", 1);

                    DbCache.getInstance().modifyNote(new IDbApiCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {

                            markShared(baseBeanNote);
                            customWaitDialog.vanish();
                        }

                        @Override
                        public void onFaild(String error) {
                            AppUtils.toast(error);
                            customWaitDialog.vanish();
                        }
                    }, id, map);
                }

                @Override
                public void onFailure(String e) {
                    customWaitDialog.vanish();
                    // A server message containing 已经分享 counts as success: the note is marked
                    // shared in memory, but unlike the success path no local write is made.
                    if (e.contains("已经分享")) {
                        markShared(baseBeanNote);

                    } else {
                        AppUtils.toast(e);

                    }
                }
            });
        } catch (Exception e) {
            customWaitDialog.vanish();
            AppUtils.toast(e.toString());

        }


    }

    /** Marks the note shared and refreshes its row where it now stands in the list. */
    private void markShared(BaseBeanNote note) {
        note.setExt_flag_share_(1);
        // A note no longer in the list still gets its flag set, but no row is refreshed.
        int index = datas.indexOf(note);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    /**
     * 日历提醒
     *
     * @param noteId
     */
    private void remindNote(String noteId) {
        // The picker callback first stores the chosen time as a formatted string, and a calendar
        // event is created only after that store succeeds, so a failed store adds nothing to the
        // calendar.
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(context, (date, v) -> {
            String stringDateByFormat = TimeUtil.getStringDateByFormat(date);
            DbCache.getInstance().updateRemind(new IDbApiCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    // The start time is parsed back from the same formatted string, so it keeps
                    // only the precision that format holds.
                    long beginTime = TimeUtil.convert2long(stringDateByFormat);
                    // The event lasts one minute: end = begin + 1000 * 60, so a begin of 1,000,000
                    // ms gives an end of 1,060,000 ms.
                    CalendarEvent calendarEvent = new CalendarEvent(context.getResources().getString(R.string.app_name) + "APP提醒",
                            context.getResources().getString(R.string.app_name) + "APP提醒",
                            null,
                            beginTime,
                            beginTime + 1000 * 60,
                            0,
                            null);
                    long ret = CalendarProviderManager.addCalendarEvent(context, calendarEvent);
                    // Only a non-negative result from addCalendarEvent posts the UPDATE event for
                    // this note; a negative one is dropped without a message.
                    if (ret >= 0) {
                        EventBus.getDefault().post(new EvenUtil(EvenUtil.Even.UPDATE, noteId));
                    }
                }

                @Override
                public void onFaild(String s) {
                    AppUtils.toast(s);

                }
            }, noteId, stringDateByFormat);

        });
        // Five of the picker's six fields are enabled; the last is turned off.
        TimePickerView timePickerView = timePickerBuilder.setType(new boolean[]{true, true, true, true, true, false}).build();
        timePickerView.show();
    }

    public BaseBeanNote getItemData(int position) {
        return datas.get(position);
    }

    /**
     * Scans in order and returns the first note whose id equals id, or null when none does.
     */
    public BaseBeanNote getItemDataById(String id) {
        for (BaseBeanNote baseBeanNote : datas) {
            if (baseBeanNote.getId_().equals(id)) {
                return baseBeanNote;

            }

        }
        return null;
    }

    /**
     * Inserts at the top and announces only that insertion; no duplicate check is made.
     */
    public void addData(BaseBeanNote note) {
        datas.add(0, note);
        notifyItemInserted(0);
    }


    /**
     * Removes only the first note with the given id, then refreshes the whole list even when
     * nothing matched.
     */
    public void removeData(String id) {
        for (int i = 0; i < datas.size(); i++) {

            if (datas.get(i).getId_().equals(id)) {
                datas.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the note unless an equal one, as judged by contains, is already present, and
     * refreshes the whole list on every call.
     */
    public void loadDataFromDb(BaseBeanNote note) {
        if (!datas.contains(note)) {
            datas.add(note);

        }

        notifyDataSetChanged();

    }

    /**
     * Replaces the contents in place rather than swapping the list; ds must not be this adapter's
     * own list, because clear() would empty it before addAll.
     */
    public void reLoadDataFromDb(List<BaseBeanNote> ds) {
        datas.clear();
        datas.addAll(ds);
        notifyDataSetChanged();
    }

    /**
     * Replaces the note only when index is below the size; a larger index changes nothing but the
     * full refresh still runs, and a negative index makes set throw.
     */
    public void notifyItem(BaseBeanNote note, int index) {
        if (index < datas.size()) {
            datas.set(index, note);

        }

        notifyDataSetChanged();
    }

    /**
     * Finds the slot by id and replaces it; when no note has that id, nothing changes and no
     * refresh is sent.
     */
    public void notifyItem(BaseBeanNote note) {
        int index = -1;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getId_().equals(note.getId_())) {
                index = i;
                break;
            }

        }
        if (index != -1 && index < datas.size()) {
            datas.set(index, note);
            notifyDataSetChanged();
        }

    }

    @Override
    public int getItemCount() {

        // A null list can only come from the two-argument constructor.
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }


    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType comes from getItemViewType and is mapped back to a NoteType; each of the nine
        // values that method returns has a case, and anything else falls through to return null.
        AppConfig.NoteType noteType = AppConfig.NoteType.valueof(viewType);
        if (noteType != null) {
            switch (noteType) {
                case SPEAK:
                    View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item_cardview_speak, parent, false);
                    // Each holder gets the adapter's context and the shared click callback, which
                    // is how card clicks reach the action handler above.
                    return new HolderImplSpeak(inflate, context, onItemClickCallback);
                case MESSAGE:
                    inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item_cardview_message, parent, false);
                    return new HolderImplMessage(inflate, context, onItemClickCallback);
                case VIDEO:
                    inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item_cardview_video, parent, false);
                    return new HolderImplVideo(inflate, context, onItemClickCallback);

                case PHOTO:
                    inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item_cardview_photo, parent, false);
                    return new HolderImplPhoto(inflate, context, onItemClickCallback);
                case MULTPHOTO:
                    inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item_cardview_multphoto, parent, false);
                    return new HolderImplMultPhotos(inflate, context, onItemClickCallback);
                case MARKDOWN:
                    inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item_cardview_markdown, parent, false);
                    return new HolderImplMarkdown(inflate, context, onItemClickCallback);

                case FILE:
                    inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item_cardview_files, parent, false);
                    return new HolderImplFiles(inflate, context, onItemClickCallback);
                case LOCATION:
                    inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item_cardview_location, parent, false);
                    return new HolderImplLocation(inflate, context, onItemClickCallback);
                case SOUNDRECOR:
                    inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item_cardview_sound_recording, parent, false);
                    return new HolderImplSoundRecording(inflate, context, onItemClickCallback);


            }


        }
        return null;
    }

    /**
     * Only delegates to the base class, as do the observer and attach overrides below.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position, @NonNull List<Object> payloads) {


        // An empty payload list means a full bind from datas; otherwise each BaseBeanNote payload
        // is bound directly and payloads of other types are skipped.
        if (payloads.size() < 1) {

            onBindViewHolder(holder, position);
        } else {

            for (Object O : payloads) {
                if (O instanceof BaseBeanNote) {
                    // Such payloads come from the favourite toggle's notifyItemChanged, so the
                    // holder rebinds from that object instead of reading datas.
                    holder.bendData(O);
                }


            }

        }

    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {

        // Each branch binds datas.get(position); a holder matching none of these classes is left
        // unbound.
        if (holder instanceof HolderImplSpeak) {
            holder.bendData(datas.get(position));


        } else if (holder instanceof HolderImplMessage) {
            holder.bendData(datas.get(position));

        } else if (holder instanceof HolderImplAudio) {
            holder.bendData(datas.get(position));
        } else if (holder instanceof HolderImplMarkdown) {
            holder.bendData(datas.get(position));
        } else if (holder instanceof HolderImplMultPhotos) {
            holder.bendData(datas.get(position));
        } else if (holder instanceof HolderImplPhoto) {
            holder.bendData(datas.get(position));
        } else if (holder instanceof HolderImplVideo) {
            holder.bendData(datas.get(position));
        } else if (holder instanceof HolderImplFiles) {
            holder.bendData(datas.get(position));
        } else if (holder instanceof HolderImplLocation) {
            holder.bendData(datas.get(position));
        } else if (holder instanceof HolderImplSoundRecording) {
            holder.bendData(datas.get(position));
        }


    }

    @Override
    public int getItemViewType(int position) {


        // The first matching instanceof wins, so a bean class that extends another in this chain
        // must be tested before its parent.
        BaseBeanNote baseBeanNote = datas.get(position);
        if (baseBeanNote instanceof BeanNoteSpeak) {
            return AppConfig.NoteType.SPEAK.getValue();

        } else if (baseBeanNote instanceof BeanNoteMessage) {
            return AppConfig.NoteType.MESSAGE.getValue();
        } else if (baseBeanNote instanceof BeanNoteVideo) {
            return AppConfig.NoteType.VIDEO.getValue();
        } else if (baseBeanNote instanceof BeanNotePhoto) {
            return AppConfig.NoteType.PHOTO.getValue();
        } else if (baseBeanNote instanceof BeanNoteMultPhotos) {
            return AppConfig.NoteType.MULTPHOTO.getValue();
        } else if (baseBeanNote instanceof BeanNoteMarkdown) {
            return AppConfig.NoteType.MARKDOWN.getValue();
        } else if (baseBeanNote instanceof BeanNoteMultFiles) {
            return AppConfig.NoteType.FILE.getValue();
        } else if (baseBeanNote instanceof BeanNoteLocationFile) {
            return AppConfig.NoteType.LOCATION.getValue();
        } else if (baseBeanNote instanceof BeanNoteSoundRecouding) {
            return AppConfig.NoteType.SOUNDRECOR.getValue();
        } else {
            // Any other bean class throws, so every note type put into datas needs a branch here
            // and a case in onCreateViewHolder.
            throw new RuntimeException("未知的类型" + baseBeanNote.getClass().getSimpleName());
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseRecyclerHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);

    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Implemented once by the adapter and handed to every holder, which reports the clicked view
     * and that row's adapter position.
     */
    public interface OnItemClickCallback {
        void OnItemClickCallback(View view, int position);
    }

}
