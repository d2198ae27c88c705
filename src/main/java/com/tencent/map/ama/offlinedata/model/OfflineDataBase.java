/*
 * Empty abstract base type with no fields or methods to inherit.
 */
package com.tencent.map.ama.offlinedata.model;

public abstract class OfflineDataBase {
}
