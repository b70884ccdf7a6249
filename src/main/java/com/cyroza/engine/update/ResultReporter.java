/*
 * Scan filter that sends every record given to report to the ability's log manager, which is
 * created on first use.
 */
package com.cyroza.engine.update;

import android.content.Context;

import com.cyroza.engine.antivirus.CachedScanFilter;
import com.cyroza.engine.log.record.RecordBase;

public final class ResultReporter extends CachedScanFilter {

  private final AbilityInfo ability;

  public ResultReporter(Context context, AbilityInfo ability) {
    super(context);
    this.ability = ability;
  }

  @Override
  public final void report(RecordBase result) {
    ability.getEngine().addRecord(result);
  }
}
