// Stand-in for Forge 47: where a key binding is active.
package net.minecraftforge.client.settings;

public interface IKeyConflictContext {
}
