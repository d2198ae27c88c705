/*
 * Keeps an ordered, duplicate-free list of map elements, which are drawn in list order and
 * hit-tested on tap. When no element claims a tap, tap handling falls back to the native engine.
 * Each change to the list asks the controller to re-render. The list methods synchronize on the
 * layer, so drawing and editing do not interleave.
 */
package com.tencent.map.ama.core.engine;

import com.tencent.map.ama.core.engine.projection.ScreenProjection;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.gl.JNI;
import com.tencent.map.model.MapElement;
import com.tencent.map.model.NamedGeoPoint;
import com.tencent.map.model.NamedPointCallback;

import java.util.ArrayList;

public class MapElementLayer {
    /**
     * Created lazily on the first insert and null until then, so every reader checks for null
     * first.
     */
    private ArrayList elements;
    private EngineContext host;
    private NamedPointCallback listener;

    public MapElementLayer(EngineContext host) {
        this.host = host;
    }

    public synchronized void addElement(MapElement elem) {
        if (this.elements == null) {
            this.elements = new ArrayList();
        }
        // A duplicate is ignored, and no render is requested in that case.
        if (!this.elements.contains(elem)) {
            this.elements.add(elem);
            this.host.getController().requestRender();
        }
    }

    public synchronized void insertElementBefore(MapElement elem, MapElement other) {
        if (this.elements == null) {
            this.elements = new ArrayList();
        }

        if (this.elements.contains(elem)) return;
        // If other is absent (index -1), elem goes to the end; e.g. for list [A,B], inserting C
        // before B gives [A,C,B].
        int index = this.elements.indexOf(other);
        if (index == -1) {
            this.elements.add(elem);
        } else {
            this.elements.add(index, elem);
        }

        this.host.getController().requestRender();
    }

    public synchronized void insertElementAfter(MapElement elem, MapElement other) {
        if (this.elements == null) {
            this.elements = new ArrayList();
        }

        if (this.elements.contains(elem)) return;
        int index = this.elements.indexOf(other);
        if (index == -1) {
            this.elements.add(elem);
        } else {
            // index + 1 places elem right after other; e.g. for list [A,B], inserting C after A
            // gives [A,C,B].
            this.elements.add(index + 1, elem);
        }

        this.host.getController().requestRender();
    }

    public synchronized void removeElement(MapElement elem) {
        if (this.elements != null && elem != null) {
            // A render is requested only when something was actually removed.
            if (this.elements.remove(elem)) {
                this.host.getController().requestRender();
            }
        }
    }

    public synchronized void drawElements(MapOverlayRenderer renderer) {
        if (this.elements != null) {
            int n = this.elements.size();
            for (int i = 0; i < n; i++) {
                ((MapElement) this.elements.get(i)).draw(renderer);
            }
        }
    }

    public synchronized boolean onTap(ScreenProjection projection, float screenX, float screenY) {
        if (this.elements != null) {
            int n = this.elements.size();
            // Elements are asked in list order, and the first one returning true consumes the tap;
            // later elements and the engine are not asked.
            for (int i = 0; i < n; i++) {
                MapElement element = (MapElement) this.elements.get(i);
                if (element.onTap(projection, screenX, screenY)) {
                    return true;
                }
            }
        }

        return tapEngine(screenX, screenY);
    }

    public void setTapListener(NamedPointCallback listener) {
        this.listener = listener;
    }

    private boolean tapEngine(float screenX, float screenY) {
        JNI.TappedElement tapped = this.host.getEngine().onTap(screenX, screenY);
        // Only an engine result of type 1 counts as a hit. The listener gets the tapped name and
        // the engine pixel position converted to a geo point. The tap is reported as handled even
        // when no listener is set.
        if (tapped != null && tapped.type == 1) {
            if (this.listener != null) {
                this.listener.selectPoint(new NamedGeoPoint(tapped.name,
                        TransformUtil.enginePoint2Geo(tapped.pixelX, tapped.pixelY)));
            }
            return true;
        }
        return false;
    }
}
