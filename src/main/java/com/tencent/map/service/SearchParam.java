/*
 * Supplies a search's request as a URL for GET requests and as bytes for POST bodies and local
 * decoding.
 */
package com.tencent.map.service;

public interface SearchParam {
	String getUrl();

	byte[] toByteArray();
}
