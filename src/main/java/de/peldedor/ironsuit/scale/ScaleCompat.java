package de.peldedor.ironsuit.scale;

import javax.annotation.Nullable;

import net.minecraftforge.fml.ModList;

/**
 * Decides whether the scaling feature exists at all. {@link PehkuiBackend} is referenced
 * from a single method here, which only runs while Pehkui is loaded. To swap the library,
 * write a new backend and pick it below.
 */
public final class ScaleCompat
{
    public static final String PEHKUI = "pehkui";

    /**
     * Detection runs once and is cached. A false test override returns null without caching, so
     * clearing the override restores normal detection.
     */
    private static boolean resolved;
    @Nullable
    private static ScaleBackend backend;

    /** Non-null while a test has set an override ({@link #overrideForTest}). */
    @Nullable
    private static Boolean testOverride;

    private ScaleCompat()
    {
    }

    /**
     * A null ModList counts as Pehkui not loaded.
     */
    public static boolean isPehkuiLoaded()
    {
        ModList mods = ModList.get();
        return mods != null && mods.isLoaded(PEHKUI);
    }

    @Nullable
    public static ScaleBackend backend()
    {
        // A test override of false forces the backend off.
        if (testOverride != null && !testOverride)
        {
            return null;
        }
        if (!resolved)
        {
            resolved = true;
            backend = isPehkuiLoaded() ? createPehkui() : null;
        }
        return backend;
    }

    public static boolean available()
    {
        return backend() != null;
    }

    /**
     * Kept in its own method so PehkuiBackend, and through it the Pehkui classes, is only loaded
     * when this method runs.
     */
    private static ScaleBackend createPehkui()
    {
        return new PehkuiBackend();
    }

    /**
     * Override backend availability for tests: {@code false} turns the backend off,
     * {@code true} or {@code null} leave the normal detection in place.
     */
    public static void overrideForTest(@Nullable Boolean available)
    {
        testOverride = available;
    }
}
