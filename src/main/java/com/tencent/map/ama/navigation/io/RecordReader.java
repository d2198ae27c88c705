/*
 * Reads back length-prefixed records, each a four-byte little-endian length followed by that many
 * bytes, in batches of up to 100 held in memory. The constructor opens the file and loads the
 * first batch. nextRecord hands records out in order and loads the next batch once the current one
 * is used up.
 */
package com.tencent.map.ama.navigation.io;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class RecordReader {
    private static final int MIN_RECORD_COUNT = 100;
    
    private FileInputStream input;
    private ArrayList records;
    private int recordCount = 0, readIndex = 0;
    
    public RecordReader(String path, String fileName) {
        File file = new File(path, fileName);
        if (!file.exists()) {
            throw new IllegalArgumentException("Dest file does not exist");
        }
        
        try {
            input = new FileInputStream(file);
            loadRecords();
        } catch (Throwable e) {
            // sneakyThrow rethrows any failure, checked exceptions included, without wrapping it.
            throw sneakyThrow(e);
        }
    }
    
    public void close() {
        if (input != null) {
            try {
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    public byte[] nextRecord() {
        byte[] data = null;
        // An empty batch marks the end; from then on null is returned without reading the file
        // again.
        if (records != null && !records.isEmpty()) {
            if (readIndex < 0 || readIndex >= recordCount) {
                loadRecords();
            }
            
            if (recordCount > 0 && readIndex >= 0 && readIndex < recordCount) {
                data = (byte[]) records.get(readIndex++);
            }
        }
        return data;
    }
    
    private void loadRecords() {
        records = new ArrayList(MIN_RECORD_COUNT);
        readIndex = recordCount = 0;
        try {
            byte[] head = new byte[4];
            int headRead;
            while ((headRead = input.read(head)) != -1) {
                // A short header read is discarded, and reading resumes from the current file
                // position.
                if (headRead != 4) {
                    continue;// When "head" cannot be read, try again.
                }
                int length = decodeLength(head);
                
                byte[] data = new byte[length];
                // This is a single read; if it returns fewer than length bytes, the record is
                // dropped.
                int dataRead = input.read(data);
                if (dataRead == -1) {
                    break;// giveup
                }
                if (dataRead == length) {
                    records.add(data);
                    ++recordCount;
                }
                
                if (recordCount == MIN_RECORD_COUNT) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Little-endian: the bytes 0x10, 0x01, 0x00, 0x00 give 0x0110, which is 272.
     */
    private static int decodeLength(byte[] bytes) {
        return (bytes[0] & 0xFF | (bytes[1] << 8) & 0xFF00 | (bytes[2] << 16) & 0xFF0000
                | (bytes[3] << 24) & 0xFF000000);
    }

    // Rethrows the original throwable unchanged, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
