/*
 * Classifies a text range with a TextClassifier and keeps the latest text, range and result in
 * Compose state. The classifier call is skipped when the same text and range are already cached. A
 * mutex guards only the cache check and the cache write, and classifyText itself runs outside it.
 * Locales for the request come from the override when present, otherwise from the first current
 * locale.
 */
package unnamed

import android.content.Context
import android.os.LocaleList
import android.view.textclassifier.TextClassifier
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.util.Locale

class TextClassificationHelper(
    val scope: CoroutineScope2,
    val context: Context,
    val appConfig: AppConfig,
    val localeOverride: LocaleOverride?
) {
    var classifier: TextClassifier? = null
    val mutex: AsyncLock = AsyncLocks.create()
    /**
     * Null until the first classification completes, and each new result replaces the previous
     * one.
     */
    val cachedResult: MutableState<CachedClassification?> = mutableStateOf(null)
    val syncLock = Any()

    /**
     * Override locales are kept in their listed order.
     */
    fun buildLocales(): LocaleList {
        val localeOverride = this.localeOverride
        if (localeOverride != null) {
            val arrayList = ArrayList<Locale>(MapHelper.sizeOrDefault(localeOverride, 10))
            for (entry in localeOverride.locales) {
                arrayList.add(entry.locale)
            }
            val localeArr = arrayList.toTypedArray()
            return LocaleList(*localeArr)
        }
        return LocaleList(LocaleProvider.instance.current().locales[0].locale)
    }

    companion object {
        @JvmStatic
        suspend fun classifyWithCache(helper: TextClassificationHelper, text: CharSequence, range: Long, classifier: TextClassifier) {
            val mutableState = helper.cachedResult
            val mutex = helper.mutex
            mutex.lock()
            try {
                val value = mutableState.value
                if (value != null) {
                    ClassifierLocals.local
                    // Same text and range are already classified
                    if (PackedRange.matches(range, value.range) && text == value.text) {
                        // Returning inside try still runs finally, so the mutex is unlocked on
                        // this early exit.
                        return
                    }
                }
            } finally {
                mutex.unlock(null)
            }
            TextClassificationRequests.init()
            val classification = classifier.classifyText(
                TextClassificationRequests.builder(text, PackedRange.start(range), PackedRange.end(range))
                    .setDefaultLocales(helper.buildLocales())
                    .build()
            )
            mutex.lock()
            try {
                mutableState.value = CachedClassification(text, range, classification)
            } finally {
                mutex.unlock(null)
            }
        }
    }
}
