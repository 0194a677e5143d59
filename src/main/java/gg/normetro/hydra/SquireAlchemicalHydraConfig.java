package gg.normetro.hydra;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.runelite.api.Prayer;
import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("squirehydra")
public interface SquireAlchemicalHydraConfig extends Config
{
	@ConfigItem(keyName = "attack", name = "Attack", description = "Attack the hydra and lure it to the vents")
	default boolean attack()
	{
		return true;
	}

	@ConfigItem(keyName = "melee", name = "Melee", description = "Fight in melee range during the fire phase")
	default boolean melee()
	{
		return false;
	}

	@ConfigItem(keyName = "blowpipeSpec", name = "Blowpipe spec", description = "Use the blowpipe's special attack")
	default boolean blowpipeSpec()
	{
		return false;
	}

	@ConfigItem(keyName = "bury", name = "Bury bones", description = "Bury bones between kills")
	default boolean bury()
	{
		return false;
	}

	@ConfigItem(keyName = "makeDivines", name = "Make divines", description = "Make divine ranging potions")
	default boolean makeDivines()
	{
		return false;
	}

	@ConfigItem(keyName = "eatAt", name = "Eat at", description = "Health at which to eat")
	default int eatAt()
	{
		return 50;
	}

	@ConfigItem(keyName = "restorePrayAt", name = "Restore prayer at", description = "Prayer points at which to restore them")
	default int restorePrayAt()
	{
		return 20;
	}

	@ConfigItem(keyName = "offensivePrayer", name = "Offensive prayer", description = "Prayer kept on during the fight")
	default OffensivePrayer getOffensivePrayer()
	{
		return OffensivePrayer.RIGOUR;
	}

	@Getter
	@RequiredArgsConstructor
	enum OffensivePrayer
	{
		EAGLE_EYE(Prayer.EAGLE_EYE),
		RIGOUR(Prayer.RIGOUR);

		private final Prayer prayer;
	}
}
