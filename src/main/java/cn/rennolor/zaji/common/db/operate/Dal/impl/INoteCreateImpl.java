/*
 * Builds the argument objects for creating notes of each kind from text content and local file
 * paths, without touching any DAO. Every attachment goes through
 * AppUtils.buildNoteAttacheFileFromLocalPath with a use type. ATTACHE marks the main media,
 * SCREENCAT the markdown screenshot, and MARKDOWN the pictures referenced inside markdown text.
 * Required attachments throw when that builder returns null. Optional ones, the inline markdown
 * pictures and entries of a multi-photo list, are dropped instead.
 */
package cn.rennolor.zaji.common.db.operate.Dal.impl;

import cn.rennolor.zaji.common.db.operate.Dal.INoteCreateInterface;
import cn.rennolor.zaji.common.model.jishi.create.ArgsFile;
import cn.rennolor.zaji.common.model.jishi.create.ArgsPhoto;
import cn.rennolor.zaji.common.model.note.args.ArgsMarkdown;
import cn.rennolor.zaji.common.model.note.args.ArgsMessage;
import cn.rennolor.zaji.common.model.note.args.ArgsMultPhoto;
import cn.rennolor.zaji.common.model.note.args.ArgsSpeak;
import cn.rennolor.zaji.common.model.note.args.ArgsVideo;
import cn.rennolor.zaji.common.model.note.args.NoteAttacheFile;
import cn.rennolor.zaji.utils.AppConfig;
import cn.rennolor.zaji.utils.AppUtils;
import cn.rennolor.zaji.utils.RegularKit;

import java.util.ArrayList;
import java.util.List;

public class INoteCreateImpl implements INoteCreateInterface {

    /**
     * counds is copied into the attachment's duration_, so the voice length travels with the file.
     * A null attachment throws, so a speech note is never built without its audio.
     */
    @Override
    public ArgsSpeak buildNoteSpeak(String conetnt, int counds, String localPath) throws Exception {
        ArgsSpeak ns = new ArgsSpeak();
        NoteAttacheFile file_new = AppUtils.buildNoteAttacheFileFromLocalPath(localPath, AppConfig.NoteAttacheFileUseType.ATTACHE);
        if (file_new != null) {
            file_new.setDuration_(counds);
            ns.setAttacheFile(file_new);
        } else {
            throw new Exception("NOTESPEAK附件是必须要的");
        }
        ns.setContent(conetnt);
        return ns;
    }

    /**
     * Plain text only: no attachment and no check on content, so null or empty text passes through
     * as given.
     */
    @Override
    public ArgsMessage buildNoteMessage(String content) {
        ArgsMessage message = new ArgsMessage();
        message.setContent(content);
        return message;
    }

    @Override
    public ArgsMarkdown buildNoteMarkdown(String title, String content, String catPicPath, String account_id, List<String> systemTags) throws Exception {
        ArgsMarkdown markdown = new ArgsMarkdown();
        markdown.setContent(content);
        NoteAttacheFile catFile = AppUtils.buildNoteAttacheFileFromLocalPath(catPicPath, AppConfig.NoteAttacheFileUseType.SCREENCAT);
        if (catFile == null) {
            throw new Exception("markdown的截图是必须要的");
        }
        markdown.setScreenCatFile(catFile);
        //提取内容中的图片路径
        List<String> photoFiles = AppUtils.getAllSatisfyStr(content, RegularKit.EXTRACT_PHOTO_PATH);
        List<NoteAttacheFile> attacheFileList = new ArrayList<>();
        if (photoFiles != null && !photoFiles.isEmpty()) {
            for (String localPath : photoFiles) {//处理一下localPath
                // Each picture is built in its own try, so one bad path is logged and skipped
                // while the rest are still attached.
                try {
                    NoteAttacheFile file_new = AppUtils.buildNoteAttacheFileFromLocalPath(localPath, AppConfig.NoteAttacheFileUseType.MARKDOWN);
                    if (file_new != null) {
                        attacheFileList.add(file_new);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The list is set even when empty, so a markdown with no pictures carries an empty list
        // rather than null.
        markdown.setAttacheFiles(attacheFileList);

        return markdown;
    }

    @Override
    public ArgsPhoto buildNotePhoto(String content, String localPath) throws Exception {
        ArgsPhoto photo = new ArgsPhoto();
        photo.setContent(content);
        NoteAttacheFile file_new = AppUtils.buildNoteAttacheFileFromLocalPath(localPath, AppConfig.NoteAttacheFileUseType.ATTACHE);
        if (file_new != null) {
            photo.setPicFile(file_new);
        } else {
            throw new Exception("photo 照片附件必须要");
        }
        return photo;
    }

    /**
     * Paths whose attachment comes back null are skipped, so fileList may be shorter than
     * localPaths or empty. Unlike markdown, an exception from one path is not caught and aborts
     * the whole build.
     */
    @Override
    public ArgsMultPhoto buildNoteMultPhoto(String content, List<String> localPaths) throws Exception {
        ArgsMultPhoto nm = new ArgsMultPhoto();
        nm.setContent(content);
        List<NoteAttacheFile> fileList = new ArrayList<>();
        for (String localPath : localPaths) {
            NoteAttacheFile file_new = AppUtils.buildNoteAttacheFileFromLocalPath(localPath, AppConfig.NoteAttacheFileUseType.ATTACHE);
            if (file_new != null) {
                fileList.add(file_new);
            }
        }
        nm.setFileList(fileList);
        return nm;
    }

    @Override
    public ArgsFile createNoteVideo(String content, List<String> localPaths) throws Exception {
        return null;
    }

    /**
     * Single-file video: the attachment is required and a null result throws.
     */
    @Override
    public ArgsVideo createNoteVideo(String content, String localPath) throws Exception {
        ArgsVideo video = new ArgsVideo();
        video.setContent(content);
        NoteAttacheFile file_new = AppUtils.buildNoteAttacheFileFromLocalPath(localPath, AppConfig.NoteAttacheFileUseType.ATTACHE);
        if (file_new != null) {
            video.setAttacheFile(file_new);
        } else {
            throw new Exception("附件不能为空");
        }
        return video;
    }
}
