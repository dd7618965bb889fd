// Stand-in for Minecraft's item; its id comes from the item registry.
package net.minecraft.world.item;

public class Item {
}
