// Stand-in for Firebase Realtime Database's @Exclude: marks a member the database mapping skips.
package com.google.firebase.database

@Retention(AnnotationRetention.RUNTIME)
annotation class Exclude
