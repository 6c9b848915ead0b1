package main;

import org.microemu.app.Main;

import unnamed.Farm;

/**
 * A try of the gated tools: sets Farm.unlocked itself, then starts MicroEmulator with the game on
 * the same class loader (test sources only; no start of the README opens the gate).
 */
public final class Unlocked {
    public static void main(String[] args) throws Exception {
        // Set before the emulator starts, so the game finds the gate open.
        Farm.unlocked = true;
        Main.main(args);
    }
}
