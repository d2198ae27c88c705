package com.tencent.halley.downloader;

/**
 * Bits of the taskFlags passed to Downloader.addNewTask.
 */
public class DownloaderTaskFlag {
    /**
     * Bit 0x1 clear (taskFlags 0, what every caller and the short addNewTask forms pass): the file
     * keeps the given save name, and an existing file of that name is resumed or overwritten (the
     * update and offline-data downloads create their target first and open it by that name). Set:
     * an existing file makes the task pick a free "(2)"-style name.
     */
    public static boolean checkIsFixedName(long flags) {
        return (flags & 0x1L) == 0;
    }
}
