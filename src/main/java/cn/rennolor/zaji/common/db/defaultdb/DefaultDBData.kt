/*
 * Seeds default data: four sample notes with bundled images go into the local database, and four
 * tags and four groups are created over the network for a logged-in account that has none.
 * buildEntityFileFromAttacheFile copies a resource into the app's file cache and fills the
 * attachment record from the stored file. DefaultDBData runs its DAO work in Dispatchers.IO
 * coroutines. Tags and groups are created one at a time, and the next request is sent only from
 * the previous sync callback, with count and groupCount as the shared cursors.
 */
package cn.rennolor.zaji.common.db.defaultdb

import android.util.Log

import cn.rennolor.scyh_account.ScyhAccountLib
import cn.rennolor.scyh_account.net.NetTrafficImpl
import cn.rennolor.zaji.R
import cn.rennolor.zaji.ZajiApplication
import cn.rennolor.zaji.common.db.DbCache
import cn.rennolor.zaji.common.db.dao.EntityNoteDao
import cn.rennolor.zaji.common.db.dao.EntityNoteFileDao
import cn.rennolor.zaji.common.db.entity.EntityGroup
import cn.rennolor.zaji.common.db.entity.EntityNote
import cn.rennolor.zaji.common.db.entity.EntityNoteFile
import cn.rennolor.zaji.common.db.task.IDbApiCallback
import cn.rennolor.zaji.common.model.note.bean.BaseBeanNote
import cn.rennolor.zaji.common.model.note.bean.BeanNoteLocationFile
import cn.rennolor.zaji.common.model.note.bean.BeanNoteMessage
import cn.rennolor.zaji.common.model.note.bean.BeanNoteMultPhotos
import cn.rennolor.zaji.common.model.note.bean.BeanNotePhoto
import cn.rennolor.zaji.common.model.tag.BeanTag
import cn.rennolor.zaji.common.model.traffic.sync.SyncPostModel
import cn.rennolor.zaji.common.net.NetTraffic
import cn.rennolor.zaji.utils.AppConfig
import cn.rennolor.zaji.utils.AppUtils
import cn.rennolor.zaji.utils.FileUtils
import cn.rennolor.zaji.utils.IDCenterUtils
import cn.rennolor.zaji.utils.TimeUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 说明:附加文件转换为不被加密的存储文件类
 */
fun buildEntityFileFromAttacheFile(attacheFile: EntityNoteFile): EntityNoteFile {
    // The cache key is a fresh UUID with the attachment's type appended, so type ".png" gives
    // "<uuid>.png". The same key is used for getFile and, on failure, for remove. The passed
    // record is changed in place and returned.
    val mFileId = IDCenterUtils.getCommonUUID() + attacheFile.getType_()
    try {
        //对资源进行处理，生成存储的文件
        ZajiApplication.getInstance().defaultCacheUtil.cacheFileStoreForResource(
            ZajiApplication.context, attacheFile.getUrl_local_(), mFileId
        )
        // The file id is set only after the resource was stored. On any later exception the stored
        // file is removed and a new Exception with a fixed message is thrown, while attacheFile
        // keeps the fields already set.
        attacheFile.setFile_id_(mFileId)
        val mFile = ZajiApplication.getInstance().defaultCacheUtil.getFile(mFileId)
        //对本地地址进行替换转换
        attacheFile.setUrl_local_(mFile.absolutePath)
        //设置文件名
        attacheFile.setFile_name_(mFile.name)

        //检查对图片文件进行处理，大小等
        if (attacheFile.getType_() != null && (attacheFile.getType_()!!
                .equals(AppConfig.NoteAttacheFileExtraName.JPG.value) || attacheFile.getType_()!!
                .equals(AppConfig.NoteAttacheFileExtraName.PNG.value))
        ) {
            //获取宽度和高度加上
            try {
                // Only types equal to the JPG or PNG values get dimensions, with mWH[0] as width
                // and mWH[1] as height. A failure here is printed and swallowed, so the conversion
                // still succeeds without the size.
                val mWH = FileUtils.getImageWidthHeight(attacheFile.getUrl_local_())

                //设置宽度和高度
                attacheFile.setWidth_(mWH[0])
                attacheFile.setHeight_(mWH[1])
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        //设置文件大小
        attacheFile.setFile_size_(mFile.length())
        // The size is taken from the stored file, not from the source.
        return attacheFile
    } catch (e: Exception) {
        //如果失败了，需要对保存的文件进行删除
        ZajiApplication.getInstance().defaultCacheUtil.remove(mFileId)
        throw Exception("通过noteattache转换entitynotefile失败")
    }

}

/**
 * 初始化默认数据，比如Tag，以及分组信息
 */
class DefaultDBData {

    private val entityNoteDao: EntityNoteDao
    private val entityNoteFileDao: EntityNoteFileDao
    /**
     * Index into listTag of the next tag to send. initTagIfNotHave resets it to 0, and it only
     * advances after a non-null sync result.
     */
    private var count: Int = 0
    /**
     * Taken once at construction, so all four sample notes share this creation time.
     */
    private val createTime: String
    private val listTag: List<String>

    /**
     * Each pair is a name and a description, passed as the first two arguments of createGroup.
     */
    private val listGroup: List<kotlin.Pair<String, String>>
    private var groupCount: Int = 0

    init {
        entityNoteDao = ZajiApplication.getDaoSession().entityNoteDao
        entityNoteFileDao = ZajiApplication.getDaoSession().entityNoteFileDao
        createTime = TimeUtil.getStringDate()
        listTag = listOf("好吃", "好玩", "旅游胜地", "重要")

        listGroup = listOf("学习" to "学习相关的分组",
                "工作" to "工作相关的分组",
                "生活" to "生活相关的分组",
                "理财" to "理财相关的分组")
    }

    /**
     * Seeds sample notes only when the query for "DeFault" notes returns no rows, and a failed
     * query seeds nothing. onSuccess runs on the IO thread because getNoteData does not switch to
     * Main.
     */
    fun initDBData() {
        getNoteData(object : DBCallBack<EntityNote> {
            override fun onSuccess(data: List<EntityNote>) {
                if (data.isEmpty()) {
                    initNoteData()
                }
            }

            override fun onFail(msg: String) {

            }
        })
    }

    /**
     * Starts the tag chain only when the account's tag list is null or empty; a load failure shows
     * a toast.
     */
    fun initTagIfNotHave() {
        DbCache.getInstance().loadAccountTags(object : IDbApiCallback<List<BeanTag>?> {
            override fun onSuccess(result: List<BeanTag>?) {
                if (result == null || result.isEmpty()) {
                    count = 0
                    putTag()
                }
            }

            override fun onFaild(msg: String) {
                AppUtils.toast(msg)
            }

        })
    }

    /**
     * Sends listTag[count] for the logged-in account, then hands the returned SyncPostModel to
     * syncAfterOperate. Exceptions thrown while setting up the request are shown as a toast.
     */
    private fun putTag() {
        try {
            val netTraffic = NetTraffic()
            netTraffic.createTag(object : NetTrafficImpl.ITrafficCallback<SyncPostModel> {
                override fun onSuccess(o: SyncPostModel?) {
                    DbCache.getInstance().syncAfterOperate(object : IDbApiCallback<Boolean> {
                        override fun onSuccess(result: Boolean?) {
                            if (result != null) {
                                // The chain is sequential: one tag is created and synced before
                                // the next is requested. With 4 tags it ends after count reaches
                                // 4. A failure or a null sync result stops the chain; each new
                                // chain (a new account without tags) starts again at count 0.
                                count++
                                if (count < listTag.size) {
                                    putTag()
                                }
                            }
                        }

                        override fun onFaild(msg: String) {
                            AppUtils.toast(msg)
                        }

                    }, o)
                }

                override fun onFailure(s: String) {
                    AppUtils.toast(s)
                }
            }, listTag[count], ScyhAccountLib.getInstance().loginAccountId)
        } catch (e: Exception) {
            AppUtils.toast(e.message)
        }
    }

    /**
     * Same pattern as initTagIfNotHave, applied to groups; loadGroups gets null as its second
     * argument.
     */
    fun initGroupIfNotHave() {
        DbCache.getInstance().loadGroups(object : IDbApiCallback<List<EntityGroup>?> {
            override fun onSuccess(result: List<EntityGroup>?) {
                if (result == null || result.isEmpty()) {
                    groupCount = 0
                    createGroup()
                }
            }

            override fun onFaild(msg: String) {
                AppUtils.toast("获取分组信息失败,$msg")
            }

        }, null)
    }

    /**
     * A failed create request reaches the empty onFailure, and a failed sync shows a toast; either
     * way the chain ends there.
     */
    private fun createGroup() {
        NetTraffic().createGroup(object : NetTrafficImpl.ITrafficCallback<SyncPostModel> {
            override fun onSuccess(o: SyncPostModel) {
                DbCache.getInstance().syncAfterOperate(object : IDbApiCallback<Boolean> {
                    override fun onSuccess(result: Boolean?) {
                        if (result != null) {
                            // After the first sync groupCount is 1, so "工作" is requested next.
                            // After the fourth sync it is 4 and nothing more is sent.
                            groupCount++
                            Log.e("DefaultDBData", groupCount.toString())
                            if (groupCount < listGroup.size) {
                                createGroup()
                            }
                        }
                    }

                    override fun onFaild(msg: String) {
                        AppUtils.toast(msg)
                    }

                }, o)
            }

            override fun onFailure(s: String) {

            }
        }, listGroup[groupCount].first, listGroup[groupCount].second, "", "")
    }

    /**
     * The notes are inserted in one transaction before their files. The files point at notes by
     * position in listNote, so the order MESSAGE, PHOTO, MULTPHOTO, LOCATION must stay: index 1
     * gets one image, index 2 gets three, index 3 gets one, and the text note gets none.
     */
    private fun initNoteData() {
        GlobalScope.launch(Dispatchers.IO) {
            val listNote = listOf(
                    EntityNote(IDCenterUtils.getNewIDNote(), "DeFault", null, AppConfig.NoteType.MESSAGE.value, "文字笔记示例", "文字笔记可以记录任意纯文字信息，包括表☺", 0L, 0, null, 0, 0.0, 0.0, null, 0, 0, 0, 0, 0, 0, null, null, null, createTime, null, 0, 0L),
                    EntityNote(IDCenterUtils.getNewIDNote(), "DeFault", null, AppConfig.NoteType.PHOTO.value, "单张图片笔记示例", "单张图片笔记可以记录一张图片", 0L, 0, null, 0, 0.0, 0.0, null, 0, 0, 0, 0, 0, 0, null, null, null, createTime, null, 0, 0L),
                    EntityNote(IDCenterUtils.getNewIDNote(), "DeFault", null, AppConfig.NoteType.MULTPHOTO.value, "多张图片笔记示例", "多张图片笔记可以记录最多九张图片", 0L, 0, null, 0, 0.0, 0.0, null, 0, 0, 0, 0, 0, 0, null, null, null, createTime, null, 0, 0L),
                    EntityNote(IDCenterUtils.getNewIDNote(), "DeFault", null, AppConfig.NoteType.LOCATION.value, "位置笔记示例", "位置笔记可以记录下一个地理位置，比如旅游圣地，美食街，公司，学校等，方便导航", 0L, 0, null, 0, 0.0, 0.0, null, 0, 0, 0, 0, 0, 0, null, null, null, createTime, null, 0, 0L))
            try {
                entityNoteDao.insertInTx(listNote)
                // Each drawable id is put into the url-local slot as a string, and
                // buildEntityFileFromAttacheFile swaps it for the stored path. If one conversion
                // throws, the notes and earlier files stay inserted, the later files are skipped,
                // and only a log line remains.
                entityNoteFileDao.insert(buildEntityFileFromAttacheFile(EntityNoteFile(IDCenterUtils.getCommonUUID(), listNote[1].id_, null, R.drawable.riji.toString(), null, ".png", 0L, null, 0, 0, 0, AppConfig.NoteAttacheFileUseType.ATTACHE.value)))
                entityNoteFileDao.insert(buildEntityFileFromAttacheFile(EntityNoteFile(IDCenterUtils.getCommonUUID(), listNote[2].id_, null, R.drawable.sz.toString(), null, ".png", 0L, null, 0, 0, 0, AppConfig.NoteAttacheFileUseType.ATTACHE.value)))
                entityNoteFileDao.insert(buildEntityFileFromAttacheFile(EntityNoteFile(IDCenterUtils.getCommonUUID(), listNote[2].id_, null, R.drawable.jh.toString(), null, ".png", 0L, null, 0, 0, 0, AppConfig.NoteAttacheFileUseType.ATTACHE.value)))
                entityNoteFileDao.insert(buildEntityFileFromAttacheFile(EntityNoteFile(IDCenterUtils.getCommonUUID(), listNote[2].id_, null, R.drawable.jz.toString(), null, ".png", 0L, null, 0, 0, 0, AppConfig.NoteAttacheFileUseType.ATTACHE.value)))
                entityNoteFileDao.insert(buildEntityFileFromAttacheFile(EntityNoteFile(IDCenterUtils.getCommonUUID(), listNote[3].id_, null, R.drawable.location.toString(), null, ".png", 0L, null, 0, 0, 0, AppConfig.NoteAttacheFileUseType.ATTACHE.value)))
            } catch (e: Exception) {
                Log.e("DefaultDBData", e.message)
            }
        }
    }

    /**
     * The callback runs on the IO thread. An exception without a message invokes no callback at
     * all.
     */
    private fun getNoteData(dbCallBack: DBCallBack<EntityNote>) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val list = entityNoteDao.queryBuilder().where(EntityNoteDao.Properties.Account_id_.eq("DeFault")).list()
                dbCallBack.onSuccess(list)
            } catch (e: Exception) {
                e.message?.let { dbCallBack.onFail(it) }
            }
        }
    }

    /**
     * Pairs each "DeFault" note with its files through one query per note and wraps it in the bean
     * for its type; notes of other types are left out. Both results are delivered through a launch
     * on Main.
     */
    fun getBaseBeanNote(dbCallBack: DBCallBack<BaseBeanNote>) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val list = arrayListOf<BaseBeanNote>()
                val noteList = entityNoteDao.queryBuilder().where(EntityNoteDao.Properties.Account_id_.eq("DeFault")).list()
                noteList.forEach {
                    val fileList = entityNoteFileDao.queryBuilder().where(EntityNoteFileDao.Properties.Note_id_.eq(it.id_)).list()
                    when (it.type_) {
                        AppConfig.NoteType.MESSAGE.value -> list.add(BeanNoteMessage(it, fileList))
                        AppConfig.NoteType.PHOTO.value -> list.add(BeanNotePhoto(it, fileList))
                        AppConfig.NoteType.MULTPHOTO.value -> list.add(BeanNoteMultPhotos(it, fileList))
                        AppConfig.NoteType.LOCATION.value -> list.add(BeanNoteLocationFile(it, fileList))
                    }
                }
                launch(Dispatchers.Main) {
                    dbCallBack.onSuccess(list)
                }
            } catch (e: Exception) {

                launch(Dispatchers.Main) {
                    e.message?.let { dbCallBack.onFail(it) }
                }
            }
        }
    }

}
