package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;

/** Stand-in for Minecraft 1.20.1's Player: only the members that Leash Everything uses. */
public abstract class class_1657 extends class_1309 {

    private final class_1661 inventory = new class_1661();
    private final class_1656 abilities = new class_1656();
    /** Whether the player is in spectator mode. */
    public boolean spectator;
    /** Messages shown to the player by {@link #method_7353}. */
    public final List<class_2561> messages = new ArrayList<>();

    public class_1657(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    /** interactOn: the player's click on an entity, which the entity answers. */
    public class_1269 method_7287(class_1297 entity, class_1268 hand) {
        class_1799 stack = method_5998(hand);
        int count = stack.method_7947();
        class_1269 result = entity.method_5688(this, hand);
        // In creative, what the answer used of the stack is put back.
        if (result.method_23665() && abilities.field_7477 && stack == method_5998(hand)
                && stack.method_7947() < count) {
            stack.method_7939(count);
        }
        return result;
    }

    /** getInventory. */
    public class_1661 method_31548() {
        return inventory;
    }

    /** getAbilities. */
    public class_1656 method_31549() {
        return abilities;
    }

    /** getItemInHand: the selected hotbar slot or the offhand slot. */
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.field_7547.get(inventory.field_7545) : inventory.field_7544.get(0);
    }

    @Override
    public boolean method_7325() {
        return spectator;
    }

    /** isSecondaryUseActive. */
    public boolean method_21823() {
        return method_5715();
    }

    /** mayUseItemAt: whether the player may build at that block face with the stack. */
    public boolean method_7343(class_2338 pos, class_2350 face, class_1799 stack) {
        return abilities.field_7476;
    }

    /** drop: throws the stack into the world where the player stands. */
    @Nullable
    public class_1542 method_7328(class_1799 stack, boolean includeThrowerName) {
        return method_5775(stack);
    }

    /** displayClientMessage. */
    public void method_7353(class_2561 message, boolean actionBar) {
        messages.add(message);
    }
}
