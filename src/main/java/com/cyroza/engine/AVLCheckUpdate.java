package com.cyroza.engine;

import com.cyroza.engine.antivirus.update.UpdateCheckResult;

/**
 * Result of AVLEngine.checkUpdate: 1 in engineUpdate or virusLibUpdate means the server offers a
 * newer engine or virus library, 0 means not.
 */
public final class AVLCheckUpdate {

    public int engineUpdate;
    public int virusLibUpdate;
    public String engineVersion;
    public String virusLibVersion;

    /** Null for a null (failed) check. */
    public static AVLCheckUpdate castFromAAVLCheckUpdate(UpdateCheckResult result) {
        if (result == null) {
            return null;
        }
        AVLCheckUpdate c = new AVLCheckUpdate();
        // The booleans become the 1/0 int flags the callers read.
        c.engineUpdate = result.engineUpdate ? 1 : 0;
        c.virusLibUpdate = result.virusLibUpdate ? 1 : 0;
        // The offered versions are copied even when no update is flagged.
        c.engineVersion = result.engineVersion;
        c.virusLibVersion = result.virusLibVersion;
        return c;
    }
}
