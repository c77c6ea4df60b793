package com.melralio.usersdk.util.customview.widget.receiverlistwidget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.receiver.ReceiverListAdapter
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo

/**
 * The receivers of a request with their amounts and notes, one row each (written: the tree names it and lacks it).
 */
class ReceiverListWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    init {
        layoutManager = LinearLayoutManager(context)
        isNestedScrollingEnabled = false
    }

    fun setReceiverList(receivers: ArrayList<ReceiverInfo>) {
        adapter = ReceiverListAdapter(receivers)
    }
}
