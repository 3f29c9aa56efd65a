package journeymap.client.ui.component;

/**
 * A control bound to a config field.
 */
public interface IConfigFieldHolder<F>
{
    /**
     * F is the type of the field the control stands for.
     */
    F getConfigField();
}
