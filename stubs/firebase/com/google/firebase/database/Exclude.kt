// Stand-in for Firebase Realtime Database's @Exclude: marks a member the database mapping leaves out.
package com.google.firebase.database

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.FIELD)
annotation class Exclude
