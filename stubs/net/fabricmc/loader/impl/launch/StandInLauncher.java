// Stand-in for Fabric Loader's launcher (Knot): only what starting the lifepath mod needs.
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import net.bytebuddy.agent.ByteBuddyAgent;
import net.fabricmc.api.ModInitializer;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Starts the mods on the class path the way Fabric Loader would: reads every {@code fabric.mod.json},
 * hands their mixin configs to Mixin, transforms every game, stand-in and mod class as it loads, then
 * runs the {@code main} entrypoints. Nothing here touches a game class before the transformer is in.
 */
public final class StandInLauncher {
    /** Libraries and this loader: never mixin targets. The mixin packages are never loaded as classes. */
    private static final List<String> NOT_TRANSFORMED = List.of(
            "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "com.llamalad7.", "org.objectweb.",
            "org.slf4j.", "com.google.", "net.bytebuddy.", "org.junit.", "org.apiguardian.", "org.opentest4j.",
            "org.jetbrains.", "org.apache.", "net.fabricmc.loader.",
            "com.evmevex.lifepath.mixin.", "com.evmevex.lifepath.client.mixin.");

    private static final Set<String> MOD_IDS = new LinkedHashSet<>();
    private static final List<String> CONFIGS = new ArrayList<>();
    /** Mixin class name to the loaded classes it was merged into, read from Mixin's marks in their bytes. */
    private static final Map<String, Set<String>> APPLIED = new TreeMap<>();
    private static final List<String> FAILURES = Collections.synchronizedList(new ArrayList<>());
    private static boolean booted;

    private StandInLauncher() {}

    /** The ids of the mods whose {@code fabric.mod.json} was read. */
    public static Set<String> modIds() {
        return Collections.unmodifiableSet(MOD_IDS);
    }

    public static synchronized void boot() {
        if (booted) {
            return;
        }
        booted = true;
        ClassLoader loader = StandInLauncher.class.getClassLoader();
        List<String> entrypoints = new ArrayList<>();
        try {
            for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                    MOD_IDS.add(mod.get("id").getAsString());
                    if (mod.has("mixins")) {
                        // Fabric reads an object entry's environment key and skips client-only
                        // configs on a server; here every listed config is added.
                        mod.getAsJsonArray("mixins").forEach(e -> CONFIGS.add(entryName(e, "config")));
                    }
                    JsonObject points = mod.getAsJsonObject("entrypoints");
                    // Only main entrypoints run; Fabric also runs the client or server ones, per
                    // side.
                    if (points != null && points.has("main")) {
                        points.getAsJsonArray("main").forEach(e -> entrypoints.add(entryName(e, "value")));
                    }
                }
            }

            // The order seen to work with sponge-mixin 0.17.0 and MixinExtras 0.4.1.
            MixinBootstrap.init();
            IMixinTransformer mixer = StandInMixinService.transformerFactory.createTransformer();
            MixinExtrasBootstrap.init();
            CONFIGS.forEach(Mixins::addConfiguration);
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

            // Knot transforms classes inside its own class loader; here a Java agent hooks the
            // application class loader, so only classes it defines after this call are
            // transformed.
            ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
                @Override
                public byte[] transform(ClassLoader from, String internalName, Class<?> redefined,
                                        ProtectionDomain domain, byte[] bytes) {
                    if (from != loader || internalName == null || redefined != null) {
                        return null;
                    }
                    String name = internalName.replace('/', '.');
                    if (NOT_TRANSFORMED.stream().anyMatch(name::startsWith)) {
                        return null;
                    }
                    try {
                        byte[] out = mixer.transformClassBytes(name, name, bytes);
                        if (out == null || Arrays.equals(out, bytes)) {
                            return null;
                        }
                        recordApplied(name, out);
                        return out;
                    } catch (Throwable t) {
                        // The JVM drops a transformer's exception silently; say it, so a mixin that
                        // fails is seen rather than the class loading untouched.
                        FAILURES.add(name + ": " + t);
                        System.err.println("[StandInLauncher] Mixin failed on " + name + ": " + t);
                        t.printStackTrace();
                        // Under Knot a failing mixin stops the game with an error; here the class
                        // loads unmixed and the failure is only recorded and printed.
                        return null;
                    }
                }
            });

            // Fabric also accepts entrypoints that name a static field or method with ::, or carry
            // an adapter; here each must be a class with a no-argument constructor.
            for (String entrypoint : entrypoints) {
                ((ModInitializer) Class.forName(entrypoint, true, loader).getDeclaredConstructor().newInstance())
                        .onInitialize();
            }
        } catch (Exception e) {
            throw new IllegalStateException("Stand-in launcher failed to boot", e);
        }
    }

    /** A {@code fabric.mod.json} list entry is a plain string or an object holding it under {@code key}. */
    private static String entryName(JsonElement entry, String key) {
        return entry.isJsonObject() ? entry.getAsJsonObject().get(key).getAsString() : entry.getAsString();
    }

    /** Mixin marks every member it merges with {@code @MixinMerged(mixin = ...)}; those marks are the record. */
    private static void recordApplied(String target, byte[] bytes) {
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] thrown) {
                return new MethodVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String annotation, boolean visible) {
                        if (!annotation.equals("Lorg/spongepowered/asm/mixin/transformer/meta/MixinMerged;")) {
                            return null;
                        }
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String key, Object value) {
                                if (key.equals("mixin")) {
                                    synchronized (APPLIED) {
                                        APPLIED.computeIfAbsent((String) value, k -> new TreeSet<>()).add(target);
                                    }
                                }
                            }
                        };
                    }
                };
            }
        }, ClassReader.SKIP_CODE);
    }

    /** The classes named by the {@code @Mixin} annotations of every mixin the registered configs list. */
    private static Set<String> mixinTargets() throws java.io.IOException {
        Set<String> targets = new TreeSet<>();
        ClassLoader loader = StandInLauncher.class.getClassLoader();
        for (String configName : CONFIGS) {
            JsonObject config;
            try (Reader reader = new InputStreamReader(loader.getResourceAsStream(configName), StandardCharsets.UTF_8)) {
                config = JsonParser.parseReader(reader).getAsJsonObject();
            }
            String pkg = config.get("package").getAsString();
            for (JsonElement mixin : config.getAsJsonArray("mixins")) {
                String path = (pkg + "." + mixin.getAsString()).replace('.', '/') + ".class";
                try (var in = loader.getResourceAsStream(path)) {
                    new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitAnnotation(String annotation, boolean visible) {
                            if (!annotation.equals("Lorg/spongepowered/asm/mixin/Mixin;")) return null;
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public AnnotationVisitor visitArray(String key) {
                                    return new AnnotationVisitor(Opcodes.ASM9) {
                                        @Override
                                        public void visit(String unused, Object value) {
                                            targets.add(value instanceof org.objectweb.asm.Type type
                                                    ? type.getClassName() : ((String) value).replace('/', '.'));
                                        }
                                    };
                                }
                            };
                        }
                    }, ClassReader.SKIP_CODE);
                }
            }
        }
        return targets;
    }

    /** Boots, starts a server on the world folder {@code args[0]}, prints what the mod loaded, stops. */
    public static void main(String[] args) throws java.io.IOException {
        boot();
        Session.run(Path.of(args[0]));
    }

    /** Kept apart so no game class is linked before {@link #boot()} has installed the transformer. */
    private static final class Session {
        static void run(Path world) throws java.io.IOException {
            net.minecraft.server.MinecraftServer server = new net.minecraft.server.MinecraftServer(world);
            server.start();
            try {
                // Load every target present, so the report covers each mixin, not just the classes this run touched.
                for (String target : mixinTargets()) {
                    try {
                        Class.forName(target, false, StandInLauncher.class.getClassLoader());
                    } catch (ClassNotFoundException absent) {
                        // A @Pseudo target of a mod that is not here.
                    }
                }
                System.out.println("Mods: " + MOD_IDS);
                System.out.println("Mixin configs: " + CONFIGS);
                synchronized (APPLIED) {
                    System.out.println("Mixins applied: " + APPLIED.size());
                    APPLIED.forEach((mixin, targets) -> System.out.println("  " + mixin + " -> " + targets));
                }
                if (!FAILURES.isEmpty()) {
                    System.out.println("Mixin failures: " + FAILURES.size());
                    FAILURES.forEach(f -> System.out.println("  " + f));
                }
                var gates = com.evmevex.lifepath.registry.LifepathContent.gates().all();
                var species = com.evmevex.lifepath.registry.LifepathContent.species().all();
                System.out.println("Gates loaded: " + gates.size() + " " + gates.keySet());
                System.out.println("Species loaded: " + species.size() + " " + species.keySet());
            } finally {
                server.stop();
            }
        }
    }
}
