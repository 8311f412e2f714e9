package io.encode;

import app.load.Transformation;

import app.resource.Resource;

/**
 * An implementation of {@link Transformation} that returns the given resource object
 * without modifying it.
 */
public class IdentityTransformation implements Transformation {
    
    private static final  Transformation INSTANCE = new IdentityTransformation();

    /**
     * Gets an instance of {@link IdentityTransformation}.
     */
    public static IdentityTransformation getInstance(){
        // This cast always succeeds because INSTANCE is created as an IdentityTransformation.
        return (IdentityTransformation)INSTANCE;
    }

    /**
     * Returns the given resource object without modification
     */
    @Override
    public Resource transform(Resource resource, int width, int height) {
        // width and height are ignored. The caller gets back the very same object, so changes made
        // through either reference affect both.
        return resource;
    }

    /**
     * Returns an empty ID.
     */
    @Override
    public String getId() {
        return "";
    }
}
