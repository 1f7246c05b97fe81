package com.example.leasheverything.leash;

import com.example.leasheverything.block.CarriedLightBlock;
import com.example.leasheverything.block.ModBlocks;
import com.example.leasheverything.config.LeashConfig;
import com.example.leasheverything.duck.CarriedBlock;
import com.example.leasheverything.mixin.accessor.FireBlockInvoker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.class_1297;
import net.minecraft.class_1530;
import net.minecraft.class_1540;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_2682;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3486;
import net.minecraft.class_4770;
import net.minecraft.class_5819;
import net.minecraft.class_6089;

/** The things a carried block does just by being carried: how brightly it shines, how much light it caps, and whether its fire burns and spreads. */
public final class CarriedEffects {
	/** Sends the change to clients without notifying neighbours. */
	public static final int LIGHT_FLAGS = 18;
	/** The most opacity a carried block's light marker takes on. */
	public static final int SHADOW_OPACITY = 3;
	/** A cell the part fills by no more than this share gets no shadow. */
	private static final double SHADOW_SHARE = .15;
	/**
	 * Distance the search box around a light cell is grown by when looking for a carrier that
	 * still lists that cell.
	 */
	private static final double CLAIM_REACH = 3;
	/** A carried fire tries to spread on one tick in this many. */
	private static final int FIRE_TICK_CHANCE = 35;

	private CarriedEffects() {}

	/** Whatever the block should be doing this tick. */
	public static void tick(class_1540 block) {
		// Light is computed before fire runs. A fire part put out this tick still keeps its light
		// until the next tick.
		tickLight(block);
		tickFire(block);
	}

	/** Removes this carrier's light wherever it stood. */
	public static void removeLight(class_1540 block) {
		CarriedBlock data = (CarriedBlock) block;
		// The list is emptied afterwards so a later tick does not try to clear these cells again.
		for (class_2338 cell : data.leasheverything$getLightCells()) removeLight(block.method_37908(), cell);
		data.leasheverything$setLightCells(List.of());
	}

	private static void tickLight(class_1540 block) {
		CarriedBlock data = (CarriedBlock) block;
		class_1937 level = block.method_37908();
		Map<class_2338, class_2680> wanted = wantedLights(block);

		// Only cells no longer wanted are cleared. Cells still wanted are overwritten in place, so
		// they never drop to air between ticks.
		for (class_2338 cell : data.leasheverything$getLightCells())
			if (!wanted.containsKey(cell)) removeLight(level, cell);

		// Only cells that actually took are remembered; the others are tried again next tick.
		List<class_2338> held = new ArrayList<>(wanted.size());
		for (var entry : wanted.entrySet())
			if (setLight(level, entry.getKey(), entry.getValue())) held.add(entry.getKey());

		// The new list replaces the old one entirely. A cell that failed to take is no longer
		// listed.
		data.leasheverything$setLightCells(held);
	}

	private static Map<class_2338, class_2680> wantedLights(class_1540 block) {
		// Insertion order keeps the writes stable: the carrier's own cell first, then each part in
		// order.
		Map<class_2338, class_2680> wanted = new LinkedHashMap<>();
		want(wanted, block, block.method_6962(), class_2338.field_10980);
		for (CarriedPart part : CarriedBlocks.parts(block)) want(wanted, block, part.state(), part.offset());
		return wanted;
	}

	private static void want(Map<class_2338, class_2680> wanted, class_1540 block, class_2680 state, class_2338 offset) {
		want(wanted, CarriedBlocks.cellOf(block, offset), lightFor(state));

		class_238 filled = CarriedBlocks.partBox(block, state, offset);
		if (filled == null) return;
		// Opacity is capped. A fully opaque block at 15 shades at 3.
		int opacity = Math.min(SHADOW_OPACITY, state.method_26193(class_2682.field_12294, class_2338.field_10980));
		if (opacity == 0) return;

		// The shadow spreads over every cell the part enters, in proportion to how much of the cell it fills.
		for (class_2338 cell : class_2338.method_10097(
				class_2338.method_49637(filled.field_1323,  filled.field_1322,  filled.field_1321),
				class_2338.method_49637(filled.field_1320, filled.field_1325, filled.field_1324))) {
			// The cell range is taken from the box's floored corners. A box ending exactly on a
			// cell boundary reaches one cell too far, but that cell fills 0 and is skipped below.
			double share = fills(filled, cell);
			if (share <= SHADOW_SHARE) continue;

			// Shadow cells never glow, and each gets at least opacity 1. With opacity 3, a
			// half-filled cell gives round(1.5) = 2, and a 0.2 share gives round(0.6) = 1. The
			// part's glow comes only from its own cell above, and merging keeps the brighter
			// level.
			want(wanted, cell.method_10062(), ModBlocks.carriedLight().method_9564()
					.method_11657(CarriedLightBlock.LEVEL, 0)
					.method_11657(CarriedLightBlock.OPACITY, Math.max(1, (int) Math.round(opacity * share)))
					.method_11657(CarriedLightBlock.SHADE, false));
		}
	}

	/** The share of a cell the part's box covers, a fraction of one. */
	private static double fills(class_238 box, class_2338 cell) {
		// Each axis overlap is clamped at zero. Because the cell is a unit cube, the product is
		// its covered fraction. A slab half a block thick spanning the cell gives 0.5.
		double x = Math.min(box.field_1320, cell.method_10263() + 1) - Math.max(box.field_1323, cell.method_10263());
		double y = Math.min(box.field_1325, cell.method_10264() + 1) - Math.max(box.field_1322, cell.method_10264());
		double z = Math.min(box.field_1324, cell.method_10260() + 1) - Math.max(box.field_1321, cell.method_10260());
		return Math.max(0, x) * Math.max(0, y) * Math.max(0, z);
	}

	/** Merges requests for the same cell, keeping the highest level and opacity and any shade. */
	private static void want(Map<class_2338, class_2680> wanted, class_2338 cell, @Nullable class_2680 light) {
		// A null light is dropped here because Map.merge rejects null values.
		if (light == null) return;
		wanted.merge(cell, light, (existing, incoming) -> existing
				.method_11657(CarriedLightBlock.LEVEL,
						Math.max(existing.method_11654(CarriedLightBlock.LEVEL), incoming.method_11654(CarriedLightBlock.LEVEL)))
				.method_11657(CarriedLightBlock.OPACITY,
						Math.max(existing.method_11654(CarriedLightBlock.OPACITY), incoming.method_11654(CarriedLightBlock.OPACITY)))
				.method_11657(CarriedLightBlock.SHADE,
						existing.method_11654(CarriedLightBlock.SHADE) || incoming.method_11654(CarriedLightBlock.SHADE)));
	}

	/** The light marker a block asks for in its own cell, or null if it neither glows nor shades. */
	@Nullable
	public static class_2680 lightFor(class_2680 state) {
		// Glow depends on the config, but opacity does not, so a dark solid block still shades
		// when glow is off.
		int glow = LeashConfig.get().carriedBlocksGlow ? state.method_26213() : 0;
		int opacity = Math.min(SHADOW_OPACITY, state.method_26193(class_2682.field_12294, class_2338.field_10980));
		if (glow == 0 && opacity == 0) return null;
		return ModBlocks.carriedLight().method_9564()
				.method_11657(CarriedLightBlock.LEVEL, glow)
				.method_11657(CarriedLightBlock.OPACITY, opacity)
				.method_11657(CarriedLightBlock.SHADE, false);
	}

	/** Whether any carrier within reach still holds this light cell. */
	public static boolean isClaimed(class_1937 level, class_2338 cell) {
		// This only sees the lists kept by tickLight, so a cell that failed to take counts as
		// unclaimed.
		return !level.method_8390(class_1540.class, new class_238(cell).method_1014(CLAIM_REACH),
				block -> ((CarriedBlock) block).leasheverything$getLightCells().contains(cell)).isEmpty();
	}

	/** Writes the light into a cell, keeping whatever was already waterlogged there. False means it wouldn't take. */
	public static boolean setLight(class_1937 level, class_2338 cell, class_2680 light) {
		// Cells in unloaded chunks are skipped.
		if (!level.method_8477(cell)) return false;
		class_2680 existing = level.method_8320(cell);
		// Only a water source counts. Flowing water is neither air nor source, so the write is
		// refused.
		boolean water = existing.method_27852(ModBlocks.carriedLight()) ? existing.method_11654(CarriedLightBlock.WATERLOGGED)
				: existing.method_27852(class_2246.field_10382) && existing.method_26227().method_15771();
		if (!existing.method_27852(ModBlocks.carriedLight())) {
			// Only air or a water source is replaced.
			if (!existing.method_26215() && !water) return false;
		}
		class_2680 wanted = light.method_11657(CarriedLightBlock.WATERLOGGED, water);
		// An identical state counts as taken without a write, so steady light costs no block
		// update each tick.
		return existing == wanted || level.method_8652(cell, wanted, LIGHT_FLAGS);
	}

	private static void removeLight(class_1937 level, class_2338 cell) {
		if (!level.method_8477(cell)) return;
		class_2680 state = level.method_8320(cell);
		boolean water;
		if (state.method_27852(ModBlocks.carriedLight())) water = state.method_11654(CarriedLightBlock.WATERLOGGED);
		// A vanilla light block in the cell is cleared as well.
		else if (state.method_27852(class_2246.field_31037)) water = state.method_11654(class_6089.field_31188);
		else return;
		// A waterlogged marker leaves a water source behind, and anything else leaves air.
		level.method_8652(cell, water ? class_2246.field_10382.method_9564() : class_2246.field_10124.method_9564(), LIGHT_FLAGS);
	}

	/** Carried fire burns what touches it, goes out in water, and may spread. */
	private static void tickFire(class_1540 block) {
		List<CarriedPart> parts = CarriedBlocks.parts(block);
		// Without a fire part, nothing else runs, including the cast to the server level.
		if (parts.stream().noneMatch(CarriedPart::isFire)) return;

		class_3218 level = (class_3218) block.method_37908();
		class_5819 random = level.field_9229;

		// Fire parts standing in water are put out and dropped from the set.
		boolean spreads = LeashConfig.get().carriedFireSpreads
				&& level.method_8450().method_8355(class_1928.field_19387);
		List<CarriedPart> kept = new ArrayList<>(parts.size());
		boolean putOut = false;
		for (CarriedPart part : parts) {
			if (!part.isFire()) { kept.add(part); continue; }
			class_2338 cell = CarriedBlocks.cellOf(block, part.offset());
			if (level.method_8316(cell).method_15767(class_3486.field_15517)) {
				putOut = true;
				level.method_8396(null, cell, class_3417.field_15102, class_3419.field_15245, 0.5f,
						2.6f + (random.method_43057() - random.method_43057()) * 0.8f);
				// The part is left out of the kept list and disappears from the set.
				continue;
			}
			kept.add(part);
			burnTouching(level, block, cell, part.state());
			if (spreads && random.method_43048(FIRE_TICK_CHANCE) == 0) spread(level, cell, random);
		}

		// Parts are rewritten and synced only when a fire went out, so an ordinary tick sends
		// nothing.
		if (putOut) {
			((CarriedBlock) block).leasheverything$setParts(kept);
			CarriedBlocks.sync(block);
		}
	}

	/** Sets alight and hurts the entities inside a carried fire's cell; soul fire hurts twice as much. */
	private static void burnTouching(class_3218 level, class_1540 block, class_2338 cell, class_2680 fire) {
		float damage = fire.method_27852(class_2246.field_22089) ? 2.0f : 1.0f;
		for (class_1297 entity : level.method_8333(block, new class_238(cell),
				e -> !(e instanceof class_1540) && !(e instanceof class_1530) && !e.method_7325())) {
			if (!entity.method_5753()) {
				entity.method_20803(entity.method_20802() + 1);
				// The counter is stepped up by one. Only an entity whose counter lands exactly on
				// zero gets method_5639(8).
				if (entity.method_20802() == 0) entity.method_5639(8);
			}
			entity.method_5643(level.method_48963().method_48794(), damage);
		}
	}

	/** Tries to ignite flammable cells around a carried fire, with vanilla fire's spread odds. */
	private static void spread(class_3218 level, class_2338 cell, class_5819 random) {
		FireBlockInvoker fire = (FireBlockInvoker) class_2246.field_10036;
		class_2338.class_2339 pos = new class_2338.class_2339();

		// Cells from one below to four above, within one sideways: 53 cells around the fire.
		for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) for (int dy = -1; dy <= 4; dy++) {
			if (dx == 0 && dy == 0 && dz == 0) continue;
			// Cells more than one above the fire are harder to ignite.
			int range = dy > 1 ? 100 + (dy - 1) * 100 : 100;
			pos.method_25504(cell, dx, dy, dz);
			int odds = fire.leasheverything$getIgniteOdds(level, pos);
			if (odds <= 0) continue;

			// With odds 60 and the level value at 2: (60 + 40 + 14) / 30 = 3, so 4 rolls in 100
			// ignite.
			int chance = (odds + 40 + level.method_8407().method_5461() * 7) / 30;
			if (chance <= 0 || random.method_43048(range) > chance) continue;
			if (level.method_8520(pos)) continue;
			level.method_8652(pos, class_4770.method_24416(level, pos), 3);
		}
	}
}
