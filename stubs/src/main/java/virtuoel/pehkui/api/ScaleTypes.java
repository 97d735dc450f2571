// Replacement for the Pehkui API: the scale types the mod uses.
package virtuoel.pehkui.api;

public class ScaleTypes {
    public static final ScaleType BASE = new ScaleType();
}
