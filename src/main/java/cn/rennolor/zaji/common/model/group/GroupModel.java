/*
 * Singleton IFileModel that converts between java.io.File and GroupBean: getFile(File, String)
 * copies the absolute path, directory flag, name and size into a new bean, and getFile(GroupBean)
 * rebuilds a File from the stored path. The two Observable methods wrap these conversions in a
 * single-item Observable.
 */
package cn.rennolor.zaji.common.model.group;

import cn.rennolor.zaji.module.markdown.IFileModel;

import java.io.File;

import rx.Observable;

public class GroupModel implements IFileModel {
    private static GroupModel instance = new GroupModel();

    private GroupModel() {
    }

    public static GroupModel getInstance() {
        return instance;
    }

    @Override
    public Observable<GroupBean> getFileBeanObservable(File file) {
        // A null input yields a null Observable rather than an empty one, so callers must check
        // before subscribing.
        if (file == null) {
            return null;
        }
        return Observable.just(getFile(file, file.getName()));
    }

    @Override
    public Observable<File> getFileObservable(GroupBean fileBean) {
        if (fileBean == null) {
            return null;
        }
        return Observable.just(getFile(fileBean));
    }

    @Override
    public GroupBean getFile(File file, String name) {
        GroupBean fileBean = new GroupBean();
        fileBean.absPath = file.getAbsolutePath();
        fileBean.isDirectory = file.isDirectory();
        fileBean.name = name;
        if (file.isDirectory()) {
            // Directories always get size 0; for a regular path File.length() gives 0 if the file
            // does not exist.
            fileBean.size = 0L;
        } else {
            fileBean.size = file.length();
        }
        return fileBean;
    }

    @Override
    public File getFile(GroupBean fileBean) {
        return new File(fileBean.absPath);
    }
}
