/*
 * Sets up the navigation host, opens a screen named in the launch intent when there is one, and
 * sends back presses through the navigation controller.
 */
package com.branelor.somervillenj

import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment

/**
 * Hosts every screen in one navigation graph. The graph's start is the class's messages list; a
 * deep link, or the extra EXTRA_SCREEN naming a destination id (its other extras are the
 * arguments), opens another screen first.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val navController = navHost.navController
        val screen = intent.getStringExtra(EXTRA_SCREEN)
        // Runs only on a fresh start: after recreation the restored back stack already holds the
        // screen, and navigating again would add a second copy.
        if (savedInstanceState == null && screen != null) {
            // getIdentifier turns the destination's name into its id resource. The whole extras
            // bundle, EXTRA_SCREEN included, goes along as the arguments.
            navController.navigate(resources.getIdentifier(screen, "id", packageName), intent.extras)
        }
        // Back goes through the navigation graph: fragment 1.4 does not report its own pops to navigation 2.7.
        // Owned by the host, it comes before the host's fragment manager and after the screens' own callbacks.
        onBackPressedDispatcher.addCallback(navHost) {
            // At the graph's start there is nothing left to pop, so the activity closes.
            if (!navController.popBackStack()) finish()
        }
    }

    companion object {
        const val EXTRA_SCREEN = "screen"
    }
}
