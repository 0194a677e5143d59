package alchemical.hydra.tasks;

import net.runelite.api.Prayer;

/**
 * Subclasses supply the prayer that this source stands for.
 */
public abstract class PrayerSource {

    public abstract Prayer getPrayer();

}
