package com.jalnotia.americanenglishvocab.interfaceobject;

/**
 * Called by CategoryAdapter when a row's test button is tapped.
 */
public interface OnClickItemCategory {
	void onClickTest(int postion);
}
