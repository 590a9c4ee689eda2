/*
 * Pairs a success flag with LoginData; data has no default, so decoding needs it even when success
 * is false.
 */
package com.alrenex.manhwaland.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LoginResponse(
    val success: Boolean,
    val data: LoginData
)
