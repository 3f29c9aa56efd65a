// Stand-in for blaze3d's RenderSystem: the GL state calls (nothing is drawn here, so they change
// nothing).
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void color4f(float red, float green, float blue, float alpha) {
    }

    public static void enableBlend() {
    }
}
