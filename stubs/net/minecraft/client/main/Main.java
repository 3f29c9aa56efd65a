// Stand-in for the game's start (net.minecraft.client.main.Main) with Forge's mod loading: it scans
// the compiled classes for @Mod and the other annotations, constructs the mod, posts the setup
// events, starts the integrated server, joins the local player, and then reads console commands
// from standard input, one a line, until "quit" or the end of input ("disconnect", "worlds" and
// "play" leave the world, stopping its server, for the title screen, the world list or another
// world). The console is the player's desktop: its mouse and keyboard commands (click, drag, scroll, type, press, key) reach the game
// through its mouse and keyboard helpers, and "file" answers the next file dialogs.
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
import java.util.UUID;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;
import com.mojang.realmsclient.RealmsMainScreen;
import com.mojang.realmsclient.dto.RealmsServer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.screen.WorldSelectionScreen;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.util.InputMappings;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.DamageSource;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.client.settings.KeyModifier;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.forgespi.language.ModFileScanData;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * Stands in for the client's entry point. The real Main parses the launcher's many options with
 * joptsimple and hands control to the game's own render loop. This one takes only the four options
 * seeded in main and drives the client and its integrated server by hand from console lines.
 * Startup, input and ticking all go through the one Minecraft instance kept in a static field.
 */
public class Main {
    private static final Logger LOGGER = LogManager.getLogger();
    private static Minecraft mc;
    private static Map<String, String> options;

    public static void main(String[] args) throws Exception {
        // The real Main ignores options it does not recognize and has none named world. Here only
        // gameDir, username, world and server are taken, any other name throws, and a last
        // argument with no value after it is dropped.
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
        Main.options = options;
        File gameDir = new File(options.get("gameDir")).getAbsoluteFile();
        gameDir.mkdirs();
        mc = new Minecraft(gameDir);
        Files.deleteIfExists(zenityAnswerFile().toPath());
        loadMods();
        play(options.get("world"));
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
        // Real Forge builds its scan data from mod files and records field and method annotations
        // as well as class ones. Here every directory on the class path is walked, jar entries are
        // skipped, and only class-level annotations are recorded.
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
                Class.forName(a.getMemberName()).getDeclaredConstructor().newInstance();
                ModList.get().addMod(modId);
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
        // Real FML posts FMLCommonSetupEvent before client setup, along with other lifecycle
        // events. Here only FMLClientSetupEvent reaches the mod bus, so handlers for common setup
        // never run.
        modBus.post(new FMLClientSetupEvent());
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
        PlayerList players = server == null ? null : server.func_184103_al();
        switch (parts[0]) {
            case "show" -> show();
            case "tick" -> {
                int n = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
                for (int i = 0; i < n; i++) {
                    if (server != null) {
                        // In the real game the integrated server ticks on its own thread at its
                        // own pace. Here each step runs one server tick, then one client tick and
                        // one frame, so the two stay in lockstep.
                        MinecraftServer.runAsServer(server::tick);
                    }
                    mc.runTick();
                    mc.runFrame();
                }
                System.out.println("ticked " + n);
            }
            case "chat" -> {
                String message = ForgeHooksClient.onClientSendMessage(arg);
                if (!message.isEmpty()) {
                    mc.field_71439_g.func_71165_d(message);
                }
            }
            case "receive" -> {
                ServerPlayerEntity player = serverPlayer(players);
                MinecraftServer.runAsServer(() -> player.field_71135_a.func_147359_a(new SChatPacket(new StringTextComponent(arg), ChatType.SYSTEM, new UUID(0, 0))));
            }
            case "click" -> {
                if (parts.length == 3 && isNumber(parts[1]) && isNumber(parts[2])) {
                    click(Double.parseDouble(parts[1]), Double.parseDouble(parts[2]));
                    System.out.println("clicked " + parts[1] + "," + parts[2]);
                } else {
                    mc.runFrame();
                    ScreenInspector.Target target = ScreenInspector.find(mc.field_71462_r, mc.field_71466_p, arg);
                    click(target.x(), target.y());
                    System.out.println("clicked " + target.description());
                }
                afterInput();
            }
            case "drag" -> {
                double[] p = numbers(parts, 4);
                drag(p[0], p[1], p[2], p[3]);
                System.out.println("dragged " + parts[1] + "," + parts[2] + " to " + parts[3] + "," + parts[4]);
                afterInput();
            }
            case "scroll" -> {
                double[] p = numbers(parts, 3);
                moveMouse(p[0], p[1]);
                mc.runFrame();
                mc.field_71417_B.func_198020_a(mc.func_228018_at_().func_198092_i(), 0, p[2]);
                System.out.println("scrolled " + parts[3] + " at " + parts[1] + "," + parts[2]);
                afterInput();
            }
            case "type" -> {
                if (mc.field_71462_r == null) {
                    System.out.println("no screen is open to type in");
                } else {
                    arg.codePoints().forEach(c -> mc.field_195559_v.func_197963_a(mc.func_228018_at_().func_198092_i(), c, 0));
                    System.out.println("typed \"" + arg + "\"");
                    afterInput();
                }
            }
            case "press" -> press(arg);
            case "file" -> {
                File answer = zenityAnswerFile();
                if (arg.isEmpty()) {
                    Files.deleteIfExists(answer.toPath());
                    System.out.println("file dialogs will be cancelled");
                } else {
                    String path = new File(arg).getAbsolutePath();
                    Files.writeString(answer.toPath(), path + "\n", StandardCharsets.UTF_8);
                    System.out.println("file dialogs will answer " + path);
                }
            }
            case "tp" -> {
                ServerPlayerEntity player = serverPlayer(players);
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
                ServerPlayerEntity player = serverPlayer(players);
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
            case "disconnect" -> {
                mc.shutdown();
                System.out.println("left the world");
            }
            case "worlds" -> {
                mc.shutdown();
                mc.func_147108_a(new WorldSelectionScreen());
                System.out.println("opened the world list");
            }
            case "play" -> {
                if (arg.isEmpty()) {
                    throw new IllegalArgumentException("play needs a world name");
                }
                mc.shutdown();
                mc.func_147108_a(null);
                play(arg);
            }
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

    /** The single-player world of that name (its folder under saves) is opened, or created, and joined. */
    private static void play(String world) throws IOException {
        String server = options.get("server");
        mc.startServer(new File(mc.func_71359_d().getSavesDir(), world), world, options.get("username"), "modded".equals(server));
        if ("realms".equals(server)) {
            // The world is the player's realm, listed and selected on the realms screen the client joins from.
            RealmsServer realm = new RealmsServer(world.hashCode() & 0xFFFFFFFL, world, Minecraft.offlineId(options.get("username")).toString());
            mc.setConnectScreen(new RealmsMainScreen(List.of(realm), realm.field_230582_a_));
        }
        mc.connect(options.get("username"));
    }

    /** The local player as the server has it. */
    private static ServerPlayerEntity serverPlayer(PlayerList players) {
        ServerPlayerEntity player = mc.field_71439_g == null ? null : players.func_177451_a(mc.field_71439_g.func_110124_au());
        if (player == null) {
            throw new IllegalStateException("The player is not in a world");
        }
        return player;
    }

    private static boolean isNumber(String s) {
        return s.matches("-?\\d+(\\.\\d+)?");
    }

    private static double[] numbers(String[] parts, int count) {
        if (parts.length != count + 1) {
            throw new IllegalArgumentException(parts[0] + " needs " + count + " numbers");
        }
        double[] numbers = new double[count];
        for (int i = 0; i < count; i++) {
            numbers[i] = Double.parseDouble(parts[i + 1]);
        }
        return numbers;
    }

    /** The file the stand-in zenity reads its answer from (the start names it; else in the game folder). */
    private static File zenityAnswerFile() {
        String named = System.getenv("ZENITY_ANSWER_FILE");
        return named != null && !named.isEmpty() ? new File(named) : new File(mc.field_71412_D, ".zenity-answer");
    }

    /** The window system moves the mouse to a point given at GUI scale. */
    private static void moveMouse(double x, double y) {
        double scale = mc.func_228018_at_().func_198100_s();
        mc.field_71417_B.func_198022_b(mc.func_228018_at_().func_198092_i(), x * scale, y * scale);
    }

    private static void button(int button, boolean press) {
        mc.field_71417_B.func_198023_a(mc.func_228018_at_().func_198092_i(), button, press ? 1 : 0, 0);
    }

    /** The mouse moves there (a frame is drawn), then the left button is pressed and released. */
    private static void click(double x, double y) {
        moveMouse(x, y);
        mc.runFrame();
        button(0, true);
        button(0, false);
    }

    /** The left button is pressed at the start, the mouse moves to the end in steps (a frame after each), and the button is released. */
    private static void drag(double x1, double y1, double x2, double y2) {
        moveMouse(x1, y1);
        mc.runFrame();
        button(0, true);
        // A real mouse reports as many motion events as the window system sends. Here the path is
        // split into steps of about 5 units, at least 1 and at most 20. For example, a drag from
        // 0,0 to 30,40 is 50 long and takes ceil(50/5) = 10 moves.
        int steps = (int) Math.max(1, Math.min(20, Math.ceil(Math.hypot(x2 - x1, y2 - y1) / 5)));
        for (int i = 1; i <= steps; i++) {
            moveMouse(x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
            mc.runFrame();
        }
        button(0, false);
    }

    /** After mouse or typed input, the next client tick (the open screen's among it) runs. */
    private static void afterInput() {
        mc.pump();
        mc.runTick();
    }

    /** GLFW's key codes of the keys "press" knows by name. */
    private static int keyCode(String name) {
        return switch (name) {
            case "ENTER" -> 257;
            case "ESCAPE" -> 256;
            case "TAB" -> 258;
            case "BACKSPACE" -> 259;
            case "DELETE" -> 261;
            case "RIGHT" -> 262;
            case "LEFT" -> 263;
            case "DOWN" -> 264;
            case "UP" -> 265;
            case "HOME" -> 268;
            case "END" -> 269;
            case "F3" -> 292;
            default -> {
                if (name.length() == 1 && Character.isLetterOrDigit(name.charAt(0)) && name.charAt(0) < 128) {
                    yield Character.toUpperCase(name.charAt(0));
                }
                throw new IllegalArgumentException("Unknown key " + name);
            }
        };
    }

    /**
     * "press [SHIFT+|CTRL+|ALT+]KEY": the key goes down (to the open screen, else to the key bindings), its
     * character (a letter or digit; not with Control or Alt) is then typed, a client tick runs,
     * and the key comes up.
     */
    private static void press(String arg) {
        String[] names = arg.trim().split("\\+");
        List<KeyModifier> modifiers = new ArrayList<>();
        for (int i = 0; i < names.length - 1; i++) {
            modifiers.add(switch (names[i].toUpperCase()) {
                case "SHIFT" -> KeyModifier.SHIFT;
                case "CTRL" -> KeyModifier.CONTROL;
                case "ALT" -> KeyModifier.ALT;
                default -> throw new IllegalArgumentException("Unknown modifier " + names[i]);
            });
        }
        String name = names[names.length - 1];
        int key = keyCode(name.toUpperCase());
        Integer typed = null;
        if (key >= 32 && key < 127) {
            char c = (char) key;
            // On a real keyboard, Shift with a digit types that key's shifted symbol, which
            // depends on the layout. Here Shift only changes the case of letters, so SHIFT+1 still
            // types the character 1.
            typed = (int) (Character.isLetter(c) && !modifiers.contains(KeyModifier.SHIFT) ? Character.toLowerCase(c) : c);
        }
        boolean control = modifiers.contains(KeyModifier.CONTROL) || modifiers.contains(KeyModifier.ALT);
        keyStroke(key, modifiers, control ? null : typed);
        System.out.println("pressed " + arg.trim() + (mc.field_71462_r == null ? "" : " (screen: " + mc.field_71462_r.getClass().getSimpleName() + ")"));
    }

    /** A key stroke as the window system reports it: modifiers down, the key down (and its character), a client tick, then all up. */
    private static void keyStroke(int keyCode, List<KeyModifier> modifiers, Integer typed) {
        long window = mc.func_228018_at_().func_198092_i();
        int bits = 0;
        for (KeyModifier modifier : modifiers) {
            int[] key = modifierKey(modifier);
            mc.field_195559_v.func_197961_a(window, key[0], 0, 1, bits);
            bits |= key[1];
        }
        mc.field_195559_v.func_197961_a(window, keyCode, 0, 1, bits);
        if (typed != null) {
            mc.field_195559_v.func_197963_a(window, typed, bits);
        }
        mc.pump();
        mc.runTick();
        mc.field_195559_v.func_197961_a(window, keyCode, 0, 0, bits);
        for (int i = modifiers.size() - 1; i >= 0; i--) {
            int[] key = modifierKey(modifiers.get(i));
            bits &= ~key[1];
            mc.field_195559_v.func_197961_a(window, key[0], 0, 0, bits);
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
        System.out.println("pressed " + binding.func_151464_g() + " (" + (binding.getKeyModifier() == KeyModifier.NONE ? "" : binding.getKeyModifier() + "+") + key.func_197935_d() + ")");
        List<KeyModifier> modifiers = binding.getKeyModifier() == KeyModifier.NONE ? List.of() : List.of(binding.getKeyModifier());
        keyStroke(key.func_197937_c(), modifiers, null);
    }

    /** Prints where the player is, then the open screen (or the HUD): its widgets, then each string drawn in a fresh frame. */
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
        if (screen == null) {
            System.out.println("screen: HUD");
            ScreenInspector.printTexts(mc.field_71466_p);
        } else {
            System.out.println("screen: " + screen.getClass().getSimpleName() + " \"" + screen.func_231171_q_().getString() + "\"");
            ScreenInspector.print(screen, mc.field_71466_p);
        }
    }
}
