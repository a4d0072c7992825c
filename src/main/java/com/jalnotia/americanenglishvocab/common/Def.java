/*
 * Constants shared across the app: durations, fragment-switch codes, storage folder and file
 * names, intent extra keys, quiz score values, result codes, the message ids that
 * ServerDataController dispatches on, and test type codes.
 */
package com.jalnotia.americanenglishvocab.common;

public class Def {

	/**
	 * DUR_MEDIUM is twice DUR.
	 */
	public static final long DUR_MEDIUM = 600;
	public static final long DUR = 300;

	public static final int TYPE_CHANGE_FRAGMENT_PHRASE = 0;
	public static final int TYPE_CHANGE_FRAGMENT_SEARCH = 1;
	public static final int TYPE_CHANGE_FRAGMENT_FAV = 2;
	/**
	 * No fragment code here uses the value 3.
	 */
	public static final int TYPE_CHANGE_FRAGMENT_SETTING = 4;
	public static final int TYPE_CHANGE_FRAGMENT_TEST = 5;
	public static final int TYPE_CHANGE_OPEN_PRONUNCIATION = 6;

	/**
	 * Save and read sdcard
	 */
	public static final String SDCARD_FOLDER = "jalnotia.americanenglishvocab";
	public static final String SDCARD_RECORD_FOLDER_NAME = "recorder";

	/**
	 * SDCARD_DB_NEW is the file ServerDataController looks for and copies at startup. After a
	 * copy, a file named SDCARD_DB_OLD in the same data folder is deleted.
	 */
	public static final String SDCARD_DB_NEW = "american_english_vocabulary_v0.db";
	public static final String SDCARD_DB_OLD = "american_english_vocabulary_v.db";

	public static final String SDCARD_DATA_FOLDER = "data";
	public static final String SDCARD_AUDIO_TMP_FILENAME = "audio.zip";
	public static final String SDCARD_AUDIO_FOLDER = "audio";

	/**
	 * Extra Data
	 */
	public static final String EXTRA_PHRASE_ENTRY_POS = "EXTRA_PHRASE_ENTRY_POS";
	public static final String EXTRA_CATEFORY_ENTRY = "EXTRA_CATEFORY_ENTRY";

	public static final String EXTRA_FROM_TRANSLATE = "EXTRA_FROM_TRANSLATE";
	public static final String EXTRA_TO_TRANSLATE = "EXTRA_TO_TRANSLATE";
	public static final String EXTRA_WORD_TRANSLATE = "EXTRA_WORD_TRANSLATE";

	public static final int NUMBER_SCORE_MAX = 200;
	/**
	 * The incorrect value is negative, so it is added like the correct one and lowers the score.
	 */
	public static final int NUM_SCORE_CORRECT = 5;
	public static final int NUM_SCORE_INCORRECT = -3;

	public static final int TYPE_PHRASE = 0;

	/**
	 * Code result when read database.
	 */
	public static final int RST_CODE_OK = 200;
	/**
	 * homeCopyDB sets RST_CODE_OK, or RST_CODE_FAIL_SDCARD when no storage folder has enough free
	 * space.
	 */
	public static final int RST_CODE_FAIL = 400;
	public static final int RST_CODE_FAIL_SDCARD = 300;

	/**
	 * Message specific
	 */
	public static final int MESS_ID_CHECK_DB_ON_START_UP = 0;
	public static final int MESS_ID_GET_LIST_CATEGORY = 2;
	public static final int MESS_ID_GET_LIST_TOPIC = 3;
	public static final int MESS_ID_GET_ALL_LIST_PHRASE = 4;
	public static final int MESS_ID_GET_CATEGORY = 5;

	public static final String LANG_CODE_LEARNING = "en";

	/**
	 * Number of day for learn daily remind alarm default
	 */
	public static final int NUM_DAY_ALARM_LEARN_DAILY = 1;

	/**
	 * URL download Image Word, Category
	 */
	public static final String URL_IMAGE_WORD = "http://203.0.113.10/data/app/3000englishvocabulary/imgword/";
	public static final String URL_IMAGE_CATEGORY = "http://203.0.113.10/data/app/general/image/category/";

	public static final int MAX_TYPE = 5;
	public static final int MAX_TYPE_WITH_NATIVE = 8;

	// Test choose Right Listening -
	public static final int TYPE_TEST_LISTENING_CHOOSE_KOREAN = 0;

	// Test choose right word complete
	public static final int TYPE_TEST_WORD_COMPLETE = 1;
	public static final int TYPE_TEST_WORD_COMPLETE_2 = 2;
	public static final int TYPE_TEST_WORD_COMPLETE_3 = 3;

	// Test choose translate right with native language
	// Test choose Right Korean
	public static final int TYPE_TEST_KOREAN_CHOOSE_NATIVE = 7;
	public static final int TYPE_TEST_LISTENING_CHOOSE_NATIVE = 6;
	public static final int TYPE_TEST_NATIVE_CHOOSE_KOREAN = 8;


}
