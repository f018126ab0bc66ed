// Stand-in for the game's Util: the platform helper that opens a folder for the player.
package net.minecraft;

import java.io.File;

public class Util {
    public static OS getPlatform() { return OS.UNKNOWN; }

    public enum OS {
        UNKNOWN;

        // Opening a file browser is the desktop's part; the stand-in host has none.
        public void openFile(File file) {
        }
    }
}
