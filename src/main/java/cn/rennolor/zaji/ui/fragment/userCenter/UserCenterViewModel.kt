/*
 * Exposes a fixed placeholder string as read-only LiveData, backed by a private mutable holder.
 */
package cn.rennolor.zaji.ui.fragment.userCenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class UserCenterViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is notifications Fragment"
    }
    val text: LiveData<String> = _text
}
