/*
 * Three states a load can be in: running, done or failed.
 */
package com.mivelio.wory.core.interactor

enum class LoadingStatus {
    LOADING,
    SUCCESS,
    ERROR
}
