/*
 * Declares the login call for Retrofit. It returns the raw Response, so the caller reads the
 * status code and error body itself.
 */
package com.alrenex.manhwaland.data.remote

import com.alrenex.manhwaland.data.model.LoginRequest
import com.alrenex.manhwaland.data.model.LoginResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthApi {
    @POST("auth/login")
    suspend fun login(@Body request: LoginRequest): Response<LoginResponse>
}
