package net.minecraft;

/** Stand-in for Minecraft 1.20.1's BlockParticleOption: only the members that Leash Everything uses. */
public class class_2388 implements class_2394 {
    private final class_2396<class_2388> type;
    private final class_2680 state;

    public class_2388(class_2396<class_2388> type, class_2680 state) {
        this.type = type;
        this.state = state;
    }

    @Override
    public class_2396<class_2388> method_10295() {
        return type;
    }

    public class_2680 method_10278() {
        return state;
    }
}
