/*
 * Serializable user record; only premiumExpiresAt may be missing from input, defaulting to null,
 * while every other field is required.
 */
package com.alrenex.manhwaland.data.model

import kotlinx.serialization.Serializable

@Serializable
data class User(
    val id: String,
    val username: String,
    val email: String,
    val role: String,
    val isPremium: Boolean,
    val premiumExpiresAt: String? = null
)
