/*
 * Background task that saves a byte array to a path without leaving a half-written target.
 * JNICallback.saveFile creates and executes it. doInBackground writes the whole array to a sibling
 * file ending in .tmp, then renames that file over the target.
 */
package com.tencent.map.gl;

import com.tencent.map.common.task.AsyncTaskBase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class FileSaveTask extends AsyncTaskBase<Void, Void, Void> {
    final JNICallback callback;
    final String path;
    final byte[] data;

    FileSaveTask(JNICallback callback, String path, byte[] data) {
        this.callback = callback;
        this.path = path;
        this.data = data;
    }

    // 先写入临时文件，写入成功后再重命名为目标文件
    @Override
    protected Void doInBackground(Void... params) {
        FileOutputStream fos = null;
        boolean isSuccess = false;
        // The temporary name is the target plus .tmp, e.g. tiles/a.dat becomes tiles/a.dat.tmp; an
        // existing temp file is rewritten from the start because FileOutputStream truncates it.
        File file = new File(this.path + ".tmp");
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            fos.write(this.data);
            isSuccess = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // isSuccess becomes true only after write returns, so any IO failure leaves the target
        // file as it was.
        if (isSuccess) {
            file.renameTo(new File(this.path));
        }
        return null;
    }
}
