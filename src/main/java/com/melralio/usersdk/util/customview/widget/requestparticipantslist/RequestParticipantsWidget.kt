package com.melralio.usersdk.util.customview.widget.requestparticipantslist

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.payments2.RequestParticipant
import app.ui.participants.RequestParticipantAdapter

/**
 * The participants of a payment request, one row each (written: the tree names it and lacks it).
 */
class RequestParticipantsWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    init {
        layoutManager = LinearLayoutManager(context)
        isNestedScrollingEnabled = false
    }

    fun setParticipants(participants: ArrayList<RequestParticipant>) {
        adapter = RequestParticipantAdapter(participants)
    }
}
