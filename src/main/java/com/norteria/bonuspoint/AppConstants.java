package com.norteria.bonuspoint;

import java.util.concurrent.TimeUnit;

public interface AppConstants {
    String DATE_FORMAT = "dd MMMM yyyy, hh:mm:a";
    String YES = "Y";
    /**
     * Holds milliseconds despite the name: 10 seconds becomes 10000.
     */
    long DELAY_SECONDS = TimeUnit.SECONDS.toMillis(10);
}
