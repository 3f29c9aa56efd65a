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

    public static void blendFuncSeparate(int srcFactor, int dstFactor, int srcFactorAlpha, int dstFactorAlpha) {
    }

    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }

    public static void depthMask(boolean flag) {
    }

    public static void enableTexture() {
    }

    public static void disableTexture() {
    }

    public static void enableAlphaTest() {
    }

    public static void disableAlphaTest() {
    }

    public static void defaultAlphaFunc() {
    }

    public static void enableCull() {
    }

    public static void disableCull() {
    }

    public static void shadeModel(int mode) {
    }

    public static void bindTexture(int texture) {
    }

    public static void texParameter(int target, int parameterName, int parameter) {
    }

    public static void lineWidth(float width) {
    }

    public static void pushMatrix() {
    }

    public static void popMatrix() {
    }

    public static void enableScissor(int x, int y, int width, int height) {
    }

    public static void disableScissor() {
    }
}
