/*
 * Maps chat history data into UI models. mapHistoryItem builds the ServiceInfo header from the
 * peer user, picking an icon and a title from the service type and ride type. mapChatMessages
 * turns chat entries into StatusMessage items, using AudioTrack for voice notes, and reverses
 * their order. The private helpers hold the tables that map ride type numbers to vehicle labels
 * and icons.
 */
package ixdenix.connect

import app.chat.model.ChatHistory
import app.chat.model.HistoryEntity
import app.ids.ChatIcons
import app.ride.ServiceInfo
import app.ride.StatusMessage
import player.AudioTrack

fun mapHistoryItem(
    historyEntity: HistoryEntity,
    orderId: String,
    vehicleSubType: String?
): ServiceInfo {
    // Throws if the entity has no peer user, so only entities that carry one can be passed.
    val peer = historyEntity.peerUser!!
    return ServiceInfo(
        riderName = peer.name,
        vellaNorImage = peer.profilePic,
        serviceIcon = resolveServiceType(historyEntity),
        serviceName = buildTitle(historyEntity, orderId, vehicleSubType),
        orderId = orderId,
        phoneNumber = peer.phoneNumber,
        id = historyEntity.foodOrderId,
        vaccinationStatusIconUrl = peer.vaccinationStatusIconUrl
    )
}

fun mapChatMessages(currentUserId: Long, chatList: List<ChatHistory>): ArrayList<StatusMessage> {
    val messageList = ArrayList<StatusMessage>()
    chatList.forEach {
        // Entries whose type is not message, order_status or audio are dropped. silent marks any
        // entry whose user differs from currentUserId.
        when (it.type) {
            "message", "order_status" -> {
                messageList.add(
                    StatusMessage(
                        silent = it.user != currentUserId,
                        text = it.message,
                        timestamp = it.timestamp,
                        type = it.type
                    )
                )
            }

            "audio" -> {
                // An audio entry without voice data is skipped rather than added without an id.
                val voice = it.voiceMessage ?: return@forEach
                messageList.add(
                    AudioTrack(
                        silent = it.user != currentUserId,
                        text = it.message,
                        timestamp = it.timestamp,
                        type = it.type,
                        id = voice.id,
                        durationMs = voice.duration
                    )
                )
            }
        }
    }
    // After reversing, the last entry of chatList comes first.
    messageList.reverse()
    return messageList
}

private fun buildTitle(
    entity: HistoryEntity,
    orderId: String,
    vehicleSubType: String?
): String {
    // A ride with a null rideType skips this branch and falls through to the "Parcel #orderId"
    // title.
    if (entity.serviceType == "ride" && entity.rideType != null) {
        return when (entity.rideType) {
            1 -> appendDetail("Bike", entity.peerUser?.regNumber)
            2 -> appendDetail("Car", entity.peerUser?.regNumber)
            // Type 6 picks TukTuk only when vehicleSubType is "2"; with regNumber "X1" that gives
            // "TukTuk (X1)", and with any other subtype "CNG (X1)".
            6 -> appendDetail(
                if (vehicleSubType == "2") "TukTuk" else "CNG",
                entity.peerUser?.regNumber
            )
            7 -> appendDetail("Car Prime", entity.peerUser?.regNumber)
            8 -> appendDetail("Car Max", entity.peerUser?.regNumber)
            9 -> appendDetail("Car Coach", entity.peerUser?.regNumber)
            else -> appendDetail("Car Lite", entity.peerUser?.regNumber)
        }
    }
    return if (entity.serviceType == "food") "Food #${orderId}"
    else "Parcel #${orderId}"
}

private fun appendDetail(baseTitle: String, detail: String?): String {
    // A null or empty detail leaves the base title bare, so no empty brackets appear.
    return if (detail.isNullOrEmpty()) {
        baseTitle
    } else "$baseTitle ($detail)"
}

private fun resolveServiceType(entity: HistoryEntity): Int {
    return when (entity.serviceType) {
        "ride" -> resolveVehicleType(entity.rideType)
        "food" -> ChatIcons.foodIcon
        else -> ChatIcons.parcelIcon
    }
}

/**
 * Only types 1 and 6 get their own icons. Every other ride type, including null, gets the car
 * icon, even though the titles tell 7, 8 and 9 apart.
 */
private fun resolveVehicleType(rideType: Int?): Int {
    return when (rideType) {
        1 -> ChatIcons.bikeIcon
        6 -> ChatIcons.cngIcon
        else -> ChatIcons.carIcon
    }
}
