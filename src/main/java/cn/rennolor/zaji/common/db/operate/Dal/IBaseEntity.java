/*
 * Empty class: it declares no fields and no methods.
 */
package cn.rennolor.zaji.common.db.operate.Dal;

public class IBaseEntity {
}
