package journeymap.client.ui.component.layouts;

/**
 * The position and size that every layout keeps.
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
        this.x = x; // SKELETON: children are not moved with it yet
    }

    @Override
    public void setPosY(int y) {
        this.y = y; // SKELETON: children are not moved with it yet
    }

    @Override
    public int func_230998_h_() {
        return width;
    }

    @Override
    public int func_238483_d_() {
        return height;
    }
}
