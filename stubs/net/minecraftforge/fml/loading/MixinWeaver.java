// Stand-in for what Forge's Mixin bootstrap does: reads every *.mixins.json config, each mixin's @Mixin targets
// (from its bytecode) and its @Inject (HEAD/TAIL) and @Overwrite methods; the stand-in target methods run through
// run/call, which call the woven handlers with the target's arguments and a real CallbackInfo(Returnable).
package net.minecraftforge.fml.loading;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.github.classgraph.AnnotationClassRef;
import io.github.classgraph.AnnotationInfo;
import io.github.classgraph.ClassInfo;
import io.github.classgraph.Resource;
import io.github.classgraph.ScanResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class MixinWeaver {
    private record Handler(Method method, Object mixin, String at, boolean cancellable) {
        Object invoke(Object[] args) {
            try {
                return method.invoke(mixin, args);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException re ? re : new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final Map<String, List<Handler>> INJECTORS = new HashMap<>();
    private static final Map<String, Handler> OVERWRITES = new HashMap<>();
    public static final List<String> CONFIGS = new ArrayList<>();

    private MixinWeaver() {
    }

    public static void load(ScanResult scan) {
        for (Resource resource : scan.getResourcesWithExtension("json")) {
            if (!resource.getPath().endsWith(".mixins.json") || CONFIGS.contains(resource.getPath()))
                continue;
            CONFIGS.add(resource.getPath());
            try (Reader reader = new InputStreamReader(resource.open(), StandardCharsets.UTF_8)) {
                JsonObject config = JsonParser.parseReader(reader).getAsJsonObject();
                String pkg = config.get("package").getAsString();
                // All three lists are woven regardless of side, whereas Mixin applies the client
                // and server lists only on that side.
                for (String side : List.of("mixins", "client", "server")) {
                    JsonArray names = config.getAsJsonArray(side);
                    if (names != null)
                        for (JsonElement name : names)
                            weave(scan, pkg + "." + name.getAsString());
                }
            } catch (Exception e) {
                throw new IllegalStateException("Mixin config " + resource.getPath() + " could not be applied", e);
            }
        }
    }

    private static void weave(ScanResult scan, String mixinName) throws ReflectiveOperationException {
        ClassInfo info = scan.getClassInfo(mixinName);
        AnnotationInfo mixin = info == null ? null : info.getAnnotationInfo(Mixin.class.getName());
        if (mixin == null)
            throw new IllegalStateException(mixinName + " is not a @Mixin class");
        List<String> targets = new ArrayList<>();
        Object value = mixin.getParameterValues().getValue("value");
        for (Object ref : value instanceof Object[] refs ? refs : new Object[] {value})
            targets.add(((AnnotationClassRef) ref).getName());
        Object named = mixin.getParameterValues().getValue("targets");
        if (named instanceof Object[] names)
            for (Object n : names)
                targets.add((String) n);
        Class<?> cls = Class.forName(mixinName);
        Object instance = null;
        for (Method m : cls.getDeclaredMethods()) {
            Inject inject = m.getAnnotation(Inject.class);
            boolean overwrite = m.isAnnotationPresent(Overwrite.class);
            if (inject == null && !overwrite)
                continue;
            m.setAccessible(true);
            // Unlike Mixin, which merges handler code into the target so that this is the target
            // object, non-static handlers here run on one instance of the mixin class, built with
            // its no-argument constructor.
            if (instance == null && !Modifier.isStatic(m.getModifiers())) {
                var ctor = cls.getDeclaredConstructor();
                ctor.setAccessible(true);
                instance = ctor.newInstance();
            }
            Object self = Modifier.isStatic(m.getModifiers()) ? null : instance;
            for (String target : targets) {
                if (overwrite) {
                    OVERWRITES.put(target + "#" + m.getName(), new Handler(m, self, "OVERWRITE", false));
                    continue;
                }
                for (String method : inject.method())
                    for (var at : inject.at())
                        INJECTORS.computeIfAbsent(target + "#" + method.split("\\(")[0], k -> new ArrayList<>())
                                .add(new Handler(m, self, at.value(), inject.cancellable()));
            }
        }
    }

    private static Object[] withCallback(Object[] args, CallbackInfo ci) {
        Object[] all = java.util.Arrays.copyOf(args, args.length + 1);
        all[args.length] = ci;
        return all;
    }

    /** A void target method: HEAD handlers, then the body unless one cancelled, then TAIL handlers. */
    public static void run(Class<?> target, String method, Runnable body, Object... args) {
        weave(target, method, false, () -> {
            body.run();
            return null;
        }, args);
    }

    /** A target method with a result: its @Overwrite if there is one, else HEAD, body and TAIL as in run. */
    public static <R> R call(Class<?> target, String method, Supplier<R> body, Object... args) {
        return weave(target, method, true, body, args);
    }

    @SuppressWarnings("unchecked")
    private static <R> R weave(Class<?> target, String method, boolean returns, Supplier<R> body, Object[] args) {
        String key = target.getName() + "#" + method;
        Handler overwrite = OVERWRITES.get(key);
        if (overwrite != null)
            return (R) overwrite.invoke(args);
        List<Handler> handlers = INJECTORS.getOrDefault(key, List.of());
        R result = null;
        // Only the HEAD and TAIL points are honoured; handlers stored under any other @At value
        // are never matched, so they never run.
        for (String at : List.of("HEAD", "TAIL")) {
            if (at.equals("TAIL"))
                result = body.get();
            for (Handler h : handlers) {
                if (!h.at().equals(at))
                    continue;
                CallbackInfo ci = !returns ? new CallbackInfo(method, h.cancellable())
                        : new CallbackInfoReturnable<>(method, h.cancellable(), result);
                h.invoke(withCallback(args, ci));
                if (ci.isCancelled())
                    return returns ? ((CallbackInfoReturnable<R>) ci).getReturnValue() : null;
            }
        }
        return result;
    }
}
