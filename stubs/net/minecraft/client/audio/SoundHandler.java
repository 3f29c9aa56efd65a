// Stand-in for Minecraft's SoundHandler: plays GUI sounds (nothing is heard here).
package net.minecraft.client.audio;

public class SoundHandler {
}
