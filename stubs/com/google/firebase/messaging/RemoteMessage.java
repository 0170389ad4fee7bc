// Stand-in for Firebase Cloud Messaging's message (com.google.firebase.messaging.RemoteMessage),
// which no registry serves at the release this app is written for. Built from its sender (a topic
// arrives as "/topics/<name>").
package com.google.firebase.messaging;

public class RemoteMessage {

    private final String from;

    /**
     * Firebase builds a message from a Bundle, with data too.
     */
    public RemoteMessage(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    @Override
    public String toString() {
        return "RemoteMessage{from=" + from + "}";
    }
}
