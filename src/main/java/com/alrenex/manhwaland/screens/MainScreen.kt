package com.alrenex.manhwaland.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.BookmarkBorder
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.alrenex.manhwaland.R
import com.alrenex.manhwaland.navigation.Screen

/**
 * The four tabs under a bottom bar; each tab is its own destination.
 */
@Composable
fun MainScreen(onComicClick: (String) -> Unit, onLogout: () -> Unit) {
    val tabController = rememberNavController()
    val items = listOf(
        BottomNavItem(Screen.Home.route, stringResource(R.string.nav_home), Icons.Filled.Home, Icons.Outlined.Home),
        BottomNavItem(Screen.Search.route, stringResource(R.string.nav_search), Icons.Filled.Search, Icons.Outlined.Search),
        BottomNavItem(Screen.Bookmark.route, stringResource(R.string.nav_bookmark), Icons.Filled.Bookmark, Icons.Outlined.BookmarkBorder),
        BottomNavItem(Screen.Profile.route, stringResource(R.string.nav_profile), Icons.Filled.Person, Icons.Outlined.Person)
    )
    val currentRoute = tabController.currentBackStackEntryAsState().value?.destination?.route

    Scaffold(bottomBar = {
        NavigationBar {
            items.forEach { item ->
                val selected = currentRoute == item.route
                NavigationBarItem(
                    selected = selected,
                    onClick = {
                        tabController.navigate(item.route) {
                            popUpTo(tabController.graph.findStartDestination().id) { saveState = true }
                            launchSingleTop = true
                            restoreState = true
                        }
                    },
                    icon = { Icon(if (selected) item.selectedIcon else item.unselectedIcon, contentDescription = null) },
                    label = { Text(item.title) }
                )
            }
        }
    }) { padding ->
        NavHost(tabController, startDestination = Screen.Home.route, modifier = Modifier.padding(padding)) {
            composable(Screen.Home.route) { HomeScreen(onComicClick = onComicClick) }
            composable(Screen.Search.route) { SearchScreen(onComicClick = onComicClick) }
            composable(Screen.Bookmark.route) { BookmarkScreen(onComicClick = onComicClick) }
            composable(Screen.Profile.route) { ProfileScreen(onLogout = onLogout) }
        }
    }
}
