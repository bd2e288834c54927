/*
 * Dispatches network-type changes to any observer object by reflection, through a lazily created
 * singleton. register scans an observer's public methods for the @Network annotation, checks each
 * one and caches the result per observer in observerMethods. onNetworkChanged walks that cache and
 * invokes each method whose annotated type and parameter type fit the event. The constructor
 * creates NetworkCallbackImpl on LOLLIPOP and later, or NetworkStateReceiver before it, and init
 * hands that object to the system, so init must be called with a Context before changes are
 * listened to. initialize empties the cache and, before LOLLIPOP, unregisters the receiver.
 */
package com.dorridex.network

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import androidx.annotation.RequiresApi
import com.dorridex.network.annotation.Network
import com.dorridex.network.info.MethodManager
import com.dorridex.network.info.NetworkInterface
import com.dorridex.network.receiver.NetworkCallbackImpl
import com.dorridex.network.receiver.NetworkStateReceiver
import com.dorridex.network.utiles.DebugLogs

class NetWorkMonitorManager : NetworkInterface {

    companion object {


          /**
           * Only ensureInstance assigns this, and it is reached through the synchronized
           * getInstance, so concurrent first calls create one manager.
           */
          private var  instance: NetWorkMonitorManager? = null

          @Synchronized
          fun getInstance(): NetWorkMonitorManager {
              return ensureInstance()
          }
          private fun setInstance(manager:  NetWorkMonitorManager ) {
              instance = manager
          }

          private fun ensureInstance(): NetWorkMonitorManager {
              if (null == instance) {
                   setInstance(NetWorkMonitorManager())
              }
              return instance!!
          }



    }
    // 缓存注册了的观察者相关方法信息
    private val observerMethods = HashMap<Any, MutableList<MethodManager>>()

    /**
     * Set by the constructor on LOLLIPOP and later; getNetworkCallback reuses it, so init
     * registers that same object.
     */
    private var networkCallback: NetworkCallbackImpl? = null

    /**
     * Api低于等于20的时候构造广播接受者
     */
    private var stateReceiver: NetworkStateReceiver? = null


    /**
     * Uses javaClass.methods, so only public methods are seen, inherited ones included; the first
     * annotated method with a non-void return or not exactly one parameter throws, and no list is
     * returned.
     */
    public override fun scanMethods(observer: Any): MutableList<MethodManager> {
        val list =  ArrayList<MethodManager>()
        // 在注册的观察者中寻找被@Network注解的方法
        observer.javaClass.methods.forEach { method ->

            val network =  method.getAnnotation(Network::class.java)
            if (network != null) {

                val genericReturnType = method.genericReturnType
                if (genericReturnType.toString() != "void") {
                    throw RuntimeException(method.name + " return type should be null ")
                }
                // 获取方法里的参数
                val parameterTypes = method.parameterTypes
                // 检查方法参数，如果不是一个参数则抛出异常
                if (parameterTypes.size != 1) {
                    throw RuntimeException(method.name + " arguments should be one ")
                }
                // Info: dataType 为方法里的参数
                val dataType = parameterTypes[0]
                // netType from the annotation decides which events this method receives; see the
                // match in onNetworkChanged.
                val type = network.netType
                // 将符合规范的方法保存在缓存里
                list.add(MethodManager(dataType, type, method))
            }
        }
        // An observer without annotated methods yields an empty list, which register still caches.
        return list
    }



    /**
     * 初始化watch
     *
     * @param context app applicationContext
     */
    fun init(context: Context){
        val cm =  context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // API 26+ follows only the system default network, 21–25 listens to every network matching
        // an empty NetworkRequest, and older versions fall back to the connectivity broadcast.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            cm.registerDefaultNetworkCallback(getNetworkCallback())
        } else if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            cm.registerNetworkCallback(NetworkRequest.Builder().build(), getNetworkCallback())
        }else{
            val filter = IntentFilter()
            filter.addAction(Constants.CONNECTIVITY_ACTION) //添加Action
            //注册广播
            context.applicationContext.registerReceiver(stateReceiver, filter)
        }
    }

    override fun register(observer: Any,context: Context) {
        // Keyed by the observer's equals/hashCode; registering the same observer again keeps the
        // first scan and does not rescan.
        if (observerMethods[observer] == null) {
            // 查询并且加入订阅者中的方法到HashMap缓存里
            val methodList = scanMethods(observer)
            // 把Method信息表放入HashMap缓存里
            observerMethods[observer] = methodList
        }
    }

    /**
     * Drops the observer's cached methods.
     */
    override fun unregister(observer: Any) {
        // Removing an observer that was never registered leaves the map unchanged.
        if (observerMethods.isNotEmpty()) {
            observerMethods.remove(observer)
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun getNetworkCallback(): NetworkCallbackImpl {
        // On LOLLIPOP and later the constructor already set it, so this normally returns that
        // instance.
        if (networkCallback == null) {
            networkCallback = NetworkCallbackImpl()
        }
        return networkCallback as NetworkCallbackImpl
    }


    override fun initialize(context: Context) {
        // Every observer is dropped, so no method is invoked until register is called again.
        if(observerMethods.isNotEmpty()){
            observerMethods.clear()
        }
        // Below LOLLIPOP this must follow init, since Context.unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered; on LOLLIPOP and later
        // the callback stays registered with the system.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            context.applicationContext.unregisterReceiver(stateReceiver)
        }
    }

    /**
     * Exactly one of networkCallback and stateReceiver is created, matching the branch init takes
     * for the same API level.
     */
    init {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
         networkCallback = NetworkCallbackImpl()

        }else{
             stateReceiver = NetworkStateReceiver()
        }
    }


    /**
     * 网络变化时调用的方法
     *
     * @param networkType 网络类型
     */
    override fun onNetworkChanged(networkType: NetworkType) {
        val keys = observerMethods.keys
        // Observer methods run inside this loop over the HashMap keys, so registering or
        // unregistering from within one would make the iteration throw
        // ConcurrentModificationException.
        for (key in keys) {
            // 得到每个订阅者的所有订阅方法
            val methodList = observerMethods[key]
            DebugLogs.logError("网络事件开始发送" + methodList)

            // Never null here, because each key was stored by register together with its scanned
            // list.
            methodList!!.forEach {
                DebugLogs.logError("网络事件开始发送" + methodList.size)

                // 判断是否适配网络状态
                if(it.type.isAssignableFrom(networkType.javaClass)&&(it.networkType == networkType
                                        || networkType == NetworkType.NETWORK_NO
                                        || it.networkType == NetworkType.AUTO)){
                    // The parameter must accept the event's class, e.g. NetworkType or Any. Then a
                    // method annotated AUTO receives every event, while one annotated with another
                    // type receives that type plus NETWORK_NO.
                    invokeMethod(it, key, networkType)
                }

            }








        }
    }

    /**
     * 调用订阅方法
     *
     * @param subscribeMethod SubscrbeMethod
     * @param key             订阅者
     * @param networkType     网络发送提供的数据
     */
    private fun invokeMethod(subscribeMethod: MethodManager, key: Any, networkType: NetworkType) {
        try {

            // The event is the single argument; only IllegalAccessException is caught, so an
            // exception thrown by the observer arrives as InvocationTargetException and leaves
            // onNetworkChanged, skipping the remaining methods.
            subscribeMethod.method.invoke(key, networkType)

        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

    }
}
