package com.tencent.map.ama.feedback;

import android.util.SparseArray;

/**
 * Keeps the unsent feedback texts, keyed by the id of the input they were typed into, while the
 * app runs, so reopening the feedback screen shows the draft again. Cleared once a submit
 * succeeds.
 */
public class FeedbackDraftCache {

    private static FeedbackDraftCache instance;

    private final SparseArray<String> drafts = new SparseArray<String>();

    public static synchronized FeedbackDraftCache getInstance() {
        if (instance == null) {
            instance = new FeedbackDraftCache();
        }
        return instance;
    }

    public synchronized String get(int inputId) {
        return drafts.get(inputId);
    }

    public synchronized void put(int inputId, String text) {
        drafts.put(inputId, text);
    }

    public synchronized void clear() {
        drafts.clear();
    }
}
