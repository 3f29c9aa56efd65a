/*
 * Serializes a list of server polygons into a packet buffer, rebuilds them on the receiving side,
 * and routes the decoded packet to the client packet handler. encode passes each ServerPolygon to
 * writeServerPolygon, which writes its rings through writeOverlayPolygon and writeRing and its
 * style through writeShapeProps. The buffer constructor reads the same fields in the same order
 * through the matching read methods. Each count read from the wire goes through
 * PacketBounds.validateSize with one of the size caps before it sizes a list. Read and write must
 * stay in lockstep, because adding, dropping or reordering a field on one side shifts every field
 * after it.
 */
package journeymap.common.network.packets;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import journeymap.api.v2.common.Context;
import journeymap.api.v2.server.overlay.OverlayPoints;
import journeymap.api.v2.server.overlay.OverlayPolygon;
import journeymap.api.v2.server.overlay.OverlayShapeProps;
import journeymap.api.v2.server.overlay.ServerPolygon;
import journeymap.client.JourneymapClient;
import journeymap.common.helper.JMResourceLocation;
import journeymap.common.network.PacketBounds;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.World;

/**
 * Server → client packet on {@link #CHANNEL}. Carries one or more
 * {@link ServerPolygon}s, each keyed by its {@code overlayId}, and hands
 * them to the client packet handler.
 *
 * <p>Wire layout:</p>
 * <pre>
 *   modId                                    utf
 *   serverPolyCount:varint
 *   for each serverPoly:
 *     overlayId                              utf
 *     dimension                              ResourceLocation string
 *     polyCount:varint
 *     for each polygon:
 *       outerPointCount:varint
 *       outerPoints[]:long
 *       holeCount:varint
 *       for each hole:
 *         pointCount:varint
 *         points[]:long
 *     fillColor:int, fillOpacity:float
 *     strokeColor:int, strokeWidth:float, strokeOpacity:float
 *     displayOrder:varint
 *     minZoom:varint, maxZoom:varint
 *     activeUIsMask:varint                   bit per UI ordinal
 *     activeMapTypesMask:varint              bit per MapType ordinal
 *     label  (null-safe: presence boolean + utf)
 *     title  (null-safe)
 * </pre>
 *
 * <p>Size caps:</p>
 * <ul>
 *   <li>{@link #MAX_SERVER_POLYGONS} — max ServerPolygons per packet.</li>
 *   <li>{@link #MAX_OVERLAY_POLYGONS} — max OverlayPolygons per ServerPolygon.</li>
 *   <li>{@link #MAX_POINTS} — max packed longs per ring.</li>
 *   <li>{@link #MAX_HOLES} — max holes per polygon.</li>
 * </ul>
 */
public class OverlayShowPacket {
    public static final ResourceLocation CHANNEL = JMResourceLocation.fromNamespaceAndPath("journeymap", "overlay_show");

    /** Max ServerPolygons per packet. */
    public static final int MAX_SERVER_POLYGONS = 4_096;
    /** Max OverlayPolygons per ServerPolygon. */
    public static final int MAX_OVERLAY_POLYGONS = 4_096;
    /** Max packed longs per ring (outer or hole). */
    public static final int MAX_POINTS = 65_536;
    /** Max holes per OverlayPolygon. */
    public static final int MAX_HOLES = 1_024;

    private final String modId;
    private final List<ServerPolygon> polygons;

    /**
     * Keeps the caller's list reference as given. A null list becomes a new empty list, so encode
     * and getPolygons never see null.
     */
    public OverlayShowPacket(String modId, List<ServerPolygon> polygons) {
        this.modId = modId;
        this.polygons = polygons == null ? new ArrayList<>() : polygons;
    }

    /**
     * Reads in the order encode writes: the mod id string, then the server polygon count, then
     * that many polygons. The count goes through validateSize with MAX_SERVER_POLYGONS before it
     * sizes the list.
     */
    public OverlayShowPacket(PacketBuffer buf) {
        this.modId = buf.func_218666_n();
        int spCount = PacketBounds.validateSize(buf.func_150792_a(), MAX_SERVER_POLYGONS, "OverlayShowPacket.serverPolygons");
        this.polygons = new ArrayList<>(spCount);
        for (int i = 0; i < spCount; i++) {
            polygons.add(readServerPolygon(buf));
        }
    }

    public String getModId() {
        return modId;
    }

    public List<ServerPolygon> getPolygons() {
        return polygons;
    }

    /**
     * The count is taken from the list size, so the reader's loop consumes exactly the polygons
     * written after it.
     */
    public void encode(PacketBuffer buf) {
        buf.func_180714_a(modId);
        buf.func_150787_b(polygons.size());
        for (ServerPolygon sp : polygons) {
            writeServerPolygon(buf, sp);
        }
    }

    private static void writeServerPolygon(PacketBuffer buf, ServerPolygon sp) {
        buf.func_180714_a(sp.overlayId());
        // The dimension is sent as the string form of its registry key's location, and
        // readServerPolygon turns it back into a key.
        buf.func_180714_a(sp.dimension().func_240901_a_().toString());
        buf.func_150787_b(sp.polygons().size());
        for (OverlayPolygon op : sp.polygons()) {
            writeOverlayPolygon(buf, op);
        }
        // Shape props come after all polygons, so the reader must finish every ring before it
        // reads them.
        writeShapeProps(buf, sp.props());
    }

    private static ServerPolygon readServerPolygon(PacketBuffer buf) {
        String overlayId = buf.func_218666_n();
        ResourceLocation dimLoc = JMResourceLocation.parse(buf.func_218666_n());
        // Rebuilds a world RegistryKey from the location parsed from the wire.
        RegistryKey<World> dimension = RegistryKey.func_240903_a_(Registry.field_239699_ae_, dimLoc);
        int opCount = PacketBounds.validateSize(buf.func_150792_a(), MAX_OVERLAY_POLYGONS, "OverlayShowPacket.overlayPolygons");
        List<OverlayPolygon> polygons = new ArrayList<>(opCount);
        for (int i = 0; i < opCount; i++) {
            polygons.add(readOverlayPolygon(buf));
        }
        OverlayShapeProps props = readShapeProps(buf);
        return new ServerPolygon(overlayId, dimension, polygons, props);
    }

    private static void writeOverlayPolygon(PacketBuffer buf, OverlayPolygon op) {
        writeRing(buf, op.outer());
        List<OverlayPoints> holes = op.holes();
        // A null hole list is written as a count of zero, and readOverlayPolygon turns that back
        // into null. An empty list also arrives as null rather than as an empty list.
        if (holes == null) {
            buf.func_150787_b(0);
        } else {
            buf.func_150787_b(holes.size());
            for (OverlayPoints hole : holes) {
                writeRing(buf, hole);
            }
        }
    }

    private static OverlayPolygon readOverlayPolygon(PacketBuffer buf) {
        OverlayPoints outer = readRing(buf);
        int holeCount = PacketBounds.validateSize(buf.func_150792_a(), MAX_HOLES, "OverlayShowPacket.holes");
        // Zero holes gives null holes, not an empty list, which mirrors how writeOverlayPolygon
        // encodes a null list.
        if (holeCount == 0) {
            return new OverlayPolygon(outer, null);
        }
        List<OverlayPoints> holes = new ArrayList<>(holeCount);
        for (int i = 0; i < holeCount; i++) {
            holes.add(readRing(buf));
        }
        return new OverlayPolygon(outer, holes);
    }

    /**
     * Each ring is written as its point count followed by one long per point, with each point's
     * packed long value sent unchanged.
     */
    private static void writeRing(PacketBuffer buf, OverlayPoints ring) {
        List<Long> pts = ring.points();
        buf.func_150787_b(pts.size());
        for (Long p : pts) {
            buf.writeLong(p);
        }
    }

    private static OverlayPoints readRing(PacketBuffer buf) {
        // The point count comes straight from the wire, so it is checked against MAX_POINTS before
        // it sizes the list.
        int n = PacketBounds.validateSize(buf.func_150792_a(), MAX_POINTS, "OverlayShowPacket.points");
        List<Long> pts = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            pts.add(buf.readLong());
        }
        return new OverlayPoints(pts);
    }

    /**
     * This field order defines the wire order that readShapeProps follows: five fixed-width
     * values, five varints, then two nullable strings.
     */
    private static void writeShapeProps(PacketBuffer buf, OverlayShapeProps p) {
        buf.writeInt(p.fillColor());
        buf.writeFloat(p.fillOpacity());
        buf.writeInt(p.strokeColor());
        buf.writeFloat(p.strokeWidth());
        buf.writeFloat(p.strokeOpacity());
        buf.func_150787_b(p.displayOrder());
        buf.func_150787_b(p.minZoom());
        buf.func_150787_b(p.maxZoom());
        // The UI and map-type sets are sent as bitmasks, each sized by the number of constants in
        // its enum.
        buf.func_150787_b(toBitmask(p.activeUIs(), Context.UI.values().length));
        buf.func_150787_b(toBitmask(p.activeMapTypes(), Context.MapType.values().length));
        writeNullableUtf(buf, p.label());
        writeNullableUtf(buf, p.title());
    }

    private static OverlayShapeProps readShapeProps(PacketBuffer buf) {
        int fillColor = buf.readInt();
        float fillOpacity = buf.readFloat();
        int strokeColor = buf.readInt();
        float strokeWidth = buf.readFloat();
        float strokeOpacity = buf.readFloat();
        int displayOrder = buf.func_150792_a();
        int minZoom = buf.func_150792_a();
        int maxZoom = buf.func_150792_a();
        int uiBits = buf.func_150792_a();
        int mtBits = buf.func_150792_a();
        // Bits are decoded by ordinal against the receiver's enum constants, so both sides need
        // the same constant order.
        Set<Context.UI> uis = fromBitmask(uiBits, Context.UI.class);
        Set<Context.MapType> mts = fromBitmask(mtBits, Context.MapType.class);
        String label = readNullableUtf(buf);
        String title = readNullableUtf(buf);
        return new OverlayShapeProps(
            fillColor, fillOpacity, strokeColor, strokeWidth, strokeOpacity,
            displayOrder, minZoom, maxZoom,
            uis, mts, label, title);
    }

    /**
     * Sets bit n for each constant whose ordinal n is below size. For example, ordinals 0 and 2
     * give 1 | 4 = 5. A null or empty set gives 0, which fromBitmask decodes as an empty set, so
     * null does not survive the round trip.
     */
    private static <E extends Enum<E>> int toBitmask(Set<E> values, int size) {
        if (values == null || values.isEmpty()) return 0;
        int bits = 0;
        for (E e : values) {
            if (e.ordinal() < size) bits |= (1 << e.ordinal());
        }
        return bits;
    }

    /**
     * Adds constant i for each set bit i below the enum's length and ignores any higher bits. With
     * bits = 5, the constants at ordinals 0 and 2 are added.
     */
    private static <E extends Enum<E>> Set<E> fromBitmask(int bits, Class<E> clazz) {
        EnumSet<E> set = EnumSet.noneOf(clazz);
        E[] all = clazz.getEnumConstants();
        for (int i = 0; i < all.length; i++) {
            if ((bits & (1 << i)) != 0) set.add(all[i]);
        }
        return set;
    }

    /**
     * Writes a presence flag first and the string only when it is present, so readNullableUtf
     * returns null for null.
     */
    private static void writeNullableUtf(PacketBuffer buf, String value) {
        buf.writeBoolean(value != null);
        if (value != null) buf.func_180714_a(value);
    }

    private static String readNullableUtf(PacketBuffer buf) {
        return buf.readBoolean() ? buf.func_218666_n() : null;
    }

    /**
     * Acts only when the context side is CLIENT, passing the decoded packet to the client packet
     * handler. On any other side it does nothing.
     */
    public static void handle(PacketContext<OverlayShowPacket> ctx) {
        if (Side.CLIENT.equals(ctx.side())) {
            JourneymapClient.getInstance().getPacketHandler().onOverlayShow(ctx.message());
        }
    }
}
