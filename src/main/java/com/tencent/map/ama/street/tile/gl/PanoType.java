package com.tencent.map.ama.street.tile.gl;

/**
 * Panorama projection of a scene: a cube of six faces or one equirectangular sphere. The ordinal
 * is part of cache file names and texture keys.
 */
public enum PanoType {
	CUBE, SPHERE
}
