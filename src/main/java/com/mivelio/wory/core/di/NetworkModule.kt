package com.mivelio.wory.core.di

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.mivelio.wory.core.interceptors.HeadersInterceptor
import com.mivelio.wory.core.service.Api
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The backend client that the repositories get as Api. Its base URL is the setting
 * wory.backend.url, and the release host while that is unset.
 */
val networkModule = module {
    single<Api> {
        Retrofit.Builder()
            .baseUrl(System.getProperty("wory.backend.url", "https://backend.example/"))
            .client(OkHttpClient.Builder().addInterceptor(HeadersInterceptor(get())).build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
            .create(Api::class.java)
    }
}
