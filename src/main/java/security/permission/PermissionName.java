package security.permission;

/**
 * Represents a name of a permission
 */
public final class PermissionName {

    /**
     * Stored as given, including null.
     */
    private final String name; // Permission name

    /**
     * Constructor
     * @param name Name of a permission
     */
    public PermissionName(final String name) {
        this.name = name;
    }
    
    @Override
    public String toString(){
        // Returns a prefixed label rather than the bare name: "x" becomes "Permission name: x",
        // and null becomes "Permission name: null".
        return "Permission name: " + name;
    }
}
