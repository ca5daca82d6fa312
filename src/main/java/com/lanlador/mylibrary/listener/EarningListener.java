package com.lanlador.mylibrary.listener;

/**
 * Implemented by the host of EarningFragment: the user asked for the next task.
 */
public interface EarningListener {
    /**
     * HomeActivity fetches the next task from the server on every call, whatever appDownload is.
     */
    void onEarnRequested(boolean appDownload);
}
