package net.fabricmc.loader.impl;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.List;

import org.spongepowered.asm.mixin.Mixins;

/**
 * Stand-in for Fabric Loader's class loading: a java agent that boots Mixin with the mods' configs before the game
 * starts, then passes every game class, and the mods' mixin classes (whose accessor interfaces Mixin fills in), through
 * Mixin's transformer as they load.
 */
public final class MixinAgent {
    private MixinAgent() {}

    public static void premain(String args, Instrumentation instrumentation) {
        FabricLoaderImpl.INSTANCE.bootMixin();
        List<String> mixinPackages = Mixins.getConfigs().stream().map(config -> config.getConfig().getMixinPackage()).toList();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                    ProtectionDomain domain, byte[] bytes) {
                if (className == null || !className.startsWith("net/minecraft/")
                        && mixinPackages.stream().noneMatch(className.replace('/', '.')::startsWith)) {
                    return null;
                }
                try {
                    return StubMixinService.transform(className.replace('/', '.'), bytes);
                } catch (Throwable failure) {
                    // The JVM would load the class without its mixins; the game crashes instead, as it does on Fabric.
                    failure.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }
}
