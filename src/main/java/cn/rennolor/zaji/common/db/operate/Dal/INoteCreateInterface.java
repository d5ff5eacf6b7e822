/*
 * Turns raw input (text, local file paths, a duration, tags) into the argument objects used to
 * create each kind of note; only buildNoteMessage declares no checked exception.
 */
package cn.rennolor.zaji.common.db.operate.Dal;

import cn.rennolor.zaji.common.model.jishi.create.ArgsFile;
import cn.rennolor.zaji.common.model.jishi.create.ArgsPhoto;
import cn.rennolor.zaji.common.model.note.args.ArgsMarkdown;
import cn.rennolor.zaji.common.model.note.args.ArgsMessage;
import cn.rennolor.zaji.common.model.note.args.ArgsMultPhoto;
import cn.rennolor.zaji.common.model.note.args.ArgsSpeak;
import cn.rennolor.zaji.common.model.note.args.ArgsVideo;

import java.util.List;

public interface INoteCreateInterface {
    ArgsMessage buildNoteMessage(String content);

    ArgsMarkdown buildNoteMarkdown(String title, String content, String catPicPath, String accountId, List<String> systemTags) throws Exception;

    ArgsSpeak buildNoteSpeak(String content, int duration, String localPath) throws Exception;

    ArgsPhoto buildNotePhoto(String content, String localPath) throws Exception;

    ArgsMultPhoto buildNoteMultPhoto(String content, List<String> localPaths) throws Exception;

    ArgsVideo createNoteVideo(String content, String localPath) throws Exception;

    /**
     * Overloads the name above by parameter type: a single path yields ArgsVideo, while a list of
     * paths yields ArgsFile.
     */
    ArgsFile createNoteVideo(String content, List<String> localPaths) throws Exception;
}
