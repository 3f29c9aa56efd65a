// Stand-in for Minecraft's NetworkManager: one end of an in-memory connection between the client and
// the server. Sent packets are queued at the other end and handled when that side processes them.
package net.minecraft.network;

import java.net.SocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.ArrayDeque;
import java.util.Deque;

public class NetworkManager {
    private static final AtomicInteger NEXT_LOCAL = new AtomicInteger(0x5e11);
    private final SocketAddress remoteAddress;
    private final Deque<IPacket<?>> inbound = new ArrayDeque<>();
    private NetworkManager peer;
    private INetHandler netHandler;
    private boolean open = true;

    public NetworkManager(SocketAddress remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    /** Joins two ends; either may be left without a peer (a player with no client here). */
    public static void connect(NetworkManager a, NetworkManager b) {
        a.peer = b;
        b.peer = a;
    }

    /** getRemoteAddress */
    public SocketAddress func_74430_c() {
        return remoteAddress;
    }

    /** setNetHandler */
    public void func_150719_a(INetHandler handler) {
        this.netHandler = handler;
    }

    /** sendPacket */
    public void func_179290_a(IPacket<?> packet) {
        // Dropped when either end is closed or has no peer; Minecraft queues packets sent before
        // its channel opens.
        if (open && peer != null && peer.open) {
            synchronized (peer.inbound) {
                peer.inbound.add(packet);
            }
        }
    }

    /** Whether packets wait to be handled at this end. */
    public boolean hasPending() {
        synchronized (inbound) {
            return !inbound.isEmpty();
        }
    }

    /** processReceivedPackets: hands the queued packets to this end's handler. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void func_74428_b() {
        while (open) {
            IPacket packet;
            synchronized (inbound) {
                packet = inbound.poll();
            }
            if (packet == null) {
                return;
            }
            packet.func_148833_a(netHandler);
        }
    }

    /** closeChannel */
    public void func_150718_a() {
        open = false;
        synchronized (inbound) {
            inbound.clear();
        }
    }

    /** The address of an in-memory (integrated) connection end. */
    public static SocketAddress localAddress() {
        String name = "local:E:" + Integer.toHexString(NEXT_LOCAL.getAndIncrement());
        return new SocketAddress() {
            @Override
            public String toString() {
                return name;
            }
        };
    }
}
