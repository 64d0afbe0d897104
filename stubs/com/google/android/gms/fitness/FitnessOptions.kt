// Stand-in for Google Fit's FitnessOptions (see Fitness.kt): the data types an app asks to read, as the
// Google sign-in extension whose implied scopes GoogleSignIn checks and requests.
package com.google.android.gms.fitness

import android.os.Bundle
import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension
import com.google.android.gms.common.api.Scope
import com.google.android.gms.fitness.data.DataType

class FitnessOptions private constructor(private val dataTypes: List<DataType>) : GoogleSignInOptionsExtension {

    override fun getExtensionType(): Int = GoogleSignInOptionsExtension.FITNESS

    override fun getImpliedScopes(): List<Scope> = dataTypes.map { it.readScope }.distinct().map(::Scope)

    override fun toBundle(): Bundle = Bundle()

    class Builder internal constructor() {
        private val dataTypes = mutableListOf<DataType>()

        fun addDataType(dataType: DataType, access: Int) = apply { dataTypes += dataType }

        fun build() = FitnessOptions(dataTypes.toList())
    }

    companion object {
        const val ACCESS_READ = 0

        @JvmStatic
        fun builder() = Builder()
    }
}
