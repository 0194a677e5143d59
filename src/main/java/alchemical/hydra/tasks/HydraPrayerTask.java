package alchemical.hydra.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;
import gg.normetro.hydra.SquireAlchemicalHydraPlugin;

import java.util.List;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Handling Hydra prayers", priority = Integer.MAX_VALUE)
public class HydraPrayerTask extends Task {
    private final HydraHandler context;
    private final SquireAlchemicalHydraConfig hydraConfig;
    private final Client client;

    @Inject
    public HydraPrayerTask(SquireAlchemicalHydraPlugin plugin, SquireAlchemicalHydraConfig hydraConfig, Client client) {
        this.context = plugin.getState();
        this.hydraConfig = hydraConfig;
        this.client = client;
    }

    @Override
    public boolean run() {
        AlchemicalHydra hydra = context.getHydra();
        if (hydra == null || hydra.getActor() == null || !context.isInArena()) {
            if (Prayers.anyActive()) {
                Prayers.disableAll();
            }
            return false;
        }

        List<Prayer> prays = List.of(
                hydra.getPrayer(),
                hydraConfig.getOffensivePrayer().getPrayer()
        );

        for (Prayer prayer : Prayer.values()) {
            if (Prayers.isEnabled(prayer) && !prays.contains(prayer)) {
                Prayers.toggle(prayer);
            }
        }
        if (clickPrayers(prays, true)) {
            sleep(1);
        }
        clickPrayers(prays, false);
        return true;
    }

    // returns true when a prayer was found disabled without being clicked
    private boolean clickPrayers(List<Prayer> prays, boolean onlyAdd) {
        boolean pending = false;
        for (Prayer prayer : prays) {
            if (prayer == Prayer.PROTECT_ITEM) {
                continue;
            }
            if (!Prayers.isEnabled(prayer) && !onlyAdd) {
                if (!Prayers.isEnabled(prayer)) {
                    pending = true;
                }
            } else {
                Widget widget = Widgets.get(prayer.getWidgetInfo());
                if (widget == null) {
                    continue;
                }
                WidgetPackets.widgetFirstOption(widget);
            }
        }
        return pending;
    }
}
