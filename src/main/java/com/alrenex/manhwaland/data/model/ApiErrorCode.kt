/*
 * Maps the error code strings sent by the backend to enum constants, grouped into authentication,
 * validation, server, resource and rate-limit failures. Each constant's code equals its own name,
 * and fromString looks a string up by that code, falling back to UNKNOWN.
 */
package com.alrenex.manhwaland.data.model

/**
 * Standardized error codes from the backend API
 */
enum class ApiErrorCode(val code: String) {
    // Authentication errors
    AUTH_INVALID_CREDENTIALS("AUTH_INVALID_CREDENTIALS"),
    AUTH_ACCOUNT_INACTIVE("AUTH_ACCOUNT_INACTIVE"),
    AUTH_PREMIUM_REQUIRED("AUTH_PREMIUM_REQUIRED"),
    AUTH_UNAUTHORIZED("AUTH_UNAUTHORIZED"),
    AUTH_TOKEN_EXPIRED("AUTH_TOKEN_EXPIRED"),
    AUTH_TOKEN_INVALID("AUTH_TOKEN_INVALID"),
    
    // Validation errors
    VALIDATION_INVALID_INPUT("VALIDATION_INVALID_INPUT"),
    VALIDATION_MISSING_FIELD("VALIDATION_MISSING_FIELD"),
    
    // Server errors
    SERVER_INTERNAL_ERROR("SERVER_INTERNAL_ERROR"),
    SERVER_DATABASE_ERROR("SERVER_DATABASE_ERROR"),
    SERVER_CONFIG_ERROR("SERVER_CONFIG_ERROR"),
    
    // Resource errors
    RESOURCE_NOT_FOUND("RESOURCE_NOT_FOUND"),
    RESOURCE_ALREADY_EXISTS("RESOURCE_ALREADY_EXISTS"),
    RESOURCE_CONFLICT("RESOURCE_CONFLICT"),
    
    // Rate limiting
    RATE_LIMIT_EXCEEDED("RATE_LIMIT_EXCEEDED"),
    
    // Generic fallback
    UNKNOWN("UNKNOWN");
    
    companion object {
        fun fromString(code: String): ApiErrorCode {
            // The match is exact and case-sensitive, so "auth_unauthorized" or any code not listed
            // here gives UNKNOWN.
            return entries.firstOrNull { it.code == code } ?: UNKNOWN
        }
    }
}
