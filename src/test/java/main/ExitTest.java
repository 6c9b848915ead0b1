package main;

import static org.junit.Assert.*;

import org.junit.Test;


public class ExitTest {
    @Test
    public void exitAsksThenCloses() throws Exception {
        Game.start();
        // The left key opens the menu that holds "Keluar".
        Game.key(-6);
        Game.choose("Keluar");
        assertEquals("Apakah Anda ingin keluar ?", Game.dialogText());
        // the game's frame loop ends with it, so no frame follows this key
        AppCanvas.canvas.keyPressed(-6);
        Game.waitFor(() -> !Game.running());
    }
}
