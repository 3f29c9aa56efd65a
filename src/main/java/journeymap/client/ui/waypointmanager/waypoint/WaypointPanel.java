/*
 * Renders a scrolling list of waypoint slots and, while a slot is being dragged, draws a
 * translucent ghost of it at the mouse. Each render pass first finds the dragged slot among the
 * root slots, lets the superclass draw the list, then draws the ghost on top. The dragged slot is
 * cleared on mouse release, and getDraggingSlots rescans for it when render has not set it yet.
 * Clicks go to a slot's own widgets before the superclass handles row selection.
 */
package journeymap.client.ui.waypointmanager.waypoint;

import com.google.common.collect.Lists;
import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.texture.TextureCache;
import journeymap.client.ui.component.ScrollListLayoutPane;
import journeymap.client.ui.waypointmanager.ManagerSlot;
import journeymap.common.Journeymap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.renderer.texture.DynamicTexture;

public class WaypointPanel<T extends WaypointSlot> extends ScrollListLayoutPane<T> {
	public WaypointPanel(Minecraft mc, int x, int y, int width, int height, int slotHeight) {
		super(mc, x, y, width, height, slotHeight);
	}

	@Override
	public int func_230968_n_() {
		return super.func_230968_n_();
	}

	/**
	 * Set at the start of each render pass and cleared on mouse release; null means no ghost is
	 * drawn.
	 */
	WaypointSlot draggingSlot = null;

	@Override
	public void func_230430_a_(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {
		// Found before super renders so the ghost drawn afterwards matches this frame; only the
		// first root slot passing func_231041_ay__ counts.
		draggingSlot = getRootSlots().stream().filter(WaypointSlot::func_231041_ay__).findFirst().orElse(null);

		super.func_230430_a_(poseStack, mouseX, mouseY, partialTicks);

		if (draggingSlot != null) {
			// Drawn after super so the ghost sits over the list rows instead of under them.
			renderDragGhost(poseStack, mouseX, mouseY, partialTicks);
		}
	}

	private void renderDragGhost(MatrixStack poseStack, int mouseX, int mouseY, float partialTick) {
		// Any failure is logged and swallowed so a broken ghost cannot abort the panel's render
		// pass.
		try {
			int height = this.field_230669_c_;
			RenderContext ctx = RenderBackends.get().context(poseStack);
			// The drag only carries the selection when the dragged slot is itself selected;
			// dragging an unselected slot shows just that slot even if others are selected.
			List<T> selectedSlots = draggingSlot.isSelected()
					? getRootSlots().stream().filter(WaypointSlot::isSelected).collect(Collectors.toList())
					: Collections.emptyList();
			if (selectedSlots.size() > 1) { // if multiple selected, draw all of them with a badge showing the amount being moved
				poseStack.func_227860_a_();

				// When several root slots are selected and the dragged one is among them, the
				// whole selection moves together; otherwise only the dragged slot is drawn.
				// The box is sized from the dragged slot's name and icon widths plus 20 pixels of
				// padding, so longer names in other selected slots are not measured.
				int boxWidth = draggingSlot.name.func_230998_h_() + draggingSlot.icon.func_230998_h_() + 20;
				// The value read into height serves as one row's height, so three selected slots
				// with a height of 20 give a 60-pixel box.
				int boxHeight = height * selectedSlots.size();

				DrawUtil.drawRectangle(ctx, mouseX, mouseY, boxWidth, boxHeight, ManagerSlot.backgroundHover.intValue(), 0.4f);

				draggingSlot.outline(poseStack, mouseX, mouseY - 1, boxWidth, boxHeight + 1, draggingSlot.getWaypoint().getRenderColor(), alpha * 2f);

				draggingSlot.renderGhost(poseStack, mouseX, mouseY, partialTick);
				// Starts at 1 because the dragged slot already fills the first row, and only
				// advances for other slots, so rows stay contiguous: with selection [A, B dragged,
				// C], A lands in row 1 and C in row 2.
				int slotIndex = 1;
				for (T renderSlot : selectedSlots) {
					if (renderSlot != draggingSlot) {
						renderSlot.renderGhost(poseStack, mouseX, mouseY + height * slotIndex++, partialTick);
					}
				}

				float texScale = 0.2f;
				// Badge centre is the box centre: a 100x60 box at mouse (10,10) gives (60,40);
				// half the scaled texture size is then subtracted so the image is centred on that
				// point rather than starting there.
				int posX = mouseX + (boxWidth >> 1);
				int posY = mouseY + (boxHeight >> 1);
				DynamicTexture texture = TextureCache.getTexture(TextureCache.MobIconBG);
				float badgeX = posX - ((texture.func_195414_e().func_195702_a() * texScale) / 2);
				float badgeY = posY - ((texture.func_195414_e().func_195714_b() * texScale) / 2);

				poseStack.func_227861_a_(0, 0, 10); // z translate so that it is forced on top of the slots

				DrawUtil.drawColoredImage(ctx, TextureCache.getTexture(TextureCache.MobIconBG), 0xFF0000, 0.4f, badgeX, badgeY, texScale, 0);
				DrawUtil.drawCenteredLabel(ctx, Integer.toString(selectedSlots.size()), posX, posY, null, 0, 0xFFFFFF, 0.8f, 2, false);

				// Paired with the call at the start of this branch, so the z translation does not
				// leak into later drawing.
				poseStack.func_227865_b_();
			} else {
				// Also reached when exactly one slot is selected; same width rule, but one row
				// high.
				int slotWidth = draggingSlot.name.func_230998_h_() + draggingSlot.icon.func_230998_h_() + 20;

				DrawUtil.drawRectangle(ctx, mouseX, mouseY, slotWidth, height, ManagerSlot.backgroundHover.intValue(), 0.4f);

				draggingSlot.outline(poseStack, mouseX, mouseY - 1, slotWidth, height + 1, draggingSlot.getWaypoint().getRenderColor(), alpha * 2f);

				draggingSlot.renderGhost(poseStack, mouseX, mouseY, partialTick);
			}
		} catch (Throwable t) {
			Journeymap.getLogger().error("Error rendering waypoint drag ghost:", t);
		}
	}

	@Override
	public void renderBackground(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {
		//don't render the background
	}

	@Override
	public boolean func_231048_c_(double mouseX, double mouseY, int button) {
		// Cleared before super handles the release so a finished drag leaves no ghost; the next
		// render pass derives it again.
		draggingSlot = null;

		return super.func_231048_c_(mouseX, mouseY, button);
	}

	@Override
	public boolean func_231044_a_(double mouseX, double mouseY, int button) {
		// Clicks outside the panel are not consumed, so neither slot widgets nor row selection
		// react.
		if (!this.func_231047_b_(mouseX, mouseY)) {
			return false;
		} else {
			WaypointSlot clickedSlot = this.func_230933_a_(mouseX, mouseY);
			if (clickedSlot != null) {
				if (clickSlotWidget(clickedSlot, mouseX, mouseY, button)) {
					return true;
				}
			}
			// do slot selection last, to make sure widget selection works right
			return super.func_231044_a_(mouseX, mouseY, button);
		}
	}

	private boolean clickSlotWidget(WaypointSlot slot, double mouseX, double mouseY, int button) {
		// AtomicBoolean lets the lambda record the result; once one widget accepts the click,
		// later widgets are not offered it, so a click reaches at most one widget.
		AtomicBoolean clicked = new AtomicBoolean(false);
		slot.getLayout().visitWidgets((widget) -> {
			if (!clicked.get()) {
				if (widget.func_231044_a_(mouseX, mouseY, button)) {
					clicked.set(true);
				}
			}
		});
		return clicked.get();
	}

	/**
	 * Returns the whole selection when the dragged slot is selected and more than one root slot is
	 * selected, otherwise a one-element list, and null when nothing is dragged, which callers must
	 * handle.
	 */
	public List<WaypointSlot> getDraggingSlots() {
		WaypointSlot dragging = draggingSlot;
		if (dragging == null) {
			dragging = getRootSlots().stream().filter(WaypointSlot::func_231041_ay__).findFirst().orElse(null);
		}

		if (dragging != null) {
			if (dragging.isSelected()) {
				List<WaypointSlot> selected = getRootSlots().stream().filter(WaypointSlot::isSelected).collect(Collectors.toList());
				if (selected.size() > 1) {
					return selected;
				}
			}

			return Lists.newArrayList(dragging);
		}

		return null;
	}

	@Override
	public void visitSlots(Consumer<Widget> consumer) {
		getRootSlots().forEach(slot -> {
			// Slots that are null or have no layout are skipped instead of failing the whole
			// visit.
			if (slot != null && slot.getLayout() != null) {
				slot.getLayout().visitWidgets(consumer);
			}
		});
	}

	@Override
	public void initSlots() {
		getRootSlots().forEach(WaypointSlot::init);
	}

	@Override
	public void repositionSlots() {
		getRootSlots().forEach(WaypointSlot::repositionElements);
	}
}
