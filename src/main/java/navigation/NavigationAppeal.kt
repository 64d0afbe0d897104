package navigation

/** What a screen asks of the app's navigation through the command bus. */
sealed class NavigationAppeal {
    /** The screen gives its place up: it has closed. */
    class Give : NavigationAppeal()
}
