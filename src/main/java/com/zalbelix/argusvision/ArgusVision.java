/*
 * Entry point loaded on both sides that only logs a single line; MOD_ID and LOGGER are shared by
 * the client classes.
 */
package com.zalbelix.argusvision;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ArgusVision implements ModInitializer {
    public static final String MOD_ID = "argusvision";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("ArgusVision initialized");
    }
}
