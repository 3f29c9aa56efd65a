package journeymap.client.ui.component.layouts;

import java.util.function.Consumer;

/**
 * The position and size that every layout keeps; moving a layout moves its children with it.
 */
public abstract class AbstractLayout implements Layout {
    protected int x;
    protected int y;
    protected int width;
    protected int height;

    protected AbstractLayout(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Hands each direct child to the consumer.
     */
    protected abstract void visitChildren(Consumer<LayoutElement> consumer);

    /**
     * Arranges the children that are layouts themselves, so that their sizes are known.
     */
    protected void arrangeChildLayouts() {
        // Only direct children; each nested layout arranges its own children in turn.
        visitChildren(child -> {
            if (child instanceof Layout) {
                ((Layout) child).arrangeElements();
            }
        });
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
        // Children move by the same offset, so their places relative to the layout are kept: x
        // going from 10 to 25 moves a child at 14 to 29. No offset skips the visit.
        int dx = x - this.x;
        this.x = x;
        if (dx != 0) {
            visitChildren(child -> child.setPosX(child.getX() + dx));
        }
    }

    @Override
    public void setPosY(int y) {
        int dy = y - this.y;
        this.y = y;
        if (dy != 0) {
            visitChildren(child -> child.setPosY(child.getY() + dy));
        }
    }

    @Override
    public int func_230998_h_() {
        // The size given to the constructor, or the one set by the last arrange.
        return width;
    }

    @Override
    public int func_238483_d_() {
        return height;
    }
}
