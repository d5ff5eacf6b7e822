/*
 * UI-side entry points for creating each kind of note from a result text plus that kind's
 * attachment paths or location. Unlike IZajiCreateInterface, these methods take no save callback
 * and no duration.
 */
package cn.rennolor.zaji.module.create;

import cn.rennolor.zaji.common.model.jishi.attache.BeanGps;

import java.util.List;

public interface IUiCreateEntrance {
    void createPhoto(String result,
                     String url);//pic path

    void createPhotos(String result,
                      List<String> urls);//pic paths

    void createFiles(String result,
                     List<String> urls);//file paths

    /**
     * Besides the text, takes the Markdown content and one image path as separate strings.
     */
    void createMarkdown(String result,
                        String attache_Makdown,
                        String attache_img);

    void createVideo(String result,
                     String attache_video);

    /**
     * Besides the text, takes an address, a local picture path and a BeanGps value.
     */
    void createLocation(String result,
                        String att_address,
                        String att_localpic,
                        BeanGps beanGps);//map

    void createMessage(String result);

    void createSoundRecor(String result,
                          String recorPath);//recor file

    void createSpeak(String result,
                     String voiceFilePath);
}
