/*
 * Swaps an entity's base texture for the variant picked by the Entity Texture Features API, when
 * that API's static method can be found by reflection. The lookup runs once under a lock and its
 * result is cached in static fields. If the method is absent or the call yields nothing, the base
 * texture is returned unchanged.
 */
package journeymap.client.render.draw;

import java.lang.reflect.Method;
import java.util.Optional;

import journeymap.common.util.ReflectionHelper;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public final class EtfTextureHelper
{
    private static final String ETF_API_CLASS = "traben.entity_texture_features.ETFApi";
    private static final String VARIANT_METHOD = "getCurrentETFVariantTextureOfEntity";

    private static boolean resolved;
    private static Method variantMethod;

    private EtfTextureHelper()
    {
    }

    public static ResourceLocation getVariantTexture(Entity entity, ResourceLocation baseTexture)
    {
        Method method = resolveMethod();
        if (method == null)
        {
            return baseTexture;
        }

        Optional<ResourceLocation> variant = ReflectionHelper.invokeStaticMethod(method, entity, baseTexture);
        return variant.orElse(baseTexture);
    }

    // Looks the ETF API method up only once; null when it is not available.
    private static synchronized Method resolveMethod()
    {
        if (!resolved)
        {
            // The flag is set before the lookup, so a failed lookup is never retried.
            resolved = true;
            variantMethod = ReflectionHelper
                    .getStaticMethod(ETF_API_CLASS, VARIANT_METHOD, new Class<?>[]{Entity.class, ResourceLocation.class})
                    .orElse(null);
        }

        return variantMethod;
    }
}
