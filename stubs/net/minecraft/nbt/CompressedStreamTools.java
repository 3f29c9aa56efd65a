// Stand-in for Minecraft's CompressedStreamTools: reads and writes a root compound, plain or gzip.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressedStreamTools {
    /** readCompressed(File) */
    public static CompoundNBT func_244263_a(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return func_74796_a(in);
        }
    }

    /** readCompressed(InputStream) */
    public static CompoundNBT func_74796_a(InputStream in) throws IOException {
        // Leaves this gzip stream open after reading, where Minecraft reads inside
        // try-with-resources and closes it.
        DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)));
        return func_74794_a(data);
    }

    /** writeCompressed(File) */
    public static void func_244264_a(CompoundNBT tag, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            func_74799_a(tag, out);
        }
    }

    /** writeCompressed(OutputStream) */
    public static void func_74799_a(CompoundNBT tag, OutputStream out) throws IOException {
        DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)));
        func_74800_a(tag, data);
        data.close();
    }

    /** read: an uncompressed root compound. */
    public static CompoundNBT func_74794_a(DataInput in) throws IOException {
        byte id = in.readByte();
        if (id != 10) {
            throw new IOException("Root tag must be a named compound tag");
        }
        in.readUTF();
        return CompoundNBT.read(in, 0);
    }

    /** write: an uncompressed root compound. */
    public static void func_74800_a(CompoundNBT tag, DataOutput out) throws IOException {
        out.writeByte(10);
        out.writeUTF("");
        tag.func_74734_a(out);
    }
}
