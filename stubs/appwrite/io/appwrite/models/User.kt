// Stands in for Appwrite (Android SDK io.appwrite.models.User).
package io.appwrite.models

class User<T>(val id: String, val name: String, val email: String)
