package com.branelor.somervillenj

import android.os.Bundle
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
        val screen = intent.getStringExtra(EXTRA_SCREEN)
        if (savedInstanceState == null && screen != null) {
            val host = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
            host.navController.navigate(resources.getIdentifier(screen, "id", packageName), intent.extras)
        }
    }

    companion object {
        const val EXTRA_SCREEN = "screen"
    }
}
