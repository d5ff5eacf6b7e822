/*
 * Binds a feed of shared notes into a RecyclerView, choosing one layout per note type. Every bind
 * first fills the shared header and footer (avatar, nickname, distance, text, time, counters, like
 * icon, comment list), then branches on the view type to a helper for audio, video, photo,
 * location, photo grid or markdown screenshot. Partial rebinds carry a "like" or "comment" payload
 * that refreshes only those parts before the base two-argument bind runs. Audio rows size their
 * player strip from the clip duration relative to the screen width.
 */
package cn.rennolor.zaji.ui.activity.share;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;
import cn.rennolor.zaji.common.model.share.CommentAdapter;
import cn.rennolor.zaji.common.model.share.TVComment;
import cn.rennolor.zaji.common.model.share.TVLikes;
import cn.rennolor.zaji.common.model.share.VVlog;
import cn.rennolor.zaji.module.audio.AudioPlay;
import cn.rennolor.zaji.ui.view.CollapsibleTextView;
import cn.rennolor.zaji.ui.view.media_show.NineGridView;
import cn.rennolor.zaji.utils.AppConfig;
import cn.rennolor.zaji.utils.AppUtils;
import cn.rennolor.zaji.utils.ScreenUtils;
import cn.rennolor.zaji.utils.TimeUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.torrofen.wavelibrary.view.WaveformView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-type adapter whose item type value comes from the note type, so each type value must be
 * registered in the constructor before binding.
 */
public class ShareParentAdapter extends BaseMultiItemQuickAdapter<VVlog, ShareBaseViewHolder> {
    /**
     * Used to size the markdown screenshot and to load audio; when null, audio rows get no play
     * click handler.
     */
    private Activity context;

    /**
     * SPEAK and SOUNDRECOR share the speak layout, and MESSAGE and FILE share the message layout.
     * MESSAGE and FILE have no branch in convert, so they show only the common fields.
     */
    public ShareParentAdapter(List<VVlog> data, Activity context) {
        super(data);
        this.context = context;
        addItemType(AppConfig.NoteType.SPEAK.getValue(), R.layout.item_share_speak);
        addItemType(AppConfig.NoteType.LOCATION.getValue(), R.layout.item_share_location);
        addItemType(AppConfig.NoteType.MESSAGE.getValue(), R.layout.item_share_message);
        addItemType(AppConfig.NoteType.MARKDOWN.getValue(), R.layout.item_share_markdown);
        addItemType(AppConfig.NoteType.VIDEO.getValue(), R.layout.item_share_video);
        addItemType(AppConfig.NoteType.PHOTO.getValue(), R.layout.item_share_photo);
        addItemType(AppConfig.NoteType.MULTPHOTO.getValue(), R.layout.item_share_multphoto);
        addItemType(AppConfig.NoteType.FILE.getValue(), R.layout.item_share_message);
        addItemType(AppConfig.NoteType.SOUNDRECOR.getValue(), R.layout.item_share_speak);
    }

    @Override
    protected void convert(ShareBaseViewHolder holder, VVlog item) {
        // A new CommentAdapter is created on every full bind, so any comment adapter left on a
        // recycled row is replaced.
        List<TVComment> comment_list_ = item.getComment_list_();
        List<EntityNoteFile> file_list_ = item.getFile_list_();
        RecyclerView rv_comment_list = holder.getView(R.id.comment_list);
        CommentAdapter commentAdapter = new CommentAdapter(comment_list_);
        rv_comment_list.setAdapter(commentAdapter);
        String at_time = item.getVlog_at_();
        String message_content = item.getContent_();
        String nike_name = item.getNick_name_();
        // Appends the metre unit character to the raw distance value.
        String distance = item.getJuli_() + "米";
        // The avatar address is the account library's path prefix joined with the item's portrait
        // path.
        String portrait = ScyhAccountLib.getPortraitPathStart() + item.getPortrait_();
        Integer like_num = item.getLikes_();
        Integer comment_num = item.getComments_();
        holder.setAvatarImageUrl(R.id.iv_avatar, portrait);
        holder.setText(R.id.nickname, nike_name);
        holder.setText(R.id.distance, distance);
        // The text view is hidden or shown explicitly on every bind, because a recycled row may
        // still hold the previous item's visibility.
        if (message_content == null || message_content.isEmpty()) {
            holder.setVisible(R.id.coll_tv_content, false);
        } else {
            CollapsibleTextView collTvContent = holder.getView(R.id.coll_tv_content);
            if (collTvContent != null) {
                collTvContent.setFullString(message_content);
                collTvContent.setVisibility(View.VISIBLE);
            }
        }
        holder.setText(R.id.time, TimeUtil.getTimeFriendShow(at_time));
        // Both counters are unboxed here, so they must be non-null.
        holder.setText(R.id.comment_count, Integer.toString(comment_num)).setText(R.id.like_count, Integer.toString(like_num));
        holder.addOnClickListener(R.id.comment).addOnClickListener(R.id.like);
        List<TVLikes> like_list = item.getLike_list_();
        // Resets to the unliked icon before scanning, so a recycled row never keeps the previous
        // item's liked state. The loop expects a non-null like list. If any entry's observer id
        // equals the logged-in account id, it switches to the pressed icon and stops.
        holder.setImageResource(R.id.like, R.mipmap.btn_fav);
        for (TVLikes tvLikes : like_list) {
            if (tvLikes.getObserver_id_().equals(ScyhAccountLib.getInstance().getLoginAccountId())) {
                holder.setImageResource(R.id.like, R.mipmap.btn_fav_p);
                break;
            }
        }
        // Each branch compares against the registered type values. A type with no branch keeps
        // only the common binding above.
        if (holder.getItemViewType() == AppConfig.NoteType.SPEAK.getValue()) {
            speakConvert(holder, file_list_);
        } else if (holder.getItemViewType() == AppConfig.NoteType.VIDEO.getValue()) {
            StandardGSYVideoPlayer videoPlayer = holder.getView(R.id.video_src);
            videoPlayer.getBackButton().setVisibility(View.GONE);  //隐藏全屏时返回
            // Video items must carry at least one file, since the first entry is read without a
            // size check.
            EntityNoteFile notefile = file_list_.get(0);
            if (notefile != null && notefile.getUrl_local_() != null) {
                AppUtils.initVideoPlay(notefile.getUrl_local_(), videoPlayer);
            }
        } else if (holder.getItemViewType() == AppConfig.NoteType.PHOTO.getValue()) {
            imageConvert(holder, file_list_);
        } else if (holder.getItemViewType() == AppConfig.NoteType.LOCATION.getValue()) {
            locationConvert(holder, file_list_);
        } else if (holder.getItemViewType() == AppConfig.NoteType.MULTPHOTO.getValue()) {
            multPhotoConvert(holder, file_list_);
        } else if (holder.getItemViewType() == AppConfig.NoteType.MARKDOWN.getValue()) {
            // Markdown notes show a screenshot instead of the text. The image view is sized from
            // the helper's width and height before the image is loaded.
            holder.setVisible(R.id.coll_tv_content, false);
            if (item.getScreenCat() != null) {
                ImageView imageView = holder.getView(R.id.markdown_src);
                String file_path = item.getScreenCat().getUrl_local_();
                int[] widthHeight = AppUtils.getImageShowWidthHeight(context, file_path);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.width = widthHeight[0];
                layoutParams.height = widthHeight[1];
                imageView.setLayoutParams(layoutParams);
                holder.setImageUrlFitWidth(R.id.markdown_src, file_path);
                holder.addOnClickListener(R.id.markdown_src);
            }
        } else if (holder.getItemViewType() == AppConfig.NoteType.SOUNDRECOR.getValue()) {
            speakConvert(holder, file_list_);
        }

    }

    /**
     * Collects the local path of every file into the nine-grid view. A null or empty list hides
     * the grid.
     */
    private void multPhotoConvert(ShareBaseViewHolder holder, List<EntityNoteFile> file_list_) {
        NineGridView multView = holder.getView(R.id.photos_src);
        if (file_list_ != null && !file_list_.isEmpty()) {
            multView.setVisibility(View.VISIBLE);
            multView.setIsShowAll(false);
            List<String> imageList = new ArrayList<>();
            for (EntityNoteFile entityNoteFile : file_list_) {
                imageList.add(entityNoteFile.getUrl_local_());
            }
            multView.setUrlList(imageList);
        } else {
            multView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the first file's local path in the location image, which requires a non-null path. An
     * empty path or an empty list hides the view.
     */
    private void locationConvert(ShareBaseViewHolder holder, List<EntityNoteFile> file_list_) {
        ImageView image_view = holder.getView(R.id.location_src);
        if (file_list_ != null && !file_list_.isEmpty()) {
            String file_path = file_list_.get(0).getUrl_local_();
            if (!file_path.isEmpty()) {
                image_view.setVisibility(View.VISIBLE);
                int[] widthHeight = AppUtils.getImageShowWidthHeight(image_view.getContext(), file_path);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image_view.getLayoutParams();
                // Enforces a minimum box of 100 by 50; for example, a computed size of 80 by 30
                // becomes 100 by 50.
                layoutParams.width = Math.max(widthHeight[0], 100);
                layoutParams.height = Math.max(widthHeight[1], 50);
                image_view.setLayoutParams(layoutParams);
                holder.setImageUrl(R.id.location_src, file_path);
                holder.addOnClickListener(R.id.location_src);
            } else {
                image_view.setVisibility(View.GONE);
            }

        } else {
            image_view.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as locationConvert but targeting the photo view: first file only, empty path or
     * list hides it, and the size is floored at 100 by 50.
     */
    private void imageConvert(ShareBaseViewHolder holder, List<EntityNoteFile> file_list_) {
        ImageView image_view = holder.getView(R.id.photo_src);
        if (file_list_ != null && !file_list_.isEmpty()) {
            String file_path = file_list_.get(0).getUrl_local_();
            if (!file_path.isEmpty()) {
                image_view.setVisibility(View.VISIBLE);
                int[] widthHeight = AppUtils.getImageShowWidthHeight(image_view.getContext(), file_path);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image_view.getLayoutParams();
                layoutParams.width = Math.max(widthHeight[0], 100);
                layoutParams.height = Math.max(widthHeight[1], 50);
                image_view.setLayoutParams(layoutParams);
                holder.setImageUrl(R.id.photo_src, file_path);
                holder.addOnClickListener(R.id.photo_src);
            } else {
                image_view.setVisibility(View.GONE);
            }

        } else {
            image_view.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a playable waveform for the first attached file. A null first entry or an empty list
     * hides the play strip.
     */
    private void speakConvert(ShareBaseViewHolder holder, List<EntityNoteFile> file_list_) {
        LinearLayout playLayout = holder.getView(R.id.ly_cdvspeak_play);
        WaveformView speak_view = holder.getView(R.id.wfv_cdvspeak_wave);
        if (file_list_ != null && !file_list_.isEmpty()) {
            playLayout.setVisibility(View.VISIBLE);
            EntityNoteFile noteFile = file_list_.get(0);
            if (noteFile != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) playLayout.getLayoutParams();
                int max_width = ScreenUtils.getScreenSize(speak_view.getContext())[0];
                // Duration is capped at 60 and scaled into the screen width, with a floor of a
                // quarter screen. With a 1080 screen, 30 gives 1030*30/60 = 515, which beats 270,
                // so 515 is used. 5 gives 85, so the floor of 270 is used instead.
                layoutParams.width = Math.max(getWVFWidth(max_width, Math.min(noteFile.getDuration_(), 60)), max_width / 4);
                playLayout.setLayoutParams(layoutParams);

                // A fresh player is created for each bind and captured only by this row's click
                // lambda.
                AudioPlay ap = new AudioPlay();
                // Clears any listener left from a previous item on this recycled row before it is
                // conditionally reattached.
                holder.getView(R.id.iv_cdvspeak_play).setOnClickListener(null);
                if (context != null && noteFile.getUrl_local_() != null) {
                    ap.loadFromFile(speak_view, context, noteFile.getUrl_local_(), null);
                    holder.getView(R.id.iv_cdvspeak_play).setOnClickListener(v -> {
                        try {
                            // Playback errors are printed and swallowed so a click cannot crash
                            // the list.
                            ap.onPlay(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            } else {
                playLayout.setVisibility(View.GONE);
            }
        } else {
            playLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles partial updates keyed by the first payload, which must be a String or the cast
     * fails. An empty payload list, or a missing item, skips straight to the base bind.
     */
    @Override
    public void onBindViewHolder(ShareBaseViewHolder holder, int position, List<Object> payloads) {
        VVlog item = getItem(position);
        if (item != null && !payloads.isEmpty()) {
            String aString = (String) payloads.get(0);
            if (aString != null) {
                // Refreshes the like count and the icon using the same reset-then-scan rule as the
                // full bind.
                if (aString.equals("like")) {
                    List<TVLikes> like_list_ = item.getLike_list_();
                    holder.setImageResource(R.id.like, R.mipmap.btn_fav);
                    holder.setText(R.id.like_count, Integer.toString(item.getLikes_()));
                    for (TVLikes tvLikes : like_list_) {
                        if (tvLikes.getObserver_id_().equals(ScyhAccountLib.getInstance().getLoginAccountId())) {
                            holder.setImageResource(R.id.like, R.mipmap.btn_fav_p);
                            break;
                        }
                    }

                } else if (aString.equals("comment")) {
                    List<TVComment> comment_list_ = item.getComment_list_();
                    RecyclerView comment_list = holder.getView(R.id.comment_list);
                    CommentAdapter commentAdapter = (CommentAdapter) comment_list.getAdapter();
                    if (commentAdapter != null) {
                        commentAdapter.notifyItemInserted(commentAdapter.getItemCount() - 1);
                    } else {
                        commentAdapter = new CommentAdapter(comment_list_);
                        comment_list.setAdapter(commentAdapter);
                    }
                    holder.setText(R.id.comment_count, Integer.toString(item.getComments_()));
                }
            }
        }
        // Runs for every call, after any payload handling.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Reserves 50 pixels of padding and returns the share of the remaining width that play_len
     * covers out of 60. Multiplying before dividing keeps integer precision; for example,
     * (1080-50)*60/60 = 1030 at full length.
     */
    private int getWVFWidth(int screen_width, int play_len) {
        int vpaddding = 50;
        return (screen_width - vpaddding) * play_len / 60;
    }
}
