package com.cyroza.engine.log;

import android.content.Context;

import com.cyroza.engine.util.IoUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * Appends log lines to the ability's log file (next to its native log), keeping at most
 * getLogLimit() * 10 lines by starting a new file when full. There is no log server to send to.
 */
public final class LogCollector {

    private final File file;
    private final int maxLines;
    private int lines = -1;

    public LogCollector(Context context, LogConfig config) {
        this.file = new File(new File(config.getNativeLogPath()).getParentFile(), "avl_records.log");
        // For example, a log limit of 50 caps the file at 500 lines.
        this.maxLines = config.getLogLimit() * 10;
    }

    public final synchronized void append(List<String> newLines) {
        if (lines < 0) {
            lines = 0;
        }
        // A batch that would pass the cap, or a missing file, overwrites from the start. A batch
        // larger than the cap is still written whole.
        boolean append = lines + newLines.size() <= maxLines && file.exists();
        FileWriter w = null;
        try {
            w = new FileWriter(file, append);
            if (!append) {
                lines = 0;
            }
            for (String line : newLines) {
                w.write(line);
                w.write('\n');
                lines++;
            }
        } catch (IOException ignored) {
        } finally {
            IoUtils.closeQuietly(w);
        }
    }

    public final File getFile() {
        return file;
    }
}
