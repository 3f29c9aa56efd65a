/*
 * Declares the five-argument drag handler that both sliders implement, for shared calls.
 */
package journeymap.client.ui.component.buttons;

public interface SliderButton {
    boolean func_231045_a_(double mouseX, double mouseY, int button, double mouseDX, double mouseDY);
}
