package com.tencent.halley.downloader;

/**
 * Bits of the taskFlags passed to Downloader.addNewTask.
 */
public class DownloaderTaskFlag {
    /**
     * The file keeps the given save name: an existing file of that name is resumed or
     * overwritten instead of getting a "(2)"-style name.
     */
    public static final long FLAG_FIXED_NAME = 0x1L;

    public static boolean checkIsFixedName(long flags) {
        return (flags & FLAG_FIXED_NAME) != 0;
    }
}
