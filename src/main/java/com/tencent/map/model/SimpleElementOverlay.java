/*
 * A concrete ElementOverlay that adds nothing, so the overlay can be created directly.
 */
package com.tencent.map.model;

public class SimpleElementOverlay extends ElementOverlay {

}
