// Stand-in for the game's Font: passed to drawing calls, which do nothing with it.
package net.minecraft.client.gui;

public class Font {
}
