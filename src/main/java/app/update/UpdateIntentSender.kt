package app.update

import com.google.android.play.core.common.IntentSenderForResultStarter

/**
 * Starter handed to the in-app update flow to launch its intent for a result.
 */
interface UpdateIntentSender : IntentSenderForResultStarter
