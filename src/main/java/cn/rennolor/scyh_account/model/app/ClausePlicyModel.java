package cn.rennolor.scyh_account.model.app;

/**
 * 用户协议和隐私政策（get_clause_plicy），调用方未读取其字段
 */
public class ClausePlicyModel {
}
