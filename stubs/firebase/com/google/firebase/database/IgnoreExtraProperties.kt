// Stand-in for Firebase Realtime Database's @IgnoreExtraProperties: unknown fields are ignored when mapping.
package com.google.firebase.database

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class IgnoreExtraProperties
