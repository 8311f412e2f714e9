package security.permission;

/**
 * Represents a single permission entry
 */
public final class PermissionEntry
{
    /**
     * Both fields are final, so an entry cannot change after construction.
     */
    private final PermissionName permissionName;
    private final boolean granted;

    /**
     * Constructor to populate a {@link PermissionEntry} object
     * @param permissionName name of a permission
     * @param granted Whether the permission was granted
     */
    public PermissionEntry(PermissionName permissionName, boolean granted) {
        // Neither argument is checked; a null name is stored as given.
        this.permissionName = permissionName;
        this.granted = granted;
    }
    
    // Factory-type method.

    /**
     * Create a permission entry
     * @param name name of a permission
     * @param granted Whether the permission was granted
     * @return {@link PermissionEntry} object.
     */
    public static PermissionEntry create(String name,boolean granted){
        // Wraps the raw string in a new PermissionName on every call.
        return new PermissionEntry(new PermissionName(name),granted);
    }
}
