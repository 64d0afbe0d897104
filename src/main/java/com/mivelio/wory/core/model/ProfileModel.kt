package com.mivelio.wory.core.model

/**
 * What the own profile (UserModel) and a partner's (Relations) have in common.
 */
abstract class ProfileModel {
    abstract val name: String?
    abstract val gender: String
}
