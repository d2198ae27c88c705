/*
 * Empty marker interface that declares no methods, usable only as a type.
 */
package com.tencent.map.ama.core.engine;

public interface MarkerTag {

}
