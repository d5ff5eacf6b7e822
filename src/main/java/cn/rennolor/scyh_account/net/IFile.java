/*
 * The single upload entry point. It takes an UploadUtil listener along with the local path of the
 * file to send.
 */
package cn.rennolor.scyh_account.net;

import cn.rennolor.scyh_account.utils.UploadUtil;

/**
 * 文件上传接口
 */
public interface IFile {
    void upLoad(UploadUtil.OnUploadProcessListener listener, String path);
}
