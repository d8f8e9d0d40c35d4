/*
 * Stand-in for the WebRTC library (org.webrtc, a native media device layer that is not here): a
 * session description, as the calls SDK reads and writes it.
 */
package org.webrtc;

public class SessionDescription {
    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }

    public enum Type {
        OFFER,
        PRANSWER,
        ANSWER;

        public String canonicalForm() {
            return name().toLowerCase(java.util.Locale.US);
        }
    }
}
