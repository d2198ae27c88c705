/*
 * Runnable that passes its stored message to the static GLCurveTriMeshController.log2File with the
 * file name color_curve.log, so the log call runs on whichever thread executes it.
 */
package com.tencent.map.gl;

class ColorCurveLogTask implements Runnable {
    final GLCurveTriMeshController controller;
    final String logMessage;

    ColorCurveLogTask(GLCurveTriMeshController controller, String logMessage) {
        this.controller = controller;
        this.logMessage = logMessage;
    }

    @Override
    public void run() {
        GLCurveTriMeshController.log2File("color_curve.log", this.logMessage);
    }
}
