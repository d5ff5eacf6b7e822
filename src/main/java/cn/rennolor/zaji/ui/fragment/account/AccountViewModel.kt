/*
 * Holds the fields of one work-log entry as LiveData and saves them as a single EntityWorkLog
 * through the injected EntityWorkLogDao. init must be called first; it sets the type and fills in
 * today's date and a quantity of "1.0". save checks the input, inserts the entry in viewModelScope
 * and reports the outcome through savedOrDelete. The nested factory builds the model from the
 * application and the DAO session.
 */
package cn.rennolor.zaji.ui.fragment.account

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import cn.rennolor.scyh_account.ScyhAccountLib
import cn.rennolor.zaji.R
import cn.rennolor.zaji.ZajiApplication
import cn.rennolor.zaji.common.db.dao.EntityWorkLogDao
import cn.rennolor.zaji.common.db.entity.EntityWorkLog
import cn.rennolor.zaji.utils.IDCenterUtils
import cn.rennolor.zaji.utils.TimeUtil
import kotlinx.coroutines.launch

class AccountViewModel(
    application: Application,
    private val entityWorkLogDao: EntityWorkLogDao
) : AndroidViewModel(application) {


    /**
     * The position passed to init, stored as type_ on every saved log.
     */
    var type = 0

    //金额（点工）
    val ldPrice = MutableLiveData<String>()

    //数量（点工）
    val ldNumber = MutableLiveData<String>()

    //类型观察
    val ldType = MutableLiveData<String>(ZajiApplication.context.getString(R.string.wages))

    //统计日期观察
    val ldDate = MutableLiveData<String>()

    //保存或删除（事物登记）
    val savedOrDelete = MutableLiveData<Boolean>()

    //备注
    val ldRemarks = MutableLiveData<String>()

    var ldEdit = MutableLiveData(false)

    fun init(position: Int){
        type = position
        ldDate.value = TimeUtil.getStringDate()
        ldNumber.value = "1.0"
    }

    /**
     * Blocks a second insert while one is running. It is cleared on both success and failure, and
     * a save call made meanwhile does nothing.
     */
    private var clickAble = true
    /**
     * 保存数据
     */
    fun save() {
        val unitPrice = ldPrice.value
        // A blank price or quantity shows a toast and returns before any coroutine starts.
        if (unitPrice.isNullOrBlank()) {
            val text = ZajiApplication.context.getString(R.string.price)
            Toast.makeText(getApplication<Application>(), text, Toast.LENGTH_SHORT).show()
            return
        }
        if (ldNumber.value.isNullOrBlank()) {
            val text = ZajiApplication.context.getString(R.string.quantity)
            Toast.makeText(getApplication<Application>(), text, Toast.LENGTH_SHORT).show()
            return
        }
        if (clickAble) {
            clickAble = false
            viewModelScope.launch {
                try {
                    val log = EntityWorkLog()
                    log.id_ = IDCenterUtils.getCommonUUID()
                    log.account_id_ = ScyhAccountLib.getInstance().loginAccountId
                    log.type_ = type

                    log.unit_price_ = unitPrice.toDouble()
                    log.number_ = ldNumber.value?.toDouble() ?: 0.0
                    log.amount_ = unitPrice.toDouble() * (ldNumber.value?.toDouble() ?: 0.0)

                    log.con_type_ = ldType.value
                    log.remark_ = ldRemarks.value
                    log.time_ = ldDate.value
                    log.create_at_ = TimeUtil.getStringDate()
                    log.sync_ = 0
                    entityWorkLogDao.insert(log)
                    // True after a successful insert; the catch branch posts false instead.
                    savedOrDelete.value = true
                    clickAble = true
                } catch (e: Exception) {
                    savedOrDelete.value = false
                    clickAble = true
                }
            }
        }

    }

    /**
     * Every request gets an AccountViewModel built from the application instance and the session's
     * EntityWorkLogDao, cast to the requested type.
     */
    object LiveDataVMFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AccountViewModel(
                ZajiApplication.getInstance(),
                ZajiApplication.getDaoSession().entityWorkLogDao
            ) as T
        }
    }
}
