package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Abilities: only the members that Leash Everything uses. */
public class class_1656 {

    /** flying. */
    public boolean field_7479;
    /** mayfly. */
    public boolean field_7478;
    /** instabuild: creative mode. */
    public boolean field_7477;
    /** mayBuild. */
    public boolean field_7476 = true;
}
