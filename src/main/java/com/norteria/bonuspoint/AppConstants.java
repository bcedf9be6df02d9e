/*
 * Shared constants: a date pattern, a "Y" flag, and a 10,000 ms delay.
 */
package com.norteria.bonuspoint;

import java.util.concurrent.TimeUnit;

public interface AppConstants {
    String DATE_FORMAT = "dd MMMM yyyy, hh:mm:a";
    String YES = "Y";
    long DELAY_MILLIS = TimeUnit.SECONDS.toMillis(10);
}
