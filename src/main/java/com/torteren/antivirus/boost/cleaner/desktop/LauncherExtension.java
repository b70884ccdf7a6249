package com.torteren.antivirus.boost.cleaner.desktop;

import unnamed.Launcher;

/**
 * The launcher activity the app starts by name, e.g. to restart the home screen after a crash.
 */
public class LauncherExtension extends Launcher {
}
