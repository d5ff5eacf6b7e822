/*
 * Main screen: it sets a translucent status bar, binds the bottom navigation to the nav host,
 * starts account login and runs a continuous location client. The client is built in onCreate,
 * started in onResume, stopped in onStop and destroyed in onDestroy. Each fix updates shareGps
 * and, when the auto-GPS setting is on, gives a BeanGps to the create module. Activity results go
 * to the account library's user-center and login handlers. A successful login resets the cache
 * utility and starts the data sync service.
 */
package cn.rennolor.zaji.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController

import cn.rennolor.module_ad.exit.BaseExitActivity
import cn.rennolor.scyh_account.ScyhAccountLib
import cn.rennolor.zaji.R
import cn.rennolor.zaji.ZajiApplication
import cn.rennolor.zaji.common.model.jishi.attache.BeanGps
import cn.rennolor.zaji.module.create.IZajiCreateInterface
import cn.rennolor.zaji.module.create.IZajiCreateInterfaceImpl
import cn.rennolor.zaji.service.DataSynchronousService
import cn.rennolor.zaji.utils.permission.RequestPermissions
import cn.rennolor.zaji.utils.sp.SpSystemSetting
import cn.rennolor.zaji.utils.sp.SpUtil
import cn.rennolor.zaji.utils.statusbar.StatusBarUtil

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.google.android.material.bottomnavigation.BottomNavigationView

class MainActivity : BaseExitActivity() {
    /**
     * Typed as the interface but always holds an IZajiCreateInterfaceImpl, which the cast in the
     * location listener relies on.
     */
    private val mZajiCreator: IZajiCreateInterface = IZajiCreateInterfaceImpl()
    /**
     * Null before initLocation and after destroyLocation. startLocation and stopLocation use
     * ?.let, so calling them at those times does nothing.
     */
    private var locationClient: AMapLocationClient? = null
    private var locationOption: AMapLocationClientOption? = null
    /**
     * Assigned only in openGPS, in the same block that sets da, and read there only after that
     * block has run.
     */
    private lateinit var alertDialog: AlertDialog
    /**
     * Non-null once the GPS dialog has been built, so later calls reuse the same dialog instead of
     * building another.
     */
    private var da: AlertDialog.Builder? = null
    private var beanGps: BeanGps? = null
    /**
     * Stays null until the first fix with error code 0.
     */
    var shareGps: BeanGps? = null

    /**
     * Runs for each fix, about every 2 s per getDefaultOption. shareGps is built on the first good
     * fix and then updated in place. Only that first build writes Lat/Lon.
     */
    private var locationListener: AMapLocationListener = AMapLocationListener {
        if (it != null) {
            if (it.errorCode == 0) {
                shareGps?.let { bean ->
                    bean.addr_ = it.address
                    bean.lat_ = it.latitude
                    bean.lon_ = it.longitude
                } ?: run {
                    SpUtil.getInstance().putFloat("Lat", it.latitude.toFloat())
                    SpUtil.getInstance().putFloat("Lon", it.longitude.toFloat())
                    shareGps = BeanGps(it.latitude, it.longitude, it.address)
                }

                // Read on every fix, so turning the setting off takes effect on the next fix. When
                // beanGps is null, Lat/Lon are written again and a new BeanGps is built for this
                // fix.
                if (SpSystemSetting.getInstance(applicationContext).isAutoGps) {
                    //需要将这个gps加上
                    val gps = beanGps?.also { bean ->
                        bean.addr_ = it.address
                        bean.lat_ = it.latitude
                        bean.lon_ = it.longitude
                    } ?: run {
                        SpUtil.getInstance().putFloat("Lat", it.latitude.toFloat())
                        SpUtil.getInstance().putFloat("Lon", it.longitude.toFloat())
                        BeanGps(it.latitude, it.longitude, it.address)
                    }
                    (mZajiCreator as IZajiCreateInterfaceImpl).beanGps = gps
                }


            } else if (it.errorCode == 12) {
                // Only code 12 is acted on, and other non-zero codes are ignored. openGPS checks
                // the GPS provider itself and shows nothing if it is enabled.
                openGPS()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        StatusBarUtil.setTranslucentStatus(this)
        StatusBarUtil.setRootViewFitsSystemWindows(this, true)
        StatusBarUtil.setStatusBarDarkTheme(this, true)

        val navView: BottomNavigationView = findViewById(R.id.nav_view)

        navView.itemTextAppearanceActive = R.style.bottom_selected_text
        navView.itemTextAppearanceInactive = R.style.bottom_normal_text


        val navController = findNavController(R.id.nav_host_fragment)
        navView.setupWithNavController(navController)

        // takeIf yields null when checkAgree is false, so login is skipped here.
        ScyhAccountLib.getInstance().takeIf { it.checkAgree(this@MainActivity) }?.login(this)

        // Only configures the client; locating begins in onResume, which runs after onCreate.
        initLocation()
    }


    private fun initLocation() {
        locationClient = AMapLocationClient(applicationContext)
        locationOption = getDefaultOption()
        locationClient?.let {
            //初始化定位参数
            it.setLocationOption(locationOption)
            //设置定位监听
            it.setLocationListener(locationListener)
        }
    }


    private fun openGPS() {
        //GPS未开启
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Does nothing while the GPS provider is enabled.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (da == null) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("提示：")
                builder.setMessage("为了更好的为您服务，请您打开您的GPS!")
                builder.setCancelable(false)
                // Opens the system location settings with request code 0, and that result reaches
                // onActivityResult. Because setCancelable(false) is set, only the two buttons
                // close the dialog.
                builder.setNeutralButton(R.string.sure,
                    DialogInterface.OnClickListener { dialog, which ->
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        startActivityForResult(intent, 0)
                    })
                builder.setPositiveButton(R.string.cancel, DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                })
                alertDialog = builder.create()
                da = builder
            }
            // Fixes arrive repeatedly, so this check keeps a visible dialog from being shown
            // again.
            if (!alertDialog.isShowing) {
                alertDialog.show()
            }
        }
    }

    /**
     * 默认的定位参数
     */
    private fun getDefaultOption(): AMapLocationClientOption {
        val mOption = AMapLocationClientOption()
        //可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.isGpsFirst = true
        //可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.httpTimeOut = 30000
        //可选，设置定位间隔。默认为2秒
        mOption.interval = 2000
        //可选，设置是否返回逆地理地址信息。默认是true
        mOption.isNeedAddress = true
        //可选，设置是否单次定位。默认是false
        mOption.isOnceLocation = false
        //可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        mOption.isOnceLocationLatest = false
        //可选，设置是否使用传感器。默认是false
        mOption.isSensorEnable = false
        //可选，是否使用wifi进行定位
        mOption.isWifiScan = true
        //可选，设置是否使用缓存定位，默认为true
        mOption.isLocationCacheEnable = true
        //可选，设置逆地理信息的语言，默认值为默认语言（根据所在地区选择语言）
        mOption.geoLanguage = AMapLocationClientOption.GeoLanguage.DEFAULT
        return mOption
    }

    /**
     * 开始定位
     */
    private fun startLocation() {
        // Reapplies the option on each start before locating.
        locationClient?.let {
            //设置定位参数
            it.setLocationOption(locationOption)
            it.startLocation()
        }
    }

    /**
     * 停止定位
     */
    private fun stopLocation() {
        locationClient?.let {
            //停止定位
            it.stopLocation()
        }
    }

    /**
     * 销毁定位
     */
    private fun destroyLocation() {
        // Nulls both fields so any later start or stop calls do nothing.
        locationClient?.let {
            //销毁定位客户端，同时销毁本地定位服务
            it.onDestroy()
            locationClient = null
            locationOption = null
        }
    }

    override fun onResume() {
        super.onResume()
        //开始定位
        startLocation()
    }

    /**
     * Stopping in onStop rather than onPause means fixes keep arriving while the activity is
     * paused but still visible.
     */
    override fun onStop() {
        super.onStop()
        stopLocation()
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyLocation()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, including the return from location settings with request code 0, is passed
        // to both account-library handlers in turn.
        ScyhAccountLib.getInstance().onUserCenterCallback(object : ScyhAccountLib.IUserCenterCallback {
            override fun onLogout() {
                finish()
            }

            override fun onUnregister() {

            }
        }, requestCode, resultCode, data)

        ScyhAccountLib.getInstance().onLoginCallback(object : ScyhAccountLib.ILoginCallback {
            override fun success() {
                // The cache utility is reset before the sync service is started.
                ZajiApplication.getInstance()?.setCacheUtil()
                synchronousData()
            }

            override fun failed() {
                finish()
            }
        }, requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        RequestPermissions.getInstance().applyResultDispose(requestCode, grantResults, this)
    }


    override fun whenAcceptCallback() {
        // Calls login directly, without the checkAgree test used in onCreate.
        ScyhAccountLib.getInstance().login(this)
    }

    private fun synchronousData() {
        val intent = Intent(applicationContext, DataSynchronousService::class.java)
        // From API 26 on, startForegroundService is required here, and the started service must
        // then call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }
    }
}
