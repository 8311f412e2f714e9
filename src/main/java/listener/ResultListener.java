/*
 * Callbacks for a completion, a failure, and a result paired with its details.
 */
package listener;

import info.Details;
import messages.Completion;
import messages.Failure;
import messages.Result;

public interface ResultListener {
    void onComplete(Completion message);
    void onFailure(Failure message);
    void handle(Result message, Details details);
}
