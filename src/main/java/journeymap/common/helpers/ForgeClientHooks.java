/*
 * Supplies the Forge-specific client operations behind ClientPlatformService: the GUI far-plane
 * depth, fluid sprites and tints, model quads with per-position model data, modifier-aware key
 * matching, and discovery of client plugin classes. countScreens walks the chain of LayeredScreen
 * backgrounds so that getLayeredScreensFarPlane can scale the depth by the size of the stack.
 * Plugin discovery streams Forge's mod scan data and keeps classes annotated with
 * JourneyMapPlugin. It loads each class name once and returns only the classes that implement
 * IClientPlugin.
 */
package journeymap.common.helpers;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.stream.Collectors;

import journeymap.api.services.ClientPlatformService;
import journeymap.api.v2.client.IClientPlugin;
import journeymap.api.v2.client.ui.component.LayeredScreen;
import journeymap.api.v2.common.JourneyMapPlugin;
import journeymap.client.model.block.BlockMD;
import journeymap.common.Journeymap;

import net.minecraft.block.BlockState;
import net.minecraft.block.FlowingFluidBlock;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.model.BakedQuad;
import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.util.InputMappings;
import net.minecraft.fluid.FlowingFluid;
import net.minecraft.fluid.Fluids;
import net.minecraft.inventory.container.PlayerContainer;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.client.model.ModelDataManager;
import net.minecraftforge.client.model.data.EmptyModelData;
import net.minecraftforge.client.model.data.IModelData;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.ModFileScanData;

import org.jetbrains.annotations.Nullable;
import org.objectweb.asm.Type;

/**
 * Helper methods for Forge
 */
public class ForgeClientHooks implements ClientPlatformService {

    @Override
    public float getFarPlane() {
        // Each layered screen pushed behind the current one adds 2000 to the GUI far plane, on top
        // of a constant 18000.
        return ForgeHooksClient.getGuiFarPlane() + getLayeredScreensFarPlane() + 18000F;
    }

    private float getLayeredScreensFarPlane() {
        Screen screen = Minecraft.func_71410_x().field_71462_r;
        // Example: a LayeredScreen over one plain screen counts 2, which gives 2000. A single
        // screen gives 0, and no screen also gives 0 because max clamps the -1 to zero.
        return 2000F * Math.max(0, countScreens(screen) - 1);
    }

    /**
     * Counts the given screen plus every background reached through LayeredScreen links, and
     * returns 0 for null. The recursion stops at the first background that is null or not a
     * LayeredScreen.
     */
    public static int countScreens(Screen screen) {
        if (screen == null) return 0;
        int count = 1;
        if (screen instanceof LayeredScreen) {
            count += countScreens(((LayeredScreen) screen).getBackgroundScreen());
        }
        return count;
    }

    @Override
    public TextureAtlasSprite getTextureAtlasSprite(BlockMD blockMD) {
        // The unchecked cast requires the block of blockMD to be a FlowingFluidBlock, or a
        // ClassCastException is thrown. The fluid's still texture is looked up in the atlas named
        // by PlayerContainer.field_226615_c_.
        ResourceLocation loc = ((FlowingFluidBlock) blockMD.getBlock()).getFluid().getAttributes().getStillTexture();
        return Minecraft.func_71410_x().func_209506_al()
                .func_229356_a_(PlayerContainer.field_226615_c_)
                .func_195424_a(loc);
    }

    @Override
    public List<BakedQuad> getQuads(IBakedModel model, @Nullable BlockState blockState, @Nullable Direction facing, @Nullable BlockPos blockPos, RenderType type){
        // A new Random is made on each call, and the RenderType argument is not used.
        return model.getQuads(blockState, facing, new Random(), getModelData(blockPos));
    }

    @Override
    public int getFluidTint(BlockMD blockMD) {
        FlowingFluid fluid = ((FlowingFluidBlock) blockMD.getBlock()).getFluid();
        // Only these two fluids get the fixed colour 0x3F76E4. Every other fluid gets the colour
        // from its attributes.
        if (!Fluids.field_207212_b.equals(fluid) && !Fluids.field_204546_a.equals(fluid)) {
            return fluid.getAttributes().getColor();
        } else {
            return 0x3F76E4;
        }
    }

    @Override
    public boolean screenKeyPressedModifier(KeyBinding keyBinding, int keyCode, int scanCode, int modifiers) {
        // Both checks must pass: the key code and scan code must match the binding, and the
        // binding's modifier must match the modifiers converted by
        // InputMappings.func_197954_a(modifiers, 0).
        return keyBinding.func_197976_a(keyCode, scanCode) && keyBinding.getKeyModifier().matches(InputMappings.func_197954_a(modifiers, 0));
    }

    /**
     * Never returns null. A null position, or a null result from ModelDataManager, yields
     * EmptyModelData.INSTANCE.
     */
    private IModelData getModelData(BlockPos blockPos) {
        IModelData modelData = EmptyModelData.INSTANCE;
        if (blockPos != null) {
            modelData = ModelDataManager.getModelData(Minecraft.func_71410_x().field_71441_e, blockPos);
            if (modelData == null) {
                modelData = EmptyModelData.INSTANCE;
            }
        }
        return modelData;
    }

    /**
     * Finds and returns potential client plugin classes found at runtime.
     */
    @Override
    public List<Class<?>> getClientPluginScanResult() {
        // distinct removes duplicate member names before loading, so each candidate class is
        // loaded once. Names that fail to load become null and are dropped before the
        // IClientPlugin check.
        return ModList.get().getAllScanData().stream().map(ModFileScanData::getAnnotations)
                .flatMap(Collection::stream)
                .filter(this::isValidAnnotation)
                .map(ModFileScanData.AnnotationData::getMemberName).distinct().map(this::tryLoad)
                .filter(Objects::nonNull).filter(IClientPlugin.class::isAssignableFrom)
                .collect(Collectors.toList());
    }

    /**
     * Catching Throwable means a linkage error in one candidate logs a warning and skips it
     * instead of aborting the whole scan.
     */
    private Class<?> tryLoad(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable t) {
            Journeymap.getLogger().warn("Failed to load JM plugin candidate {}: {}", name, t.getMessage());
            return null;
        }
    }

    private boolean isValidAnnotation(ModFileScanData.AnnotationData annotationData) {
        // Matches only when the annotation's ASM type equals the JourneyMapPlugin type exactly.
        Type type = Type.getType(JourneyMapPlugin.class);
        return Objects.equals(annotationData.getAnnotationType(), type);
    }
}
