package com.dalbenia.parentOrchids.interfaces;

import com.dalbenia.parentOrchids.model.MenuModelClass;

/**
 * Callback for opening the screen of a tapped menu.
 */
public interface MoveToMenu {
    void moveToMenu(MenuModelClass model);
}
