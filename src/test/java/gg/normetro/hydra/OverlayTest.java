package gg.normetro.hydra;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Polygon;
import java.awt.image.BufferedImage;

import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import net.runelite.client.ui.overlay.components.LineComponent;

import org.junit.Test;

public class OverlayTest extends ArenaFixture
{
	/**
	 * Line n of the panel (its labels are hidden and blank) shows exactly the given value.
	 */
	private static void assertLine(BufferedImage frame, int line, String value)
	{
		BufferedImage expected = new BufferedImage(frame.getWidth(), frame.getHeight(), frame.getType());
		LineComponent.builder().right(value).build().render(expected.createGraphics(), 213, line * 16);
		for (int y = line * 16 - 13; y <= line * 16 + 3; y++)
		{
			for (int x = 0; x < 213; x++)
			{
				assertEquals(value + " on line " + line, expected.getRGB(x, y), frame.getRGB(x, y));
			}
		}
	}

	@Test
	public void sceneOverlayDrawsPoisonInGreenAndTheFrameGoesOnPastItsHiddenFormat()
	{
		spawnHydra();
		host.tick();
		projectile(1644, tile(42, 40));
		BufferedImage frame = host.draw();
		Polygon poison = Perspective.getCanvasTilePoly(client, LocalPoint.fromWorld(tile(42, 40)));
		assertEquals(Color.GREEN.getRGB(), frame.getRGB(poison.xpoints[0], poison.ypoints[0]));
		assertLine(frame, 2, host.getPlugin().getManager().getCurrentTask());
	}

	@Test
	public void panelShowsTheFightWithAHydra()
	{
		spawnHydra();
		host.tick();
		BufferedImage frame = host.draw();
		assertLine(frame, 2, host.getPlugin().getManager().getCurrentTask());
		assertLine(frame, 3, "0");
		assertLine(frame, 4, "1");
		assertLine(frame, 5, "POISON");
		assertLine(frame, 6, "MAGIC");
		assertLine(frame, 7, "0");
		assertLine(frame, 8, "true");
	}

	@Test
	public void panelTakesTheSpecialBranchWhenTheSpecialIsNext()
	{
		spawnHydra();
		hydra().setAttacks(2);
		assertLine(host.draw(), 6, "MAGIC");
		hydra().setAttacks(3);
		// the special's line is formatted with a hidden format (""), so it is blank
		assertLine(host.draw(), 6, "");
	}

	@Test
	public void panelShowsTheDeathTickAndCountdownWithoutAHydra()
	{
		killHydra();
		ticks(2);
		BufferedImage frame = host.draw();
		assertLine(frame, 4, "2");
		assertLine(frame, 5, "0");
		assertLine(frame, 6, "40");
	}

	@Test
	public void panelShowsOnlyTaskAndKillsOutsideTheArena()
	{
		client.setInInstancedRegion(false);
		BufferedImage frame = host.draw();
		assertLine(frame, 3, "0");
		assertLine(frame, 4, "");
	}
}
