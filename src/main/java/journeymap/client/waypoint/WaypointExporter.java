package journeymap.client.waypoint;

import com.mojang.serialization.DataResult;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Collection;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import journeymap.common.Journeymap;
import journeymap.common.codecs.WaypointGroupCodecs;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointImpl;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.NBTDynamicOps;

/**
 * Bundles groups + waypoints into a single file in either
 * {@link Format#ZIP} (text, one JSON entry per record) or
 * {@link Format#DAT} (binary NBT).
 *
 * <p><b>ZIP layout</b>:
 * <pre>
 * groups/&lt;guid&gt;.json        — one entry per group
 * waypoints/&lt;guid&gt;.json     — one entry per waypoint
 * </pre>
 * Plain UTF-8 JSON via the records' Gson form.
 *
 * <p><b>DAT layout</b>: an NBT compound:
 * <pre>
 * Compound {
 *   "groups":    Compound { "&lt;guid&gt;": Compound (encoded group) },
 *   "waypoints": Compound { "&lt;guid&gt;": Compound (encoded waypoint) }
 * }
 * </pre>
 * Each record is its own per-guid sub-tag.
 */
public final class WaypointExporter {

    /** Output container format. */
    public enum Format {
        /** Per-record entries in a zip archive; text-readable. */
        ZIP,
        /** Single NBT compound. */
        DAT
    }

    private WaypointExporter() {}

    /**
     * Writes the supplied records in the requested format. The output file is
     * (re-)created with truncate semantics.
     */
    public static void export(Collection<WaypointImpl> waypoints,
                              Collection<WaypointGroupImpl> groups,
                              Path target,
                              Format format) throws IOException {
        switch (format) {
            case ZIP:
                exportZip(waypoints, groups, target);
                break;
            case DAT:
                exportDat(waypoints, groups, target);
                break;
            // Only reachable if a constant is added to Format; nothing is written and no file is
            // created.
            default:
                break;
        }
    }

    // --- ZIP ---

    static void exportZip(Collection<WaypointImpl> waypoints,
                          Collection<WaypointGroupImpl> groups,
                          Path target) throws IOException {
        // Opening the stream truncates an existing file, and a failure partway leaves the
        // truncated partial output behind.
        try (FileOutputStream fos = new FileOutputStream(target.toFile());
             ZipOutputStream zos = new ZipOutputStream(fos)) {
            for (WaypointGroupImpl group : groups) {
                // Zip entries use the Gson form while DAT uses the codecs, so the two formats are
                // not guaranteed to carry the same fields.
                String json = WaypointGroupImpl.GSON.toJson(group);
                // Two records sharing a guid give a duplicate entry name, which ZipOutputStream
                // rejects with an exception, leaving a partial archive.
                writeZipEntry(zos, "groups/" + group.getGuid() + ".json", json);
            }
            for (WaypointImpl waypoint : waypoints) {
                String json = WaypointImpl.GSON.toJson(waypoint);
                writeZipEntry(zos, "waypoints/" + waypoint.getGuid() + ".json", json);
            }
        }
    }

    private static void writeZipEntry(ZipOutputStream zos, String entryName, String content) throws IOException {
        zos.putNextEntry(new ZipEntry(entryName));
        zos.write(content.getBytes(StandardCharsets.UTF_8));
        zos.closeEntry();
    }

    // --- DAT (NBT) ---

    static void exportDat(Collection<WaypointImpl> waypoints,
                          Collection<WaypointGroupImpl> groups,
                          Path target) throws IOException {
        try (FileOutputStream fos = new FileOutputStream(target.toFile())) {
            writeDat(waypoints, groups, fos);
        }
    }

    /**
     * Writes the NBT form of the records to the supplied stream.
     */
    public static void writeDat(Collection<WaypointImpl> waypoints,
                                Collection<WaypointGroupImpl> groups,
                                OutputStream out) throws IOException {
        CompoundNBT root = buildDatTag(waypoints, groups);
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        DataOutputStream dos = new DataOutputStream(gzip);
        // The root compound is written gzip-compressed through the stream.
        CompressedStreamTools.func_74800_a(root, dos);
        // Finishes the gzip data but does not close, because the caller owns the stream;
        // exportDat closes the file itself.
        dos.flush();
        gzip.finish();
    }

    static CompoundNBT buildDatTag(Collection<WaypointImpl> waypoints,
                                   Collection<WaypointGroupImpl> groups) {
        CompoundNBT root = new CompoundNBT();
        CompoundNBT groupsTag = new CompoundNBT();
        CompoundNBT waypointsTag = new CompoundNBT();

        for (WaypointGroupImpl group : groups) {
            // Records are keyed by guid, so a second record with the same guid replaces the first.
            DataResult<INBT> result = WaypointGroupCodecs.V1_WAYPOINT_GROUP_CODEC.encodeStart(NBTDynamicOps.field_210820_a, group);
            // Encode failures are logged and the record is skipped, so the file can hold fewer
            // records than were passed in.
            result.result().ifPresent(tag -> groupsTag.func_218657_a(group.getGuid(), tag));
            result.error().ifPresent(err ->
                Journeymap.getLogger().warn("WaypointExporter: could not encode group {}: {}", group.getGuid(), err.message())
            );
        }
        for (WaypointImpl waypoint : waypoints) {
            DataResult<INBT> result = ClientWaypointImpl.CODEC.encodeStart(NBTDynamicOps.field_210820_a, waypoint);
            result.result().ifPresent(tag -> waypointsTag.func_218657_a(waypoint.getGuid(), tag));
            result.error().ifPresent(err ->
                Journeymap.getLogger().warn("WaypointExporter: could not encode waypoint {}: {}", waypoint.getGuid(), err.message())
            );
        }

        // Both sub-compounds are always present, even when empty, so a reader can rely on the two
        // keys.
        root.func_218657_a("groups", groupsTag);
        root.func_218657_a("waypoints", waypointsTag);
        return root;
    }
}
