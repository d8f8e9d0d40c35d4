// Stand-in for Firebase's options (firebase-common is not served): holds the values the app gives it.
package com.google.firebase;

/**
 * Unlike the SDK, only the two ids are kept and an empty application id is not rejected.
 */
public final class FirebaseOptions {
    private final String applicationId;
    private final String projectId;

    private FirebaseOptions(Builder b) {
        applicationId = b.applicationId;
        projectId = b.projectId;
    }

    public static final class Builder {
        private String applicationId, projectId;

        public Builder setApplicationId(String v) { applicationId = v; return this; }
        public Builder setApiKey(String v) { return this; }
        public Builder setDatabaseUrl(String v) { return this; }
        public Builder setGcmSenderId(String v) { return this; }
        public Builder setStorageBucket(String v) { return this; }
        public Builder setProjectId(String v) { projectId = v; return this; }

        public FirebaseOptions build() {
            return new FirebaseOptions(this);
        }
    }
}
