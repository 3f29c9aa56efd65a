package journeymap.common.chunk;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;

import journeymap.client.JourneymapClient;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.IntArrayNBT;
import net.minecraft.util.Util;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JMChunkCacheTest
{
    /**
     * A snapshot still waiting for the background worker when the cache closes (the player leaves
     * the world) is written by the close itself.
     */
    @Test
    void closingWritesTheSnapshotsStillQueued(@TempDir Path dir) throws Exception
    {
        CompoundNBT tag = new CompoundNBT();
        tag.func_74768_a("x", 2);
        tag.func_74768_a("z", 3);
        tag.func_218657_a("heights", new IntArrayNBT(new int[256]));
        JMChunkSnapshot snapshot = JMChunkSnapshot.fromNbt(tag, null);

        // The latch holds the task queued below on the shared executor until the finally block
        // releases it. Releasing it there, not after the assertion, keeps a failing assertion from
        // leaving that thread blocked for later tests.
        CountDownLatch release = new CountDownLatch(1);
        // Caching is global client state, so it is switched on only for this test and switched off
        // again in the finally block.
        JourneymapClient.getInstance().getCoreProperties().dataCachingEnabled.set(true);
        try
        {
            // the worker is kept busy, so only the close can write the snapshot
            Util.func_240992_g_().execute(() -> {
                try
                {
                    release.await();
                }
                catch (InterruptedException e)
                {
                    Thread.currentThread().interrupt();
                }
            });
            JMChunkCache.INSTANCE.open(dir);
            JMChunkCache.INSTANCE.put(snapshot, null);
            JMChunkCache.INSTANCE.close();
            // The file name comes from the snapshot's x of 2 and z of 3.
            assertTrue(dir.resolve("c.2.3.dat").toFile().isFile());
        }
        finally
        {
            release.countDown();
            JourneymapClient.getInstance().getCoreProperties().dataCachingEnabled.set(false);
        }
    }
}
