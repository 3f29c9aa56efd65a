package journeymap.api.plugins;

/**
 * Marks a plugin that is a test harness for developers: it is loaded only while
 * {@link journeymap.api.common.PluginHelper#isDevPluginEnabled()} holds.
 */
public interface IDevOnlyPlugin
{
}
