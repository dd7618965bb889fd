// Stand-in for Blaze3D's input constants: the kind of key a mapping is bound to.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {}

    /**
     * Only KEYSYM in this stub; Minecraft also has SCANCODE and MOUSE.
     */
    public enum Type { KEYSYM }
}
