/*
 * Turns note text and local file paths into attachment objects and argument records, then saves
 * each through DbCache.getInstance().saveNote, handing the caller's IDbApiCallback along. Every
 * method follows the same steps: build an Args object, set the content, parse each path with
 * AppUtils into a NoteAttacheFile, attach the stored location, and save. A BeanGps set through
 * setBeanGps is stamped on every note except location notes, which use their own parameter.
 * Markdown notes alone wrap the callback so that the screenshot and the embedded image files are
 * deleted after a successful save.
 */
package cn.rennolor.zaji.module.create;

import cn.rennolor.zaji.common.db.DbCache;
import cn.rennolor.zaji.common.db.task.IDbApiCallback;
import cn.rennolor.zaji.common.model.jishi.attache.BeanGps;
import cn.rennolor.zaji.common.model.jishi.create.ArgsFile;
import cn.rennolor.zaji.common.model.jishi.create.ArgsLocation;
import cn.rennolor.zaji.common.model.jishi.create.ArgsPhoto;
import cn.rennolor.zaji.common.model.note.args.ArgsMarkdown;
import cn.rennolor.zaji.common.model.note.args.ArgsMessage;
import cn.rennolor.zaji.common.model.note.args.ArgsMultPhoto;
import cn.rennolor.zaji.common.model.note.args.ArgsSoundRecor;
import cn.rennolor.zaji.common.model.note.args.ArgsSpeak;
import cn.rennolor.zaji.common.model.note.args.ArgsVideo;
import cn.rennolor.zaji.common.model.note.args.NoteAttacheFile;
import cn.rennolor.zaji.common.model.note.bean.BaseBeanNote;
import cn.rennolor.zaji.utils.AppConfig;
import cn.rennolor.zaji.utils.AppUtils;
import cn.rennolor.zaji.utils.RegularKit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IZajiCreateInterfaceImpl implements IZajiCreateInterface {
    /**
     * Stays null until setBeanGps is called; it is then applied to every later note except those
     * made by createLocation.
     */
    private BeanGps beanGps;

    public BeanGps getBeanGps() {
        return beanGps;
    }

    public void setBeanGps(BeanGps beanGps) {
        this.beanGps = beanGps;
    }

    //创建语音笔记
    @Override
    public void createSpeak(final IDbApiCallback callback,
                            String result,
                            int duration,
                            String voiceFilePath) {
        ArgsSpeak args = new ArgsSpeak();
        // The parsed attachment is used without a null check, so voiceFilePath must yield a
        // NoteAttacheFile before setDuration_ can be called.
        NoteAttacheFile note_speak = AppUtils.parseAttacheFromFile(voiceFilePath, AppConfig.NoteAttacheFileUseType.ATTACHE.getValue());
        note_speak.setDuration_(duration);
        args.setAttacheFile(note_speak);
        args.setContent(result);
        args.setBeanGps(beanGps);
        DbCache.getInstance().saveNote(callback, args);
    }

    //创建录音笔记
    @Override
    public void createSoundRecor(final IDbApiCallback callback,
                                 String result,
                                 int duration,
                                 String recorPath) {
        ArgsSoundRecor args = new ArgsSoundRecor();
        // Same precondition as createSpeak: recorPath must parse to a non-null attachment.
        NoteAttacheFile note_recor = AppUtils.parseAttacheFromFile(recorPath, AppConfig.NoteAttacheFileUseType.ATTACHE.getValue());
        note_recor.setDuration_(duration);
        args.setAttacheFile(note_recor);
        args.setContent(result);
        args.setBeanGps(beanGps);
        DbCache.getInstance().saveNote(callback, args);
    }

    //创建文本笔记
    @Override
    public void createMessage(final IDbApiCallback callback,
                              String result) {
        // Text only, with no attachment.
        ArgsMessage args = new ArgsMessage();
        args.setContent(result);
        args.setBeanGps(beanGps);
        DbCache.getInstance().saveNote(callback, args);
    }

    @Override
    public void createMarkdown(final IDbApiCallback callback,
                               String title,
                               String attache_Makdown,
                               final String attache_img) {
        // The Markdown text itself becomes the note content; the title is set separately.
        String result = attache_Makdown;

        // Collects every match of the photo-path pattern in the Markdown text; each match is one
        // embedded image.
        List<String> satisfyImgMdStrings = AppUtils.getAllSatisfyStr(result, RegularKit.EXTRACT_PHOTO_PATH_BEFORE_SAVE);
        ArgsMarkdown args = new ArgsMarkdown();
        final List<NoteAttacheFile> AttacheFile = new ArrayList<>();
        args.setContent(result);

        // The screenshot is parsed with type SCREENCAT, while every other attachment in this class
        // uses ATTACHE.
        final NoteAttacheFile screenshot = AppUtils.parseAttacheFromFile(attache_img, AppConfig.NoteAttacheFileUseType.SCREENCAT.getValue());
        args.setScreenCatFile(screenshot);

        if (satisfyImgMdStrings.size() > 0) {
            for (String path : satisfyImgMdStrings) {
                // The last character of each match is dropped before parsing; a 12-character match
                // becomes its first 11 characters. These entries use the Markdown-specific parser.
                NoteAttacheFile markdown_att = AppUtils.parseAttacheFromFileMarkdown(path.substring(0, path.length() - 1));
                AttacheFile.add(markdown_att);
            }
        }
        // With no matches the note still gets an empty attachment list.
        args.setAttacheFiles(AttacheFile);
        args.setTitle(title);
        args.setBeanGps(beanGps);
        // The caller's callback is wrapped rather than passed on, so the cleanup below runs only
        // after a successful save.
        DbCache.getInstance().saveNote(new IDbApiCallback<BaseBeanNote>() {
                                           @Override
                                           public void onSuccess(BaseBeanNote note) {
                                               // Unlike the other methods, this one tolerates a
                                               // null callback.
                                               if (callback != null) {
                                                   callback.onSuccess(note);
                                               }
                                               // 保存成功后删除临时文件
                                               File file_ = screenshot.getFile_();
                                               file_.delete();
                                               for (NoteAttacheFile n : AttacheFile) {
                                                   File f = n.getFile_();
                                                   f.delete();
                                               }
                                           }

                                           @Override
                                           public void onFaild(String string) {
                                               if (callback != null) {
                                                   callback.onFaild(string);
                                               }
                                           }
                                       }
                , args);
    }

    //创建照片笔记-单张
    @Override
    public void createPhoto(final IDbApiCallback callback,
                            String result,
                            String url) {
        // A single image becomes the note's picture file.
        ArgsPhoto argsPhoto = new ArgsPhoto();
        argsPhoto.setContent(result);
        NoteAttacheFile attache_picture = AppUtils.parseAttacheFromFile(url, AppConfig.NoteAttacheFileUseType.ATTACHE.getValue());
        argsPhoto.setPicFile(attache_picture);
        argsPhoto.setBeanGps(beanGps);

        DbCache.getInstance().saveNote(callback, argsPhoto);
    }

    //创建照片笔记-多张
    @Override
    public void createMultPhoto(IDbApiCallback callback,
                                String result,
                                List<String> urls) {
        ArgsMultPhoto argsMultPhoto = new ArgsMultPhoto();
        argsMultPhoto.setContent(result);

        List<NoteAttacheFile> attache_picture = new ArrayList<>();
        // urls must not be null. Paths that parse to null are skipped, and an empty list yields a
        // note with an empty file list.
        for (String url : urls) {

            NoteAttacheFile noteAttacheFile = AppUtils.parseAttacheFromFile(url, AppConfig.NoteAttacheFileUseType.ATTACHE.getValue());
            if (noteAttacheFile != null) attache_picture.add(noteAttacheFile);
        }
        argsMultPhoto.setFileList(attache_picture);
        argsMultPhoto.setBeanGps(beanGps);

        DbCache.getInstance().saveNote(callback, argsMultPhoto);
    }

    //创建视频笔记
    @Override
    public void createVideo(final IDbApiCallback callback,
                            String result,
                            String videoPath) {
        ArgsVideo argsVideo = new ArgsVideo();
        argsVideo.setContent(result);
        NoteAttacheFile attache_video = AppUtils.parseAttacheFromFile(videoPath, AppConfig.NoteAttacheFileUseType.ATTACHE.getValue());
        argsVideo.setAttacheFile(attache_video);
        argsVideo.setBeanGps(beanGps);

        DbCache.getInstance().saveNote(callback, argsVideo);
    }

    //创建文件笔记
    @Override
    public void createMultFiles(final IDbApiCallback callback,
                                String result,
                                List<String> localPathList) {
        ArgsFile argsFile = new ArgsFile();
        argsFile.setContent(result);
        List<NoteAttacheFile> attacheFiles = new ArrayList<NoteAttacheFile>();

        // Same rules as createMultPhoto: null parse results are skipped, and an empty list is
        // saved as empty.
        for (String path : localPathList) {
            NoteAttacheFile attache_doc = AppUtils.parseAttacheFromFile(path, AppConfig.NoteAttacheFileUseType.ATTACHE.getValue());
            if (attache_doc != null) attacheFiles.add(attache_doc);

        }
        argsFile.setFileList(attacheFiles);
        argsFile.setBeanGps(beanGps);

        DbCache.getInstance().saveNote(callback, argsFile);
    }

    //创建位置笔记
    @Override
    public void createLocation(final IDbApiCallback callback,
                               String result,
                               String att_address,
                               String att_localpic,
                               BeanGps beanGps) {
        ArgsLocation argsLocation = new ArgsLocation();
        argsLocation.setContent(result);
        NoteAttacheFile attache_localpic = AppUtils.parseAttacheFromFile(att_localpic, AppConfig.NoteAttacheFileUseType.ATTACHE.getValue());
        argsLocation.setPicFile(attache_localpic);
        // Uses the parameter, not the stored field, so setBeanGps has no effect on location notes.
        argsLocation.setBeanGps(beanGps);

        DbCache.getInstance().saveNote(callback, argsLocation);
    }
}
