package cn.rennolor.zaji.common.db.defaultdb

import cn.rennolor.zaji.ZajiApplication
import cn.rennolor.zaji.common.db.entity.EntityNoteFile
import cn.rennolor.zaji.utils.AppConfig
import cn.rennolor.zaji.utils.FileUtils
import cn.rennolor.zaji.utils.IDCenterUtils

/**
 * 说明:附加文件转换为不被加密的存储文件类
 */
fun buildEntityFileFromAttacheFile(attacheFile: EntityNoteFile): EntityNoteFile {
    // The id is a fresh UUID with the file type appended, so every call stores a new file and the
    // id ends with the type.
    val mFileId = IDCenterUtils.getCommonUUID() + attacheFile.getType_()
    try {
        //对资源进行处理，生成存储的文件
        ZajiApplication.getInstance().defaultCacheUtil.cacheFileStoreForResource(
            ZajiApplication.context, attacheFile.getUrl_local_(), mFileId
        )
        // The same instance passed in is changed and returned; these fields are set only after the
        // store call has returned without throwing.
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
                // If reading the size fails, it is only logged and conversion continues, so width
                // and height keep their earlier values.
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
        return attacheFile
    } catch (e: Exception) {
        //如果失败了，需要对保存的文件进行删除
        ZajiApplication.getInstance().cacheUtil.remove(mFileId)
        // Any failure above is rethrown as a plain Exception without its cause, and attacheFile
        // may already hold the new id and path.
        throw Exception("通过noteattache转换entitynotefile失败")
    }

}
