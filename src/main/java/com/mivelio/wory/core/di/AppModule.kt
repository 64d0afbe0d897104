/*
 * Registers in a Koin module one shared instance each of the app's preferences, several stores,
 * helpers, the Google Fit options and a Google sign-in client. Each single is created the first
 * time it is requested and then reused.
 */
package com.mivelio.wory.core.di

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType
import com.mivelio.wory.GoogleScopesConstants
import com.mivelio.wory.core.managers.AnimationManager
import com.mivelio.wory.core.store.AnimationsStore
import com.mivelio.wory.core.store.BelvaNiaStore
import com.mivelio.wory.core.store.ObimySenseNotificationStore
import com.mivelio.wory.core.store.SensesAnimationsStore
import com.mivelio.wory.core.store.TimelineStore
import com.mivelio.wory.core.store.UserStore
import com.mivelio.wory.core.utils.MoodUtils
import com.mivelio.wory.core.utils.PackUtils
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * What the repositories, screens and workers inject beside their own classes: the app's preferences,
 * the stores the repositories share, the sense and mood helpers, and the Google sign-in and Fit options.
 */
val appModule = module {
    // The preferences file is named after the package and kept private to the app. Any get() of
    // SharedPreferences in the graph receives this one instance.
    single { androidContext().getSharedPreferences(androidContext().packageName, Context.MODE_PRIVATE) }
    single { UserStore() }
    single { TimelineStore() }
    single { ObimySenseNotificationStore() }
    single { SensesAnimationsStore() }
    single { AnimationsStore() }
    single { BelvaNiaStore() }
    single { AnimationManager() }
    single { MoodUtils() }
    single { PackUtils() }
    single {
        // Asks only for read access to step-count deltas and heart rate.
        FitnessOptions.builder()
            .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_READ)
            .build()
    }
    single {
        // Default sign-in plus the email and the birthday-read scope, with the client built on
        // Koin's androidContext().
        GoogleSignIn.getClient(
            androidContext(),
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(Scope(GoogleScopesConstants.BIRTHDAY_READ))
                .build()
        )
    }
}
