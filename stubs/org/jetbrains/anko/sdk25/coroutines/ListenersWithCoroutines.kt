// Stand-in for anko (org.jetbrains.anko.sdk25.coroutines) onClick {}: each click runs the handler
// in a coroutine on the main thread (started at once when already there).
package org.jetbrains.anko.sdk25.coroutines

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

fun View.onClick(
    context: CoroutineContext = Dispatchers.Main.immediate,
    handler: suspend CoroutineScope.(v: View?) -> Unit
) {
    setOnClickListener { v ->
        GlobalScope.launch(context) { handler(v) }
    }
}
