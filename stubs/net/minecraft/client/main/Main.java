// Stand-in for the game's start (net.minecraft.client.main.Main) with Forge's mod loading: it scans
// the compiled classes for @Mod and the other annotations, constructs the mod, posts the setup
// events, starts the integrated server, joins the local player, and then reads console commands
// from standard input, one a line, until "quit" or the end of input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.util.InputMappings;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.NetworkManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.DamageSource;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.settings.KeyModifier;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.forgespi.language.ModFileScanData;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

public class Main {
    private static final Logger LOGGER = LogManager.getLogger();
    private static Minecraft mc;

    public static void main(String[] args) throws Exception {
        Map<String, String> options = new HashMap<>(Map.of("gameDir", "run", "username", "Player", "world", "World", "server", "modded"));
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (!args[i].startsWith("--") || !options.containsKey(args[i].substring(2))) {
                throw new IllegalArgumentException("Unknown option " + args[i]);
            }
            options.put(args[i].substring(2), args[i + 1]);
        }
        run(options, System.in);
    }

    /** Starts the game with these options and runs the console commands read from the input. */
    public static void run(Map<String, String> options, InputStream input) throws Exception {
        File gameDir = new File(options.get("gameDir")).getAbsoluteFile();
        gameDir.mkdirs();
        mc = new Minecraft(gameDir);
        loadMods();
        String world = options.get("world");
        mc.startServer(new File(new File(gameDir, "saves"), world), world, options.get("username"), !"vanilla".equals(options.get("server")));
        mc.connect(options.get("username"));
        BufferedReader in = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            if (line.equals("quit")) {
                break;
            }
            try {
                command(line);
            } catch (Exception e) {
                LOGGER.error("Command failed: {}", line, e);
                System.out.println("error: " + e);
            }
            mc.pump();
        }
        mc.shutdown();
        System.out.println("Bye");
    }

    /** Forge's part: scan the compiled classes, construct each @Mod class, register the subscribers, post the setup events. */
    private static void loadMods() throws Exception {
        ModFileScanData scan = new ModFileScanData();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            Path root = Path.of(entry);
            if (!Files.isDirectory(root)) {
                continue;
            }
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    scanClass(Files.readAllBytes(file), scan);
                }
            }
        }
        ModList.get().addScanData(scan);
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        Type modType = Type.getType(Mod.class);
        Type subscriberType = Type.getType(Mod.EventBusSubscriber.class);
        for (ModFileScanData.AnnotationData a : scan.getAnnotations()) {
            if (a.getAnnotationType().equals(modType)) {
                String modId = (String) a.getAnnotationData().get("value");
                LOGGER.info("Loading mod {} ({})", modId, a.getMemberName());
                ModList.get().addMod(modId, Class.forName(a.getMemberName()).getDeclaredConstructor().newInstance());
            }
        }
        for (ModFileScanData.AnnotationData a : scan.getAnnotations()) {
            if (a.getAnnotationType().equals(subscriberType)) {
                Object dists = a.getAnnotationData().get("value");
                if (dists == null || ((List<?>) dists).contains(Dist.CLIENT.name())) {
                    boolean modBusTarget = Mod.EventBusSubscriber.Bus.MOD.name().equals(a.getAnnotationData().get("bus"));
                    (modBusTarget ? modBus : MinecraftForge.EVENT_BUS).register(Class.forName(a.getMemberName()));
                }
            }
        }
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new FMLLoadCompleteEvent());
    }

    private static void scanClass(byte[] bytes, ModFileScanData scan) {
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            private String className;

            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                className = name.replace('/', '.');
            }

            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                Map<String, Object> values = new HashMap<>();
                scan.getAnnotations().add(new ModFileScanData.AnnotationData(Type.getType(descriptor), className, values));
                return values(values, null);
            }
        }, ClassReader.SKIP_CODE);
    }

    /** Collects an annotation's values: enum constants by name, arrays as lists. */
    private static AnnotationVisitor values(Map<String, Object> values, List<Object> array) {
        return new AnnotationVisitor(Opcodes.ASM9) {
            private void put(String name, Object value) {
                if (array != null) {
                    array.add(value);
                } else {
                    values.put(name, value);
                }
            }

            @Override
            public void visit(String name, Object value) {
                put(name, value);
            }

            @Override
            public void visitEnum(String name, String descriptor, String value) {
                put(name, value);
            }

            @Override
            public AnnotationVisitor visitArray(String name) {
                List<Object> list = new ArrayList<>();
                values.put(name, list);
                return values(values, list);
            }
        };
    }

    private static void command(String line) throws Exception {
        String[] parts = line.split("\\s+");
        String arg = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "";
        MinecraftServer server = mc.getServer();
        PlayerList players = server.func_184103_al();
        switch (parts[0]) {
            case "show" -> show();
            case "tick" -> {
                int n = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
                for (int i = 0; i < n; i++) {
                    MinecraftServer.runAsServer(server::tick);
                    mc.runTick();
                    mc.runFrame();
                }
                System.out.println("ticked " + n);
            }
            case "chat" -> {
                ClientChatEvent event = new ClientChatEvent(arg);
                if (!MinecraftForge.EVENT_BUS.post(event) && !event.getMessage().isEmpty()) {
                    mc.field_71439_g.func_71165_d(event.getMessage());
                }
            }
            case "tp" -> {
                ServerPlayerEntity player = players.func_177451_a(mc.field_71439_g.func_110124_au());
                ServerWorld world = parts.length > 4
                        ? server.func_71218_a(RegistryKey.func_240903_a_(Registry.field_239699_ae_, new ResourceLocation(parts[4])))
                        : player.func_71121_q();
                if (world == null) {
                    throw new IllegalArgumentException("Unknown dimension " + parts[4]);
                }
                MinecraftServer.runAsServer(() -> player.func_200619_a(world, Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), Double.parseDouble(parts[3]), player.field_70177_z, 0));
                mc.pump();
                System.out.println("teleported to " + parts[1] + " " + parts[2] + " " + parts[3] + " in " + world.func_234923_W_().func_240901_a_());
            }
            case "join" -> {
                if (players.func_152612_a(arg) != null) {
                    throw new IllegalArgumentException(arg + " is already on the server");
                }
                GameProfile profile = new GameProfile(Minecraft.offlineId(arg), arg);
                MinecraftServer.runAsServer(() -> players.func_72355_a(new NetworkManager(NetworkManager.localAddress()), players.createPlayer(profile)));
            }
            case "leave" -> {
                ServerPlayerEntity player = players.func_152612_a(arg);
                if (player == null || (mc.field_71439_g != null && player.func_110124_au().equals(mc.field_71439_g.func_110124_au()))) {
                    throw new IllegalArgumentException(arg + " is not another player on the server");
                }
                MinecraftServer.runAsServer(() -> players.func_72367_e(player));
            }
            case "die" -> {
                ServerPlayerEntity player = mc.field_71439_g == null ? null : players.func_177451_a(mc.field_71439_g.func_110124_au());
                if (player == null) {
                    throw new IllegalStateException("The player is not in a world");
                }
                MinecraftServer.runAsServer(() -> player.func_70645_a(DamageSource.field_76377_j));
                mc.pump();
                MinecraftServer.runAsServer(() -> players.func_232644_a_(player, false));
                mc.pump();
                System.out.printf("respawned in %s at %.1f %.1f %.1f%n", mc.field_71441_e.func_234923_W_().func_240901_a_(),
                        mc.field_71439_g.func_226277_ct_(), mc.field_71439_g.func_226278_cu_(), mc.field_71439_g.func_226281_cx_());
            }
            case "op" -> {
                if (arg.isEmpty()) {
                    throw new IllegalArgumentException("op needs a player name");
                }
                ServerPlayerEntity online = players.func_152612_a(arg);
                GameProfile profile = online != null ? online.func_146103_bH() : new GameProfile(Minecraft.offlineId(arg), arg);
                if (players.isOp(profile)) {
                    System.out.println("Nothing changed. " + profile.getName() + " already is an operator");
                } else {
                    MinecraftServer.runAsServer(() -> players.func_152605_a(profile));
                    System.out.println("Made " + profile.getName() + " a server operator");
                }
                System.out.println("operators: " + String.join(", ", players.getOpNames()));
            }
            case "key" -> pressKey(arg);
            case "login" -> {
                mc.disconnect();
                ServerPlayerEntity other = players.func_152612_a(arg);
                if (other != null) {
                    MinecraftServer.runAsServer(() -> players.func_72367_e(other));
                }
                mc.connect(arg);
            }
            default -> System.out.println("unknown command: " + parts[0]);
        }
    }

    /** The registered key binding with that description, else one on the key with that name ("key.keyboard.j" or "J"). */
    private static KeyBinding findKeyBinding(String name) {
        KeyBinding onKey = null;
        String keyName = name.startsWith("key.") ? name : "key.keyboard." + name.toLowerCase().replace('_', '.');
        for (KeyBinding binding : mc.field_71474_y.field_74324_K) {
            if (binding.func_151464_g().equals(name)) {
                return binding;
            }
            if (binding.getKey().func_197935_d().equals(keyName) && (onKey == null || onKey.getKeyModifier() != KeyModifier.NONE && binding.getKeyModifier() == KeyModifier.NONE)) {
                onKey = binding;
            }
        }
        return onKey;
    }

    /** GLFW's key code and modifier bit of a modifier's left key. */
    private static int[] modifierKey(KeyModifier modifier) {
        return switch (modifier) {
            case SHIFT -> new int[]{340, 1};
            case CONTROL -> new int[]{341, 2};
            case ALT -> new int[]{342, 4};
            case NONE -> null;
        };
    }

    /**
     * Presses a key binding's key (with its modifier held) as the game's keyboard handler does: the open
     * screen gets it first; if the screen does not use it, the binding's press is counted (when no screen
     * is open) and Forge's KeyInputEvent is posted. One client tick runs, then the key is released.
     */
    private static void pressKey(String name) {
        KeyBinding binding = findKeyBinding(name);
        if (binding == null) {
            System.out.println("no key binding " + name);
            return;
        }
        InputMappings.Input key = binding.getKey();
        int[] modifier = modifierKey(binding.getKeyModifier());
        int modifiers = modifier == null ? 0 : modifier[1];
        boolean keyboard = key.func_197938_b() != InputMappings.Type.MOUSE;
        int keyCode = key.func_197938_b() == InputMappings.Type.SCANCODE ? -1 : key.func_197937_c();
        int scanCode = key.func_197938_b() == InputMappings.Type.SCANCODE ? key.func_197937_c() : 0;
        System.out.println("pressed " + binding.func_151464_g() + " (" + (modifier == null ? "" : binding.getKeyModifier() + "+") + key.func_197935_d() + ")");
        if (modifier != null) {
            InputMappings.setKeyDown(modifier[0], true);
        }
        if (keyboard) {
            InputMappings.setKeyDown(keyCode, true);
        }
        Screen screen = mc.field_71462_r;
        if (screen == null || !keyboard || !screen.func_231046_a_(keyCode, scanCode, modifiers)) {
            if (mc.field_71462_r == null) {
                KeyBinding.func_197981_a(key, true);
                KeyBinding.func_197980_a(key);
            }
            if (keyboard) {
                MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent(keyCode, scanCode, 1, modifiers));
            }
        }
        mc.runTick();
        if (keyboard) {
            InputMappings.setKeyDown(keyCode, false);
        }
        KeyBinding.func_197981_a(key, false);
        if (keyboard) {
            MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent(keyCode, scanCode, 0, modifiers));
        }
        if (modifier != null) {
            InputMappings.setKeyDown(modifier[0], false);
        }
    }

    /** Prints the HUD (or the open screen): where the player is, then each string drawn in a fresh frame. */
    private static void show() {
        mc.runFrame();
        if (mc.field_71439_g == null) {
            System.out.println("not in a world");
        } else {
            System.out.printf("player %s in %s at %.1f %.1f %.1f%n", mc.field_71439_g.func_146103_bH().getName(),
                    mc.field_71441_e.func_234923_W_().func_240901_a_(), mc.field_71439_g.func_226277_ct_(),
                    mc.field_71439_g.func_226278_cu_(), mc.field_71439_g.func_226281_cx_());
        }
        Screen screen = mc.field_71462_r;
        System.out.println(screen == null ? "screen: HUD" : "screen: " + screen.getClass().getSimpleName() + " \"" + screen.func_231171_q_().getString() + "\"");
        for (FontRenderer.Drawn d : mc.field_71466_p.getDrawn()) {
            System.out.printf("  text \"%s\" at %d,%d%n", d.text(), d.x(), d.y());
        }
    }
}
