/*
 * Uploads ANR reports cached on the device to the server in three resumable steps, driven by the
 * upload state stored with each cached ANR. A state of 1 means the report itself is still unsent,
 * 2 means the report is on the server but its logs are not, and 3 means only the attachments
 * remain. Each successful step writes the next state to the cache before starting the next step,
 * so a later run picks up where a failed one stopped. After the attachments succeed, the ANR row
 * is deleted and its state file is removed from disk. All network work goes through the shared
 * service, whose callbacks drive the chain.
 */
package com.instabug.anr.upload;

import android.content.ContentValues;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.instabug.library.Instabug;
import com.instabug.library.InstabugNetworkJob;
import com.instabug.library.internal.storage.DiskUtils;
import com.instabug.library.internal.storage.operation.DeleteUriDiskOperation;
import com.instabug.library.internal.storage.operation.DiskOperationCallback;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.util.InstabugSDKLogger;

import com.instabug.anr.cache.AnrCache;
import com.instabug.anr.model.Anr;

import java.util.List;

import org.json.JSONException;

/**
 * Single background job; callers reach it through the static accessor.
 */
public class AnrUploaderJob extends InstabugNetworkJob {
    /**
     * Lazily created shared job, guarded by the synchronized accessor.
     */
    @Nullable
    private static AnrUploaderJob instance;

    private AnrUploaderJob() {
    }

    /**
     * Synchronized so concurrent first callers cannot create two jobs.
     */
    public static synchronized AnrUploaderJob getInstance() {
        if (instance == null) {
            instance = new AnrUploaderJob();
        }

        return instance;
    }

    /**
     * Reads every cached ANR and resumes each one at the step its stored state names. ANRs in any
     * state other than 1, 2 or 3 are left untouched. Failures are only logged, so a failed ANR
     * stays in the cache at its current state for the next run.
     */
    private static void uploadAnrs(@NonNull Context context) throws JSONException {
        List<Anr> Anrs = AnrCache.retrieve(context);
        InstabugSDKLogger.d("InstabugAnrUploaderJob", "Found " + Anrs.size() + " ANRs in cache");
            for (final Anr anr : Anrs) {
            // State 1: the report has not reached the server, so send it first and use the
            // returned token for the later steps.
            if (anr.getAnrState() == 1) {
                InstabugSDKLogger.d("InstabugAnrUploaderJob", "Uploading anr: " + anr.toString());
                AnrsService.getInstance().reportAnr(anr, new Request.Callbacks<String, Throwable>() {
                    @Override
                    public void onSucceeded(@Nullable String temporaryServerToken) {
                        // Without a token the logs and attachments endpoints cannot be built, so
                        // the chain stops and the ANR stays at state 1.
                        if (temporaryServerToken == null) {
                            InstabugSDKLogger.d("InstabugAnrUploaderJob", "temporaryServerToken was null, aborting...");
                        } else {
                            InstabugSDKLogger.d("InstabugAnrUploaderJob", "ANR uploaded successfully, setting ANR TemporaryServerToken to: " + temporaryServerToken);
                            anr.setTemporaryServerToken(temporaryServerToken);
                            // The in-memory copy is updated as well, because the later steps read
                            // the token and state from this same object.
                            anr.setAnrState(2);
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("temporary_server_token", temporaryServerToken);
                                contentValues.put("anr_upload_state", 2);
                                // Persisting the token and state 2 before uploading logs means a
                                // failure in the logs step resumes there, without reporting the
                                // ANR again.
                                AnrCache.update(anr.getId(), contentValues);
                                uploadAnrLogs(anr);
                            }
                    }


                    @Override
                    public void onFailed(Throwable throwable) {
                        // The cache is not changed, so the ANR is reported again on the next run.
                        InstabugSDKLogger.d("InstabugAnrUploaderJob", "Something went wrong while uploading ANR");
                    }
                });
            } else if (anr.getAnrState() == 2) {
                // State 2: reuse the stored token and go straight to the logs step.
                InstabugSDKLogger.d("InstabugAnrUploaderJob", "ANR: " + anr.toString() + " already uploaded but has unsent logs, uploading now");
                uploadAnrLogs(anr);

            } else if (anr.getAnrState() == 3) {
                // State 3: only the attachments are left.
                InstabugSDKLogger.d("InstabugAnrUploaderJob", "ANR: " + anr.toString() + " already uploaded but has unsent attachments, uploading now");
                uploadAnrAttachments(anr);
            }
        }
    }

    /**
     * Last step: on success the ANR row is deleted from the cache and its state file is removed
     * asynchronously.
     */
    private static void uploadAnrAttachments(final Anr anr) throws JSONException {
        InstabugSDKLogger.d("InstabugAnrUploaderJob", "Found " + anr.getAttachments().size() + " attachments related to ANR: " + anr.getTitle());
        AnrsService.getInstance().uploadAttachments(anr, new Request.Callbacks<Boolean, Anr>() {
            @Override
            public void onSucceeded(@Nullable Boolean isUploaded) {
                InstabugSDKLogger.d("InstabugAnrUploaderJob", "Anr attachments uploaded successfully, deleting ANR");
                // The cache row is removed before the file deletion is tried, so a failed file
                // deletion never causes a re-upload.
                AnrCache.delete(anr.getId());
                Context context = Instabug.getApplicationContext();
                // The file is deleted only when an application context exists and the state has a
                // URI.
                if(context != null && anr.getState().getUri() != null){
                    InstabugSDKLogger.d("InstabugAnrUploaderJob", "attempting to delete state file for ANR with id: "+ anr.getId());
                        // The deletion runs off the calling thread; its result is only logged.
                        DiskUtils.with(context)
                                .deleteOperation(new DeleteUriDiskOperation(anr.getState().getUri()))
                                .executeAsync(
                                        new DiskOperationCallback<Boolean>() {
                                            @Override
                                            public void onSuccess(Boolean item) {
                                                InstabugSDKLogger.d("InstabugAnrUploaderJob", "result:"+ item);
                                            }

                                            @Override
                                            public void onFailure(Throwable throwable) {
                                                InstabugSDKLogger.e("InstabugAnrUploaderJob" , throwable.getClass().getSimpleName() , throwable);
                                            }
                                        }
                                );


                }else{
                    InstabugSDKLogger.i(this, "unable to delete state file for ANR with id: "+ anr.getId() + "due to null context reference");
                }
            }






            @Override
            public void onFailed(Anr throwable) {
                InstabugSDKLogger.e("InstabugAnrUploaderJob", "Something went wrong while uploading ANR attachments");

            }
        });
    }

    /**
     * Second step: sends the state logs, then moves the ANR to state 3 and chains into the
     * attachments step.
     */
    private static void uploadAnrLogs(final Anr anr) {
        InstabugSDKLogger.d("InstabugAnrUploaderJob", "START uploading all logs related to this ANR id = " + anr.getId());
        AnrsService service = AnrsService.getInstance();
        service.uploadLogs(anr, new Request.Callbacks<Boolean, Anr>() {
            @Override
            public void onSucceeded(@Nullable Boolean isUploaded) {
                InstabugSDKLogger.d("InstabugAnrUploaderJob", "ANR logs uploaded successfully, change its state");
                // Marked before the attachments start, so a later failure resumes at attachments,
                // not logs.
                anr.setAnrState(3);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("anr_upload_state", 3);
                    AnrCache.update(anr.getId(), contentValues);


                // The callback cannot throw a checked exception, so a JSON error here is logged
                // and the ANR stays at state 3.
                try {
                    uploadAnrAttachments(anr);
                } catch (JSONException e) {
                    InstabugSDKLogger.e("InstabugAnrUploaderJob", "Error happened while uploading ANR: " + anr.getId() + "attachments.");
                }
            }

            @Override
            public void onFailed(Anr throwable) {
                // The ANR keeps state 2, so the logs are sent again on the next run.
                InstabugSDKLogger.d("InstabugAnrUploaderJob", "Something went wrong while uploading ANR logs");

            }
        });
    }

    @Override
    public void start() {
        // The upload is queued as a named job rather than run on the calling thread.
        enqueueJob("InstabugAnrUploaderJob", new Runnable() {
            @Override
            public void run() {
                // Without an application context there is nothing to read the cache with, so the
                // run is skipped and only logged.
                if (Instabug.getApplicationContext() != null) {
                    try {
                        uploadAnrs(Instabug.getApplicationContext());
                    } catch (Exception e) {
                        InstabugSDKLogger.e("InstabugAnrUploaderJob", "Error " + e.getMessage() + " occurred while uploading ANRs", e);
                    }

                } else {
                    InstabugSDKLogger.d("InstabugAnrUploaderJob", "Context was null while uploading ANRs");
                }

            }
        });
    }
}
