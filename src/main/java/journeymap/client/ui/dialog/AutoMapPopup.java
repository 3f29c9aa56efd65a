/*
 * Builds a popup that explains auto-mapping and offers buttons for the Cartography options, an
 * LOD-invalidation popup, starting, and closing. It adds a pair of red warnings when the c2me mod
 * is loaded, and an all-layers checkbox only when the MapCaves feature is allowed. Starting writes
 * the current fullscreen map type and the checkbox state into static fields of MapRegionTask. Only
 * then does it queue a main-thread task that toggles MapRegionTask.Manager with the given flag and
 * argument.
 */
package journeymap.client.ui.dialog;

import journeymap.api.services.Services;
import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.feature.Feature;
import journeymap.client.feature.FeatureManager;
import journeymap.client.log.ChatLog;
import journeymap.client.properties.ClientCategory;
import journeymap.client.task.main.IMainThreadTask;
import journeymap.client.task.multi.MapRegionTask;
import journeymap.client.ui.UIManager;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.layouts.LayoutSettings;
import journeymap.client.ui.component.screens.AbstractPopupScreen;
import journeymap.client.ui.component.widgets.StringWidget;
import journeymap.client.ui.fullscreen.Fullscreen;
import journeymap.common.properties.catagory.Category;

import net.minecraft.client.Minecraft;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

public class AutoMapPopup extends AbstractPopupScreen
{
    /**
     * Null whenever MapCaves is not allowed; initAutoMapping reads null as "do not map all
     * layers".
     */
    private CheckBox mapAllLayersCheckBox;

    public AutoMapPopup()
    {
        super(new TranslationTextComponent("jm.common.automap_dialog"));
    }

    @Override
    public void func_231160_c_()
    {
        // Centres children by default; the title and checkbox also pass explicit centred settings.
        layout.defaultChildLayoutSetting().alignHorizontallyCenter();

        layout.addChild(new StringWidget(func_231171_q_().func_230532_e_().func_240699_a_(TextFormatting.AQUA).func_240699_a_(TextFormatting.UNDERLINE), field_230712_o_), LayoutSettings.defaults().alignHorizontallyCenter());
        layout.addChild(new StringWidget(new TranslationTextComponent("jm.common.automap_dialog_summary_1"), field_230712_o_));
        layout.addChild(new StringWidget(new TranslationTextComponent("jm.common.automap_dialog_summary_2"), field_230712_o_));

        // Passes this popup along with only the Cartography category, so the options manager opens
        // limited to that category.
        layout.addChild(new Button(0, 0, new TranslationTextComponent("jm.common.options_button"), button -> UIManager.INSTANCE.openOptionsManager(this, new Category[]{ClientCategory.Cartography})));
        layout.addChild(new Button(0, 0, new TranslationTextComponent("jm.common.invalidatelods_dialog"), button -> new InvalidateLodsPopup(this).display()));

        // The mod id is also passed into the two warning texts below as a format argument.
        boolean isC2meLoaded = Services.COMMON_SERVICE.isModLoaded("c2me");
        if (isC2meLoaded)
        {
            layout.addChild(new StringWidget(new TranslationTextComponent("jm.common.automap_dialog_warning_1", "C2ME").func_230532_e_().func_240699_a_(TextFormatting.DARK_RED), field_230712_o_));
            layout.addChild(new StringWidget(new TranslationTextComponent("jm.common.automap_dialog_warning_2", "c2me").func_230532_e_().func_240699_a_(TextFormatting.DARK_RED), field_230712_o_));
        }

        if (FeatureManager.getInstance().isAllowed(Feature.MapCaves))
        {
            mapAllLayersCheckBox = new CheckBox(Constants.getString("jm.common.automap_all_layers"), false);
            mapAllLayersCheckBox.setTooltip(Constants.getString("jm.common.automap_all_layers_tooltip"));
            layout.addChild(mapAllLayersCheckBox, LayoutSettings.defaults().alignHorizontallyCenter());
        }
        else
        {
            // Reset explicitly so a checkbox from an earlier run of this method is not reused once
            // the feature is disallowed.
            mapAllLayersCheckBox = null;
        }

        // Passes Boolean.TRUE, so initAutoMapping skips the "missing start" chat message.
        layout.addChild(new Button(0, 0, new TranslationTextComponent("jm.webmap.automap_dialog_start"), button -> initAutoMapping(true, Boolean.TRUE)));
        layout.addChild(new Button(0, 0, new TranslationTextComponent("jm.common.close"), button -> this.func_231175_as__()));

        // Runs after every child is added, so each widget above, including the optional warnings
        // and checkbox, reaches func_230480_a_.
        layout.visitWidgets(this::func_230480_a_);

        super.repositionElements();
    }

    /**
     * Sets shared static state first, then queues the toggle. A Boolean.FALSE arg also posts a
     * chat message; null or any other value does not.
     */
    protected void initAutoMapping(final boolean enable, final Object arg)
    {
        // These are static, so the values apply to every MapRegionTask run started afterwards, not
        // just this popup's.
        MapRegionTask.MAP_TYPE = Fullscreen.state().getMapType();
        // False both when the checkbox was never created and when it is unticked.
        MapRegionTask.MAP_ALL_LAYERS = mapAllLayersCheckBox != null && mapAllLayersCheckBox.getToggled();

        if (arg instanceof Boolean && !(Boolean) arg)
        {
            ChatLog.announceI18N("jm.common.automap_missing_start");
        }
        // The toggle is queued rather than called here, so it does not run inside this method.
        JourneymapClient.getInstance().queueMainThreadTask(new IMainThreadTask()
        {
            @Override
            public IMainThreadTask perform(Minecraft mc, JourneymapClient jm)
            {
                JourneymapClient.getInstance().toggleTask(MapRegionTask.Manager.class, enable, arg);
                return null;
            }

            @Override
            public String getName()
            {
                return "Automap";
            }
        });

        func_231175_as__();
    }
}
