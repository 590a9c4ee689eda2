package com.alrenex.manhwaland.config

/**
 * App configuration
 * Centralized management of base URL and other configs
 */
object AppConfig {
    /**
     * Base URL for API endpoints
     */
    val BASE_URL = "https://203.0.113.10/api/"
    
    /**
     * Connection timeout
     */
    val CONNECT_TIMEOUT = 30
    
    /**
     * Read timeout
     */
    val READ_TIMEOUT = 30
    
    /**
     * Write timeout
     */
    val WRITE_TIMEOUT = 30
}
