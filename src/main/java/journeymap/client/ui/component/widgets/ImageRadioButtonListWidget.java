/*
 * Builds a radio list whose values are ResourceLocations shown as images, with each value becoming
 * an 8x8 ImageRadioButton placed beside that button's image widget. It keeps the base class's lazy
 * grid build, selection handling and title-driven frame drawing. It changes only the button type,
 * the cell layout, the grid spacing and the frame's bounds.
 */
package journeymap.client.ui.component.widgets;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.Collection;

import journeymap.client.cartography.color.RGB;
import journeymap.client.ui.component.buttons.RadioButton;
import journeymap.client.ui.component.layouts.LinearLayout;

import net.minecraft.client.gui.AbstractGui;
import net.minecraft.util.ResourceLocation;

public class ImageRadioButtonListWidget<T extends ResourceLocation> extends RadioButtonListWidget<T>
{

    private final int textureHeight;
    private final int textureWidth;

    public ImageRadioButtonListWidget(String titleKey,
                                      Collection<T> values,
                                      T value,
                                      int textureWidth,
                                      int textureHeight,
                                      OnChange<T> onChange) {
        super(titleKey, values, value, onChange);
        this.textureHeight = textureHeight;
        this.textureWidth = textureWidth;
    }

    @Override
    protected RadioButton createRadioButton(T value) {
        // Each button starts selected when value == enabledValue, and its press goes to the base
        // class's onPress.
        return new RadioButton.ImageRadioButton(8, 8, textureWidth, textureHeight, value, value == enabledValue, this::onPress);
    }

    @Override
    protected void buildButtonGrid() {
        // Rows sit 1 apart and columns overlap by 2, compared with 4 and 3 in the base grid.
        buttonGrid.rowSpacing(1);
        buttonGrid.columnSpacing(-2);
        int row = 0;
        int column = 0;
        for (T value : values) {
            if (row >= MAX_ROWS) {
                column++;
                columnCt++;
                row = 0;
            }

            RadioButton button = createRadioButton(value);
            buttonValueMap.put(button, value);
            LinearLayout layout = new LinearLayout(0, 0, Orientation.HORIZONTAL);
            layout.defaultChildLayoutSetting().alignVerticallyMiddle();
            layout.addChild(button);
            // The cast holds because createRadioButton here returns an ImageRadioButton; an
            // override that returns another RadioButton type would throw ClassCastException.
            layout.addChild(((RadioButton.ImageRadioButton)button).getImageWidget());
            // The whole row layout fills the grid cell, while buttonValueMap still keys on the
            // bare button so that onPress can find its value.
            buttonGrid.addChild(layout, row++, column);
        }
        addChild(buttonGrid);
    }

    @Override
    protected void render(MatrixStack poseStack, int mouseX, int mouseY) {
        // Draws the same frame as the base class but tighter: for a 40x30 grid at (100, 50) the
        // edges land at left 95, top 47, right 142 and bottom 80, compared with 94, 47, 146 and 83
        // in the base.
        int startX = buttonGrid.getX() - HORIZONTAL_PADDING + 1;
        int startY = buttonGrid.getY() - VERTICAL_PADDING;
        int width = startX + buttonGrid.func_230998_h_() + HORIZONTAL_PADDING * 2 - 5;
        int height = startY + buttonGrid.func_238483_d_() + VERTICAL_PADDING * 2 - 3;
        int color = RGB.toArgb(4210752, 1f);
        AbstractGui.func_238467_a_(poseStack, startX, startY, width + 1, startY + 1, color);
        AbstractGui.func_238467_a_(poseStack, startX, height, width + 1, height + 1, color);
        AbstractGui.func_238467_a_(poseStack, startX, startY, startX + 1, height + 1, color);
        AbstractGui.func_238467_a_(poseStack, width, startY, width + 1, height + 1, color);
    }
}
