// Stand-in for Minecraft's Minecraft class: the client. It holds the world, the player, the HUD, the
// open screen, the settings and the font, runs client ticks and frames, and joins and leaves the
// integrated server the way the game does, posting Forge's client events on the way.
package net.minecraft.client;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.gui.IngameGui;
import net.minecraft.client.gui.screen.ChatScreen;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.client.renderer.RenderTypeBuffers;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.model.ModelManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.NetworkManager;
import net.minecraft.resources.IResourceManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraft.world.storage.SaveFormat;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.world.WorldEvent;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Minecraft {
    private static final Logger LOGGER = LogManager.getLogger();
    private static Minecraft instance;

    /** gameDir */
    public final File field_71412_D;
    /** world */
    public ClientWorld field_71441_e;
    /** player */
    public ClientPlayerEntity field_71439_g;
    /** ingameGUI */
    public final IngameGui field_71456_v;
    /** fontRenderer */
    public final FontRenderer field_71466_p = new FontRenderer();
    /** gameSettings */
    public final GameSettings field_71474_y = new GameSettings();
    /** currentScreen */
    public Screen field_71462_r;
    /** mouseHelper */
    public final MouseHelper field_71417_B = new MouseHelper(this);
    /** keyboardListener */
    public final KeyboardListener field_195559_v = new KeyboardListener(this);
    private final MainWindow window = new MainWindow();
    private final SoundHandler soundHandler = new SoundHandler();
    private final IResourceManager resourceManager = new IResourceManager();
    private final TextureManager textureManager = new TextureManager();
    private final RenderTypeBuffers renderTypeBuffers = new RenderTypeBuffers();
    private final ModelManager modelManager = new ModelManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Thread thread = Thread.currentThread();
    private IntegratedServer server;
    private NetworkManager connection;
    private Screen connectScreen;
    private int ticks;

    public Minecraft(File gameDir) {
        instance = this;
        this.field_71412_D = gameDir;
        this.field_71456_v = new IngameGui(this);
    }

    /** getInstance */
    public static Minecraft func_71410_x() {
        return instance;
    }

    /** isSingleplayer: the integrated server runs here with the mod (a server without it is remote). */
    public boolean func_71356_B() {
        // Also false for a server run without the mod, unlike the game, where any running
        // integrated server counts.
        return server != null && server.isModded();
    }

    /** getIntegratedServer */
    public IntegratedServer func_71401_C() {
        // Null also for a server without the mod; the game returns its integrated server as it is.
        return func_71356_B() ? server : null;
    }

    /** getConnection */
    public ClientPlayNetHandler func_147114_u() {
        return field_71439_g == null ? null : field_71439_g.field_71174_a;
    }

    /** getMainWindow */
    public MainWindow func_228018_at_() {
        return window;
    }

    /** getSoundHandler */
    public SoundHandler func_147118_V() {
        return soundHandler;
    }

    /** getResourceManager */
    public IResourceManager func_195551_G() {
        return resourceManager;
    }

    /** getTextureManager */
    public TextureManager func_110434_K() {
        return textureManager;
    }

    /** getRenderTypeBuffers */
    public RenderTypeBuffers func_228019_au_() {
        return renderTypeBuffers;
    }

    /** getModelManager */
    public ModelManager func_209506_al() {
        return modelManager;
    }

    /** displayGuiScreen: the old screen is told it closed; the new one is set up at the window's scaled size (null: back to the game). */
    public void func_147108_a(Screen screen) {
        // No GuiOpenEvent is posted and null stays null here; the game with Forge posts
        // GuiOpenEvent first and, with no world, opens the main menu instead.
        Screen old = field_71462_r;
        if (old != null && screen != old) {
            old.func_231164_f_();
        }
        field_71462_r = screen;
        if (screen != null) {
            KeyBinding.func_74506_a();
            screen.func_231158_b_(this, window.func_198107_o(), window.func_198087_p());
        }
    }

    /** Runs a task on the client thread, at the next tick or after the current console command. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** isOnExecutionThread */
    public boolean func_213162_bc() {
        return Thread.currentThread() == thread && !MinecraftServer.isServerThread();
    }

    /** Runs the integrated server's part of what the client does, as on the server thread. */
    private static void asServer(MinecraftServer.ServerWork work) {
        try {
            MinecraftServer.runAsServer(work);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** loadWorld: the old world (if any) is unloaded first. */
    public void func_71403_a(ClientWorld world) {
        if (field_71441_e != null && field_71441_e != world) {
            MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(field_71441_e));
        }
        field_71441_e = world;
    }

    public int getTicks() {
        return ticks;
    }

    /** getSaveLoader: the saves folder */
    public SaveFormat func_71359_d() {
        // A new SaveFormat on each call; the game returns the one it keeps.
        return new SaveFormat(new File(field_71412_D, "saves"));
    }

    /** The server the world runs in, with or without the mod. */
    public IntegratedServer getServer() {
        return server;
    }

    public void startServer(File worldDir, String worldName, String owner, boolean modded) throws IOException {
        server = new IntegratedServer(worldDir, worldName, owner, modded);
        asServer(server::start);
    }

    /** Offline players' ids, as the game makes them. */
    public static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** The screen the client joins the server from (the realms list when the server is a realm). */
    public void setConnectScreen(Screen screen) {
        connectScreen = screen;
    }

    /** The client joins the server as the named player. */
    public void connect(String username) throws IOException {
        GameProfile profile = new GameProfile(offlineId(username), username);
        NetworkManager clientEnd = new NetworkManager(server.isModded() ? NetworkManager.localAddress()
                : java.net.InetSocketAddress.createUnresolved("localhost", 25565));
        NetworkManager serverEnd = new NetworkManager(NetworkManager.localAddress());
        NetworkManager.connect(clientEnd, serverEnd);
        connection = clientEnd;
        new ClientPlayNetHandler(this, connectScreen, clientEnd, profile);
        LOGGER.info("Connecting as {}", username);
        asServer(() -> server.func_184103_al().func_72355_a(serverEnd, server.func_184103_al().createPlayer(profile)));
        pump();
    }

    /** The client leaves the world: the open screen closes, Forge's LoggedOutEvent, the world unloads, the server lets the player go. */
    public void disconnect() {
        if (connection == null) {
            return;
        }
        pump();
        func_147108_a(null);
        ClientPlayerEntity player = field_71439_g;
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggedOutEvent());
        if (field_71441_e != null) {
            MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(field_71441_e));
        }
        field_71441_e = null;
        field_71439_g = null;
        field_71456_v.func_146158_b().func_146231_a(true);
        connection.func_150718_a();
        connection = null;
        if (player != null) {
            ServerPlayerEntity onServer = server.func_184103_al().func_177451_a(player.func_110124_au());
            if (onServer != null) {
                asServer(() -> server.func_184103_al().func_72367_e(onServer));
            }
        }
        runTasks();
    }

    /** Leaves the world and stops the server, saving it. */
    public void shutdown() throws IOException {
        disconnect();
        if (server != null) {
            asServer(server::stop);
            server = null;
        }
    }

    private void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }

    /** Handles whatever the client and server sent each other, and the queued tasks, until all is quiet. */
    public void pump() {
        for (int i = 0; i < 1000; i++) {
            boolean busy = !tasks.isEmpty() || (connection != null && connection.hasPending())
                    || (server != null && server.func_184103_al().hasPendingPackets());
            if (!busy) {
                return;
            }
            if (server != null) {
                asServer(server.func_184103_al()::processPackets);
            }
            if (connection != null) {
                connection.func_74428_b();
            }
            runTasks();
        }
    }

    /** One client tick. */
    public void runTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (connection != null) {
            connection.func_74428_b();
        }
        if (field_71462_r != null) {
            field_71462_r.func_231023_e_();
        } else {
            processKeyBinds();
        }
        runTasks();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        ticks++;
    }

    /** processKeyBinds: the game's own binding pressed in the game (chat opens the chat line). */
    private void processKeyBinds() {
        // Only the chat key here; the game handles every binding of its own.
        while (field_71474_y.field_74310_D.func_151468_f()) {
            func_147108_a(new ChatScreen(""));
        }
    }

    /**
     * One rendered frame, the world (its end posts Forge's RenderWorldLastEvent with the camera's
     * pose), the HUD and then the open screen at the mouse: what is drawn is recorded by the font.
     */
    public void runFrame() {
        field_71466_p.beginFrame();
        Tessellator.func_178181_a().beginFrame();
        if (field_71441_e != null) {
            MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(new MatrixStack()));
            field_71456_v.func_238445_a_(new MatrixStack(), 0);
        }
        if (field_71462_r != null) {
            ForgeHooksClient.drawScreen(field_71462_r, new MatrixStack(), field_71417_B.guiX(), field_71417_B.guiY(), 0);
        }
    }
}
