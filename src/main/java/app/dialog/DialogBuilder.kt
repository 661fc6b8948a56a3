package app.dialog

/** The name SettingsActivity builds its dialogs by: the app's MaterialAlertDialogBuilder with its helpers. */
typealias DialogBuilder = MaterialAlertDialogBuilder
