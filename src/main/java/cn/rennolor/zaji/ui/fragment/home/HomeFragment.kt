/*
 * Shows the home screen: a RecyclerView whose MainAdapter uses this fragment as its ItemClick and
 * gets the local paths that HomeViewModel publishes. Clicks arrive as view or drawable resource
 * ids and lead to the plan, account, diary, note or ShowSZActivity screens; the ShowSZActivity
 * route goes through the ad interceptor and VipDialog. The diary route opens EditorActivity for a
 * result, and the returned markdown is saved through uiCreateImpl and mZajiCreator. An EventBus
 * UPDATE_SZ event makes the view model reload, and the new list reaches the adapter through the
 * LiveData observer.
 */
package cn.rennolor.zaji.ui.fragment.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import cn.rennolor.module_ad.vip.IIfRequestAd
import cn.rennolor.module_ad.vip.InterceptorProxyAd
import cn.rennolor.module_ad.vip.VipDialog
import cn.rennolor.zaji.R
import cn.rennolor.zaji.common.db.task.IDbApiCallback
import cn.rennolor.zaji.common.model.jishi.attache.BeanGps
import cn.rennolor.zaji.common.model.note.bean.BaseBeanNote
import cn.rennolor.zaji.module.create.IUiCreateEntrance
import cn.rennolor.zaji.module.create.IZajiCreateInterface
import cn.rennolor.zaji.module.create.IZajiCreateInterfaceImpl
import cn.rennolor.zaji.module.markdown.EditorActivity
import cn.rennolor.zaji.ui.activity.NoteActivity
import cn.rennolor.zaji.ui.activity.account.AccountActivity
import cn.rennolor.zaji.ui.activity.plan.PlanActivity
import cn.rennolor.zaji.ui.activity.shouzhang.ShowSZActivity
import cn.rennolor.zaji.utils.AppConfig
import cn.rennolor.zaji.utils.AppUtils
import cn.rennolor.zaji.utils.EvenUtil
import cn.rennolor.zaji.utils.permission.RequestPermissions

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class HomeFragment : Fragment(), ItemClick<Any> {

    private lateinit var mainAdapter: MainAdapter
    private lateinit var homeViewModel: HomeViewModel

    /**
     * Set in onViewCreated; until then the safe call in createMarkdown makes a save do nothing.
     */
    private var mZajiCreator: IZajiCreateInterface? = null

    /**
     * Takes finished content to persist; only createMarkdown does work, and every other entry
     * point has an empty body.
     */
    private val uiCreateImpl = object : IUiCreateEntrance {
        override fun createMessage(content: String) {

        }

        override fun createSpeak(content: String, audioPath: String) {
        }

        override fun createLocation(
            title: String,
            content: String,
            path_map_shot: String,
            beanGps: BeanGps
        ) {
        }

        override fun createSoundRecor(content: String, audioPath: String) {
        }

        override fun createPhoto(content: String, photoPath: String) {
        }

        override fun createPhotos(content: String, photoPaths: List<String>) {
        }

        override fun createVideo(content: String, videoPath: String) {
        }

        override fun createMarkdown(title: String, content: String, screenShotPath: String) {
            // The save reports back through the callback: success does nothing more here, and
            // failure shows the message as a toast.
            mZajiCreator?.createMarkdown(object : IDbApiCallback<BaseBeanNote> {
                override fun onSuccess(result: BaseBeanNote?) {
                }

                override fun onFaild(msg: String) {
                    AppUtils.toast(msg)
                }
            }, title, content, screenShotPath)
        }

        override fun createFiles(content: String, filePaths: List<String>) {
        }


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Scoped to this fragment, so the same view model instance is returned when the view is
        // recreated.
        homeViewModel = ViewModelProvider(
            this,
            HomeViewModel.LiveDataVMFactory
        ).get(HomeViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_home, container, false)

        val rcv: RecyclerView = root.findViewById(R.id.list)
        // The URL list starts unset and is filled later by the LiveData observer in onViewCreated.
        mainAdapter = MainAdapter(this, null, requireContext())
        rcv.adapter = mainAdapter
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so each view lifetime must unregister before the next one registers.
        EventBus.getDefault().register(this)
        // Both ad outcomes end by opening ShowSZActivity; they differ only in the isLoadA value
        // they leave behind, which the AD branch of onItemClick reads on the next tap.
        vipDialog = activity?.let {
            val vipListener = object : VipDialog.OnVIPClickListener {
                override fun onClick() {
                }

                override fun onAdFinished() {
                    isLoadA = true
                    startActivity(Intent().setClass(requireContext(), ShowSZActivity::class.java))
                }

                override fun notShowAdCallBack() {
                    isLoadA = false
                    startActivity(Intent().setClass(requireContext(), ShowSZActivity::class.java))
                }
            }
            VipDialog(it, vipListener)
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mZajiCreator = IZajiCreateInterfaceImpl()
        homeViewModel.loadData()
        // Bound to viewLifecycleOwner so the observer goes away with the view; each posted list
        // replaces szUrl as a whole and redraws every item.
        homeViewModel.mutableLiveData.observe(
            viewLifecycleOwner,
            Observer<MutableList<String>> { it ->
                mainAdapter.szUrl = it
                mainAdapter.notifyDataSetChanged()
            })
    }

    override fun onItemClick(view: View, position: Int) {
        // position holds a resource id, not an adapter index, and a layout id and a drawable id
        // can share one destination; for example, R.id.rl_jz and R.drawable.jz both open
        // AccountActivity. Ids that match no branch do nothing.
        when (position) {
            R.id.rl_jh, R.drawable.jh -> {
                startActivity(Intent().setClass(requireContext(), PlanActivity::class.java))
            }
            R.id.rl_jz, R.drawable.jz -> {
                requireActivity().startActivity<AccountActivity>()
            }
            R.id.rl_diary, R.drawable.riji -> {
                goToDiary()
            }
            R.drawable.sz, R.id.rl_sz -> {
                (InterceptorProxyAd.bind(object : IIfRequestAd {
                    override fun doReally(activity: Activity) {
                        startActivity(Intent().setClass(requireContext(), ShowSZActivity::class.java))
                    }

                    override fun AD() {
                        if (isLoadA) {
                            vipDialog?.show()
                        } else {
                            startActivity(
                                Intent().setClass(
                                    requireContext(),
                                    ShowSZActivity::class.java
                                )
                            )
                        }
                    }
                }) as IIfRequestAd).doReally(requireActivity())
            }
            R.id.rl_sxj -> {
                val intent = Intent()
                intent.setClass(requireContext(), NoteActivity::class.java)
                startActivity(intent)
            }
        }
    }

    private fun goToDiary() {
        RequestPermissions.getInstance().check(activity, *RequestPermissions.mediaPermissions)
            .let {
                if (it) {
                    var intent = Intent(requireContext(), EditorActivity::class.java)
                    intent.action = Intent.ACTION_VIEW
                    // The editor gets a temp cache directory as its path extra, and the
                    // TEMP_MARKDOWN request code lets onActivityResult recognise its reply.
                    startActivityForResult(
                        intent.putExtra(
                            "path",
                            AppUtils.getCacheDir("temp", requireContext())
                        ),
                        AppConfig.RequestCodeForActivityResult.TEMP_MARKDOWN.value
                    )
                } else {
                    // After a grant only a toast appears, so the user has to tap the diary entry
                    // again to open the editor; a denial shows nothing.
                    RequestPermissions.getInstance().applyPermission(
                        activity,
                        object : RequestPermissions.OnPermissionCallback {
                            override fun allGranted() {
                                Toast.makeText(requireContext(), "授权成功", Toast.LENGTH_SHORT).show()
                            }

                            override fun denied() {

                            }
                        },
                        *RequestPermissions.mediaPermissions
                    )
                }
            }
    }


    override fun onItemClick(view: View, position: Int, data: Any) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply with non-null data is saved, and its three string extras are
        // passed on unchanged to createMarkdown.
        if (requestCode == AppConfig.RequestCodeForActivityResult.TEMP_MARKDOWN.value) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    val title = data.getStringExtra("title")
                    val content = data.getStringExtra("content")
                    val screen_shot_path = data.getStringExtra("screen_shot_path")
                    uiCreateImpl.createMarkdown(title, content, screen_shot_path)
                }
            }
        }
    }

    /**
     * Written by the VipDialog listener and read by the AD branch; it starts false, so the first
     * AD call opens ShowSZActivity directly.
     */
    private var isLoadA = false
    private var vipDialog: VipDialog? = null


    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread; only UPDATE_SZ triggers a reload, and the result reaches the
     * adapter through the observer set in onViewCreated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reLoadData(evenUtil: EvenUtil) {
        if (evenUtil.even == EvenUtil.Even.UPDATE_SZ) {
            homeViewModel.loadData()
        }
    }
}
