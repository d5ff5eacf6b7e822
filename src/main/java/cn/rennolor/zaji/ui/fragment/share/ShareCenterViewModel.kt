/*
 * Fetches shared vlogs near a GPS position, starts a download of every attachment of every vlog,
 * and then publishes the list through ldData. An invalid position, a failed request or an
 * exception while sending it is reported as text through ldMsg instead. Like, comment and unlike
 * calls only forward to NetTraffic, and their results come back through the caller's own callback.
 */
package cn.rennolor.zaji.ui.fragment.share

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.rennolor.scyh_account.net.NetTrafficImpl
import cn.rennolor.zaji.common.model.jishi.attache.BeanGps
import cn.rennolor.zaji.common.model.share.VVlog
import cn.rennolor.zaji.common.net.NetTraffic
import cn.rennolor.zaji.common.oss.SingleOSSClient

import com.alibaba.fastjson.JSON

import java.util.ArrayList

class ShareCenterViewModel : ViewModel() {
    private val netTraffic = NetTraffic()
    /**
     * Holds the most recent parsed result, which is replaced on each successful fetch.
     */
    private var shareBeans: List<VVlog> =ArrayList()
    val ldData = MutableLiveData<List<VVlog>>()
    val ldMsg = MutableLiveData<String>()

    fun getShareData(page: Int,beanGps: BeanGps?) {
        // A position is rejected when it is null or when lat_ + lon_ equals 0.0, as for lat 0.0
        // and lon 0.0; in that case no request is sent.
        if(beanGps==null||(beanGps.lat_+beanGps.lon_)==0.0){
            ldMsg.value = "位置信息无效"
            return
        }
        try {
            netTraffic.getShareNote(page, beanGps.lat_, beanGps.lon_, object : NetTrafficImpl.ITrafficCallback<String> {
                override fun onSuccess(o: String?) {
                    // A null parse result becomes an empty list, so the loops below and ldData
                    // never see null.
                    shareBeans=JSON.parseArray(o,VVlog::class.java) ?: ArrayList()
                    // 逐个下载每条分享的附件，最后一个文件以 true 标记
                    for (i in 0 until shareBeans.size) {
                        val item=shareBeans[i]
                        for (j in 0 until item.file_list_.size) {
                            // The index i of the vlog is passed with each file; for a vlog with 3
                            // files, j = 0 and 1 pass false and j = 2 passes true.
                            if(j== item.file_list_.size-1){
                                SingleOSSClient.getInstance().downLoadObj(item.file_list_[j].url_remore_, item.file_list_[j].url_local_,true,i)
                            }else{
                                SingleOSSClient.getInstance().downLoadObj(item.file_list_[j].url_remore_, item.file_list_[j].url_local_,false,i)
                            }
                        }
                    }

                    // ldData is set only after a download call has been issued for every file.
                    ldData.value=shareBeans



                }

                override fun onFailure(s: String) {
                    ldMsg.value=s
                }

            })
        } catch (e: Exception) {
            // Catches only exceptions thrown while the request is being started; the message may
            // be null.
            ldMsg.value= e.message
        }
    }

    /**
     * These three methods do not catch exceptions, so callers must handle what NetTraffic throws.
     */
    @Throws(Exception::class)
    fun toLike(loginAccountId: String?,id:String?, iTrafficCallback: NetTrafficImpl.ITrafficCallback<String>) {
        netTraffic.vlogLike(loginAccountId,id,iTrafficCallback)
    }

    @Throws(Exception::class)
    fun vlogComment(loginAccountId: String?, sComment: String, id_: String?,accountId:String?, iTrafficCallback: NetTrafficImpl.ITrafficCallback<String>) {
        netTraffic.vlog_comment(loginAccountId, sComment, id_,accountId, iTrafficCallback)
    }

    @Throws(Exception::class)
    fun vlogUnLike(likeId: String?, iTrafficCallback: NetTrafficImpl.ITrafficCallback<String>) {
        netTraffic.vlog_un_like(likeId, iTrafficCallback)
    }


}
