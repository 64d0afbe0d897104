/*
 * Gives Gson the full generic type of SignInModel through a TypeToken subclass.
 */
package app.signup.info

import app.auth.model.SignInModel
import com.google.gson.reflect.TypeToken as TypeReference

internal class SignUpInfoBase : TypeReference<SignInModel>()
