// Plain stand-in for the error type of the deep-link attribution SDK (io.branch.referral, not served): see
// io.branch.referral.Branch.
package io.branch.referral;

public class BranchError {
    private final String message;

    public BranchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
