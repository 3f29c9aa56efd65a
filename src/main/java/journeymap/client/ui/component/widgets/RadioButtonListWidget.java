/*
 * Lays out a titled single-choice list as a vertical layout holding a title and, once first
 * visited, a grid with one RadioButton per value. The grid fills column by column, with at most
 * MAX_ROWS rows per column. Subclasses choose each value's button through createRadioButton.
 * Pressing a button clears every button's state, selects the pressed one and reports its value to
 * onChange. The frame around the grid is drawn from the title's render call.
 */
package journeymap.client.ui.component.widgets;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import journeymap.client.cartography.color.RGB;
import journeymap.client.ui.component.buttons.RadioButton;
import journeymap.client.ui.component.layouts.GridLayout;
import journeymap.client.ui.component.layouts.LinearLayout;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

public abstract class RadioButtonListWidget<T> extends LinearLayout
{

    /**
     * Gap between the grid and its frame: VERTICAL_PADDING above and below, HORIZONTAL_PADDING
     * left and right.
     */
    protected static final int VERTICAL_PADDING = 3;
    protected static final int HORIZONTAL_PADDING = 6;
    /**
     * The collection's iteration order sets the button order, down each column and then across.
     */
    protected final Collection<T> values;
    protected final int MAX_ROWS = 4;
    /**
     * Counts the grid's columns.
     */
    protected int columnCt = 1;
    protected T enabledValue;
    /**
     * Insertion-ordered map from each created button back to its value; onPress clears every
     * button in it and looks up the pressed one.
     */
    protected final Map<RadioButton, T> buttonValueMap;
    protected final GridLayout buttonGrid;
    protected final OnChange<T> onChange;

    public RadioButtonListWidget(String titleKey,
                                   Collection<T> values,
                                   T enabledValue,
                                   OnChange<T> onChange) {
        // The title is added first so that it comes before the grid, which is only added on the
        // first visit.
        super(0,0, Orientation.VERTICAL);
        this.onChange = onChange;
        addChild(new Title(titleKey, Minecraft.func_71410_x().field_71466_p, this));
        this.values = values;
        this.enabledValue = enabledValue;
        this.buttonValueMap = new LinkedHashMap<>();
        this.buttonGrid = new GridLayout();
    }

    @Override
    public void visitWidgets(Consumer<Widget> consumer) {
        // The grid is built on the first visit only, so later visits find the same buttons.
        if (!children.contains(buttonGrid)) {
            buildButtonGrid();
        }
        super.visitWidgets(consumer);
    }

    protected void buildButtonGrid() {
        buttonGrid.rowSpacing(4);
        buttonGrid.columnSpacing(3);
        int row = 0;
        int column = 0;
        for (T value : values) {
            // With 9 values and MAX_ROWS 4, columns 0 and 1 fill rows 0 to 3 and the ninth value
            // sits at row 0 of column 2, leaving columnCt at 3.
            if (row >= MAX_ROWS) {
                column++;
                columnCt++;
                row = 0;
            }
            RadioButton button = createRadioButton(value);
            buttonValueMap.put(button, value);
            // The post-increment places this button at the current row and then moves on to the
            // next row.
            buttonGrid.addChild(button, row++, column);
        }
        addChild(buttonGrid);
    }
    /**
     * Returns the button for one value; ImageRadioButtonListWidget wires each button's press to
     * onPress, which drives selection and onChange.
     */
    abstract RadioButton createRadioButton(T value);

    protected void onPress(Button button) {
        RadioButton radio = (RadioButton) button;
        // All states are cleared before the pressed button is set, so the pressed one ends up as
        // the only selected button in the map.
        buttonValueMap.forEach((b,t) -> b.setState(false));
        radio.setState(true);
        onChange.onChange(buttonValueMap.get(radio));
    }

    protected void render(MatrixStack poseStack, int mouseX, int mouseY) {
        // Despite their names, width and height hold the frame's right and bottom edges. For a
        // 40x30 grid at (100, 50) the edges are left 94, top 47, right 146 and bottom 83.
        int startX = buttonGrid.getX() - HORIZONTAL_PADDING;
        int startY = buttonGrid.getY() - VERTICAL_PADDING;
        int width = startX + buttonGrid.func_230998_h_() + HORIZONTAL_PADDING * 2;
        int height = startY + buttonGrid.func_238483_d_() + VERTICAL_PADDING * 2;
        int color = RGB.toArgb(4210752, 1f);
        // Fills four one-pixel strips for the top, bottom, left and right edges; the +1 on the far
        // edges makes the strips meet at the corners.
        AbstractGui.func_238467_a_(poseStack, startX, startY, width + 1, startY + 1, color);
        AbstractGui.func_238467_a_(poseStack, startX, height, width + 1, height + 1, color);
        AbstractGui.func_238467_a_(poseStack, startX, startY, startX + 1, height + 1, color);
        AbstractGui.func_238467_a_(poseStack, width, startY, width + 1, height + 1, color);
    }

    /**
     * Title text styled aqua and underlined, which also triggers the parent's frame drawing.
     */
    private static class Title extends StringWidget {

        private final RadioButtonListWidget parent;

        public Title(String key, FontRenderer font, RadioButtonListWidget parent) {
            super(new TranslationTextComponent(key).func_240699_a_(TextFormatting.AQUA).func_240699_a_(TextFormatting.UNDERLINE), font);
            this.parent = parent;
        }

        @Override
        public void func_230431_b_(MatrixStack poseStack, int mouseX, int mouseY, float partialTick) {
            // The frame is drawn just before the title text, so it appears whenever the title is
            // rendered.
            parent.render(poseStack, mouseX, mouseY);
            super.func_230431_b_(poseStack, mouseX, mouseY, partialTick);
        }
    }

    /**
     * Callback that receives the value of the button just pressed.
     */
    public interface OnChange<T> {
        void onChange(T t);
    }
}
