/*
 * Builds the list of local file paths for the home screen from the logged-in account's newest
 * records and publishes it through mutableLiveData. HomeFragment gets this view model via
 * LiveDataVMFactory, calls loadData and observes the LiveData; each successful load replaces the
 * whole list.
 */
package cn.rennolor.zaji.ui.fragment.home

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import cn.rennolor.scyh_account.ScyhAccountLib
import cn.rennolor.zaji.ZajiApplication
import cn.rennolor.zaji.common.db.dao.EntityNoteFileDao
import cn.rennolor.zaji.common.db.dao.EntityShuoZhangDao

import kotlinx.coroutines.launch

class HomeViewModel(
    application: Application,
    private val entityShuoZhangDao: EntityShuoZhangDao,
    private val entityNoteFileDao: EntityNoteFileDao
) : AndroidViewModel(application) {

    object LiveDataVMFactory : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds a HomeViewModel from the application singleton and
         * its DAO session, so the unchecked cast holds only when HomeViewModel is the class
         * requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return HomeViewModel(
                ZajiApplication.getInstance(),
                ZajiApplication.getDaoSession().entityShuoZhangDao,
                ZajiApplication.getDaoSession().entityNoteFileDao
            ) as T
        }
    }

    val mutableLiveData = MutableLiveData<MutableList<String>>()


    fun loadData() {
        // viewModelScope runs on the main dispatcher, so these queries run on the main thread; any
        // exception is logged and the previous LiveData value stays.
        viewModelScope.launch {
            try {
                // At most 10 records of the logged-in account whose Sync_ is not -1, newest Time_
                // first.
                var records = entityShuoZhangDao.queryBuilder()
                    .where(
                        EntityShuoZhangDao.Properties.Account_id_.eq(
                            ScyhAccountLib.getInstance().loginAccountId
                        ), EntityShuoZhangDao.Properties.Sync_.notEq(-1)
                    )
                    .orderDesc(EntityShuoZhangDao.Properties.Time_).limit(10).list()
                val DATAS = mutableListOf<String>()
                for (item in records) {
                    val files = entityNoteFileDao.queryBuilder()
                        .where(EntityNoteFileDao.Properties.Note_id_.eq(item.id_))
                        .list()
                    for (v in files) {
                        // A file adds its local path only when its remote URL is non-blank; for
                        // example, 10 records with 2 such files each give 20 paths in record
                        // order.
                        if (!v.url_remore_.isNullOrBlank()) {
                            if (!v.url_remore_.isNullOrEmpty()) {
                                DATAS.add(v.url_local_)
                            }
                        }
                    }
                }
                mutableLiveData.postValue(DATAS)
            } catch (e: Exception) {
                Log.e("HomeViewModel", "loadData: ", e)
            }
        }

    }


}
