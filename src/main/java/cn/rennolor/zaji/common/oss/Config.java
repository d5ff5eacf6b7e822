/*
 * Constants for the object storage endpoint, the credential pair and the bucket that the storage
 * client reads when it builds each request.
 */
package cn.rennolor.zaji.common.oss;

public class Config {
    public static final String OSS_ENDPOINT = "oss-cn-shanghai.aliyuncs.com";
    public static final String OSS_ACCESS_KEY_ID = "YOUR_OSS_ACCESS_KEY_ID";
    public static final String OSS_ACCESS_KEY_SECRET = "YOUR_OSS_ACCESS_KEY_SECRET";

    public static final String BUCKET_NAME = "rennolor";
}
