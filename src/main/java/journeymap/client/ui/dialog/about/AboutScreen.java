/*
 * Builds and runs an about screen that lists people as moving SplashHead widgets behind a WhatsNew
 * panel and rows of link, options and close buttons. Each time func_231160_c_ runs, it saves the
 * current version to splashViewed, rebuilds the heads layout with fresh random vectors and adds
 * the panel and button rows to the inherited layouts. Each frame, the render method draws the
 * background, moves the heads and draws them, then draws the rest of the screen over them. The
 * heads list and the persons layout hold the same SplashHead objects, so moving one moves what is
 * drawn.
 */
package journeymap.client.ui.dialog.about;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.List;

import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.texture.TextureCache;
import journeymap.client.ui.UIManager;
import journeymap.client.ui.component.buttons.BasicImageButton;
import journeymap.client.ui.component.layouts.LayoutSettings;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.screens.JmUI;
import journeymap.client.ui.dialog.FullscreenActions;
import journeymap.client.ui.option.ClientOptionsManager;
import journeymap.common.Journeymap;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;

public class AboutScreen extends JmUI {

    /**
     * Horizontal layout with 30 spacing that holds the heads; it is replaced on every run of
     * func_231160_c_, so repeated setup never adds the same heads twice to one layout.
     */
    private LinearLayout persons = LinearLayout.horizontal(30);
    /**
     * Area passed to each head's adjustVector, from (0, 0) to field_230708_k_ by field_230709_l_;
     * it stays null until func_231160_c_ has run.
     */
    private Rectangle2D.Double screenBounds;
    /**
     * Time in milliseconds of the last movement step; it starts at 0, so the first moveHeads call
     * always moves the heads.
     */
    private long lastPeopleMove;

    public AboutScreen(final Screen returnDisplay) {
        super(Constants.getString("jm.common.splash_title", Journeymap.JM_VERSION), true, returnDisplay);
        // The render method calls super.renderBackground itself at the start of each frame, so the
        // heads can be drawn between the background and the screen content.
        renderBackground = false;
    }

    /**
     * Fixed list of heads; each init adds them to a new persons layout, so the order here is the
     * layout order.
     */
    private final List<SplashHead> heads = Arrays.asList(
        new SplashHead("00000000-0000-4000-8000-000000000001", "PlayerAlpha", "jm.common.splash_developer"),
        new SplashHead("00000000-0000-4000-8000-000000000002", "PlayerBravo", "jm.common.splash_developer"),
        new SplashHead("00000000-0000-4000-8000-000000000003", "PlayerCharlie", "jm.common.splash_developer"),
        new SplashHead("00000000-0000-4000-8000-000000000004", "PlayerDelta", "jm.common.splash_developer"),
        new SplashHead("00000000-0000-4000-8000-000000000005", "PlayerEcho", "jm.common.splash_artist"),
        new SplashHead("00000000-0000-4000-8000-000000000006", "PlayerFoxtrot", "jm.common.splash_documentor")
    );


    @Override
    public void func_231160_c_() {
        // The version is recorded and saved every time the screen is set up, before the inherited
        // setup runs.
        JourneymapClient.getInstance().getCoreProperties().splashViewed.set(Journeymap.JM_VERSION.toString()).save();
        super.func_231160_c_();

        screenBounds = new Rectangle2D.Double(0, 0, field_230708_k_, field_230709_l_);
        persons = LinearLayout.horizontal(30);
        heads.forEach(head -> {
            persons.addChild(head, LayoutSettings.defaults().alignHorizontallyCenter());
            // Each setup gives every head a new random vector, so the heads start moving
            // differently each time the screen opens.
            head.randomizeVector();
        });
        persons.arrangeElements();

        // WhatsNew builds its info buttons on its first widget visit, not here.
        contentLayout.addChild(new WhatsNew(this), LayoutSettings.defaults().alignVerticallyTop().alignHorizontallyCenter());
        contentLayout.addChild(bottomButtonBuilder(), LayoutSettings.defaults().alignVerticallyBottom().alignHorizontallyCenter());

    }

    /**
     * Builds three button rows but returns only the first two; the third row is added directly to
     * footerLayout as a side effect, so each call adds another row to the footer.
     */
    private LinearLayout bottomButtonBuilder() {

        LinearLayout bottomButtonsLayout = LinearLayout.vertical(2);
        LinearLayout rowOneLayout = LinearLayout.horizontal(0);
        LinearLayout rowTwoLayout = LinearLayout.horizontal(2);
        LinearLayout rowThreeLayout = LinearLayout.horizontal(2);

        rowOneLayout.addChild(new BasicImageButton(100, 20,
                TextureCache.Discord,
                TextureCache.Discord, TextureCache.Discord,
                button -> FullscreenActions.discord(),
                new TranslationTextComponent("jm.common.discord")))
                .setTooltip(new String[]{Constants.getString("jm.common.discord.tooltip")});
        rowTwoLayout.addChild(new journeymap.client.ui.component.buttons.Button(0, 0, new StringTextComponent("http://project-site.example"), (button) -> {
            FullscreenActions.launchWebsite("");
        })).setTooltip(new String[]{Constants.getString("jm.common.website")});

        rowTwoLayout.addChild(new journeymap.client.ui.component.buttons.Button(0, 0, new TranslationTextComponent("jm.common.download"), (button) -> {
            FullscreenActions.launchDownloadWebsite();
        })).setTooltip(new String[]{Constants.getString("jm.common.download.tooltip")});

        rowThreeLayout.addChild(
                new journeymap.client.ui.component.buttons.Button(0, 0, new TranslationTextComponent("jm.common.options_button"), (button) -> {
                    // Go back if the options screen opened this one, otherwise open it
                    if (returnDisplayStack != null && (returnDisplayStack.peek() != null && returnDisplayStack.peek() instanceof ClientOptionsManager)) {
                        this.closeAndReturn();
                    } else {
                        UIManager.INSTANCE.openOptionsManager(this);
                    }
                }
                ));

        rowThreeLayout.addChild(
                new journeymap.client.ui.component.buttons.Button(0, 0, new TranslationTextComponent("jm.common.close"), (button) -> {
                    super.closeAndReturn();
                }
                ));

        // Each row is arranged before it is added to its parent layout, so the parent works with
        // settled row sizes.
        rowOneLayout.arrangeElements();
        rowTwoLayout.arrangeElements();
        rowThreeLayout.arrangeElements();
        bottomButtonsLayout.addChild(rowOneLayout, LayoutSettings.defaults().alignHorizontallyCenter());
        bottomButtonsLayout.addChild(rowTwoLayout, LayoutSettings.defaults().alignHorizontallyCenter());
        footerLayout.addChild(rowThreeLayout, LayoutSettings.defaults().alignHorizontallyCenter());
        return bottomButtonsLayout;
    }


    @Override
    public void func_230430_a_(MatrixStack poseStack, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(poseStack, mouseX, mouseY, partialTick);
        // Heads move before they are drawn, so each frame shows their updated positions.
        moveHeads(mouseX, mouseY);

        persons.visitWidgets(widget ->  widget.func_230430_a_(poseStack, mouseX, mouseY, partialTick));

        // The inherited rendering runs between the paired pose-stack calls with (0, 0, 1) passed
        // to func_227861_a_; because it runs after the heads are drawn, the panel and buttons are
        // drawn over them.
        poseStack.func_227860_a_();
        poseStack.func_227861_a_(0, 0, 1);
        super.func_230430_a_(poseStack, mouseX, mouseY, partialTick);
        poseStack.func_227865_b_();
    }

    private void moveHeads(int mouseX, int mouseY) {
        // A step is due when more than 1 ms has passed: with lastPeopleMove at 1000 and the clock
        // at 1002, the difference of 2 allows a step, while a difference of 1 does not.
        boolean movePeople = System.currentTimeMillis() - lastPeopleMove > 1;

        if (movePeople) {
            lastPeopleMove = System.currentTimeMillis();
        }
        for (SplashHead head : heads) {
            // A head for which func_231047_b_ is true at the mouse position gets a new vector on
            // every frame, even when no movement step is due.
            if (head.func_231047_b_(mouseX, mouseY)) {
                head.randomizeVector();
            }
            if (movePeople) {
                // Each head first reacts to the other heads and then has its vector adjusted
                // against the screen area, in list order.
                head.avoid(heads);
                head.adjustVector(screenBounds);
            }
        }
    }

}
