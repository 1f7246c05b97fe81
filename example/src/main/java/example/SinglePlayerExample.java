package example;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public final class SinglePlayerExample {
    public static void main(String[] args) throws Exception {
        FabricLoaderImpl.INSTANCE.start();
        System.out.println(Class.forName("com.example.leasheverything.duck.LeashableEntity").isAssignableFrom(Class.forName("net.minecraft.class_1297")));
        org.spongepowered.asm.mixin.MixinEnvironment.getCurrentEnvironment().audit();
    }
}
