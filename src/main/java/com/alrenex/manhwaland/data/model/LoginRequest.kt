/*
 * Serializable email and password pair, encoded and decoded by kotlinx.serialization.
 */
package com.alrenex.manhwaland.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    val email: String,
    val password: String
)
