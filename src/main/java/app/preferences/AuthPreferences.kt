/*
 * Stores login tokens, the remembered email and password, and face data in one
 * EncryptedSharedPreferences file. Each value is a nullable String property whose getter reads
 * from the shared encrypted store and whose setter writes to it. Keys and values are encrypted
 * under a master key built when the object is constructed. clear() empties the whole file at once.
 */
package app.preferences

import android.content.Context
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

class AuthPreferences(context: Context) {

    companion object {
        const val NAME = "auth_preference"
        const val KEY_ACCESS = "key.access.token"
        const val KEY_REFRESH = "key.refresh.token"
        const val KEY_SAVED_EMAIL = "key.save.email"
        const val KEY_SAVED_PASS = "key.save.password"
        const val KEY_FACE_DATA = "key.face.data"
    }

    /**
     * Uses the default master key alias, so every instance resolves to the same keystore key and
     * can read what another instance wrote.
     */
    private val masterKey =
        MasterKey.Builder(context, MasterKey.DEFAULT_MASTER_KEY_ALIAS).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
    private val preferences = EncryptedSharedPreferences.create(
        context,
        NAME,
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    var accessToken: String?
        get() = preferences.getString(KEY_ACCESS, null)
        set(accessToken) = preferences.edit { putString(KEY_ACCESS, accessToken) }

    var refreshToken: String?
        get() = preferences.getString(KEY_REFRESH, null)
        set(refreshToken) = preferences.edit { putString(KEY_REFRESH, refreshToken) }

    /**
     * Unlike the two tokens, a missing email, password or face data reads back as an empty string
     * rather than null.
     */
    var savedEmail: String?
        get() = preferences.getString(KEY_SAVED_EMAIL, "")
        set(isEmail) = preferences.edit { putString(KEY_SAVED_EMAIL, isEmail) }

    var savedPassword: String?
        get() = preferences.getString(KEY_SAVED_PASS, "")
        set(isPassword) = preferences.edit { putString(KEY_SAVED_PASS, isPassword) }

    var faceData: String?
        get() = preferences.getString(KEY_FACE_DATA, "")
        set(faceData) = preferences.edit { putString(KEY_FACE_DATA, faceData) }

    /**
     * Removes every key, including the tokens and saved credentials. apply() writes the change to
     * disk asynchronously.
     */
    fun clear() {
        preferences.edit().run {
            clear()
            apply()
        }
    }
}
