package app.base;

/**
 * Holds shared integer constants: selection modes 0 to 2, alignments 0 and 1, seven distinct item
 * type codes from 0 to 6, and three arrays of attribute IDs.
 */
public final class StyleableIds {
	public static final int modeNone = 0;
	public static final int modeSingle = 1;
	public static final int modeMultiple = 2;

	public static final int alignStart = 0;
	public static final int alignEnd = 1;

	public static final int itemTypeHeader = 0;
	public static final int itemTypeBody = 1;
	public static final int itemTypeFooter = 2;
	public static final int itemTypeEmpty = 3;
	public static final int itemTypeLoading = 4;
	public static final int itemTypeError = 5;
	public static final int itemTypeRetry = 6;

	/**
	 * Final fixes only the array reference, so any code can still overwrite entries, and every
	 * user of these arrays would see the change.
	 */
	public static final int[] attrsToolbar = { 2130903133, 2130903136,
			2130903137 };

	public static final int[] attrsTabLayout = { 2130903131,

	2130903132 };

	public static final int[] attrsCardView = { 2130903130,

	2130903134,

	2130903138,

	2130903139,

	2130903140,

	2130903141,

	2130903142

	};
}
