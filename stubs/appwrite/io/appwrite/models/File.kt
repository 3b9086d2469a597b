// Stands in for Appwrite (Android SDK io.appwrite.models.File).
package io.appwrite.models

class File(val id: String)
