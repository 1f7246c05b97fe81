package net.minecraft;

import javax.annotation.Nullable;

/** Stand-in for Minecraft 1.20.1's FallingBlockEntity: only the members that Leash Everything uses. */
public class class_1540 extends class_1297 {
    private static final class_2940<class_2338> DATA_START_POS = class_2945.method_12791(class_1540.class, class_2943.field_13324);

    /** blockState. */
    private class_2680 field_7188 = class_2246.field_10124.method_9564();
    /** Ticks since the block started falling. */
    public int field_7192;
    /** Block entity data carried along with the block. */
    @Nullable
    public class_2487 field_7194;

    public class_1540(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    private class_1540(class_1937 level, double x, double y, double z, class_2680 blockState) {
        this(class_1299.field_6089, level);
        this.field_7188 = blockState;
        this.method_5814(x, y, z);
        this.field_6014 = x;
        this.field_6036 = y;
        this.field_5969 = z;
        this.method_6963(this.method_24515());
    }

    @Override
    protected void method_5693() {
        this.field_6011.method_12784(DATA_START_POS, class_2338.field_10980);
    }

    public class_2680 method_6962() {
        return field_7188;
    }

    public class_2338 method_6964() {
        return this.field_6011.method_12789(DATA_START_POS);
    }

    public void method_6963(class_2338 pos) {
        this.field_6011.method_12778(DATA_START_POS, pos);
    }

    /** Falls under gravity; landing is not modelled. */
    @Override
    public void method_5773() {
        super.method_5773();
        // Unlike the game's entity, an air block state is not discarded here and a long fall never
        // ends or drops its block.
        this.field_7192++;
        if (!this.method_5740()) {
            this.method_18799(this.method_18798().method_1031(0, -0.04, 0));
        }
        this.method_5784(class_1313.field_6308, this.method_18798());
        this.method_18799(this.method_18798().method_1021(0.98));
    }

    /** isAttackable. */
    public boolean method_5732() {
        return false;
    }

    /** isPickable. */
    public boolean method_5863() {
        return !this.method_31481();
    }

    @Override
    protected void method_5652(class_2487 tag) {
        tag.method_10566("BlockState", class_2512.method_10686(field_7188));
        tag.method_10569("Time", field_7192);
        if (field_7194 != null) {
            tag.method_10566("TileEntityData", field_7194);
        }
    }

    @Override
    protected void method_5749(class_2487 tag) {
        // The game swaps an air state read here for sand; this stub keeps air.
        this.field_7188 = class_2512.method_10681(this.method_37908().method_45448(class_7924.field_41254),
                tag.method_10562("BlockState"));
        this.field_7192 = tag.method_10550("Time");
        if (tag.method_10573("TileEntityData", 10)) {
            this.field_7194 = tag.method_10562("TileEntityData");
        }
    }
}
