/*
 * Holds the settings for one RemoteInput and converts arrays of them into platform RemoteInput
 * objects, keeping the array order and length.
 */
package unnamed;

import android.app.RemoteInput;
import android.os.Bundle;

import java.util.Set;

/**
 * Helper for creating {@link RemoteInput} objects for use in remote UIs.
 */
public final class RemoteInputSpec {
    static RemoteInput[] toRemoteInputs(RemoteInputSpec[] specs) {
        RemoteInput[] inputs;
        // A null array maps to null and an empty one to an empty array; a null element throws
        // NullPointerException.
        if (null == specs) {
            inputs = null;
        } else {
            inputs = new RemoteInput[specs.length];
            for (int i = 0; i < specs.length; i++) {
                RemoteInputSpec spec = specs[i];
                inputs[i] = new RemoteInput.Builder(spec.resultKey)
                        .setLabel(spec.label)
                        .setChoices(spec.choices)
                        .setAllowFreeFormInput(spec.allowFreeFormInput)
                        .addExtras(spec.extras).build();
            }
        }
        return inputs;
    }

    /**
     * The bundle key under which the user's reply is returned; RemoteInput.Builder rejects null.
     */
    String resultKey;
    CharSequence label;
    CharSequence[] choices;
    boolean allowFreeFormInput;
    Bundle extras;
    Set<String> allowedDataTypes;
}
