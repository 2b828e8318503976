/*
 * Lets a home screen ask its host to open the menu.
 */
package app.listener;

public interface HomeNavigator {
    void openMenu();
}
