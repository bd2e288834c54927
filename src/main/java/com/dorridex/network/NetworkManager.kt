/*
 * Forwards network-type changes to a list of NetworkController objects through a lazily created
 * singleton. Controllers are added with addController and removed with registerController, and
 * onNetworkChanged calls onNetworkStateChanged on each in insertion order. The constructor creates
 * the callback or the pre-LOLLIPOP receiver, init registers it with the system once, and the
 * initialized flag keeps init and the receiver teardown in registerController and initialize from
 * running twice.
 */
package com.dorridex.network

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import androidx.annotation.RequiresApi
import com.dorridex.network.info.NetworkController
import com.dorridex.network.info.NetworkInterface2
import com.dorridex.network.receiver.NetworkCallbackImpl
import com.dorridex.network.receiver.NetworkStateReceiver
import com.dorridex.network.utiles.DebugLogs

class NetworkManager : NetworkInterface2 {

    companion object {


        private var  instance: NetworkManager? = null

        @Synchronized
        fun getInstance(): NetworkManager {
            return ensureInstance()
        }
        private fun setInstance(manager:  NetworkManager ) {
            instance = manager
        }

        private fun ensureInstance(): NetworkManager {
            if (null == instance) {
                setInstance(NetworkManager())
            }
            return instance!!
        }
    }


    private val controllers = ArrayList<NetworkController>()

    private  var networkCallback: NetworkCallbackImpl? = null


    /**
     * Set only by init and cleared only on the pre-LOLLIPOP teardown paths, so on later APIs a
     * second init after initialize logs and returns without registering again.
     */
    private var initialized: Boolean = false

    /**
     * Api低于等于20的时候构造广播接受者
     */
    private var stateReceiver: NetworkStateReceiver? = null



    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            networkCallback = NetworkCallbackImpl()
        }else{
            stateReceiver = NetworkStateReceiver()
        }
    }


    /**
     * 进行管理 控制器的注册
     */
    override fun addController(observer: NetworkController) {
        // contains uses equals, so adding an equal controller twice keeps one entry and one
        // notification per change.
        if(!controllers.contains(observer)){
            controllers.add(observer)
        }

    }

    /**
     * 初始化watch
     *
     * @param context app applicationContext
     */
    fun init(context: Context){

        if (initialized) {
            DebugLogs.logError("进行了多次初始化!")
            return
        }
        val cm =  context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Same API split as the constructor: 26+ follows the default network, 21–25 an empty
        // NetworkRequest, older versions the connectivity broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            cm.registerDefaultNetworkCallback(getNetworkCallback())
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cm.registerNetworkCallback(NetworkRequest.Builder().build(), getNetworkCallback())
        }else{
            val filter = IntentFilter()
            filter.addAction(Constants.CONNECTIVITY_ACTION) //添加Action
            //注册广播
            context.applicationContext.registerReceiver(stateReceiver, filter)
        }
        initialized = true
    }



    /**
     * Removes the controller. Below LOLLIPOP it also unregisters the shared receiver once no
     * controllers remain.
     */
    override fun registerController(observer: NetworkController,context: Context){
        this.controllers.remove(observer)
        // Checking initialized keeps unregisterReceiver, which throws for a receiver that is not
        // registered, from running twice; resetting it lets a later init register the receiver
        // again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && controllers.isEmpty() && initialized) {
            context.applicationContext.unregisterReceiver(stateReceiver)
            initialized = false
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun getNetworkCallback(): NetworkCallbackImpl {
        if (networkCallback == null) {
            networkCallback = NetworkCallbackImpl()
        }
        return networkCallback as NetworkCallbackImpl
    }


    /**
     * 关键资源的回收 以后不需要监听了的情况下
     */
    override fun initialize(context: Context) {
        //广播事件的回收
        if(controllers.isNotEmpty()){
            // Clearing the list stops all notifications, but on LOLLIPOP and later the system
            // callback stays registered.
            this.controllers.clear()
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && initialized) {
            context.applicationContext.unregisterReceiver(stateReceiver)
            initialized = false
        }
    }




    /**
     * 网络变化时调用的方法
     *
     * @param networkType 网络类型
     */
    override fun onNetworkChanged(networkType: NetworkType) {
       // A controller that adds or removes controllers from inside onNetworkStateChanged would
       // make this forEach throw ConcurrentModificationException.
       controllers.forEach{
           it.onNetworkStateChanged(networkType)
       }
    }



}
