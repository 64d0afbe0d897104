/*
 * Holds a user id and an enabled flag; equality is by identity.
 */
package app.friends.model

class UserStatus(val userId: String, val enabled: Boolean)
