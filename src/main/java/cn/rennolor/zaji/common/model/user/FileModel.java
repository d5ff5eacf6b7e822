package cn.rennolor.zaji.common.model.user;

/**
 * 文件预览列表的一行：文件名与大小
 */
public class FileModel {
    private String fileName;
    private String fileSize;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }
}
