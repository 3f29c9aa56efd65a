// Stand-in for CommonNetwork's Side: the side of the game that received a packet.
package commonnetwork.networking.data;

public enum Side {
    CLIENT, SERVER
}
