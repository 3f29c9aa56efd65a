package journeymap.api.services;

import java.util.List;

import journeymap.client.model.block.BlockMD;

import net.minecraft.block.BlockState;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.model.BakedQuad;
import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;

import org.jetbrains.annotations.Nullable;

/**
 * The loader's side of the client: rendering hooks, key handling in screens and the plugin scan.
 */
public interface ClientPlatformService
{
    /**
     * Reached through Services.CLIENT_SERVICE, whose loading fails when no implementation is
     * registered.
     */
    float getFarPlane();

    TextureAtlasSprite getTextureAtlasSprite(BlockMD blockMD);

    /**
     * State, facing and position may each be null; the render type is always given.
     */
    List<BakedQuad> getQuads(IBakedModel model, @Nullable BlockState blockState, @Nullable Direction facing, @Nullable BlockPos blockPos, RenderType type);

    int getFluidTint(BlockMD blockMD);

    /** Whether a key pressed in a screen, with its modifiers, matches a binding that has a modifier. */
    boolean screenKeyPressedModifier(KeyBinding keyBinding, int keyCode, int scanCode, int modifiers);

    /** The classes annotated as plugins that are client plugins. */
    List<Class<?>> getClientPluginScanResult();
}
