/*
 * Keeps one WebSocket connection to the ride status server and turns incoming status messages into
 * EventBus events or payment updates. Every connection operation goes through connectionStatus: a
 * caller sets it, then starts a ConnectTask, which copies the value when created and carries out
 * that operation on a background thread. After each connect or reconnect, the task sends a
 * register message with the stored token and the device id. Text frames containing prompt_action
 * are parsed into RideStatusUpdate and routed by substrings of their promptAction.
 */
package app.address7;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketState;
import com.ixdenix.user.base.IxdenixApplication;

import java.util.List;
import java.util.Map;

import app.holder.OnParcelStatusChanged;
import app.holder.ParcelUpdateEvent;
import app.holder.PushActionHolder;
import app.holder.SocketOrderUpdateHolder;
import app.promo.model.RideStatusUpdate;
import app.util2.AndroidUtils;
import app.util2.AppHelpersKt;

import org.json.JSONObject;

public class SocketManager {

    /**
     * Created by connect and replaced by a RE-CONNECT task; it is null until the first connect.
     */
    private WebSocket socket;
    /**
     * Written just before each ConnectTask is built, from both caller and listener threads. A task
     * reads it only in its constructor, so later changes do not affect a task already created.
     */
    private String connectionStatus;
    private final String rideType = "ride";
    private final String parcelType = "parcel";
    private final String foodType = "food";
    private Context context;

    public SocketManager(Context context){
        this.context = context;
    }

    private void postRideMessage(RideStatusUpdate rideStatusUpdate){
        // Cancellations post two events: a status change with the action and message, and the full
        // update.
        org.greenrobot.eventbus.EventBus.getDefault().post(new OnParcelStatusChanged(rideStatusUpdate.promptAction, rideStatusUpdate.message));
        org.greenrobot.eventbus.EventBus.getDefault().post(new SocketOrderUpdateHolder(rideStatusUpdate));
    }

    private void routeMessage(RideStatusUpdate rideStatusUpdate){
        // Order decides the route. A cancel action wins over everything else. After that, "ride"
        // is tested before "parcel" and "food", so an action containing both "ride" and "parcel"
        // goes to handleRideMessage. Actions matching none of these are dropped.
        if (AppHelpersKt.containsCancel(rideStatusUpdate.promptAction)){
            postRideMessage(rideStatusUpdate);
        }else if (isRideMessage(rideStatusUpdate)){
            handleRideMessage(rideStatusUpdate);
        }else if (isParcelMessage(rideStatusUpdate)){
            handleParcelMessage(rideStatusUpdate);
        }else if (isFoodMessage(rideStatusUpdate)){
            org.greenrobot.eventbus.EventBus.getDefault().post(new SocketOrderUpdateHolder(rideStatusUpdate));
        }
    }

    private void handleParcelMessage(RideStatusUpdate rideStatusUpdate){
        // Only two parcel actions produce events: update_parcel posts the current latitude and
        // longitude, and check_parcel posts a status change. Any other parcel action is dropped.
        if (TextUtils.equals(rideStatusUpdate.promptAction, "update_parcel")){
            org.greenrobot.eventbus.EventBus.getDefault().post(new ParcelUpdateEvent(rideStatusUpdate.currentLatitude, rideStatusUpdate.currentLongitude));
        }else if (TextUtils.equals(rideStatusUpdate.promptAction, "check_parcel")){
            org.greenrobot.eventbus.EventBus.getDefault().post(new OnParcelStatusChanged(rideStatusUpdate.promptAction, rideStatusUpdate.message));
        }
    }

    private void handleRideMessage(RideStatusUpdate rideStatusUpdate){
        // An update carrying order details goes to the payment manager with its action instead of
        // the bus. Otherwise, check_ride becomes a push action and everything else becomes a plain
        // order update.
        if (rideStatusUpdate.metaData != null && rideStatusUpdate.metaData.getOrderDetails() != null) {
            IxdenixApplication.getInstance().getPaymentManager().handleUpdate(rideStatusUpdate.metaData.getOrderDetails(),
                rideStatusUpdate.promptAction);
        }else if ("check_ride".equals(rideStatusUpdate.promptAction)) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new PushActionHolder("check_ride"));
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new SocketOrderUpdateHolder(rideStatusUpdate));
        }
    }

    private void connect() {
        try {
            // The server address comes from the system property ixdenix.ride.socket.url, with a
            // built-in fallback, and 5000 ms is given as the connection timeout. Creating the
            // socket does not open it.
            socket = new WebSocketFactory()
                .setConnectionTimeout(5000)
                .createSocket(System.getProperty("ixdenix.ride.socket.url", "wss://socket.example:8081"), 5000);

            socket.addListener(new com.neovisionaries.ws.client.WebSocketAdapter() {
                @Override
                public void onTextMessage(WebSocket webSocket, String text) {
                    try {
                        AndroidUtils.logDebugWithTag("socket", text);
                        // Frames without the prompt_action text are only logged. Gson maps the
                        // rest onto RideStatusUpdate. Any parse or routing exception, including
                        // one from a null promptAction, is logged and reported without closing the
                        // socket.
                        if (text.contains("prompt_action")) {
                            RideStatusUpdate rideStatusUpdate = (new Gson()).fromJson(text, RideStatusUpdate.class);
                            routeMessage(rideStatusUpdate);
                        }

                    } catch (Exception e) {
                        AndroidUtils.logDebugWithTag("socket", e.getMessage());
                        IxdenixApplication.getInstance().reportError(e);
                    }
                }

                @Override
                public void onConnectError(WebSocket websocket, WebSocketException cause) {
                    AndroidUtils.logDebugWithTag("socket", "Socket Connection Status: onConnectError");
                    // A failed connect immediately schedules another CONNECT task, which runs
                    // against the same socket instance.
                    connectionStatus = "CONNECT";
                    new ConnectTask().execute();
                }

                @Override
                public void onPingFrame(WebSocket websocket, WebSocketFrame frame) {
                    // Each ping frame from the server triggers a client ping, sent from a
                    // background task.
                    connectionStatus = "PING";
                    new ConnectTask().execute();
                }

                @Override
                public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) {
                    AndroidUtils.logDebugWithTag("socket", "Socket Connection Status: onDisconnected");
                }

                @Override
                public void onStateChanged(WebSocket websocket, com.neovisionaries.ws.client.WebSocketState newState) {
                    AndroidUtils.logDebugWithTag("socket", "Socket Connection Status: onStateChanged : " + newState.name());
                }

                @Override
                public void onConnected(WebSocket websocket, Map<String, List<String>> headers) {
                    AndroidUtils.logDebugWithTag("socket", "Socket Connection Status: onConnected");
                }
            });
            // The CONNECT task does the blocking connect off the calling thread.
            connectionStatus = "CONNECT";
            new ConnectTask().execute();
        } catch (Exception e) {
            AndroidUtils.logDebugWithTag("socket", e.getMessage());
        }
    }

    public void reconnect() {
        try {
            // A missing or CLOSED socket is rebuilt from scratch. An existing socket whose
            // underlying socket is connected is recreated by a RE-CONNECT task. In any other
            // state, nothing happens.
            if (socket == null) {
                connect();
            }
            if (socket.getState() == WebSocketState.CLOSED) {
                connect();
            } else {
                if (socket.getSocket().isConnected()) {
                    connectionStatus = "RE-CONNECT";
                    new ConnectTask().execute();
                }
            }
        } catch (Exception e) {
            AndroidUtils.logDebugWithTag("socket", e.getMessage());
        }
    }

    public void disconnect() {
        // Disconnects only if the socket is open when the task runs; otherwise the task has no
        // effect.
        connectionStatus = "DISCONNECT";
        new ConnectTask().execute();
    }

    private class ConnectTask extends AsyncTask<String, Void, String> {

        /**
         * Field initializers run in the constructor, so the operation is the connectionStatus
         * value at the moment of new ConnectTask(), not when doInBackground runs.
         */
        private final String operation = connectionStatus;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            int operationType = -1;
            try {

                // An unknown operation string keeps operationType at -1 and falls through to
                // "OTHERS OPERATION".
                switch (operation) {
                    case "CONNECT":
                        operationType = 0;
                        break;
                    case "RE-CONNECT":
                        operationType = 1;
                        break;
                    case "DISCONNECT":
                        operationType = 2;
                        break;
                    case "SEND-MESSAGE":
                        operationType = 3;
                        break;
                    case "PING":
                        operationType = 4;
                        break;
                }

                if (operationType == 0) { // Connect
                    if (socket == null) {
                        connect();
                        return "WS Null";
                    } else {
                        // Blocking connect on the background thread. Registration is sent only
                        // after it returns; if it throws, registration is skipped and the
                        // exception is logged below.
                        socket.connect();

                        JSONObject registrationDetails = null;
                        try {
                            registrationDetails = new JSONObject();
                            registrationDetails.put("type", "register");
                            // The register message holds type "register", the "token" preference,
                            // and the Android id as uuid.
                            registrationDetails.put("token", AndroidUtils.getPreference(context, "token"));
                            registrationDetails.put("uuid", AndroidUtils.getAndroidId(context));
                        } catch (Exception e) {
                            IxdenixApplication.getInstance().reportError(e);
                        }
                        socket.sendText(registrationDetails.toString());
                        return "CONNECT";
                    }
                } else if (operationType == 1) {// Reconnect
                    socket.disconnect();
                    // The old socket is closed first. A new one built from its settings is then
                    // connected and stored, so getSocket returns a different instance afterwards.
                    socket = socket.recreate().connect();
                    JSONObject registrationDetails = null;
                    try {
                        registrationDetails = new JSONObject();
                        registrationDetails.put("type", "register");
                        registrationDetails.put("token", AndroidUtils.getPreference(context, "token"));
                        registrationDetails.put("uuid", AndroidUtils.getAndroidId(context));
                    } catch (Exception e) {
                        AndroidUtils.logDebugWithTag("socket", e.getMessage());
                        IxdenixApplication.getInstance().reportError(e);
                    }
                    socket.sendText(registrationDetails.toString());
                    return "RE-CONNECT";
                } else if (operationType == 2) { // Disconnect
                    if (socket != null && socket.isOpen()) {
                        socket.disconnect();
                        return "DISCONNECT";
                    } else {
                        return "WS Already Disconnected....";
                    }
                } else if (operationType == 3) { // Message Sending
                    socket.sendText(params[0]);
                    return "SEND-MESSAGE";
                } else if (operationType == 4) { // PING
                    socket.sendPing("Ping from client");
                    return "PING";
                }

            } catch (Exception exception) {
                AndroidUtils.logDebugWithTag("socket", exception.getMessage());
            }
            return "OTHERS OPERATION";
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {

            // Runs on the main thread after doInBackground, and starts a new CONNECT task only for
            // the exact result text "socket is null".
            if (result.equals("socket is null")) {
                connectionStatus = "CONNECT";
                new ConnectTask().execute();
            }
        }
    }


    private boolean isFoodMessage(RideStatusUpdate rideStatusUpdate) {
        // These are substring tests, so "food" anywhere in the action counts as food. A null
        // promptAction throws NullPointerException, which onTextMessage catches.
        return rideStatusUpdate.promptAction.contains(foodType);
    }

    private boolean isParcelMessage(RideStatusUpdate rideStatusUpdate) {
        return rideStatusUpdate.promptAction.contains(parcelType);
    }

    private boolean isRideMessage(RideStatusUpdate rideStatusUpdate) {
        return rideStatusUpdate.promptAction.contains(rideType);
    }

    public WebSocket getSocket(){
        // May be null before the first connect, and is replaced by each reconnect.
        return socket;
    }

}
