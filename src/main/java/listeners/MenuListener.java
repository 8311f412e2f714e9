package listeners;

import menu.MenuAction;

/**
 * Told the choice made in a menu, with the name typed there (or null where the menu asks for
 * none).
 */
public interface MenuListener {
    void onResult(MenuAction action, String name);
}
