package com.tencent.halley.downloader.task;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

/**
 * A RandomAccessFile that differs only in finalize, which swallows anything the superclass
 * finalizer throws.
 */
class DownloaderTaskImpl$BDRandomAccessFile extends RandomAccessFile
{
  public DownloaderTaskImpl$BDRandomAccessFile(File file, String mode)
    throws FileNotFoundException
  {
    super(file, mode);
  }

  protected void finalize() throws Throwable
  {
    try
    {
      super.finalize();
    }
    catch (Throwable t) {
    }
  }
}
