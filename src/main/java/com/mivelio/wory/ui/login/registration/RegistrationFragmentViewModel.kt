/*
 * Holds registration form state: it keeps the chosen birthday and sends the profile through the
 * SaveInfo use case. It publishes the outcome as one-shot Event values on separate success and
 * error LiveData. The view observes globalSaveInfoResult and globalSaveInfoError, which refer to
 * the same objects the private callbacks write to.
 */
package com.mivelio.wory.ui.login.registration

import android.widget.CheckedTextView

import androidx.lifecycle.MutableLiveData

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.login.registration.usecase.SaveInfo

import java.util.Date

import timber.log.Timber

class RegistrationFragmentViewModel(private val saveInfo: SaveInfo) : CoroutineViewModel() {

    private val _userBirthday = MutableLiveData<Date>()
    val userBirthday: MutableLiveData<Date> get() = _userBirthday

    private val saveInfoResult: MutableLiveData<Event<UserModel>> = MutableLiveData()
    var globalSaveInfoResult:MutableLiveData<Event<UserModel>> = saveInfoResult
            private set
    private val saveInfoError :MutableLiveData<Event<Failure>> = MutableLiveData()
    var  globalSaveInfoError :MutableLiveData<Event<Failure>> = saveInfoError
        private set

    fun saveInfo(token:String,
                 name: String,
                 birth: String?,
                 email: String?,
                 gender: String){
        saveInfo.invoke(SaveInfo.SaveInfoParams(token, name, birth, email, gender)) {
          // result takes the failure handler first and the success handler second; each handler
          // sets value, which LiveData allows only on the main thread.
          it.result(this::savingInfoFailed,::savingInfoSucceeded)
        }
    }

    fun updateBirthDate(date:Date){
        _userBirthday.value = date
    }

    private fun savingInfoSucceeded (userModel: UserModel){
        Timber.d(userModel.toString())
        saveInfoResult.value = Event(userModel)
    }

    private fun savingInfoFailed (failure: Failure){
        Timber.e(failure.toString())
        saveInfoError.value = Event(failure)

    }

    /**
     * Index 0 means male and index 1 means female. If both are checked, index 0 wins, and if none
     * is checked the result is "other". A list shorter than two throws when index 0 is unchecked.
     */
    fun getCorrectGender(genders:List<CheckedTextView>) :String{
        return when{
            genders[0].isChecked -> "male"
            genders[1].isChecked -> "female"
            else -> "other"
        }

    }

}
