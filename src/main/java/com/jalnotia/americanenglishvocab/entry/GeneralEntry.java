package com.jalnotia.americanenglishvocab.entry;

import android.content.Context;

import com.jalnotia.americanenglishvocab.R;

import java.io.Serializable;

/**
 * A category or a phrase read from the database. Score and percent belong to categories,
 * remind (marked as favourite) to phrases, star to both.
 */
public class GeneralEntry implements Serializable {

	private int id;
	private int categoryId;
	private String title = "";
	private String pinyin = "";
	private String translate = "";
	private boolean remind;
	private int score;
	private int percent;
	private int star;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getTranslate() {
		return translate;
	}

	public void setTranslate(String translate) {
		this.translate = translate;
	}

	/**
	 * The meaning shows when the database has one; otherwise a translate button takes its place.
	 */
	public boolean isShowMean() {
		return translate != null && translate.length() > 0;
	}

	public boolean isRemind() {
		return remind;
	}

	public void setRemind(boolean remind) {
		this.remind = remind;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}

	/**
	 * The zip with this category's sounds on the content host, for example ".../audio/2.zip".
	 */
	public String getUrlAudio(Context context) {
		return context.getString(R.string.url_audio) + id + ".zip";
	}
}
