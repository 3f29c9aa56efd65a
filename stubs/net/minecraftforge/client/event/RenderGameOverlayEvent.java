// Stand-in for Forge's RenderGameOverlayEvent: posted around the parts of the HUD the game draws (Pre
// may be cancelled to skip a part), and with the F3 screen's text lines, which listeners may add to.
package net.minecraftforge.client.event;

import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class RenderGameOverlayEvent extends Event {
    private final MatrixStack matrixStack;
    private final ElementType type;

    public RenderGameOverlayEvent(MatrixStack matrixStack, ElementType type) {
        this.matrixStack = matrixStack;
        this.type = type;
    }

    public MatrixStack getMatrixStack() {
        return matrixStack;
    }

    public ElementType getType() {
        return type;
    }

    public enum ElementType {
        ALL, POTION_ICONS, TEXT
    }

    @Cancelable
    public static class Pre extends RenderGameOverlayEvent {
        public Pre(MatrixStack matrixStack, ElementType type) {
            super(matrixStack, type);
        }
    }

    public static class Post extends RenderGameOverlayEvent {
        public Post(MatrixStack matrixStack, ElementType type) {
            super(matrixStack, type);
        }
    }

    public static class Text extends Pre {
        /**
         * Only the left lines are kept; Forge's Text also gives the right-hand column through
         * getRight.
         */
        private final List<String> left;

        public Text(MatrixStack matrixStack, List<String> left) {
            super(matrixStack, ElementType.TEXT);
            this.left = left;
        }

        public List<String> getLeft() {
            return left;
        }
    }
}
