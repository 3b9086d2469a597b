// Stands in for Appwrite (Android SDK io.appwrite.models.InputFile).
package io.appwrite.models

class InputFile private constructor(val path: String) {
    companion object {
        fun fromPath(path: String) = InputFile(path)
    }
}
