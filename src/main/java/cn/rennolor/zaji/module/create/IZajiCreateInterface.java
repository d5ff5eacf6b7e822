/*
 * Save-side contract for creating notes: each method takes an IDbApiCallback first, which receives
 * the outcome of the save, then the note text and the attachment data for that note type. The two
 * audio variants also carry an integer duration, and multi-item variants take a list of local
 * paths.
 */
package cn.rennolor.zaji.module.create;

import cn.rennolor.zaji.common.db.task.IDbApiCallback;
import cn.rennolor.zaji.common.model.jishi.attache.BeanGps;

import java.util.List;

/**
 * Implemented by IZajiCreateInterfaceImpl, which wraps each call's data in an argument object and
 * saves it through DbCache.
 */
public interface IZajiCreateInterface {
    //文字+音频
    void createSpeak(final IDbApiCallback callback,
                     String result,
                     int duration,
                     String voiceFilePath);

    /**
     * Same parameters as createSpeak; only the kind of note created differs.
     */
    void createSoundRecor(final IDbApiCallback callback,
                          String result,
                          int duration,
                          String recorPath);

    void createMessage(final IDbApiCallback callback,
                       String result);

    /**
     * The first text argument is a title here rather than note content; the Markdown text itself
     * becomes the content.
     */
    void createMarkdown(final IDbApiCallback callback,
                        String title,
                        String attache_Makdown,
                        String attache_img);

    void createPhoto(final IDbApiCallback callback,
                     String result,
                     String url);//pic

    void createMultPhoto(final IDbApiCallback callback,
                         String result,
                         List<String> urls);//pic

    void createVideo(final IDbApiCallback callback,
                     String result,
                     String videoPath);//video

    void createMultFiles(final IDbApiCallback callback,
                         String result,
                         List<String> localPathList);//file

    /**
     * Receives its own BeanGps instead of relying on any stored location.
     */
    void createLocation(final IDbApiCallback callback,
                        String result,
                        String att_address,
                        String att_localpic,
                        BeanGps beanGps);//location

}
