// Stand-in for Forge 47: the in-game GUI that overlays are drawn for.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}
