package ui

import androidx.appcompat.app.AppCompatActivity
import app.ui.CustomTabsHelperKt

/** Lets the content draw under a transparent status bar, as CustomTabsHelperKt does it. */
fun makeStatusBarTransparent(activity: AppCompatActivity) = CustomTabsHelperKt.makeStatusBarTransparent(activity)
