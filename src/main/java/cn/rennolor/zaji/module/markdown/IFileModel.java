package cn.rennolor.zaji.module.markdown;

import cn.rennolor.zaji.common.model.group.GroupBean;

import java.io.File;

import rx.Observable;

/**
 * 文件与列表项（GroupBean）之间的转换
 */
public interface IFileModel {
    Observable<GroupBean> getFileBeanObservable(File file);

    Observable<File> getFileObservable(GroupBean fileBean);

    GroupBean getFile(File file, String name);

    File getFile(GroupBean fileBean);
}
