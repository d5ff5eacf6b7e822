package cn.rennolor.zaji.common.db.operate.Dal;

import cn.rennolor.zaji.common.model.jishi.create.ArgsFile;
import cn.rennolor.zaji.common.model.jishi.create.ArgsPhoto;
import cn.rennolor.zaji.common.model.note.args.ArgsMarkdown;
import cn.rennolor.zaji.common.model.note.args.ArgsMessage;
import cn.rennolor.zaji.common.model.note.args.ArgsMultPhoto;
import cn.rennolor.zaji.common.model.note.args.ArgsSpeak;
import cn.rennolor.zaji.common.model.note.args.ArgsVideo;

import java.util.List;

/**
 * Builds argument objects for each note kind.
 */
public interface INoteCreateInterface {
    /**
     * Takes only the content. It receives no account or note id and declares no exception.
     */
    ArgsMessage buildNoteMessage(String content);

    ArgsMarkdown buildNoteMarkdown(String noteId, String title, String content, String markdown, List<String> files) throws Exception;

    ArgsSpeak buildNoteSpeak(String noteId, int time, String path) throws Exception;

    ArgsPhoto buildNotePhoto(String accountId, String path) throws Exception;

    ArgsMultPhoto buildNoteMultPhoto(String accountId, List<String> paths) throws Exception;

    /**
     * Overloaded with the List version below, which returns ArgsFile instead of ArgsVideo. A call
     * passing a bare null as the path is ambiguous and does not compile.
     */
    ArgsVideo createNoteVideo(String accountId, String path) throws Exception;

    ArgsFile createNoteVideo(String accountId, List<String> path) throws Exception;
}
