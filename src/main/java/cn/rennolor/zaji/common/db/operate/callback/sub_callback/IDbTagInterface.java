/*
 * Declares blocking tag calls: update, create and delete, removal of tag binds, loading an
 * account's tags as BeanTag, and listing EntityTag rows. Every method except the last declares
 * Exception.
 */
package cn.rennolor.zaji.common.db.operate.callback.sub_callback;

import cn.rennolor.zaji.common.db.entity.EntityTag;
import cn.rennolor.zaji.common.db.operate.args.DbArgCreateTag;
import cn.rennolor.zaji.common.db.operate.args.DbArgRemoveTagBind;
import cn.rennolor.zaji.common.db.operate.args.DbArgUpdateTag;
import cn.rennolor.zaji.common.model.tag.BeanTag;

import java.util.List;

public interface IDbTagInterface {

    boolean updateTag(DbArgUpdateTag args) throws Exception;

    boolean createTag(DbArgCreateTag args) throws Exception;

    boolean deleteTag(String tagId) throws Exception;

    boolean tagBindRemove(DbArgRemoveTagBind args) throws Exception;

    /**
     * Takes the account id explicitly, whereas ITagApi.loadAccountTags takes no id.
     */
    List<BeanTag> loadAccountTags(String accountId) throws Exception;

    List<EntityTag> getTagsNoSynchronization();
}
