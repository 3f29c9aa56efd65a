/*
 * Replaces the delete action of a world-list entry with a confirmation dialog that also asks
 * whether to delete the mod's map data. The dialog's callback gets two flags. On confirm, it
 * deletes the world through journeymap_doDeleteWorld, then removes or keeps the map data by the
 * second flag, and refreshes the list. It returns to the selection screen in both cases.
 */
package journeymap.common.mixin.client;

import java.io.IOException;

import journeymap.client.io.FileHandler;
import journeymap.client.ui.dialog.DeleteWorldConfirmScreen;
import journeymap.common.Journeymap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.DialogTexts;
import net.minecraft.client.gui.screen.WorkingScreen;
import net.minecraft.client.gui.screen.WorldSelectionList;
import net.minecraft.client.gui.screen.WorldSelectionScreen;
import net.minecraft.client.gui.toasts.SystemToast;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.storage.SaveFormat;
import net.minecraft.world.storage.WorldSummary;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(WorldSelectionList.Entry.class)
public abstract class WorldSelectionListMixin {

    @Shadow @Final private Minecraft field_214449_b;
    @Shadow @Final private WorldSelectionScreen field_214450_c;
    @Shadow @Final private WorldSummary field_214451_d;
    @Shadow @Final private WorldSelectionList this$0;

    /**
     * With require = 0, a missing target is not an error, and the original delete action then runs
     * unchanged.
     */
    @Inject(method = "deleteWorld()V", at = @At("HEAD"), cancellable = true, require = 0)
    public void deleteWorld(CallbackInfo ci) {
        field_214449_b.func_147108_a(new DeleteWorldConfirmScreen((doDelete, deleteMapData) -> {
            if (doDelete) {
                this.field_214449_b.func_147108_a(new WorkingScreen());
                journeymap_doDeleteWorld();
                // Map data is removed after the world, by the same level id. A failed world delete
                // still reaches this step, because journeymap_doDeleteWorld catches its
                // IOException.
                if(deleteMapData) {
                    Journeymap.getLogger().info("Deleting map data for world: {}", field_214451_d.func_75788_b());
                    FileHandler.deleteJMWorldDirForLevelId(field_214451_d.func_75786_a());
                } else {
                    Journeymap.getLogger().info("Deleting world, but saving map data for: {}", field_214451_d.func_75788_b());
                }
                // The list reads the saves anew, so the deleted world's row is gone; the screen's
                // init then builds its rows from them with its own filter.
                this.this$0.func_212330_a(() -> "", true);
            }

            // This runs for both choices, so the dialog always ends by showing the stored
            // WorldSelectionScreen again.
            this.field_214449_b.func_147108_a(this.field_214450_c);
        }, new TranslationTextComponent("selectWorld.deleteQuestion"),
                new TranslationTextComponent("selectWorld.deleteWarning",
                        this.field_214451_d.func_75788_b()),
                new TranslationTextComponent("selectWorld.deleteButton"),
                DialogTexts.field_240633_d_,
                DeleteWorldConfirmScreen.getCheckBox()));
        // Cancelling at HEAD stops the original delete action, so the world is removed only
        // through the dialog's callback.
        ci.cancel();
    }

    private void journeymap_doDeleteWorld()
    {
        String levelId = this.field_214451_d.func_75786_a();

        // Try-with-resources closes the level storage access even when the delete call throws.
        try (SaveFormat.LevelSave levelStorageAccess = this.field_214449_b.func_71359_d().func_237274_c_(levelId)) {
            levelStorageAccess.func_237299_g_();
        } catch (IOException ioexception) {
            SystemToast.func_238538_b_(this.field_214449_b, levelId);
            Journeymap.getLogger().error("Failed to delete world {}", levelId, ioexception);
        }
    }
}
