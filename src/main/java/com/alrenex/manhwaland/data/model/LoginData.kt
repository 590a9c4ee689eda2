/*
 * Holds the access token, its type, an expiresIn count and the User; LoginResponse carries it as
 * data.
 */
package com.alrenex.manhwaland.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LoginData(
    val accessToken: String,
    val tokenType: String,
    val expiresIn: Long,
    val user: User
)
