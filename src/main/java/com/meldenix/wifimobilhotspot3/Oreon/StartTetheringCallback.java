package com.meldenix.wifimobilhotspot3.Oreon;

/**
 * Receives the outcome of an attempt to enable wifi tethering, as either success or failure.
 */
public abstract class StartTetheringCallback {
    /**
     * Method will be invoked when wifi tethering is successfully enabled
     */
    public abstract void onTetheringStarted();

    /**
     * Method will be invoked when enabling wifi tethering is unsuccessful.
     */
    public abstract void onTetheringFailed();
}
