/*
 * Holds an error code and a message for a failed task and renders them as text, adding one Key
 * line per extras entry when the map is non-empty; for code 3 and message x with no extras, the
 * text is ErrorCode:[3] ErrorMessage:[x].
 */
package unnamed;

import java.util.Map;

public final class TaskError {
    public int errorCode;
    private String errorMessage;
    private Map<String, Object> extras;

    public TaskError(int errorCode, String errorMessage) {
        super();
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(String.format("ErrorCode:[%s] ErrorMessage:[%s]", this.errorCode, this.errorMessage));
        if((this.extras != null) && (!this.extras.isEmpty())) {
            for (Map.Entry<String, Object> entry : this.extras.entrySet()) {
                builder.append("\nKey:[").append(entry.getKey()).append("]--->[").append(entry.getValue()).append("]");
            }
        }

        return builder.toString();
    }
}
