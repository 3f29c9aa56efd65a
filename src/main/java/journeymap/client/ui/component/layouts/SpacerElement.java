/*
 * A fixed-size element that takes up room in a layout while adding no widgets; layouts move it
 * through setPosX and setPosY, but its size never changes after construction.
 */
package journeymap.client.ui.component.layouts;

import java.util.function.Consumer;

import net.minecraft.client.gui.widget.Widget;

/**
 * An empty element of a fixed size, to leave room in a layout.
 */
public class SpacerElement implements LayoutElement {
    private int x;
    private int y;
    private final int width;
    private final int height;

    public SpacerElement(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public void setPosX(int x) {
        this.x = x;
    }

    @Override
    public void setPosY(int y) {
        this.y = y;
    }

    @Override
    public int func_230998_h_() {
        return width;
    }

    @Override
    public int func_238483_d_() {
        return height;
    }

    /**
     * Hands out nothing, so a screen adding a layout's widgets adds none for it.
     */
    @Override
    public void visitWidgets(Consumer<Widget> consumer) {
    }
}
