// Stand-in for anko (org.jetbrains.anko) alert(): builds a platform AlertDialog with a message, an
// optional title and yes/no (positive/negative) buttons whose handlers get the dialog.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/**
 * Anko's AlertBuilder also offers items, custom views and cancel handlers; this one has only a
 * message, a title, two buttons and show.
 */
fun Context.alert(
    message: CharSequence,
    title: CharSequence? = null,
    init: (AlertBuilder.() -> Unit)? = null
): AlertBuilder {
    val builder = AlertBuilder(this)
    builder.builder.setMessage(message)
    if (title != null) builder.builder.setTitle(title)
    init?.invoke(builder)
    return builder
}

class AlertBuilder(val ctx: Context) {
    internal val builder = AlertDialog.Builder(ctx)

    fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    fun negativeButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    fun yesButton(handler: (dialog: DialogInterface) -> Unit) = positiveButton(android.R.string.yes, handler)

    fun noButton(handler: (dialog: DialogInterface) -> Unit) = negativeButton(android.R.string.no, handler)

    fun show(): AlertDialog = builder.show()
}
