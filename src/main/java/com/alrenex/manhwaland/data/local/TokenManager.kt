/*
 * Stores the access token, its type, its lifetime, the time it was saved and a serialized User in
 * EncryptedSharedPreferences backed by a MasterKey, so both preference names and values are
 * encrypted on disk. saveToken stamps the current time beside the token, and isTokenValid compares
 * that stamp with the stored lifetime. getAuthorizationHeader builds the header value from the
 * same entries. clearToken wipes all five entries together, ending the session and the saved user
 * at once. Every edit block commits with apply(), writing in the background.
 */
package com.alrenex.manhwaland.data.local

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.alrenex.manhwaland.data.model.User

import kotlinx.serialization.json.Json

class TokenManager(context: Context) {
    private val masterKey = MasterKey.Builder(context)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()

    /**
     * Preference names use AES256-SIV, which is deterministic so a given key always maps to the
     * same stored name, and values use AES256-GCM.
     */
    private val sharedPreferences: SharedPreferences = EncryptedSharedPreferences.create(
        context,
        "secure_prefs",
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    // Salva o token de acesso
    fun saveToken(accessToken: String, tokenType: String, expiresIn: Long) {
        sharedPreferences.edit {
            putString(KEY_ACCESS_TOKEN, accessToken)
            putString(KEY_TOKEN_TYPE, tokenType)
            putLong(KEY_EXPIRES_IN, expiresIn)
            // Stored in milliseconds; isTokenValid converts the age to seconds before comparing it
            // with expiresIn.
            putLong(KEY_TOKEN_TIMESTAMP, System.currentTimeMillis())
        }
    }

    // get the accessToken
    fun getAccessToken(): String? {
        return sharedPreferences.getString(KEY_ACCESS_TOKEN, null)
    }

    // get the token type
    fun getTokenType(): String? {
        return sharedPreferences.getString(KEY_TOKEN_TYPE, null)
    }

    // get the Autorization Header, "Bearer" when no token type is stored
    fun getAuthorizationHeader(): String? {
        val token = getAccessToken()
        val tokenType = getTokenType() ?: "Bearer"
        // With token "abc" and no stored type this gives "Bearer abc"; with no token it returns
        // null whatever the type.
        return token?.let { "$tokenType $it" }
    }

    // verify if the token is valid (not expiration)
    fun isTokenValid(): Boolean {
        val token = getAccessToken()
        val expiresIn = sharedPreferences.getLong(KEY_EXPIRES_IN, 0L)
        val timestamp = sharedPreferences.getLong(KEY_TOKEN_TIMESTAMP, 0L)
        
        // A missing token, or a zero lifetime or timestamp as after clearToken or before any save,
        // counts as invalid.
        if (token == null || expiresIn == 0L || timestamp == 0L) {
            return false
        }

        val currentTime = System.currentTimeMillis()
        val tokenAge = (currentTime - timestamp) / 1000 // em segundos
        // Saved at 1,000,000 ms with expiresIn 3600 and checked at 4,600,000 ms gives an age of
        // 3600 s, not below 3600, so the token is already invalid; integer division drops partial
        // seconds.
        return tokenAge < expiresIn
    }

    // persist user data
    fun saveUser(user: User) {
        val userJson = json.encodeToString(User.serializer(), user)
        sharedPreferences.edit {
            putString(KEY_USER_DATA, userJson)
        }
    }

    // get saved User
    fun getUser(): User? {
        // Any read or decode failure, such as stored JSON that no longer matches User, returns
        // null instead of throwing.
        return try {
            val userJson = sharedPreferences.getString(KEY_USER_DATA, null)
            userJson?.let {
                json.decodeFromString(User.serializer(), it)
            }
        } catch (e: Exception) {
            null
        }
    }

    // clean the tokens saved
    fun clearToken() {
        sharedPreferences.edit {
            remove(KEY_ACCESS_TOKEN)
            remove(KEY_TOKEN_TYPE)
            remove(KEY_EXPIRES_IN)
            remove(KEY_TOKEN_TIMESTAMP)
            remove(KEY_USER_DATA)
        }
    }

    // sign for session if token exists
    fun hasToken(): Boolean {
        // Checks presence only; an expired token still returns true, so isTokenValid is the check
        // for freshness.
        return getAccessToken() != null
    }

    // json instance to serialization
    private val json = Json {
        // Unknown fields are skipped, and nulls or unknown enum values in fields that have
        // defaults fall back to those defaults, so saved users with a differing shape can still
        // decode.
        ignoreUnknownKeys = true
        coerceInputValues = true
    }

    companion object {
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_EXPIRES_IN = "expires_in"
        private const val KEY_TOKEN_TIMESTAMP = "token_timestamp"
        private const val KEY_TOKEN_TYPE = "token_type"
        private const val KEY_USER_DATA = "user_data"
    }
}
