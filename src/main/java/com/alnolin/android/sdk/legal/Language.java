package com.alnolin.android.sdk.legal;

/**
 * Languages of the legal pages. Unity passes the ordinal as its language index, so the order
 * must not change.
 */
public enum Language {
	LEGO_csCZ,
	LEGO_daDK,
	LEGO_deDE,
	LEGO_enGB,
	LEGO_enUS,
	LEGO_esAR,
	LEGO_esES,
	LEGO_fiFI,
	LEGO_frBE,
	LEGO_frFR,
	LEGO_huHU,
	LEGO_itIT,
	LEGO_jaJP,
	LEGO_koKR,
	LEGO_nbNO,
	LEGO_nlBE,
	LEGO_nlNL,
	LEGO_plPL,
	LEGO_ruRU,
	LEGO_svSE,
	/**
	 * Add new languages at the end only; inserting one shifts every later ordinal that Unity
	 * sends.
	 */
	LEGO_zhCN
}
