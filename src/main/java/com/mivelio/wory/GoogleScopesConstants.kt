/*
 * Holds Google OAuth scope strings that request read-only access to the user's birthday, fitness
 * activity and heart-rate data.
 */
package com.mivelio.wory

object GoogleScopesConstants {

    const val BIRTHDAY_READ = "https://www.googleapis.com/auth/user.birthday.read"
    const val FITNESS_ACTIVITY_READ = "https://www.googleapis.com/auth/fitness.activity.read"
    const val FITNESS_HEART_RATE_READ = "https://www.googleapis.com/auth/fitness.heart_rate.read"

}
