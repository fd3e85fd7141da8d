// Stand-in for Firebase Realtime Database's @PropertyName: the database key a member maps to.
package com.google.firebase.database

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.FIELD)
annotation class PropertyName(val value: String)
