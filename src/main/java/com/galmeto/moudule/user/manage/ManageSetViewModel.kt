/*
 * Sends manager-list requests through UserReposity and publishes their results to four lazily
 * created LiveData holders. Each call passes the id from UserInfoManager as the acting user, and
 * the group variants also take a room uid and a command type. Both load methods write the same
 * list LiveData, and both search methods write the same search LiveData. Add and delete outcomes
 * each get their own single-model LiveData. Because outputs are shared, the latest setValue
 * replaces whatever an earlier call published.
 */
package com.galmeto.moudule.user.manage

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.toast.ToastUtil
import com.galmeto.base.bean.ManagerModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.user.UserReposity

import io.reactivex.functions.Consumer

class ManageSetViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Created only on first access through its getter; holds the full list from either
     * loadRoomManagers or loadManagerGroup.
     */
    private val  manageLiveDataLazy:Lazy<MutableLiveData<List<ManagerModel>>> = lazy{MutableLiveData<List<ManagerModel>>()}
    private val  searchModelLiveDataLazy:Lazy<MutableLiveData<List<ManagerModel>>> = lazy { MutableLiveData<List<ManagerModel>>()}
    /**
     * Carries the model the caller asked to remove, not anything returned by the server.
     */
    private val delModelLiveDataLazy:Lazy<MutableLiveData<ManagerModel>> = lazy{MutableLiveData<ManagerModel>()}
    private val addModelLiveDataLazy:Lazy<MutableLiveData<ManagerModel>> = lazy{MutableLiveData<ManagerModel>()}

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    fun loadRoomManagers(manageType:Int){
        // An empty string is sent as the second argument. A failure is only printed, so no toast
        // appears and the LiveData keeps its previous list.
        getRepo(UserReposity::class.java)
            .getGroupadminList(UserInfoManager.getUserId().toString(),"",manageType)
            .subscribe(object :Consumer<List<ManagerModel>>{
                override fun accept(managerModels: List<ManagerModel>?) {
                    // LiveData.setValue must be called on the main thread, so the repository
                    // stream has to deliver its result there.
                    getManageLiveData2().setValue(managerModels)
                }

            },object :Consumer<Throwable>{
                override fun accept(throwable: Throwable) {
                    throwable.printStackTrace()
                }

            })
    }

    @SuppressLint("CheckResult")
    fun searchRoomManagers(manageType:Int,searchId:String){
        // searchId is sent exactly as given, since the activity checks that it is numeric before
        // calling. Errors show the throwable message as a toast.
        getRepo(UserReposity::class.java)
            .searchGroupadminList(UserInfoManager.getUserId().toString(),searchId,manageType)
            .subscribe(object :Consumer<List<ManagerModel>>{
                override fun accept(managerModels: List<ManagerModel>?) {
                    getSearchModelLiveData().setValue(managerModels)
                }

            },object :Consumer<Throwable>{
                override fun accept(throwable: Throwable) {
                    ToastUtil.show(getApplication(),throwable.message)
                }

            })
    }

    @SuppressLint("CheckResult")
    fun addManager(manageType:Int,adminUid:String){
        // An empty id returns before any request is made, but whitespace or non-numeric text still
        // goes through.
        if(adminUid.length == 0) return
        getRepo(UserReposity::class.java)
            .addGroupadmin(UserInfoManager.getUserId().toString(),adminUid,manageType)
            .subscribe(object :Consumer<ManagerModel>{
                override fun accept(managerModel: ManagerModel?) {
                    // Observers receive the model returned by the repository, not one built from
                    // adminUid.
                    getAddModelLiveData2().setValue(managerModel)
                }

            },object :Consumer<Throwable>{
                override fun accept(throwable: Throwable) {
                    ToastUtil.show(getApplication(),throwable.message)
                }

            })
    }

    @SuppressLint("CheckResult")
    fun deleteManager(manageType:Int,model: ManagerModel){
        getRepo(UserReposity::class.java)
            .delGroupadmin(UserInfoManager.getUserId().toString(),model.uid,manageType)
            .subscribe(object :Consumer<Any>{
                override fun accept(o: Any?) {
                    getDelModelLiveData2().setValue(model)
                }

            },object :Consumer<Throwable>{
                override fun accept(throwable: Throwable) {
                    ToastUtil.show(getApplication(),throwable.message)
                }

            })
    }

    @SuppressLint("CheckResult")
    fun loadManagerGroup(roomUid:String, manageType:Int, commandType:String){
        // Both the room uid and the acting user id are sent, with an empty last argument. Results
        // replace the same list that loadRoomManagers fills.
        getRepo(UserReposity::class.java)
            .getManagerGroupList(roomUid,UserInfoManager.getUserId().toString(),manageType,commandType,"")
            .subscribe(object :Consumer<List<ManagerModel>>{
                override fun accept(managerModels: List<ManagerModel>?) {
                    getManageLiveData2().setValue(managerModels)
                }

            },object :Consumer<Throwable>{
                override fun accept(throwable: Throwable) {
                    // Unlike loadRoomManagers, a failure here is both printed and shown as a
                    // toast.
                    throwable.printStackTrace()
                    ToastUtil.show(getApplication(),throwable.message)
                }

            })
    }

    @SuppressLint("CheckResult")
    fun deleteManagerGroup(roomUid:String, manageType:Int, commandType:String,model: ManagerModel){
        getRepo(UserReposity::class.java)
            .delManagerGroupList(roomUid,UserInfoManager.getUserId().toString(),manageType,commandType,model.uid)
            .subscribe(object :Consumer<ManagerModel>{
                override fun accept(managerModel: ManagerModel?) {
                    // The returned model is ignored and the passed-in model is published instead,
                    // matching deleteManager.
                    getDelModelLiveData2().setValue(model)
                }

            },object :Consumer<Throwable>{
                override fun accept(throwable: Throwable) {
                    ToastUtil.show(getApplication(),throwable.message)
                }

            })
    }

    @SuppressLint("CheckResult")
    fun searchManagerGroup(roomUid:String, manageType:Int, commandType:String,uid:String){
        // The uid is passed straight through, with no empty or numeric check at this level.
        getRepo(UserReposity::class.java)
            .searchManagerGroupList(roomUid,UserInfoManager.getUserId().toString(),manageType,commandType,uid)
            .subscribe(object :Consumer<List<ManagerModel>>{
                override fun accept(managerModels: List<ManagerModel>?) {
                    // This shares its output with searchRoomManagers, so whichever search finishes
                    // last sets the value observers see.
                    getSearchModelLiveData().setValue(managerModels)
                }

            },object :Consumer<Throwable>{
                override fun accept(throwable: Throwable) {
                    ToastUtil.show(getApplication(),throwable.message)
                }

            })
    }


    /**
     * The first call creates the LiveData, and later calls return that same instance, so setters
     * and observers share it.
     */
    fun getManageLiveData2(): MutableLiveData<List<ManagerModel>> {
        return manageLiveDataLazy.value

    }

    fun getSearchModelLiveData(): MutableLiveData<List<ManagerModel>> {
        return searchModelLiveDataLazy.value
    }

    fun getDelModelLiveData2(): MutableLiveData<ManagerModel> {
        return delModelLiveDataLazy.value
    }
    fun getAddModelLiveData2(): MutableLiveData<ManagerModel> {
        return addModelLiveDataLazy.value
    }
}
