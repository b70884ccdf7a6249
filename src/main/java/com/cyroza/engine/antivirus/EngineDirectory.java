package com.cyroza.engine.antivirus;

import java.io.File;

/**
 * Directory related operation
 */
public final class EngineDirectory {

  /** Internal directory to store files. */
	  public static File dir;
}
