/*
 * Contract for objects that write themselves to, and read themselves back from, binary data
 * streams.
 */
package com.tencent.map.common.data;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public interface Storable
{
	public void toStream(DataOutputStream output);

	public void fromStream(DataInputStream input);

}
