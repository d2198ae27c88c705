/*
 * A SearchParam subtype that adds no methods of its own.
 */
package com.tencent.map.service;

public abstract interface SearchRequest extends SearchParam {
}
