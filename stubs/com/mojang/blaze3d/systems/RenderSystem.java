// Stand-in for blaze3d's RenderSystem: the GL state calls (nothing is drawn here, so they change
// nothing).
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void color4f(float red, float green, float blue, float alpha) {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void blendFunc(int srcFactor, int dstFactor) {
    }

    public static void texParameter(int target, int parameterName, int parameter) {
    }

    public static void enableTexture() {
    }

    public static void disableTexture() {
    }

    public static void lineWidth(float width) {
    }
}
