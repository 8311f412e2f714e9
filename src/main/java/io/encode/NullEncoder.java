package io.encode;

import java.io.OutputStream;

import app.load.Encoder;

/**
 * An encoder that writes nothing and has an empty id.
 */
public class NullEncoder implements Encoder {

    /**
     * The class is stateless, so one shared instance serves all callers.
     */
    private static final  NullEncoder EMPTY_ENCODER = new NullEncoder();

    /**
     * Always returns the same object.
     */
    public static Encoder getInstance()
    {
        return EMPTY_ENCODER;
    }

    /**
     * Returns an empty ID.
     */
    
    @Override
    public String getId()
    {
        return "";
    }

    /**
     * Does nothing and return false.
     */
    
    @Override
    public boolean encode(Object data, OutputStream os)
    {
        return false;
    }
}
