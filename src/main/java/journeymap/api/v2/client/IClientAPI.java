package journeymap.api.v2.client;

/**
 * What a client plugin can do with the maps; handed to {@link IClientPlugin#initialize}.
 */
public interface IClientAPI
{
}
