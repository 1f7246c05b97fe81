/*
 * Stores one carried block as an offset, a state and optional extra data, and turns it into a
 * compound tag and back; save and load must keep using the same keys, X, Y, Z, State and Data.
 */
package com.example.leasheverything.leash;

import javax.annotation.Nullable;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_4770;
import net.minecraft.class_7871;

/** One block of a carried set, at its offset from the carrier. */
public record CarriedPart(class_2338 offset, class_2680 state, @Nullable class_2487 blockData) {
	public boolean isFire() {
		return state.method_26204() instanceof class_4770;
	}

	/** Whether the block has one of the two-part properties. */
	public boolean isSecondHalf() {
		// Only the presence of either property is tested, not its value, so both halves of such a
		// block answer true.
		return state.method_28498(class_2741.field_12533) || state.method_28498(class_2741.field_12483);
	}

	public class_2487 save() {
		class_2487 tag = new class_2487();
		tag.method_10569("X", this.offset.method_10263());
		tag.method_10569("Y", this.offset.method_10264());
		tag.method_10569("Z", this.offset.method_10260());
		tag.method_10566("State", class_2512.method_10686(this.state));
		// Data is left out when null, and load then gives null for it again.
		if (this.blockData != null) tag.method_10566("Data", this.blockData);
		return tag;
	}

	public static CarriedPart load(class_2487 tag, class_7871<class_2248> blocks) {
		class_2338 offset = new class_2338(tag.method_10550("X"), tag.method_10550("Y"), tag.method_10550("Z"));
		class_2680 state = class_2512.method_10681(blocks, tag.method_10562("State"));
		// 10 is the compound tag type
		class_2487 data = tag.method_10573("Data", 10) ? tag.method_10562("Data") : null;
		return new CarriedPart(offset, state, data);
	}
}
