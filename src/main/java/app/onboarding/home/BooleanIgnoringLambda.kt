/*
 * A function object that takes a Boolean and ignores it.
 */
package app.onboarding.home

object BooleanIgnoringLambda: Function1<Boolean, Unit> {
    override fun invoke(animationFinished: Boolean) {
    }
}
