/*
 * Turns a string resource id into its text inside a composable.
 */
package resources

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun Int.toDisplayString(): String = stringResource(this)
