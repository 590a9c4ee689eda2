/*
 * Builds the navigation graph and the callbacks that connect screens. Screens never touch the
 * controller; they only call the lambdas given here, so every back-stack rule lives in this
 * function. Login and Main replace each other, while detail, chapter list and reader stack on top.
 * Routes and their arguments come from Screen.
 */
package com.alrenex.manhwaland.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.alrenex.manhwaland.domain.repository.AuthRepository
import com.alrenex.manhwaland.screens.ChapterListScreen
import com.alrenex.manhwaland.screens.ChapterReaderScreen
import com.alrenex.manhwaland.screens.ComicDetailScreen
import com.alrenex.manhwaland.screens.LoginScreen
import com.alrenex.manhwaland.screens.MainScreen
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.compose.koinInject

/**
 * The app's routes. It opens on Main when the stored session is valid, else on Login.
 */
@Composable
fun AppNavHost(navController: NavHostController = rememberNavController()) {
    val authRepository = koinInject<AuthRepository>()
    // isLoggedIn is a state flow, so its first value is there at once.
    val startDestination = remember {
        // This blocks only for the flow's first value. remember keeps the result, so later changes
        // to login state never move the start destination.
        if (runBlocking { authRepository.isLoggedIn().first() }) Screen.Main.route else Screen.Login.route
    }
    // Main and the reader share this lambda, so both open a comic the same way, pushing a new
    // detail entry each time.
    val openComic: (String) -> Unit = { navController.navigate(Screen.ComicDetail.createRoute(it)) }

    NavHost(navController = navController, startDestination = startDestination) {
        composable(Screen.Login.route) {
            LoginScreen(onLoginSuccess = {
                navController.navigate(Screen.Main.route) {
                    // Popping Login inclusively means back from Main leaves the app instead of
                    // returning to the login form.
                    popUpTo(Screen.Login.route) { inclusive = true }
                }
            })
        }
        composable(Screen.Main.route) {
            MainScreen(onComicClick = openComic, onLogout = {
                navController.navigate(Screen.Login.route) {
                    // Logout likewise pops Main inclusively, so back from Login cannot reach the
                    // signed-in screens.
                    popUpTo(Screen.Main.route) { inclusive = true }
                }
            })
        }
        composable(Screen.ComicDetail.route) {
            ComicDetailScreen(
                onBack = { navController.popBackStack() },
                onReadChapter = { chapterId, comicId ->
                    navController.navigate(Screen.ChapterReader.createRoute(chapterId, comicId))
                },
                onViewAllChapters = { comicId, title ->
                    navController.navigate(Screen.ChapterList.createRoute(comicId, title))
                }
            )
        }
        composable(Screen.ChapterList.route) {
            ChapterListScreen(
                onBack = { navController.popBackStack() },
                onChapterClick = { chapterId, comicId ->
                    navController.navigate(Screen.ChapterReader.createRoute(chapterId, comicId))
                }
            )
        }
        // Opening the comic from the reader pushes a new detail entry rather than popping back to
        // any detail screen below.
        composable(Screen.ChapterReader.route) {
            ChapterReaderScreen(onBack = { navController.popBackStack() }, onOpenComic = openComic)
        }
    }
}
