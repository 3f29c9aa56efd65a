// Stand-in for Forge's IKeyConflictContext: when a key binding is active, and which contexts share keys.
package net.minecraftforge.client.settings;

public interface IKeyConflictContext {
    /** Whether bindings in this context can be used now. */
    boolean isActive();

    /** Whether a binding in this context and one in the other can be active at the same time. */
    boolean conflicts(IKeyConflictContext other);
}
