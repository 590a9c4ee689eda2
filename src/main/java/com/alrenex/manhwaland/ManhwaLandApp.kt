/*
 * Starts Koin once per process, before any activity exists, so screens and view models can inject
 * what they need. It registers the network, repository, use-case and view-model modules along with
 * the application context.
 */
package com.alrenex.manhwaland

import android.app.Application
import com.alrenex.manhwaland.di.networkModule
import com.alrenex.manhwaland.di.repositoryModule
import com.alrenex.manhwaland.di.useCaseModule
import com.alrenex.manhwaland.di.viewModelModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class ManhwaLandApp : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@ManhwaLandApp)
            modules(networkModule, repositoryModule, useCaseModule, viewModelModule)
        }
    }
}
