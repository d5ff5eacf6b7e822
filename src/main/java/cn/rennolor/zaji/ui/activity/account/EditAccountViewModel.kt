/*
 * Backs the edit-entry screen: two-way bound LiveData fields hold the form input, and upData or
 * delete writes an EntityWorkLog through the injected DAO inside viewModelScope. The sync_ field
 * decides whether a record is updated, marked as deleted or removed outright. Both operations
 * share the clickAble flag, so only one write runs at a time, and both report their result through
 * savedOrDelete.
 */
package cn.rennolor.zaji.ui.activity.account

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import cn.rennolor.zaji.ZajiApplication
import cn.rennolor.zaji.common.db.dao.EntityWorkLogDao
import cn.rennolor.zaji.common.db.entity.EntityWorkLog
import cn.rennolor.zaji.utils.AppConfig
import cn.rennolor.zaji.utils.TimeUtil
import kotlinx.coroutines.launch

class EditAccountViewModel(
    application: Application,
    private val entityWorkLogDao: EntityWorkLogDao
) : AndroidViewModel(application) {


    /**
     * Builds the view model from the application instance and the work-log DAO of the app-wide DAO
     * session.
     */
    object LiveDataVMFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return EditAccountViewModel(
                ZajiApplication.getInstance(),
                ZajiApplication.getDaoSession().entityWorkLogDao
            ) as T
        }
    }

    //绑定EditText单项
    val ldPrice = MutableLiveData<String>()
    val ldNumber = MutableLiveData<String>()
    /**
     * Starts with "工资" as the default type.
     */
    val ldType = MutableLiveData<String>("工资")
    val ldDate = MutableLiveData<String>()
    /**
     * Set to true after a successful write and to false when one throws; the screen observes it to
     * react to the result.
     */
    val savedOrDelete = MutableLiveData<Boolean>()
    val ldRemarks = MutableLiveData<String>()
    /**
     * Cleared while a write is running and set again in both the success and the failure path, so
     * repeated taps are ignored until the write finishes.
     */
    private var clickAble = true

    fun upData(entityWorkLog: EntityWorkLog) {
        val sPrice = ldPrice.value
        // Price and quantity must both be non-blank; otherwise a toast is shown and nothing is
        // written.
        if (sPrice.isNullOrBlank()) {
            Toast.makeText(
                getApplication<Application>(), "要填写单价才行哦", Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (ldNumber.value.isNullOrBlank()) {
            Toast.makeText(
                getApplication<Application>(), "您还没有填写数量呢", Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (clickAble) {
            clickAble = false
            viewModelScope.launch {
                try {
                    entityWorkLog.apply {
                        unit_price_ = sPrice.toDouble()
                        number_ = ldNumber.value?.toDouble() ?: 0.0
                        // Amount is price times quantity; for example, "12.5" and "4" give 50.0.
                        // Text that is not a number throws here and ends in the catch block.
                        amount_ = sPrice.toDouble() * (ldNumber.value?.toDouble() ?: 0.0)
                        con_type_ = ldType.value
                        remark_ = ldRemarks.value
                        time_ = ldDate.value
                        edit_at_ = TimeUtil.getStringDate()
                        // A record that reached the server becomes LOCAL_UPDATE, so a later delete
                        // still marks it; a local one stays LOCAL_ADD.
                        if (sync_ != AppConfig.DataStatusSynch.LOCAL_ADD.value) {
                            sync_ = AppConfig.DataStatusSynch.LOCAL_UPDATE.value
                        }
                    }
                    entityWorkLogDao.update(entityWorkLog)
                    // Assigning .value directly works because viewModelScope runs on the main
                    // thread.
                    savedOrDelete.value = true
                    clickAble = true
                } catch (e: Exception) {
                    savedOrDelete.value = false
                    clickAble = true
                }
            }
        }
    }

    fun delete(
        entityWorkLog: EntityWorkLog
    ) {
        // The same clickAble guard as in upData, so a delete cannot overlap a save.
        if (clickAble) {
            clickAble = false
            viewModelScope.launch {
                try {
                    // 已同步的记录只标记为删除，未同步的直接删掉
                    if (entityWorkLog.sync_ != AppConfig.DataStatusSynch.LOCAL_ADD.value) {
                        entityWorkLog.sync_ = AppConfig.DataStatusSynch.LOCAL_DELETE.value
                        entityWorkLogDao.update(entityWorkLog)
                    } else {
                        entityWorkLogDao.delete(entityWorkLog)
                    }
                    savedOrDelete.value = true
                    clickAble = true
                } catch (e: Exception) {
                    savedOrDelete.value = false
                    clickAble = true
                }
            }
        }
    }
}
