package controller;

import android.app.Activity;

/**
 * The navigation controllers' name for menu.MenuController.
 */
public abstract class MenuController extends menu.MenuController {

    public MenuController(Activity activity) {
        super(activity);
    }
}
