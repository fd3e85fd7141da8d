// Stand-in for Firebase Realtime Database's @IgnoreExtraProperties: a class whose mapping skips unknown properties.
package com.google.firebase.database

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class IgnoreExtraProperties
