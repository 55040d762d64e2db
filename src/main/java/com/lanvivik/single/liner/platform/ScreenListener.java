/*
 * Screen navigation callbacks: show a screen, or replace one screen with another.
 */
package com.lanvivik.single.liner.platform;

import com.lanvivik.single.liner.screen.BaseScreen;

public interface ScreenListener {

    void showScreen(BaseScreen next);
    void replaceScreen(BaseScreen prev, BaseScreen next);
}
