/*
 * Exercises the order chat as a user reaches it. openFromChatPush feeds a chat push to the
 * Firebase listener service, takes the single notification it posts, and builds
 * IxdenixChatActivity from that notification's intent. Tests arrange the stub server's chat first:
 * history, presets, a closed state or held uploads. They then drive the screen and poll with
 * runUntil until the UI texts agree with the server's recorded messages or open socket count.
 * Voice messages are made by calling the ChatFragment's recording callbacks directly. Playback
 * uses Robolectric's ShadowMediaPlayer, whose track length each test sets.
 */
package com.ixdenix.user.ui.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppRun.runUntil;
import static start.AppRun.texts;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.messaging.RemoteMessage;
import com.ixdenix.sdk.wrapper.push.FcmListenerService;
import com.ixdenix.pathaoconnect.presentation.chat.view.ChatPermissionActivity;
import com.ixdenix.user.R;

import androidx.fragment.app.FragmentManager;

import app.chat2.ChatFragment;
import app.chat2.PermissionDialog;

import java.time.Duration;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import start.AppRun;
import start.AppTest;

/**
 * The order chat, opened from a chat push: it shows the order's history from the server, and a
 * message typed and sent goes over the socket to the server and into the list; an ended chat takes
 * no messages.
 */
@RunWith(RobolectricTestRunner.class)
public class IxdenixChatActivityTest extends AppTest {

    private static final String PHONE = "1712345678";
    private static final String ORDER = "FD-1001";

    @Test
    public void chatShowsHistoryAndSendsATypedMessage() {
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        server.chat().openOrderChat(PHONE, ORDER, "food", "Karim", "1711111111")
                .peerSays(ORDER, "I have picked up your order");

        View root = openFromChatPush(ORDER);
        assertTrue("history shows", runUntil(() -> texts(root).contains("I have picked up your order")));
        assertTrue(texts(root).contains("Food #" + ORDER));
        // Waiting for both the open socket and an enabled input keeps the typed message from being
        // sent before the connection exists.
        assertTrue("socket opens", runUntil(() -> server.chat().openSockets(ORDER) == 1
                && root.findViewById(R.id.etInput).isEnabled()));

        ((EditText) root.findViewById(R.id.etInput)).setText("Please ring the bell");
        root.findViewById(R.id.ivSend).performClick();
        // The server records each message as sender, colon, text; the user prefix marks the one
        // this client sent.
        assertTrue("the server has it", runUntil(() -> server.chat().messages(ORDER).contains("user: Please ring the bell")));
        assertTrue(runUntil(() -> texts(root).contains("Please ring the bell")));
    }

    @Test
    public void aRideChatSendsAPresetAndARecordedVoiceMessageOnceTheMicrophoneIsAllowed() {
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        server.chat().openOrderChat(PHONE, "RD-1003", "ride", "Karim", "1711111111").setRideType("RD-1003", 1)
                .addPreset(PHONE, "I am at the gate");
        View root = openFromChatPush("RD-1003");
        // The wait covers the socket and the Bike label together, so the ride's header has loaded
        // before the presets are opened.
        assertTrue(runUntil(() -> server.chat().openSockets("RD-1003") == 1 && texts(root).contains("Bike")));

        // The add button opens the presets; a picked one is sent.
        root.findViewById(R.id.ivAdd).performClick();
        assertTrue(runUntil(() -> texts(root.findViewById(R.id.rvPresets)).contains("I am at the gate")));
        // The clickable view is the preset row whose texts include the preset, not the text view
        // itself.
        AppRun.find(root.findViewById(R.id.rvPresets), v -> v.hasOnClickListeners()
                && texts(v).contains("I am at the gate")).performClick();
        assertTrue(runUntil(() -> server.chat().messages("RD-1003").contains("user: I am at the gate")));

        // Recording first asks for the microphone; refused for good, its screen points to the settings.
        View record = root.findViewById(R.id.btnRecord);
        // Without the microphone granted, the tap starts ChatPermissionActivity instead of
        // recording.
        tap(record);
        Intent ask = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(ChatPermissionActivity.class.getName(), AppRun.screen(ask));
        ChatPermissionActivity permission = Robolectric.buildActivity(ChatPermissionActivity.class, ask).setup().get();
        permission.findViewById(R.id.requestPermissionButton).performClick();
        // The answer to the permission request is delivered by calling onRequestPermissionsResult
        // directly, with a denial.
        permission.onRequestPermissionsResult(6969, new String[] {Manifest.permission.RECORD_AUDIO},
                new int[] {PackageManager.PERMISSION_DENIED});
        AppRun.settle();
        assertTrue(permission.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PermissionDialog));

        // Allowed: the compose bar's hold to record, then its release, as the widget calls them back.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // FragmentManager.findFragment walks up from the message box view to its ChatFragment. The
        // recording callbacks are then called in the widget's order: press, reset, finish.
        ChatFragment chat = FragmentManager.findFragment(root.findViewById(R.id.messageBox));
        chat.onRecordingTouchChanged(false);
        // Main-looper time is advanced 1.5 seconds between the press and the release callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        chat.onRecordingReset();
        chat.onRecordingFinished();
        // A voice message is recorded by the server as the user prefix plus "voice " and more, so
        // only that prefix is matched.
        assertTrue(runUntil(() -> server.chat().messages("RD-1003").stream().anyMatch(m -> m.startsWith("user: voice "))));
        assertTrue(texts(root).contains(AppRun.app().getString(R.string.chat_voice_message)));
        // Its row is "Sending…" until the upload answers.
        assertTrue(runUntil(() -> !texts(root).contains(AppRun.app().getString(R.string.chat_sending))));
    }

    @Test
    public void aVoiceMessagePlaysToItsEndAndAgainInTheReopenedChat() {
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        server.chat().openOrderChat(PHONE, "FD-1004", "food", "Karim", "1711111111");
        View root = openFromChatPush("FD-1004");
        assertTrue(runUntil(() -> server.chat().openSockets("FD-1004") == 1));
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatFragment chat = FragmentManager.findFragment(root.findViewById(R.id.messageBox));
        chat.onRecordingTouchChanged(false);
        chat.onRecordingReset();
        chat.onRecordingFinished();
        // Three conditions must hold together: exactly one message on the server, a voice row in
        // the list, and no Sending label. The upload has therefore finished before playback is
        // tried.
        assertTrue(runUntil(() -> server.chat().messages("FD-1004").size() == 1 && voiceRow(root) != null
                && !texts(root).contains(AppRun.app().getString(R.string.chat_sending))));
        // Robolectric's player plays any source for two seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // The playing label is read from resources, so the checks follow the app's language.
        String playing = AppRun.app().getString(R.string.chat_playing);
        voiceRow(root).performClick();
        assertTrue(runUntil(() -> texts(root).contains(playing)));
        // With the two-second track, the row shows the playing label and then returns to the voice
        // message label when playback ends.
        assertTrue(runUntil(() -> !texts(root).contains(playing)
                && texts(root).contains(AppRun.app().getString(R.string.chat_voice_message))));

        // Reopened, the chat reads the voice message from its history; a second tap stops it.
        View again = Robolectric.buildActivity(IxdenixChatActivity.class, chat.requireActivity().getIntent())
                .setup().get().getWindow().getDecorView();
        // The second activity reuses the first one's intent, so it opens the same chat and must
        // find the voice row from history alone.
        assertTrue(runUntil(() -> voiceRow(again) != null));
        voiceRow(again).performClick();
        assertTrue(runUntil(() -> texts(again).contains(playing)));
        voiceRow(again).performClick();
        // 100 ms of looper time lets the stop take effect; the label is then checked once, not
        // polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(texts(again).contains(playing));
    }

    @Test
    public void aVoiceMessageTappedWhileItIsSendingPlaysItsRecording() {
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        // The latch holds the server's answer to the upload until countDown, so the message stays
        // in its sending state.
        CountDownLatch upload = new CountDownLatch(1);
        server.chat().openOrderChat(PHONE, "FD-1005", "food", "Karim", "1711111111").holdUploads("FD-1005", upload);
        View root = openFromChatPush("FD-1005");
        assertTrue(runUntil(() -> server.chat().openSockets("FD-1005") == 1));
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatFragment chat = FragmentManager.findFragment(root.findViewById(R.id.messageBox));
        chat.onRecordingTouchChanged(false);
        chat.onRecordingReset();
        chat.onRecordingFinished();
        String sending = AppRun.app().getString(R.string.chat_sending);
        assertTrue(runUntil(() -> server.chat().messages("FD-1005").size() == 1 && texts(root).contains(sending)));
        // The 20-second track outlasts the wait below, so playback is still running when the
        // upload answers.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        voiceRow(root).performClick();
        String playing = AppRun.app().getString(R.string.chat_playing);
        assertTrue(runUntil(() -> texts(root).contains(playing)));
        // No file download call was made, so the row is playing the local recording rather than a
        // copy fetched from the server.
        assertTrue(server.calls().stream().noneMatch(call -> call.matches("GET v1/connect/.+/file/.+")));
        // The upload answered while it plays: at its end the row reads the voice's label again.
        upload.countDown();
        // Once the upload answers, the Sending label goes while the playing label remains.
        assertTrue(runUntil(() -> !texts(root).contains(sending) && texts(root).contains(playing)));
        assertTrue(runUntil(() -> !texts(root).contains(playing)
                && texts(root).contains(AppRun.app().getString(R.string.chat_voice_message))));
    }

    /**
     * Matches the clickable row by either label, voice message or playing, so it is found both
     * before and during playback. find returns null when nothing matches, which the tests poll
     * for.
     */
    private static View voiceRow(View root) {
        return AppRun.find(root, v -> v.hasOnClickListeners()
                && texts(v).stream().anyMatch(t -> t.equals(AppRun.app().getString(R.string.chat_voice_message))
                || t.equals(AppRun.app().getString(R.string.chat_playing))));
    }

    /** A finger's tap on the view, as the gesture detector confirms it. */
    private static void tap(View view) {
        // Down and up share one down time, with the up 50 ms later: a short press. 400 ms of
        // main-looper time then runs any callbacks the touch posted with a delay.
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void endedChatTakesNoMessages() {
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        server.chat().openOrderChat(PHONE, "FD-1002", "food", "Karim", "1711111111")
                .peerSays("FD-1002", "Enjoy your meal").close("FD-1002");

        View root = openFromChatPush("FD-1002");
        String ended = AppRun.app().getString(R.string.chat_closed);
        // String.valueOf turns the CharSequence hint into a String, and a null hint into "null"
        // rather than an exception.
        assertTrue(runUntil(() -> root.findViewById(R.id.etInput) != null
                && ended.equals(String.valueOf(((EditText) root.findViewById(R.id.etInput)).getHint()))));
        assertFalse(root.findViewById(R.id.etInput).isEnabled());
        // An ended chat opens no socket at all, not even one that closes later.
        assertEquals(0, server.chat().openSockets("FD-1002"));
    }

    @Test
    public void aParcelChatClosesOnceItsParcelIsCompleted() {
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        // add returns the parcel's id, which serves as the chat's order hash below.
        String parcel = server.parcels().add(PHONE, "STARTED", "House 4, Road 2", 23.78, 90.41,
                "Karim", "1711111111", "House 9, Road 7", 23.75, 90.39);
        server.chat().openOrderChat(PHONE, parcel, "parcel", "Karim", "1711111111");
        View root = openFromChatPush(parcel, "parcel");
        assertTrue(runUntil(() -> server.chat().openSockets(parcel) == 1));
        Activity chat = FragmentManager.findFragment(root.findViewById(R.id.messageBox)).requireActivity();

        // The parcel is delivered, and its status push comes: the open chat ends.
        server.parcels().moveRider(parcel, "COMPLETED", 23.75, 90.39);
        // This push carries check_parcels and no chat data. The open chat must finish once the
        // server reports the parcel COMPLETED.
        Robolectric.setupService(FcmListenerService.class).onMessageReceived(
                new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("title", "Delivered")
                        .addData("body", "Your parcel is delivered").addData("action", "check_parcels").build());
        assertTrue(runUntil(chat::isFinishing));
    }

    static View openFromChatPush(String order) {
        return openFromChatPush(order, "food");
    }

    /** Delivers a chat push of the order as Firebase does, and opens the chat as its notification's tap does. */
    static View openFromChatPush(String order, String serviceType) {
        // A device has an Android id (the chat's device id); Robolectric's has none.
        Settings.Secure.putString(AppRun.app().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c41d07e8a36");
        // setupService creates the service as the system would. onMessageReceived then gets a
        // RemoteMessage built with the data keys the app reads.
        FcmListenerService service = Robolectric.setupService(FcmListenerService.class);
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("title", "Karim")
                .addData("body", "A new message")
                .addData("action", "open_chat")
                .addData("push_meta", "{\"timestamp\":1765870000,\"service_type\":\"" + serviceType + "\","
                        + "\"order_hash\":\"" + order + "\",\"driver_id\":42}")
                .build());
        // Idling the main looper lets the service post its notification before the manager is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification is expected, so a leftover from another push in the same test
        // fails here.
        assertEquals(1, shown.size());
        // The notification's PendingIntent is unwrapped to the intent it saved, the one a tap
        // would start.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(IxdenixChatActivity.class.getName(), AppRun.screen(tap));
        IxdenixChatActivity chat = Robolectric.buildActivity(IxdenixChatActivity.class, tap).setup().get();
        return chat.getWindow().getDecorView();
    }
}
