/*
 * A borderless search field that reports the typed query to queryListener once the user pauses
 * typing. RxBinding text changes are debounced, skipped once and delivered on the scheduler from
 * PayUtils' app component. When queryListener is null, the query is dropped.
 */
package com.melralio.usersdk.util.customview.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.jakewharton.rxbinding4.widget.textChanges
import app.extensions.PayUtils
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

class PaySearchEditText : AppCompatEditText {

    var queryListener: OnQueryChangeListener? = null


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        setBackgroundResource(android.R.color.transparent)
        // Shorter debounce when the field is cleared; the initial value is skipped
        val textChangeObservable = textChanges()
            .debounce { t ->
                if (t.isEmpty()) Observable.empty<Any>().delay(
                    100,
                    TimeUnit.MILLISECONDS
                ) else Observable.empty<Any>().delay(
                    300,
                    TimeUnit.MILLISECONDS
                )
            }
            .skip(1)
        // Each value waits its own debounce time. Typing "ab" quickly emits only "ab", 300 ms
        // after the last key, while clearing the field emits an empty string after 100 ms. Both
        // subscribeOn and observeOn use the same scheduler.
        textChangeObservable
            .subscribeOn(PayUtils.appComponent.schedulerProvider().scheduler())
            .observeOn(PayUtils.appComponent.schedulerProvider().scheduler())
            .subscribe { t ->
                queryListener?.onQueryChanged(t.toString())
            }
    }


    interface OnQueryChangeListener {
        fun onQueryChanged(s: String)

    }
}
