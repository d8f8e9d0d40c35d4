/*
 * Builds and sends the HTTP requests for the three ANR upload steps and turns each reactive
 * response stream into the caller's success or failure callback. Reporting posts the ANR and hands
 * the server's id back as a token. Both the logs and attachment requests put that token into their
 * endpoint path, so the report must succeed first. Attachment upload decrypts each file, sends the
 * usable ones one at a time, and deletes each file and its database row as responses arrive. It
 * reports success only once the ANR's attachment list is empty. A single shared instance holds the
 * network manager that sends every request.
 */
package com.instabug.anr.upload;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.instabug.library.Instabug;
import com.instabug.library.internal.storage.AttachmentsUtility;
import com.instabug.library.internal.storage.cache.AttachmentsDbHelper;
import com.instabug.library.model.Attachment;
import com.instabug.library.model.State;
import com.instabug.library.networkv2.ReactiveNetworkManager;
import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.FileToUpload;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;
import com.instabug.library.util.InstabugSDKLogger;

import com.instabug.anr.model.Anr;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AnrsService {

    /**
     * Shared instance created lazily by the synchronized accessor.
     */
    private static AnrsService instance;
    /**
     * Sends every request built here; it is created once per service instance.
     */
    private ReactiveNetworkManager networkManager;

    public AnrsService() {
        this.networkManager = new ReactiveNetworkManager();
    }

    /**
     * Synchronized lazy creation so all callers share one network manager.
     */
    public static synchronized AnrsService getInstance() {
        if (instance == null) {
            instance = new AnrsService();
        }
        return instance;
    }

    /**
     * Observer for the sequential attachment uploads; it removes one attachment per response and
     * signals success only when none remain.
     */
    @NonNull
    private DisposableObserver<RequestResponse> createAttachmentsUploadObserver(final Anr anr, final Request.Callbacks<Boolean, Anr> callbacks) {
        return new DisposableObserver<RequestResponse>() {
            @Override
            public void onStart() {
                InstabugSDKLogger.d("AnrsService", "uploadingAnrAttachmentRequest started");
            }

            @Override
            public void onNext(RequestResponse requestResponse) {
                InstabugSDKLogger.addVerboseLog("AnrsService", "uploadingAnrAttachmentRequest onNext, Response code: " + requestResponse.getResponseCode() +
                        ", Response body: " + requestResponse.getResponseBody());
                // Assumes responses arrive in the same order as the queued (SYNCED) attachments.
                // That entry is removed even if deleting its file fails, so a stale file is only
                // logged.
                int index = 0;
                // Finds the first attachment marked SYNCED. Example: states [other, SYNCED,
                // SYNCED] give index 1.
                while (index < anr.getAttachments().size()
                        && anr.getAttachments().get(index).getAttachmentState() != Attachment.AttachmentState.SYNCED) {
                    index++;
                }
                // When no SYNCED entry is found, the first attachment is used instead.
                if (index >= anr.getAttachments().size()) {
                    index = 0;
                }
                // The list entry, its file and its database row are removed only when the
                // attachment has a local path.
                if (anr.getAttachments().get(index).getLocalPath() != null) {
                    boolean isDeleted = new File(anr.getAttachments().get(index).getLocalPath()).delete();
                    Attachment attachment = anr.getAttachments().remove(index);
                    if (!isDeleted) {
                        InstabugSDKLogger.w("AnrsService", "Attachment: " + attachment + " is not removed");
                    } else {
                        InstabugSDKLogger.d("AnrsService", "Attachment: " + attachment + " is removed");
                    }
                    // A row is deleted by its id when one is set; otherwise it is matched by name
                    // together with the ANR id.
                    if (attachment.getId() != -1) {
                        AttachmentsDbHelper.delete(attachment.getId());
                    } else if (attachment.getName() != null) {
                        AttachmentsDbHelper.delete(attachment.getName(), anr.getId());
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                InstabugSDKLogger.d("AnrsService", "uploadingAnrAttachmentRequest got error: " + e.getMessage());
                // The caller receives the ANR itself instead of the throwable, matching the
                // callback's second type.
                callbacks.onFailed(anr);
            }

            @Override
            public void onComplete() {
                InstabugSDKLogger.d("AnrsService", "uploadingAnrAttachmentRequest completed");
                // Success requires every attachment to have been removed by onNext. An attachment
                // that was skipped while building requests stays in the list, so neither callback
                // fires and the caller keeps its stored state. With no attachments the merged
                // stream completes at once and success follows immediately.
                if (anr.getAttachments().size() == 0) {
                    callbacks.onSucceeded(true);
                }
            }
        };
    }

    /**
     * Observer for the state-logs request. The response code is only logged; completion of the
     * stream alone counts as success.
     */
    @NonNull
    private DisposableObserver<RequestResponse> createLogsUploadObserver(final Anr anr, final Request.Callbacks<Boolean, Anr> callbacks) {
        return new DisposableObserver<RequestResponse>() {
            @Override
            public void onStart() {
                InstabugSDKLogger.d("AnrsService", "Uploading ANR logs started");
            }

            @Override
            public void onNext(RequestResponse requestResponse) {
                InstabugSDKLogger.addVerboseLog("AnrsService", "Uploading ANR logs onNext, Response code: " + requestResponse.getResponseCode() +
                        "Response body: " + requestResponse.getResponseBody());
            }

            @Override
            public void onError(Throwable e) {
                InstabugSDKLogger.d("AnrsService", "Uploading ANR logs got error: " + e.getMessage());
                callbacks.onFailed(anr);
            }

            @Override
            public void onComplete() {
                InstabugSDKLogger.d("AnrsService", "Uploading ANR logs completed");
                // Fires whenever the stream completes, whatever status the response carried.
                callbacks.onSucceeded(true);
            }
        };
    }

    /**
     * Builds the POST that sends the ANR's log items to the endpoint keyed by its server token.
     */
    @NonNull
    @VisibleForTesting
    public Request buildStateLogsRequest(Anr anr) throws JSONException {

        // Token "abc" gives "/crashes/abc/state_logs"; the token must already be set by a
        // successful report.
        Request.Builder builder = new Request.Builder()
                .endpoint("/crashes/:crash_token/state_logs".replaceAll(":crash_token", anr.getTemporaryServerToken()))
                .method("POST");

        // A missing state or an empty list yields a request with no parameters; items with a null
        // key are dropped.
        if (anr.getState() != null) {
            ArrayList<State.StateItem> anrStateItems = anr.getState().getLogsItems();
            if (anrStateItems != null && anrStateItems.size() > 0) {
                for (State.StateItem stateItem : anrStateItems) {
                    if (stateItem.getKey() != null) {
                        builder.addParameter(new RequestParameter<>(stateItem.getKey(), stateItem.getValue()));
                    }
                }
            }
        }
        return builder.build();
    }

    /**
     * Builds one upload request for a single attachment under the ANR's server token.
     */
    @NonNull
    @VisibleForTesting
    public Request buildAttachmentRequest(Anr anr, Attachment attachment) throws JSONException {

        FileToUpload fileToBeUploaded;

        Request.Builder builder = new Request.Builder()
                .endpoint("/crashes/:crash_token/attachments".replaceAll(":crash_token", anr.getTemporaryServerToken()))
                .method("POST")
                .type(2);

        // The file type is always sent; a duration is added only for audio.
        builder.addParameter(new RequestParameter<>("metadata[file_type]", attachment.getType()));
        if (attachment.getType() == Attachment.Type.AUDIO) {
            builder.addParameter(new RequestParameter<>("metadata[duration]", attachment.getDuration()));
        }

        // The file part named "file" is attached only when both name and local path are set;
        // otherwise the request carries metadata alone.
        if (attachment.getName() != null && attachment.getLocalPath() != null) {
            fileToBeUploaded = new FileToUpload("file", attachment.getName(), attachment.getLocalPath(), attachment.getFileType());
            builder.fileToUpload(fileToBeUploaded);
        }
        return builder.build();
    }

    /**
     * Observer for the report request: it reads the token in onNext and reports errors through
     * onFailed with the throwable.
     */
    @NonNull
    public DisposableObserver<RequestResponse> createReportObserver(final Request.Callbacks<String, Throwable> callbacks, final Anr anr) {
        return new DisposableObserver<RequestResponse>() {

            @Override
            public void onStart() {
                InstabugSDKLogger.d(AnrsService.this, "Reporting ANR: " + anr.getTitle() + " started.");
            }

            @Override
            public void onNext(RequestResponse requestResponse) {
                InstabugSDKLogger.addVerboseLog("AnrsService", "ReportingAnrRequest onNext, Response code: " + requestResponse.getResponseCode() +
                        "Response body: " + requestResponse.getResponseBody());
                try {
                    // The server's "id" field becomes the token. A body that cannot be parsed is
                    // logged and reported through onFailed.
                    if (requestResponse.getResponseBody() != null) {
                        JSONObject Jsons = new JSONObject((String) requestResponse.getResponseBody());
                        callbacks.onSucceeded(Jsons.getString("id"));
                    } else {
                        callbacks.onFailed(new JSONException("requestResponse.getResponseBody() returned null"));
                    }
                } catch (JSONException e) {
                    InstabugSDKLogger.e(AnrsService.this, "Couldn't parse Anr request response.", e);
                    callbacks.onFailed(e);
                }
            }


            @Override
            public void onError(Throwable e) {
                InstabugSDKLogger.e("AnrsService", "ReportingAnrRequest got error: ", e);
                // On a failed report the attachments are passed to the encryption utility together
                // with their database rows.
                AttachmentsUtility.encryptAttachmentsAndUpdateDb(anr.getAttachments());
                callbacks.onFailed(e);
            }

            // Left empty because success and failure are already signalled from onNext and
            // onError.
            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Builds and sends the report; the JSON exception from building is passed on to the caller,
     * unlike in the logs upload.
     */
    public void reportAnr(Anr anr, Request.Callbacks<String, Throwable> callbacks) throws JSONException {
        Request request = buildReportRequest(anr);
        InstabugSDKLogger.d("AnrsService", request.getRequestBody());
        DisposableObserver<RequestResponse> requestObserver = createReportObserver(callbacks, anr);
        networkManager.doRequest(1, request)
                .subscribe(requestObserver);
    }
    /**
     * Building Anr request
     *
     * @param anr anr that will be reported
     * @return Request anr request
     */
    @NonNull
    @VisibleForTesting
    public Request buildReportRequest(Anr anr) throws JSONException {

        // The app token goes in a header, while the state items and ANR details go in as body
        // parameters.
        Request.Builder builder = new Request.Builder()
                .endpoint("/crashes/anr")
                .method("POST")
                .addHeader(new RequestParameter<>("IBG-APP-TOKEN", Instabug.getAppToken()));

        // Every state item is logged, but only items with a non-null key become parameters.
        if (anr.getState() != null) {
            ArrayList<State.StateItem> anrStateItems = anr.getState().getStateItems();
            if (anrStateItems != null && anrStateItems.size() > 0) {
                for (int i = 0; i < anrStateItems.size(); i++) {
                    InstabugSDKLogger.d("AnrsService", "Anr State Key: " + anrStateItems.get(i).getKey() + ", Anr State value: " + anrStateItems.get(i).getValue());

                    if (anrStateItems.get(i).getKey() != null) {
                        builder.addParameter(new RequestParameter<>(anrStateItems.get(i).getKey(), anrStateItems.get(i).getValue()));
                    }
                }
            }

        }
        builder.addParameter(new RequestParameter<>("title", anr.getTitle()));
        builder.addParameter(new RequestParameter<>("threads_details", anr.getThreadsDetails()));
        builder.addParameter(new RequestParameter<>("ANR_message", anr.getAnrMessage()));
        // The count is sent only when at least one attachment exists; with none the parameter is
        // left out.
        if (anr.getAttachments() != null && anr.getAttachments().size() > 0) {
            builder.addParameter(new RequestParameter<>("attachments_count", anr.getAttachments().size()));
        }

        return builder.build();
    }

    /**
     * Builds the per-attachment requests, then sends them through one observer that tracks removal
     * from the ANR's list.
     */
    public void uploadAttachments(Anr anr, Request.Callbacks<Boolean, Anr> callbacks) throws JSONException {
        InstabugSDKLogger.d("AnrsService", "Uploading Anr attachments");
        ArrayList<Observable<RequestResponse>> requests = createAttachmentRequests(anr);
        DisposableObserver<RequestResponse> requestObserver = createAttachmentsUploadObserver(anr, callbacks);
        // A concurrency limit of 1 subscribes to the requests one after another, which keeps the
        // order of responses the same as the order of SYNCED attachments that onNext relies on.
        Observable.merge(requests, 1)
                .subscribe(requestObserver);
    }
    /**
     * Creates requests for attachments
     *
     * @param anr anr with attachments
     * @return ArrayList of requests, each request per attachment
     */
    @NonNull
    public ArrayList<Observable<RequestResponse>> createAttachmentRequests(Anr anr) throws JSONException {
        // Returns one request per usable attachment; skipped attachments produce no request and
        // stay in the ANR's list.
        ArrayList<Observable<RequestResponse>> requests = new ArrayList<>(anr.getAttachments().size());

        for (int i = 0; i < anr.getAttachments().size(); i++) {
            Attachment attachment = anr.getAttachments().get(i);
            // Each attachment is decrypted before its request is built; one that fails to decrypt
            // is skipped.
            boolean isDecrypted = AttachmentsUtility.decryptAttachmentAndUpdateDb(attachment);
            if (isDecrypted) {
                Request attachmentRequest = buildAttachmentRequest(anr, attachment);
                if (attachment.getLocalPath() != null) {
                    File file = new File(attachment.getLocalPath());
                    // A missing or zero-length file is skipped, so an empty upload is never sent.
                    if (!file.exists() || file.length() <= 0) {
                        InstabugSDKLogger.w("AnrsService", "Skipping attachment file of type " + attachment.getType()
                                + " because it's either not found or empty file");
                    } else {
                        // Marking SYNCED is what lets the upload observer match each response to
                        // this attachment.
                        attachment.setAttachmentState(Attachment.AttachmentState.SYNCED);
                        requests.add(networkManager.doRequest(2, attachmentRequest));
                    }
                } else {
                    InstabugSDKLogger.w("AnrsService", "Skipping attachment file of type " + attachment.getType()
                            + " because it's either not found or empty file");
                }
            } else {
                InstabugSDKLogger.w("AnrsService", "Skipping attachment file of type " + attachment.getType()
                        + " because it was not decrypted successfully");
            }
        }
        return requests;
    }

    /**
     * Sends the state logs; a JSON error while building the request is reported through onFailed
     * rather than thrown, so the caller sees a failure in every case.
     */
    public void uploadLogs(Anr anr, Request.Callbacks<Boolean, Anr> callbacks) {
        try {
            Request request = buildStateLogsRequest(anr);
            DisposableObserver<RequestResponse> requestObserver = createLogsUploadObserver(anr, callbacks);
            networkManager.doRequest(1, request)
                    .subscribe(requestObserver);
        } catch (JSONException e) {
            InstabugSDKLogger.d("AnrsService", "uploading ANR logs got Json error: " + e.getMessage());
            // The caller receives the ANR, as with the observer's own failure path.
            callbacks.onFailed(anr);
        }
    }
}
