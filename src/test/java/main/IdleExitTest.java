/*
 * Starts the game, back-dates the login screen's start by 301 seconds and waits for the program to
 * stop.
 */
package main;

import org.junit.Test;

import unnamed.AccountScreen;

public class IdleExitTest {
    @Test
    public void loginScreenClosesAfter300IdleSeconds() throws Exception {
        Game.start();
        Game.frames(2);
        AccountScreen.getInstance().startTime = System.currentTimeMillis() - 301000;
        Game.waitFor(() -> !Game.running());
    }
}
