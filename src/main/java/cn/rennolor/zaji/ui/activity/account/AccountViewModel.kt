/*
 * Loads the logged-in account's unsynced-or-synced (sync_ not -1) entries whose time contains a
 * given month string, and publishes them as LiveData. loadData fills income, payout and balance
 * totals and posts the raw list. ldData turns that list into day headers and entries for
 * AccountRecyclerAdapter. Instances come from LiveDataVMFactory.
 */
package cn.rennolor.zaji.ui.activity.account

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import cn.rennolor.scyh_account.ScyhAccountLib
import cn.rennolor.zaji.ZajiApplication
import cn.rennolor.zaji.common.db.dao.EntityWorkLogDao
import cn.rennolor.zaji.common.db.entity.EntityWorkLog
import cn.rennolor.zaji.utils.TimeUtil

import kotlinx.coroutines.launch

class AccountViewModel(application: Application, private val entityWorkLogDao: EntityWorkLogDao) : AndroidViewModel(application) {

    private val mutableLiveData: MutableLiveData<List<EntityWorkLog>> = MutableLiveData()

    /**
     *
     * 账单数据
     * */
    val ldData: LiveData<List<AccountSection>> = mutableLiveData.map {  dataEntity ->
        val arrayList = ArrayList<AccountSection>()
        // Logs arrive newest first, so one day's entries sit next to each other, and a header is
        // added whenever the day part changes. For example, times "A 10:00", "A 08:00", "B 21:00"
        // give header A, two entries, header B, one entry.
        var lastTime: String? = null

        dataEntity.forEach {
            // The day is the text before the first space; a time without a space is used whole.
            val currentTime = it.time_.substringBefore(" ")
            if (lastTime != currentTime) {
                lastTime = it.time_.substringBefore(" ")
                arrayList.add(AccountSection(true, lastTime!!))
            }
            arrayList.add(AccountSection(it))
        }
        arrayList
    }

    /**
     * 月份字符串
     * */
    val ldMonth = MutableLiveData<String>()

    // 总额数据
    var ldTotal = MutableLiveData<String>("0")

    // 收入
    var ldIncome = MutableLiveData<String>("0")
    // 支出
    var ldOutPay = MutableLiveData<String>("0")

    /**
     * @param type null 获取所有数据；0获取收入；1获取支出
     * @param date 年月
     * 加载数据
     * */
    fun loadData(type: Int? = null, date: String = TimeUtil.getStringMonth()) {
        try {
            viewModelScope.launch {
                // The same builder is reused below, so its date, account and sync conditions and
                // its ordering also apply to the typed query.
                val queryBuilder = entityWorkLogDao.queryBuilder() // 获取对象

                // 获取所有数据
                val logs = queryBuilder.where(
                    EntityWorkLogDao.Properties.Time_.like("%$date%"), // 时间包含 date
                    EntityWorkLogDao.Properties.Account_id_.eq(ScyhAccountLib.getInstance().loginAccountId), // account_id
                    EntityWorkLogDao.Properties.Sync_.notEq(-1) // 同步状态
                ).orderDesc(EntityWorkLogDao.Properties.Time_).list()

                // 获取收入数据 消费数据
                var totalFloatIncome = 0.0
                var totalFloatOutPay = 0.0
                for (log in logs) {
                    if (log.type_ == 0) totalFloatIncome += log.amount_
                    else totalFloatOutPay += log.amount_

                }
                // Totals always cover the whole month, whatever type is requested. Setting value
                // directly works because viewModelScope runs on the main thread.
                ldIncome.value = totalFloatIncome.toString()
                ldOutPay.value = totalFloatOutPay.toString()

                // 获取总额
                ldTotal.value = (totalFloatIncome - totalFloatOutPay).toString()
                when (type) {
                    null -> mutableLiveData.postValue(logs)
                    // The type condition is added to the existing ones and the list is queried
                    // again. Any other type value posts nothing and leaves the list as it was.
                    0, 1 -> mutableLiveData.postValue(queryBuilder.where(EntityWorkLogDao.Properties.Type_.eq(type)).list())
                }
            }
        }catch (e: Exception) {
            e.message
        }
    }

    fun init() {
        ldMonth.value = TimeUtil.getStringMonth()
    }


    object LiveDataVMFactory: ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and always builds an AccountViewModel from the application
            // singleton and its DAO session.
            return (AccountViewModel(ZajiApplication.getInstance(), ZajiApplication.getDaoSession().entityWorkLogDao) as T)
        }
    }
}
