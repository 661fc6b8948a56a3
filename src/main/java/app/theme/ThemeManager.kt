package app.theme

import androidx.appcompat.app.AppCompatDelegate

/** Applies the app-wide night mode (AppCompatDelegate.MODE_NIGHT_*) chosen by the stored dark-mode setting. */
object ThemeManager {
    fun setMode(mode: Int) {
        AppCompatDelegate.setDefaultNightMode(mode)
    }
}

/** Applies a stored dark-mode choice (0 light, 1 dark, 2 follow the system), as BaseAppCompatActivity.setTheme does. */
fun applyDarkMode(mode: Int) {
    when (mode) {
        0 -> ThemeManager.setMode(AppCompatDelegate.MODE_NIGHT_NO)
        1 -> ThemeManager.setMode(AppCompatDelegate.MODE_NIGHT_YES)
        2 -> ThemeManager.setMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }
}
