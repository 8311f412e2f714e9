package menu;

/**
 * What the user chose in a project or recording menu; a menu that is closed without a choice
 * reports CANCELED.
 */
public enum MenuAction {
    CANCELED,
    SAVE_AS_NEW,
    SAVE_OVERRIDE,
    ADD_NEW,
    RENAME,
    DELETE
}
