/*
 * Holds ready-made attribute-id arrays, one per styleable, for passing to Android's
 * obtainStyledAttributes, which returns a TypedArray whose index i holds the value resolved for
 * entry i of the array passed in. The class has no methods and no other state; every member is a
 * public static final int array created once when the class initializes. The numeric arrays list
 * their ids in ascending order, the order obtainStyledAttributes requires of its attribute ids,
 * and the last six arrays are built from R.attr constants. Because final fixes only the reference,
 * every reader shares one mutable array, so callers must only read entries.
 */
package app.resource;

import kjv.bible.tik.en.R;

/** Arrays of attribute resource ids, one array per styleable. */
public final class StyleableIds
{
	/**
	 * Six ids, so a TypedArray from this array has indices 0 to 5: index 0 is 2130969439 and index
	 * 5 is 2130969744. Two of its ids, 2130969643 and 2130969649, sit at indices 2 and 3 here and
	 * also at indices 2 and 3 of attrIdSet165. That match comes only from sort order, so an index
	 * is valid only for the array it was read with.
	 */
	public static final int[] attrIdSet001 =
		{
			2130969439,
			2130969443,
			2130969643,
			2130969649,
			2130969740,
			2130969744
		};

	/**
	 * Empty, so obtainStyledAttributes resolves nothing and returns a TypedArray of length 0 that
	 * has no valid index to read.
	 */
	public static final int[] attrIdSet002 =
		{};

	/**
	 * Single id 16842931, which also opens attrIdSet068, attrIdSet112 and attrIdSet235. It is
	 * index 0 in all four because it is the smallest id in each.
	 */
	public static final int[] attrIdSet003 =
		{
			16842931
		};

	/**
	 * One id, so index 0 is the only valid index. The same id 16843071 is index 3 of attrIdSet219,
	 * where three smaller ids come before it.
	 */
	public static final int[] attrIdSet004 =
		{
			16843071
		};

	public static final int[] attrIdSet005 =
		{};

	/**
	 * Six ids spread from 2130968772 to 2130970272. Only their ascending order matters, not the
	 * gaps between them, so the indices run 0 to 5 whatever the numeric distance.
	 */
	public static final int[] attrIdSet006 =
		{
			2130968772,
			2130968779,
			2130969002,
			2130969378,
			2130970138,
			2130970272
		};

	public static final int[] attrIdSet007 =
		{
			2130969305,
			2130969445
		};

	/**
	 * Three consecutive ids, 2130968616 to 2130968618, so index i holds 2130968616 + i.
	 */
	public static final int[] attrIdSet008 =
		{
			2130968616,
			2130968617,
			2130968618
		};

	public static final int[] attrIdSet009 =
		{};

	public static final int[] attrIdSet010 =
		{
			2130970146
		};

	/**
	 * Consecutive ids 2130968620 to 2130968622, just above attrIdSet008's run. The one id between
	 * the two runs, 2130968619, is in attrIdSet184 instead.
	 */
	public static final int[] attrIdSet011 =
		{
			2130968620,
			2130968621,
			2130968622
		};

	/**
	 * Same six ids in the same order as attrIdSet201, so a TypedArray from either array uses
	 * identical indices. They are still two separate array objects.
	 */
	public static final int[] attrIdSet012 =
		{
			16843036,
			16843156,
			16843157,
			16843158,
			16843532,
			16843533
		};

	/**
	 * Holds 16842960 and 16843161. The second id alone forms attrIdSet202 and also opens
	 * attrIdSet014, so it is index 0 there but index 1 here.
	 */
	public static final int[] attrIdSet013 =
		{
			16842960,
			16843161
		};

	public static final int[] attrIdSet014 =
		{
			16843161,
			16843849,
			16843850,
			16843851
		};

	public static final int[] attrIdSet015 =
		{};

	/**
	 * Four ids with a gap (2130970120, 2130970121, 2130970123, 2130970124), so index 2 holds
	 * 2130970123, not 2130970122.
	 */
	public static final int[] attrIdSet016 =
		{
			2130970120,
			2130970121,
			2130970123,
			2130970124
		};

	public static final int[] attrIdSet017 =
		{
			2130969564,
			2130969565
		};

	/**
	 * The one smaller id, 16843033, has to come first to keep the order ascending, so the three
	 * larger ids take indices 1 to 3.
	 */
	public static final int[] attrIdSet018 =
		{
			16843033,
			2130970111,
			2130970258,
			2130970259
		};

	public static final int[] attrIdSet019 =
		{
			16843074,
			2130970254,
			2130970255,
			2130970256
		};

	/**
	 * Seven ids, all in the smaller of the two number ranges this file uses. Index 0 is 16842804
	 * and index 6 is 16843667.
	 */
	public static final int[] attrIdSet020 =
		{
			16842804,
			16843117,
			16843118,
			16843119,
			16843120,
			16843666,
			16843667
		};

	public static final int[] attrIdSet021 =
		{};

	public static final int[] attrIdSet022 =
		{};

	/**
	 * Single id 2130968703. The same id is index 14 of attrIdSet026 and index 16 of attrIdSet028,
	 * so an index read with one array can't be reused with another.
	 */
	public static final int[] attrIdSet023 =
		{
			2130968703
		};

	public static final int[] attrIdSet024 =
		{};

	public static final int[] attrIdSet025 =
		{};

	/**
	 * Thirty ascending ids with holes: 2130968688, 2130968690, 2130968691, 2130968710 to
	 * 2130968713, 2130968715 and 2130968717 are not in it. attrIdSet028 holds these same thirty
	 * ids plus four more, so the entries after each added id shift. For example, 2130968689 is
	 * index 2 here but index 3 there.
	 */
	public static final int[] attrIdSet026 =
		{
			2130968686,
			2130968687,
			2130968689,
			2130968692,
			2130968693,
			2130968694,
			2130968695,
			2130968696,
			2130968697,
			2130968698,
			2130968699,
			2130968700,
			2130968701,
			2130968702,
			2130968703,
			2130968704,
			2130968705,
			2130968706,
			2130968707,
			2130968708,
			2130968709,
			2130968714,
			2130968716,
			2130968718,
			2130968719,
			2130968720,
			2130968721,
			2130968722,
			2130968723,
			2130968724
		};

	public static final int[] attrIdSet027 =
		{};

	/**
	 * Thirty-four ids: every entry of attrIdSet026 plus 2130968688, 2130968691, 2130968715 and
	 * 2130968717. The extra ids are merged into ascending order rather than appended at the end,
	 * because the ids must stay sorted. As a result, 2130968703 lands at index 16 here but at
	 * index 14 in attrIdSet026.
	 */
	public static final int[] attrIdSet028 =
		{
			2130968686,
			2130968687,
			2130968688,
			2130968689,
			2130968691,
			2130968692,
			2130968693,
			2130968694,
			2130968695,
			2130968696,
			2130968697,
			2130968698,
			2130968699,
			2130968700,
			2130968701,
			2130968702,
			2130968703,
			2130968704,
			2130968705,
			2130968706,
			2130968707,
			2130968708,
			2130968709,
			2130968714,
			2130968715,
			2130968716,
			2130968717,
			2130968718,
			2130968719,
			2130968720,
			2130968721,
			2130968722,
			2130968723,
			2130968724
		};

	/**
	 * Thirteen consecutive ids, 2130968747 to 2130968759, so index i is 2130968747 + i and the
	 * last valid index is 12.
	 */
	public static final int[] attrIdSet029 =
		{
			2130968747,
			2130968748,
			2130968749,
			2130968750,
			2130968751,
			2130968752,
			2130968753,
			2130968754,
			2130968755,
			2130968756,
			2130968757,
			2130968758,
			2130968759
		};

	public static final int[] attrIdSet030 =
		{
			2130970015,
			2130970016
		};

	/**
	 * The smaller id 16843534 comes before 2130970000, so it takes index 0.
	 */
	public static final int[] attrIdSet031 =
		{
			16843534,
			2130970000
		};

	public static final int[] attrIdSet032 =
		{
			2130968773,
			2130968783,
			2130968785,
			2130969406,
			2130969642,
			2130969804,
			2130970351
		};

	public static final int[] attrIdSet033 =
		{
			2130969590,
			2130970089
		};

	public static final int[] attrIdSet034 =
		{};

	public static final int[] attrIdSet035 =
		{};

	public static final int[] attrIdSet036 =
		{
			2130969223,
			2130969806,
			2130970190
		};

	public static final int[] attrIdSet037 =
		{};

	public static final int[] attrIdSet038 =
		{
			2130969455
		};

	public static final int[] attrIdSet039 =
		{};

	public static final int[] attrIdSet040 =
		{
			2130969819,
			2130969820
		};

	/**
	 * Thirty-five ids: 16842766 at index 0, then the unbroken run 2130968868 to 2130968901 at
	 * indices 1 to 34. For i of 1 or more, index i holds 2130968867 + i.
	 */
	public static final int[] attrIdSet041 =
		{
			16842766,
			2130968868,
			2130968869,
			2130968870,
			2130968871,
			2130968872,
			2130968873,
			2130968874,
			2130968875,
			2130968876,
			2130968877,
			2130968878,
			2130968879,
			2130968880,
			2130968881,
			2130968882,
			2130968883,
			2130968884,
			2130968885,
			2130968886,
			2130968887,
			2130968888,
			2130968889,
			2130968890,
			2130968891,
			2130968892,
			2130968893,
			2130968894,
			2130968895,
			2130968896,
			2130968897,
			2130968898,
			2130968899,
			2130968900,
			2130968901
		};

	/**
	 * 2130968762 first, then the run 2130970017 to 2130970020 at indices 1 to 4. The two ids just
	 * below that run, 2130970015 and 2130970016, form attrIdSet030.
	 */
	public static final int[] attrIdSet042 =
		{
			2130968762,
			2130970017,
			2130970018,
			2130970019,
			2130970020
		};

	public static final int[] attrIdSet043 =
		{
			2130968735
		};

	public static final int[] attrIdSet044 =
		{
			2130969893,
			2130970068
		};

	public static final int[] attrIdSet045 =
		{};

	/**
	 * Ten consecutive ids, 2130968924 to 2130968933, at indices 0 to 9.
	 */
	public static final int[] attrIdSet046 =
		{
			2130968924,
			2130968925,
			2130968926,
			2130968927,
			2130968928,
			2130968929,
			2130968930,
			2130968931,
			2130968932,
			2130968933
		};

	public static final int[] attrIdSet047 =
		{
			16843247,
			16843248,
			16843249,
			2130969224,
			2130970144,
			2130970145
		};

	public static final int[] attrIdSet048 =
		{};

	/**
	 * Seven ids. attrIdSet124 shares 2130970002 and 2130970087 with it but starts at 2130968937
	 * instead of 2130968938. So 2130970002 is index 4 here and index 1 there.
	 */
	public static final int[] attrIdSet049 =
		{
			2130968938,
			2130968957,
			2130968958,
			2130968959,
			2130970002,
			2130970085,
			2130970087
		};

	public static final int[] attrIdSet050 =
		{
			2130968984,
			2130968985,
			2130968986,
			2130968987
		};

	/**
	 * Eight consecutive ids, 2130968970 to 2130968977. attrIdSet052 begins with 2130968969, the id
	 * just below this run.
	 */
	public static final int[] attrIdSet051 =
		{
			2130968970,
			2130968971,
			2130968972,
			2130968973,
			2130968974,
			2130968975,
			2130968976,
			2130968977
		};

	public static final int[] attrIdSet052 =
		{
			2130968969,
			2130970021,
			2130970022
		};

	/**
	 * Three ids two apart: 2130969440, 2130969442 and 2130969444. The ids between them, 2130969441
	 * and 2130969443, are in attrIdSet113 and attrIdSet001.
	 */
	public static final int[] attrIdSet053 =
		{
			2130969440,
			2130969442,
			2130969444
		};

	public static final int[] attrIdSet054 =
		{
			2130968991,
			2130968994
		};

	public static final int[] attrIdSet055 =
		{
			2130968992,
			2130969634,
			2130970003
		};

	public static final int[] attrIdSet056 =
		{};

	public static final int[] attrIdSet057 =
		{
			2130969494,
			2130969495
		};

	public static final int[] attrIdSet058 =
		{
			16843173,
			16843551,
			2130968736
		};

	/**
	 * Thirty-two ids: 2130970276 to 2130970296, then 2130970298 to 2130970308, skipping
	 * 2130970297. From index 21 on, each index holds 2130970277 + index instead of 2130970276 +
	 * index. attrIdSet185 and attrIdSet194 share many of these ids, at other indices.
	 */
	public static final int[] attrIdSet059 =
		{
			2130970276,
			2130970277,
			2130970278,
			2130970279,
			2130970280,
			2130970281,
			2130970282,
			2130970283,
			2130970284,
			2130970285,
			2130970286,
			2130970287,
			2130970288,
			2130970289,
			2130970290,
			2130970291,
			2130970292,
			2130970293,
			2130970294,
			2130970295,
			2130970296,
			2130970298,
			2130970299,
			2130970300,
			2130970301,
			2130970302,
			2130970303,
			2130970304,
			2130970305,
			2130970306,
			2130970307,
			2130970308
		};

	/**
	 * 2130968914 here is index 2, while it is index 0 of both attrIdSet128 and attrIdSet130.
	 */
	public static final int[] attrIdSet060 =
		{
			16843015,
			2130968907,
			2130968914,
			2130968915
		};

	public static final int[] attrIdSet061 =
		{};

	public static final int[] attrIdSet062 =
		{};

	public static final int[] attrIdSet063 =
		{
			2130969933,
			2130969934,
			2130969935,
			2130969936
		};

	public static final int[] attrIdSet064 =
		{
			2130969127,
			2130969850
		};

	public static final int[] attrIdSet065 =
		{};

	public static final int[] attrIdSet066 =
		{};

	public static final int[] attrIdSet067 =
		{
			2130969480,
			2130970125
		};

	public static final int[] attrIdSet068 =
		{
			16842931,
			2130969490,
			2130969491,
			2130969492,
			2130969542,
			2130969555,
			2130969556
		};

	public static final int[] attrIdSet069 =
		{
			2130969177
		};

	public static final int[] attrIdSet070 =
		{};

	public static final int[] attrIdSet071 =
		{
			2130969179
		};

	/**
	 * 2130969178 lies between attrIdSet069's 2130969177 and attrIdSet071's 2130969179. Each of
	 * these three single-entry arrays has index 0 as its only valid index.
	 */
	public static final int[] attrIdSet072 =
		{
			2130969178
		};

	public static final int[] attrIdSet073 =
		{
			2130970024,
			2130970025,
			2130970026,
			2130970027
		};

	public static final int[] attrIdSet074 =
		{
			2130970376,
			2130970377,
			2130970397,
			2130970405
		};

	public static final int[] attrIdSet075 =
		{};

	public static final int[] attrIdSet076 =
		{
			2130970028,
			2130970029
		};

	public static final int[] attrIdSet077 =
		{};

	/**
	 * Five ids: the run 2130969199 to 2130969201 at indices 0 to 2, then 2130969233 and 2130969234
	 * at indices 3 and 4.
	 */
	public static final int[] attrIdSet078 =
		{
			2130969199,
			2130969200,
			2130969201,
			2130969233,
			2130969234
		};

	/**
	 * Eighteen consecutive ids, 2130969236 to 2130969253. attrIdSet216 holds 2130969235, the id
	 * just below this run.
	 */
	public static final int[] attrIdSet079 =
		{
			2130969236,
			2130969237,
			2130969238,
			2130969239,
			2130969240,
			2130969241,
			2130969242,
			2130969243,
			2130969244,
			2130969245,
			2130969246,
			2130969247,
			2130969248,
			2130969249,
			2130969250,
			2130969251,
			2130969252,
			2130969253
		};

	/**
	 * Seven consecutive ids, 2130970030 to 2130970036. attrIdSet076 holds the two ids just below,
	 * attrIdSet158 the next id above (2130970037), and attrIdSet178 continues from 2130970038.
	 */
	public static final int[] attrIdSet080 =
		{
			2130970030,
			2130970031,
			2130970032,
			2130970033,
			2130970034,
			2130970035,
			2130970036
		};

	public static final int[] attrIdSet081 =
		{};

	public static final int[] attrIdSet082 =
		{
			2130970005,
			2130970006,
			2130970007,
			2130970008,
			2130970009
		};

	public static final int[] attrIdSet083 =
		{};

	/**
	 * Single id 2130970348, which is also the last entry, index 4, of attrIdSet116.
	 */
	public static final int[] attrIdSet084 =
		{
			2130970348
		};

	public static final int[] attrIdSet085 =
		{
			2130969005,
			2130969281,
			2130969315,
			2130969384,
			2130970078,
			2130970083
		};

	public static final int[] attrIdSet086 =
		{
			2130968790,
			2130968791
		};

	public static final int[] attrIdSet087 =
		{};

	public static final int[] attrIdSet088 =
		{};

	public static final int[] attrIdSet089 =
		{};

	/**
	 * Only 2130968790, which is index 0 of attrIdSet086 as well. attrIdSet086 adds 2130968791 at
	 * index 1.
	 */
	public static final int[] attrIdSet090 =
		{
			2130968790
		};

	public static final int[] attrIdSet091 =
		{
			2130969407,
			2130969469,
			2130969573,
			2130970352
		};

	public static final int[] attrIdSet092 =
		{
			2130969493,
			2130969566
		};

	/**
	 * Seven consecutive ids, 2130969357 to 2130969363, so index 6 is the last valid one.
	 */
	public static final int[] attrIdSet093 =
		{
			2130969357,
			2130969358,
			2130969359,
			2130969360,
			2130969361,
			2130969362,
			2130969363
		};

	public static final int[] attrIdSet094 =
		{};

	public static final int[] attrIdSet095 =
		{
			16843017,
			16843264,
			2130969368
		};

	/**
	 * attrIdSet097 is this array without 16842960, so 16842961 is index 2 here but index 1 there.
	 */
	public static final int[] attrIdSet096 =
		{
			16842755,
			16842960,
			16842961
		};

	public static final int[] attrIdSet097 =
		{
			16842755,
			16842961
		};

	public static final int[] attrIdSet098 =
		{};

	public static final int[] attrIdSet099 =
		{
			16843173,
			16844052
		};

	public static final int[] attrIdSet100 =
		{};

	public static final int[] attrIdSet101 =
		{
			2130969822,
			2130969824,
			2130969825,
			2130969828
		};

	/**
	 * First of ten consecutive empty arrays, attrIdSet102 to attrIdSet111. Each gives a length-0
	 * TypedArray with no valid index.
	 */
	public static final int[] attrIdSet102 =
		{};

	public static final int[] attrIdSet103 =
		{};

	public static final int[] attrIdSet104 =
		{};

	public static final int[] attrIdSet105 =
		{};

	public static final int[] attrIdSet106 =
		{};

	public static final int[] attrIdSet107 =
		{};

	public static final int[] attrIdSet108 =
		{};

	public static final int[] attrIdSet109 =
		{};

	public static final int[] attrIdSet110 =
		{};

	public static final int[] attrIdSet111 =
		{};

	public static final int[] attrIdSet112 =
		{
			16842931,
			16842996,
			16842997,
			16843137
		};

	public static final int[] attrIdSet113 =
		{
			2130969437,
			2130969441
		};

	public static final int[] attrIdSet114 =
		{
			2130970378,
			2130970379,
			2130970399,
			2130970401,
			2130970402
		};

	public static final int[] attrIdSet115 =
		{
			16843436,
			16843437
		};

	/**
	 * Same first four ids as attrIdSet149, at the same indices 0 to 3, plus 2130970348 at index 4.
	 * Index 4 is valid only with this array.
	 */
	public static final int[] attrIdSet116 =
		{
			16842930,
			16843256,
			2130969296,
			2130969297,
			2130970348
		};

	public static final int[] attrIdSet117 =
		{
			2130968966,
			2130969423,
			2130969424
		};

	/**
	 * Seventeen consecutive ids, 2130969594 to 2130969610. attrIdSet121 continues the run with
	 * 2130969611 to 2130969615.
	 */
	public static final int[] attrIdSet118 =
		{
			2130969594,
			2130969595,
			2130969596,
			2130969597,
			2130969598,
			2130969599,
			2130969600,
			2130969601,
			2130969602,
			2130969603,
			2130969604,
			2130969605,
			2130969606,
			2130969607,
			2130969608,
			2130969609,
			2130969610
		};

	public static final int[] attrIdSet119 =
		{
			2130969681
		};

	public static final int[] attrIdSet120 =
		{
			2130968774,
			2130968775,
			2130968776,
			2130968777
		};

	public static final int[] attrIdSet121 =
		{
			2130969611,
			2130969612,
			2130969613,
			2130969614,
			2130969615
		};

	public static final int[] attrIdSet122 =
		{
			16843296
		};

	public static final int[] attrIdSet123 =
		{};

	public static final int[] attrIdSet124 =
		{
			2130968937,
			2130970002,
			2130970087
		};

	public static final int[] attrIdSet125 =
		{};

	public static final int[] attrIdSet126 =
		{};

	public static final int[] attrIdSet127 =
		{};

	/**
	 * Holds the same two ids, in the same order, as attrIdSet130: index 0 is 2130968914 and index
	 * 1 is 2130970347. 2130970347 on its own forms attrIdSet206.
	 */
	public static final int[] attrIdSet128 =
		{
			2130968914,
			2130970347
		};

	public static final int[] attrIdSet129 =
		{
			16843041,
			2130969780,
			2130969781,
			2130969782,
			2130969783,
			2130969784
		};

	public static final int[] attrIdSet130 =
		{
			2130968914,
			2130970347
		};

	public static final int[] attrIdSet131 =
		{
			2130970010,
			2130970013
		};

	/**
	 * Shares its last two ids with attrIdSet133, at the same indices 1 and 2. Only index 0
	 * differs: 16843958 here against 16842804 there.
	 */
	public static final int[] attrIdSet132 =
		{
			16843958,
			16844159,
			2130969572
		};

	public static final int[] attrIdSet133 =
		{
			16842804,
			16844159,
			2130969572
		};

	public static final int[] attrIdSet134 =
		{
			2130968993,
			2130969479
		};

	public static final int[] attrIdSet135 =
		{
			2130969795,
			2130970135,
			2130970261
		};

	public static final int[] attrIdSet136 =
		{
			16842766,
			16842960,
			16843156,
			16843230,
			16843231,
			16843232
		};

	public static final int[] attrIdSet137 =
		{};

	public static final int[] attrIdSet138 =
		{};

	/**
	 * Six consecutive ids, 2130969745 to 2130969750, at indices 0 to 5.
	 */
	public static final int[] attrIdSet139 =
		{
			2130969745,
			2130969746,
			2130969747,
			2130969748,
			2130969749,
			2130969750
		};

	public static final int[] attrIdSet140 =
		{
			2130969409,
			2130969946,
			2130969947,
			2130969948,
			2130970071,
			2130970260
		};

	public static final int[] attrIdSet141 =
		{};

	/**
	 * Eight consecutive ids, 2130969763 to 2130969770, so index i holds 2130969763 + i.
	 */
	public static final int[] attrIdSet142 =
		{
			2130969763,
			2130969764,
			2130969765,
			2130969766,
			2130969767,
			2130969768,
			2130969769,
			2130969770
		};

	public static final int[] attrIdSet143 =
		{
			2130969808,
			2130969811
		};

	public static final int[] attrIdSet144 =
		{};

	public static final int[] attrIdSet145 =
		{
			2130968744,
			2130969165,
			2130969486,
			2130969751,
			2130969774,
			2130970079
		};

	public static final int[] attrIdSet146 =
		{
			2130969206,
			2130969487
		};

	public static final int[] attrIdSet147 =
		{
			2130970187,
			2130970188,
			2130970189
		};

	public static final int[] attrIdSet148 =
		{
			2130969787,
			2130969788,
			2130969789,
			2130969790,
			2130969791,
			2130969792
		};

	public static final int[] attrIdSet149 =
		{
			16842930,
			16843256,
			2130969296,
			2130969297
		};

	public static final int[] attrIdSet150 =
		{};

	public static final int[] attrIdSet151 =
		{
			2130969377,
			2130969737
		};

	public static final int[] attrIdSet152 =
		{};

	public static final int[] attrIdSet153 =
		{
			2130970384,
			2130970393,
			2130970395,
			2130970400
		};

	public static final int[] attrIdSet154 =
		{
			2130968989,
			2130970186
		};

	public static final int[] attrIdSet155 =
		{};

	public static final int[] attrIdSet156 =
		{
			2130970392
		};

	public static final int[] attrIdSet157 =
		{
			2130970176,
			2130970179
		};

	public static final int[] attrIdSet158 =
		{
			2130970037
		};

	public static final int[] attrIdSet159 =
		{
			16843126,
			16843465,
			2130969817
		};

	public static final int[] attrIdSet160 =
		{
			2130970119
		};

	public static final int[] attrIdSet161 =
		{};

	/**
	 * Identical to attrIdSet163 in contents and order, so both give the same index for each id.
	 * They are still separate arrays, so writing to one would not change the other.
	 */
	public static final int[] attrIdSet162 =
		{
			16842994,
			16843049,
			16843050,
			2130968733
		};

	public static final int[] attrIdSet163 =
		{
			16842994,
			16843049,
			16843050,
			2130968733
		};

	public static final int[] attrIdSet164 =
		{
			16843239,
			2130969446,
			2130969815
		};

	public static final int[] attrIdSet165 =
		{
			16843039,
			16843040,
			2130969643,
			2130969649
		};

	public static final int[] attrIdSet166 =
		{};

	/**
	 * Seventeen ids: three smaller ones at indices 0 to 2, then 2130969858 to 2130969871 at
	 * indices 3 to 16. For those, index i holds 2130969855 + i.
	 */
	public static final int[] attrIdSet167 =
		{
			16842901,
			16842904,
			16843087,
			2130969858,
			2130969859,
			2130969860,
			2130969861,
			2130969862,
			2130969863,
			2130969864,
			2130969865,
			2130969866,
			2130969867,
			2130969868,
			2130969869,
			2130969870,
			2130969871
		};

	public static final int[] attrIdSet168 =
		{
			16842972,
			16843551,
			2130969530,
			2130969774,
			2130970358
		};

	public static final int[] attrIdSet169 =
		{
			16843087,
			2130969436
		};

	public static final int[] attrIdSet170 =
		{
			2130969634
		};

	public static final int[] attrIdSet171 =
		{
			2130969742,
			2130970350
		};

	public static final int[] attrIdSet172 =
		{
			2130969821,
			2130969827
		};

	public static final int[] attrIdSet173 =
		{};

	public static final int[] attrIdSet174 =
		{
			2130969982,
			2130969983,
			2130969984,
			2130969985,
			2130969986
		};

	/**
	 * Seven consecutive ids, 2130969926 to 2130969932. attrIdSet063 continues the run with
	 * 2130969933 to 2130969936.
	 */
	public static final int[] attrIdSet175 =
		{
			2130969926,
			2130969927,
			2130969928,
			2130969929,
			2130969930,
			2130969931,
			2130969932
		};

	public static final int[] attrIdSet176 =
		{};

	public static final int[] attrIdSet177 =
		{
			2130969146
		};

	public static final int[] attrIdSet178 =
		{
			2130970038,
			2130970039,
			2130970040,
			2130970041,
			2130970042,
			2130970043
		};

	/**
	 * Thirteen ids: 16843037 at index 0, then 2130969950 to 2130969961 at indices 1 to 12, so
	 * index i holds 2130969949 + i.
	 */
	public static final int[] attrIdSet179 =
		{
			16843037,
			2130969950,
			2130969951,
			2130969952,
			2130969953,
			2130969954,
			2130969955,
			2130969956,
			2130969957,
			2130969958,
			2130969959,
			2130969960,
			2130969961
		};

	public static final int[] attrIdSet180 =
		{
			2130969447
		};

	public static final int[] attrIdSet181 =
		{
			2130969448
		};

	public static final int[] attrIdSet182 =
		{
			2130968797
		};

	public static final int[] attrIdSet183 =
		{};

	public static final int[] attrIdSet184 =
		{
			16842994,
			16843062,
			2130968619,
			2130969739,
			2130969996,
			2130970080,
			2130970345
		};

	/**
	 * Twenty-four ids from the same stretch as attrIdSet059 and attrIdSet194, but with its own
	 * gaps. It starts at 2130970273, so 2130970276 is index 3 here while it is index 0 in those
	 * two arrays.
	 */
	public static final int[] attrIdSet185 =
		{
			2130970273,
			2130970274,
			2130970275,
			2130970276,
			2130970277,
			2130970278,
			2130970284,
			2130970285,
			2130970286,
			2130970287,
			2130970288,
			2130970290,
			2130970291,
			2130970292,
			2130970293,
			2130970294,
			2130970298,
			2130970299,
			2130970300,
			2130970301,
			2130970302,
			2130970303,
			2130970304,
			2130970305
		};

	public static final int[] attrIdSet186 =
		{
			2130970223,
			2130970226
		};

	public static final int[] attrIdSet187 =
		{
			2130970088
		};

	/**
	 * Ten ids from 2130969147 to 2130969157, without 2130969152, so index 5 holds 2130969153.
	 */
	public static final int[] attrIdSet188 =
		{
			2130969147,
			2130969148,
			2130969149,
			2130969150,
			2130969151,
			2130969153,
			2130969154,
			2130969155,
			2130969156,
			2130969157
		};

	public static final int[] attrIdSet189 =
		{
			2130970023
		};

	public static final int[] attrIdSet190 =
		{};

	/**
	 * Twenty consecutive ids, 2130970048 to 2130970067. attrIdSet223 holds the three ids just
	 * below this run.
	 */
	public static final int[] attrIdSet191 =
		{
			2130970048,
			2130970049,
			2130970050,
			2130970051,
			2130970052,
			2130970053,
			2130970054,
			2130970055,
			2130970056,
			2130970057,
			2130970058,
			2130970059,
			2130970060,
			2130970061,
			2130970062,
			2130970063,
			2130970064,
			2130970065,
			2130970066,
			2130970067
		};

	public static final int[] attrIdSet192 =
		{
			2130968911,
			2130969028,
			2130969989
		};

	public static final int[] attrIdSet193 =
		{};

	/**
	 * Twenty-five ids: 2130970276 to 2130970278, then the full run 2130970287 to 2130970308. That
	 * run includes 2130970297, which attrIdSet059 leaves out, so 2130970298 is index 14 here.
	 */
	public static final int[] attrIdSet194 =
		{
			2130970276,
			2130970277,
			2130970278,
			2130970287,
			2130970288,
			2130970289,
			2130970290,
			2130970291,
			2130970292,
			2130970293,
			2130970294,
			2130970295,
			2130970296,
			2130970297,
			2130970298,
			2130970299,
			2130970300,
			2130970301,
			2130970302,
			2130970303,
			2130970304,
			2130970305,
			2130970306,
			2130970307,
			2130970308
		};

	public static final int[] attrIdSet195 =
		{
			2130970093,
			2130970094,
			2130970095
		};

	public static final int[] attrIdSet196 =
		{};

	public static final int[] attrIdSet197 =
		{
			16842930,
			16843126,
			16843131,
			16843362,
			2130969855
		};

	public static final int[] attrIdSet198 =
		{
			2130969816,
			2130970233,
			2130970234,
			2130970235
		};

	public static final int[] attrIdSet199 =
		{
			2130970044
		};

	public static final int[] attrIdSet200 =
		{
			16842960,
			2130969126
		};

	public static final int[] attrIdSet201 =
		{
			16843036,
			16843156,
			16843157,
			16843158,
			16843532,
			16843533
		};

	public static final int[] attrIdSet202 =
		{
			16843161
		};

	public static final int[] attrIdSet203 =
		{
			2130969209
		};

	public static final int[] attrIdSet204 =
		{
			2130970130,
			2130970131
		};

	public static final int[] attrIdSet205 =
		{};

	public static final int[] attrIdSet206 =
		{
			2130970347
		};

	public static final int[] attrIdSet207 =
		{};

	public static final int[] attrIdSet208 =
		{};

	public static final int[] attrIdSet209 =
		{
			16842754,
			16842994,
			16843087
		};

	/**
	 * Twenty-six ids: 2130970156, then 2130970160 to 2130970181, then 2130970183 to 2130970185.
	 * 2130970176 and 2130970179 also form attrIdSet157, where they are indices 0 and 1 instead of
	 * 17 and 20.
	 */
	public static final int[] attrIdSet210 =
		{
			2130970156,
			2130970160,
			2130970161,
			2130970162,
			2130970163,
			2130970164,
			2130970165,
			2130970166,
			2130970167,
			2130970168,
			2130970169,
			2130970170,
			2130970171,
			2130970172,
			2130970173,
			2130970174,
			2130970175,
			2130970176,
			2130970177,
			2130970178,
			2130970179,
			2130970180,
			2130970181,
			2130970183,
			2130970184,
			2130970185
		};

	public static final int[] attrIdSet211 =
		{};

	public static final int[] attrIdSet212 =
		{};

	public static final int[] attrIdSet213 =
		{
			2130970224
		};

	public static final int[] attrIdSet214 =
		{};

	public static final int[] attrIdSet215 =
		{
			16842804,
			2130969293,
			2130969294
		};

	public static final int[] attrIdSet216 =
		{
			2130968746,
			2130968967,
			2130969235
		};

	public static final int[] attrIdSet217 =
		{
			2130970380,
			2130970396,
			2130970399,
			2130970403
		};

	public static final int[] attrIdSet218 =
		{};

	public static final int[] attrIdSet219 =
		{
			16842804,
			16842965,
			16842998,
			16843071,
			16843072,
			16843087,
			2130968781
		};

	public static final int[] attrIdSet220 =
		{
			2130970317,
			2130970318,
			2130970319,
			2130970320,
			2130970321
		};

	public static final int[] attrIdSet221 =
		{};

	public static final int[] attrIdSet222 =
		{};

	public static final int[] attrIdSet223 =
		{
			2130970045,
			2130970046,
			2130970047
		};

	public static final int[] attrIdSet224 =
		{
			2130969207,
			2130969647
		};

	public static final int[] attrIdSet225 =
		{
			2130969126,
			2130969938,
			2130969939,
			2130969940,
			2130969941
		};

	public static final int[] attrIdSet226 =
		{
			16842752,
			16842970,
			2130969823,
			2130969826,
			2130970240
		};

	public static final int[] attrIdSet227 =
		{
			16842964,
			2130968781,
			2130968782
		};

	public static final int[] attrIdSet228 =
		{
			16842948
		};

	public static final int[] attrIdSet229 =
		{
			16842960,
			16842994,
			16842995
		};

	public static final int[] attrIdSet230 =
		{};

	/**
	 * Twenty-five consecutive ids, 2130970417 to 2130970441, so index i is 2130970417 + i and the
	 * last valid index is 24.
	 */
	public static final int[] attrIdSet231 =
		{
			2130970417,
			2130970418,
			2130970419,
			2130970420,
			2130970421,
			2130970422,
			2130970423,
			2130970424,
			2130970425,
			2130970426,
			2130970427,
			2130970428,
			2130970429,
			2130970430,
			2130970431,
			2130970432,
			2130970433,
			2130970434,
			2130970435,
			2130970436,
			2130970437,
			2130970438,
			2130970439,
			2130970440,
			2130970441
		};

	public static final int[] attrIdSet232 =
		{};

	public static final int[] attrIdSet233 =
		{};

	public static final int[] attrIdSet234 =
		{
			2130968640,
			2130968659
		};

	/**
	 * 16842931 first, then six consecutive ids, 2130968641 to 2130968646. The id just below that
	 * run, 2130968640, is in attrIdSet234 instead.
	 */
	public static final int[] attrIdSet235 =
		{
			16842931,
			2130968641,
			2130968642,
			2130968643,
			2130968644,
			2130968645,
			2130968646
		};

	public static final int[] attrIdSet236 =
		{
			2130968631
		};

	public static final int[] attrIdSet237 =
		{
			2130968637,
			2130968638
		};

	public static final int[] attrIdSet238 =
		{
			2130969573,
			2130969645
		};

	public static final int[] attrIdSet239 =
		{
			2130968634,
			2130968635,
			2130968636
		};

	public static final int[] attrIdSet240 =
		{
			2130968648,
			2130968649,
			2130968650
		};

	public static final int[] attrIdSet241 =
		{
			2130968647
		};

	public static final int[] attrIdSet242 =
		{
			2130968652,
			2130968653,
			2130968654,
			2130968655,
			2130968656
		};

	public static final int[] attrIdSet243 =
		{
			2130968657,
			2130968658
		};

	public static final int[] attrIdSet244 =
		{
			2130968651
		};

	/**
	 * Twenty-five consecutive ids, 2130968660 to 2130968684. attrIdSet246 holds the next id,
	 * 2130968685.
	 */
	public static final int[] attrIdSet245 =
		{
			2130968660,
			2130968661,
			2130968662,
			2130968663,
			2130968664,
			2130968665,
			2130968666,
			2130968667,
			2130968668,
			2130968669,
			2130968670,
			2130968671,
			2130968672,
			2130968673,
			2130968674,
			2130968675,
			2130968676,
			2130968677,
			2130968678,
			2130968679,
			2130968680,
			2130968681,
			2130968682,
			2130968683,
			2130968684
		};

	public static final int[] attrIdSet246 =
		{
			2130968685
		};

	public static final int[] attrIdSet247 =
		{
			2130968731
		};

	/**
	 * The ids 2130969033 to 2130969046 are split across attrIdSet248, attrIdSet249 and
	 * attrIdSet250 with no overlap, and each array is sorted on its own. An id's index depends on
	 * which of the three was used; for example, 2130969042 is index 3 here.
	 */
	public static final int[] attrIdSet248 =
		{
			2130969033,
			2130969035,
			2130969036,
			2130969042,
			2130969043,
			2130969045
		};

	public static final int[] attrIdSet249 =
		{
			2130969034,
			2130969038,
			2130969039,
			2130969040,
			2130969041,
			2130969046
		};

	public static final int[] attrIdSet250 =
		{
			2130969037,
			2130969044
		};

	/**
	 * The longest array here, made of several ascending runs such as 2130968801 to 2130968846 and
	 * 2130969048 to 2130969119. Index 0 is 2130968739. Because the runs are merged in order, an
	 * id's index is its rank in the whole array, not its offset within one run.
	 */
	public static final int[] attrIdSet251 =
		{
			2130968739,
			2130968801,
			2130968802,
			2130968803,
			2130968804,
			2130968805,
			2130968806,
			2130968807,
			2130968808,
			2130968809,
			2130968810,
			2130968811,
			2130968812,
			2130968813,
			2130968814,
			2130968815,
			2130968816,
			2130968817,
			2130968818,
			2130968819,
			2130968820,
			2130968821,
			2130968822,
			2130968823,
			2130968824,
			2130968825,
			2130968826,
			2130968827,
			2130968828,
			2130968829,
			2130968830,
			2130968831,
			2130968832,
			2130968833,
			2130968834,
			2130968835,
			2130968836,
			2130968837,
			2130968838,
			2130968839,
			2130968840,
			2130968841,
			2130968842,
			2130968843,
			2130968844,
			2130968845,
			2130968846,
			2130969048,
			2130969049,
			2130969050,
			2130969051,
			2130969052,
			2130969053,
			2130969054,
			2130969055,
			2130969056,
			2130969057,
			2130969058,
			2130969059,
			2130969060,
			2130969061,
			2130969062,
			2130969063,
			2130969064,
			2130969065,
			2130969066,
			2130969067,
			2130969068,
			2130969069,
			2130969070,
			2130969071,
			2130969072,
			2130969073,
			2130969074,
			2130969075,
			2130969076,
			2130969077,
			2130969078,
			2130969079,
			2130969080,
			2130969081,
			2130969082,
			2130969083,
			2130969084,
			2130969085,
			2130969086,
			2130969087,
			2130969088,
			2130969089,
			2130969090,
			2130969091,
			2130969092,
			2130969093,
			2130969094,
			2130969095,
			2130969096,
			2130969097,
			2130969098,
			2130969099,
			2130969100,
			2130969101,
			2130969102,
			2130969103,
			2130969104,
			2130969105,
			2130969106,
			2130969107,
			2130969108,
			2130969109,
			2130969110,
			2130969111,
			2130969112,
			2130969113,
			2130969114,
			2130969115,
			2130969116,
			2130969117,
			2130969118,
			2130969119,
			2130969180,
			2130969181,
			2130969182,
			2130969183,
			2130969184,
			2130969185,
			2130969186,
			2130969187,
			2130969188,
			2130969189,
			2130969190,
			2130969191,
			2130969192,
			2130969193,
			2130969194,
			2130969195,
			2130969196,
			2130969197,
			2130969198,
			2130969392,
			2130969393,
			2130969394,
			2130969395,
			2130969396,
			2130969397,
			2130969399,
			2130969400,
			2130969401,
			2130969402,
			2130969403,
			2130969404,
			2130969405,
			2130969421,
			2130969422,
			2130969426,
			2130969427,
			2130969428,
			2130969429,
			2130969430,
			2130969433,
			2130969686,
			2130969687,
			2130969688,
			2130969689,
			2130969690,
			2130969691,
			2130969692,
			2130969693,
			2130969694,
			2130969695,
			2130969696,
			2130969697,
			2130969698,
			2130969699,
			2130969700,
			2130969701,
			2130969702,
			2130969703,
			2130969704,
			2130969705,
			2130969706,
			2130969707,
			2130969708,
			2130969709,
			2130969710,
			2130969711,
			2130969712,
			2130969713,
			2130969714,
			2130969715,
			2130969716,
			2130969717,
			2130969718,
			2130969719,
			2130969720,
			2130969721,
			2130969722,
			2130969723,
			2130969724,
			2130969725,
			2130969726,
			2130969727,
			2130969728,
			2130969729,
			2130969730,
			2130969731,
			2130969732,
			2130969733,
			2130969734,
			2130969786,
			2130969803,
			2130969846,
			2130969894,
			2130969895,
			2130969896,
			2130969897,
			2130969898,
			2130969899,
			2130969900,
			2130969901,
			2130969902,
			2130969903,
			2130969904,
			2130969905,
			2130969906,
			2130969907,
			2130969908,
			2130969909,
			2130969910,
			2130969911,
			2130969912,
			2130969913,
			2130969914,
			2130969915,
			2130969916,
			2130969917,
			2130969918,
			2130969919,
			2130969920,
			2130969962,
			2130969963,
			2130969964,
			2130969965,
			2130969966,
			2130969967,
			2130969968,
			2130969969,
			2130969970,
			2130969971,
			2130969972,
			2130969973,
			2130969974,
			2130969975,
			2130969976,
			2130969977,
			2130969978,
			2130970101,
			2130970102,
			2130970103,
			2130970104,
			2130970147,
			2130970157,
			2130970158,
			2130970159
		};

	public static final int[] attrIdSet252 =
		{
			2130969121
		};

	/**
	 * Built from R.attr constants instead of literals, so its contents follow whatever ids R
	 * assigns to these names. The entries are listed by name, and the ascending order that
	 * obtainStyledAttributes needs then depends on those assigned values. Index i matches entry i;
	 * for example, index 5 reads R.attr.mf_title.
	 */
	public static final int[] MoreFeatures =
		{
			R.attr.mf_icon,
			R.attr.mf_rightIcon,
			R.attr.mf_rightIconHeight,
			R.attr.mf_rightIconWidth,
			R.attr.mf_showRightIcon,
			R.attr.mf_title
		};

	/**
	 * One entry: index 0 is R.attr.siv_title, and no other index is valid.
	 */
	public static final int[] SettingItemView =
		{
			R.attr.siv_title
		};

	/**
	 * Five entries at indices 0 to 4; for example, index 2 reads R.attr.tbv_hasStatusBar.
	 * Inserting an entry in the middle shifts every later index, so any caller that reads by
	 * number has to change with it.
	 */
	public static final int[] TopBarView =
		{
			R.attr.tbv_backIcon,
			R.attr.tbv_hasDivider,
			R.attr.tbv_hasStatusBar,
			R.attr.tbv_textColor,
			R.attr.tbv_title
		};

	/**
	 * Three entries: index 0 reads R.attr.bbv_arrowPosition, index 1 R.attr.bbv_bias and index 2
	 * R.attr.bbv_text.
	 */
	public static final int[] BibleBubbleView =
		{
			R.attr.bbv_arrowPosition,
			R.attr.bbv_bias,
			R.attr.bbv_text
		};

	/**
	 * Two entries: index 0 reads R.attr.stv_strokeColor and index 1 R.attr.stv_strokeWidth.
	 */
	public static final int[] StrokeTextView =
		{
			R.attr.stv_strokeColor,
			R.attr.stv_strokeWidth
		};

	/**
	 * Seven entries at indices 0 to 6; index 3 reads R.attr.rb_rippleAmount and index 6 reads
	 * R.attr.rb_type.
	 */
	public static final int[] rippleBackgroundAttrs =
		{
			R.attr.rb_color,
			R.attr.rb_duration,
			R.attr.rb_radius,
			R.attr.rb_rippleAmount,
			R.attr.rb_scale,
			R.attr.rb_strokeWidth,
			R.attr.rb_type
		};
}
