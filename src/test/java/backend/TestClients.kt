package backend

import android.content.SharedPreferences
import app.network.ApiErrorInterceptor
import com.google.gson.Gson
import com.mivelio.wory.core.di.networkModule
import com.mivelio.wory.core.model.CodeResponse
import com.mivelio.wory.core.service.Api
import com.mivelio.wory.core.service.Api.ResponseFields.DATA
import com.mivelio.wory.core.utils.HashUtils
import okhttp3.OkHttpClient
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import profile.ProfileApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's clients of both generations, pointed at the started stand-in by the base URL setting, and
 * sign-ups through the code that the stand-in mails.
 */
fun newGenerationRetrofit(): Retrofit = Retrofit.Builder()
    .baseUrl(System.getProperty("wory.backend.url"))
    .client(OkHttpClient.Builder().addInterceptor(ApiErrorInterceptor()).build())
    .addConverterFactory(GsonConverterFactory.create(Gson()))
    .build()

fun hash(value: String) = HashUtils.sha1("${value}_1")

suspend fun ProfileApi.signUp(server: BackendServer, email: String): String {
    emailLogin(email, hash(email), 1)
    return login(email, server.state.mailbox.getValue(email), hash(email), 1).unwrap().token!!
}

/** The old generation's Koin graph for its Api, with the preferences its repositories read the token from. */
fun oldGenerationKoin(preferences: SharedPreferences) =
    koinApplication { modules(networkModule, module { single { preferences } }) }

suspend fun Api.logIn(server: BackendServer, email: String): String {
    requestEmailAsync(email, hash(email)).await()
    val login = sendEmailCodeAsync(email, server.state.mailbox.getValue(email), hash(email)).await()
    return Gson().fromJson(login[DATA.value], CodeResponse::class.java).token
}
