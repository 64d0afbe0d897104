package com.mivelio.wory.core.interactor

/**
 * Either a failure (left) or a value (right). result() runs the handler of the side it holds and
 * returns what that handler returns.
 */
sealed class Result<out L, out R> {

    private class Error<out L>(val failure: L) : Result<L, Nothing>()

    private class Success<out R>(val value: R) : Result<Nothing, R>()

    fun isSuccess() = this is Success

    fun result(fnL: (L) -> Any, fnR: (R) -> Any): Any =
        when (this) {
            is Error -> fnL(failure)
            is Success -> fnR(value)
        }

    companion object {
        fun <R> success(value: R): Result<Nothing, R> = Success(value)

        fun <L> error(failure: L): Result<L, Nothing> = Error(failure)
    }
}
