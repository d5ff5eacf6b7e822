/*
 * Declares callback-based tag operations. They list tags as BeanTag, rename, create and remove
 * tags, list tags relative to one note, delete binds by id, and list EntityTag rows.
 */
package cn.rennolor.zaji.common.db.operate.callback;

import cn.rennolor.zaji.common.db.entity.EntityTag;
import cn.rennolor.zaji.common.db.task.IDbApiCallback;
import cn.rennolor.zaji.common.model.tag.BeanTag;

import java.util.List;

public interface ITagApi {

    void loadAccountTags(IDbApiCallback<List<BeanTag>> callback);

    void modifyTag(IDbApiCallback<Boolean> callback,String tagId,String tagName);

    void createTag(IDbApiCallback<Boolean> callback,String tagName);

    void removeTag(IDbApiCallback<Boolean> callback,String tagId);

    void loadCurrentNoteTagsInAll(IDbApiCallback<List<BeanTag>> callback,String noteId);

    /**
     * Takes a list of bind ids, so a single call covers several binds.
     */
    void deleteTagBindReally(IDbApiCallback<Boolean> callback,List<String> bindIds);

    void getUnSynchronizationTag(IDbApiCallback<List<EntityTag>> callback);
}
