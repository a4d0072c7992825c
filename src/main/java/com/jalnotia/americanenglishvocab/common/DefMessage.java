/*
 * Intent extra keys for a phrase entry, three further entries (RAN2 to RAN4), its position, a
 * search flag and a phrase list.
 */
package com.jalnotia.americanenglishvocab.common;

public class DefMessage {

	public static final String EXTRA_PHRASE_ENTRY = "EXTRA_PHRASE_ENTRY";
	public static final String EXTRA_PHRASE_RAN2_ENTRY = "EXTRA_PHRASE_RAN2_ENTRY";
	public static final String EXTRA_PHRASE_RAN3_ENTRY = "EXTRA_PHRASE_RAN3_ENTRY";
	public static final String EXTRA_PHRASE_RAN4_ENTRY = "EXTRA_PHRASE_RAN4_ENTRY";
	public static final String EXTRA_POSITION_PHRASE_ENTRY = "EXTRA_POSITION_PHRASE_ENTRY";
	public static final String EXTRA_IS_SEARCH = "EXTRA_IS_SEARCH";

	public static final String EXTRA_PHRASE_LIST_DATA = "EXTRA_PHRASE_LIST_DATA";
}
