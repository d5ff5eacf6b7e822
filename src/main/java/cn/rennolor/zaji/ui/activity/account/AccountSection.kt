/*
 * Wraps either a header string or one EntityWorkLog entry, the two row kinds
 * AccountRecyclerAdapter draws.
 */
package cn.rennolor.zaji.ui.activity.account

import cn.rennolor.zaji.common.db.entity.EntityWorkLog

import com.chad.library.adapter.base.entity.SectionEntity

class AccountSection : SectionEntity<EntityWorkLog> {
    constructor(isHeader: Boolean, header: String) : super(isHeader, header)
    constructor(entityWorkLog: EntityWorkLog) : super(entityWorkLog)
}
