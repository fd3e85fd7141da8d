/*
 * Sealed hierarchy of three singleton login roles that `when` expressions can match exhaustively.
 */
package auth

sealed class LoginRoles {
    object Admin : LoginRoles()
    object Anonymous : LoginRoles()
    object Member : LoginRoles()
}
