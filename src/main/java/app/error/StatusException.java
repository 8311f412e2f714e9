/*
 * A checked exception wrapping a Status, whose code and message it builds into the exception
 * message.
 */
package app.error;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {

    protected final Status status;

    public StatusException(Status status) {
        // A status with code 8 and a null message gives the message "8: ", with nothing after the
        // colon.
        super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    public int getStatusCode() {
        return status.getStatusCode();
    }
}
