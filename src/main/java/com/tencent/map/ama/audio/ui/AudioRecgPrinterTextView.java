/*
 * Text view that animates a trailing ellipsis. Text containing "..." has its last three characters
 * stripped, and the rest goes to PrintHandler, which redraws it every 300 ms with zero to three
 * dots appended. Any other text stops the animation.
 */
package com.tencent.map.ama.audio.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class AudioRecgPrinterTextView extends TextView {

    private PrintHandler printHandler = new PrintHandler(this, Looper.getMainLooper());

    public AudioRecgPrinterTextView(Context context, AttributeSet atts) {
        super(context, atts);
        measure(0, 0);
    }

    /**
     * This overload takes a String. Calls made through a TextView reference, such as the handler's
     * frames, bind to TextView.setText(CharSequence) instead, so they do not restart the
     * animation.
     */
    public void setText(String text) {
        super.setText(text);
        if(text.contains("...")) {
        	printTail(3);
        } else {
        	stopPrinting();
        }
    }

    /**
     * Drops the last maxCount characters to form the printed prefix, so "Recognizing..." with 3
     * yields "Recognizing".
     */
    public void printTail(int maxCount) {
        String text = getText().toString();
        if (text != null && text.length() != 0) {
            int length = text.length();

        	printHandler.startPrinting(text.substring(0, length - maxCount), 
                                       text.substring(length - maxCount), 
                                       maxCount);
        }
    }

    public void stopPrinting() {
        printHandler.stopPrinting();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Static, and holds the view only weakly, so messages queued on the main looper do not keep
     * the view alive.
     */
    private static class PrintHandler extends Handler {
        private int maxSteps = 0;
        private int dotIndex = 0;
        private String fullText;
        private StringBuilder buffer = new StringBuilder();
        private WeakReference viewRef = null;

        public PrintHandler(TextView view, Looper loop) {
            super(loop);
            viewRef = new WeakReference(view);
        }

        public void startPrinting(String text, String lastChar, int maxSteps) {
            this.fullText = text;
            this.maxSteps = maxSteps;
            dotIndex = 0;
            // A fresh buffer is needed because stopPrinting sets it to null.
            buffer = new StringBuilder();

            // 开始刷屏
            if(hasMessages(0)){
                removeMessages(0);
            }
            sendEmptyMessage(0);
        }

        public void stopPrinting() {
            fullText = null;
            dotIndex = 0;
            maxSteps = 0;
            buffer = null;

            removeMessages(0);
        }

        @Override
        public void handleMessage(Message msg) {
            if(viewRef != null) {
                TextView view = (TextView) viewRef.get();
                renderFrame(view);
                sendEmptyMessageDelayed(0, 300);
            }
        }

        private void renderFrame(TextView textView) {
            if (textView != null) {
                // With maxSteps 3, the index cycles 0, 1, 2, 3 and then resets, giving the frames
                // "   ", ".  ", ".. " and "..." 300 ms apart, one cycle every 1.2 s. The space
                // padding keeps the text length constant.
                if (dotIndex > maxSteps || dotIndex < 0) {
                    dotIndex = 0;
                }

                buffer.append(fullText);

                if(dotIndex == 0) {
                	buffer.append("   ");
                } else if(dotIndex == 1) {
                	buffer.append(".  ");
                } else if(dotIndex == 2) {
                	buffer.append(".. ");
                } else {
                	buffer.append("...");
                }                
                dotIndex++;

                String text = buffer.toString();
                textView.setText(text);
                buffer.delete(0, buffer.length());
            }
        }
    }
}
