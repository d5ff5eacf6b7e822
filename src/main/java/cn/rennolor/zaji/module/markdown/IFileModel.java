package cn.rennolor.zaji.module.markdown;

import java.io.File;

import cn.rennolor.zaji.common.model.group.GroupBean;
import rx.Observable;

/**
 * 文件与分组条目（GroupBean）之间的互相转换
 */
public interface IFileModel {
    Observable<GroupBean> getFileBeanObservable(File file);

    Observable<File> getFileObservable(GroupBean fileBean);

    GroupBean getFile(File file, String name);

    File getFile(GroupBean fileBean);
}
