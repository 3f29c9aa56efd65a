package journeymap.client.ui.component.layouts;

import java.util.function.Consumer;

import net.minecraft.client.gui.widget.Widget;

/**
 * Something a layout places: it has a position and a size, and hands out the widgets it holds.
 */
public interface LayoutElement {
    int getX();

    int getY();

    void setPosX(int x);

    void setPosY(int y);

    /**
     * width
     */
    int func_230998_h_();

    /**
     * height
     */
    int func_238483_d_();

    void visitWidgets(Consumer<Widget> consumer);

    /**
     * The layouts in this package place every child through this method, setting x before y.
     */
    default void setPosition(int x, int y) {
        setPosX(x);
        setPosY(y);
    }
}
