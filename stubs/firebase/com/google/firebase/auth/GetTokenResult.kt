// Stand-in for Firebase Authentication's GetTokenResult: the code only waits for it, so it carries nothing.
package com.google.firebase.auth

class GetTokenResult internal constructor()
