/*
 * Client-only NeoForge mod entry point; each construction, as the loader does once, calls
 * FiguraCompat.initClient, and LOGGER is the mod's logger.
 */
package moe.dravatro.figuraextrafight;

import moe.dravatro.figuraextrafight.compat.FiguraCompat;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(value = FiguraExtraFight.MODID, dist = Dist.CLIENT)
public class FiguraExtraFight {

    public static final String MODID = "figuraextrafight";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    public FiguraExtraFight() {
        FiguraCompat.initClient();
    }
}
