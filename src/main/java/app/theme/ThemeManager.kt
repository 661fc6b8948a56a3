package app.theme

import androidx.appcompat.app.AppCompatDelegate

/** Applies the app-wide night mode (AppCompatDelegate.MODE_NIGHT_*) chosen by the stored dark-mode setting. */
object ThemeManager {
    fun setMode(mode: Int) {
        AppCompatDelegate.setDefaultNightMode(mode)
    }
}
