package net.minecraft;

/** Stand-in for Minecraft 1.20.1's BlockColors: no block has a tint registered. */
public class class_324 {

    /** getColor: -1, untinted. */
    public int method_1697(class_2680 state, class_1922 level, class_2338 pos, int tintIndex) {
        return -1;
    }
}
