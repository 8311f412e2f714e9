/*
 * Shared singleton encoder with an empty id. encode casts its data to Resource, so other types
 * throw ClassCastException, and encodeResource returns false without writing to the stream.
 */
package io.encode;

import java.io.OutputStream;

import app.load.ResourceEncoder;

import app.resource.Resource;

public class DataEncoder implements ResourceEncoder
{
	// -- Fields section --
	private static final DataEncoder INSTANCE = new DataEncoder();
	
	// -- Public methods section --
	public static DataEncoder getInstance()
	{
		return INSTANCE;
	}
	
	@Override
	public String getId()
	{
		return "";
	}

	@Override
	public boolean encode(Object data, OutputStream os)
	{
		return encodeResource((Resource) data, os);
	}

	public boolean encodeResource(Resource data, OutputStream os)
	{
		return false;
	}
}
