// Stand-in for Minecraft 1.20.1: game events that sculk sensors hear.
package net.minecraft.world.level.gameevent;

public class GameEvent {
    public static final GameEvent f_223705_ = new GameEvent("elytra_glide");
    private final String name;

    private GameEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
