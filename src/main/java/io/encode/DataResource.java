package io.encode;

import com.bumptech.glide.load.engine.Resource;

/**
 * Wraps one non-null object and always reports a size of 1, whatever the data.
 */
public abstract class DataResource implements Resource
{
	// -- Fields section --
	protected final Object data;
	
	// -- Constructor --
	public DataResource(Object data)
	{
		// Rejecting null here guarantees that get never returns null.
		if(data == null)
			throw new NullPointerException("Data must not be null");
		this.data = data;
	}
	
	// -- Public methods section --
	/**
	 * Returns the data set at construction.
	 */
	@Override
	public final Object get()
	{
		return data;
	}

	/**
	 * Subclasses may override recycle; the base version holds nothing to release.
	 */
	@Override
	public void recycle()
	{
		// No-op
	}

	@Override
	public final int getSize()
	{
		return 1;
	}
}
