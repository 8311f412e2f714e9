package security.permission;

/**
 * Wraps a single permission name.
 */
public final class PermissionSet {
    
    /**
     * Holds exactly one name; the field is final, so the set never changes after construction.
     */
    private final PermissionName permissionName;

    /**
     * Constructor to populate Permission Set
     * @param permissionName individual permission
     */
    public PermissionSet(PermissionName permissionName) {
        this.permissionName = permissionName;
    }
    
    // Factory-type method
    public static PermissionSet create(String name){
        // A new PermissionName is created on every call.
        return new PermissionSet(new PermissionName(name));
    }

}
