package cn.rennolor.scyh_account.model.app;

/**
 * 操作手册（get_operation_manual），调用方未读取其字段
 */
public class AppOperationModel {
}
