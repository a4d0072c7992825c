/*
 * Runs one database or storage job off the main thread and hands its result to a Handler. The
 * request message's id picks the job in doInBackground. setProgressBar must be called before
 * execute for onPreExecute to show a blocking dialog. Unless the task is cancelled, onPostExecute
 * sends the job's WebserviceMess as the Message obj, with the request id as what, and then
 * dismisses the dialog. An unknown id yields an empty WebserviceMess.
 */
package com.jalnotia.americanenglishvocab.controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.jalnotia.americanenglishvocab.common.Def;
import com.jalnotia.americanenglishvocab.database.ReadDB;

import eaglecs.lib.common.UtilStorage;
import eaglecs.lib.common.WebserviceMess;

import java.io.File;

public class ServerDataController extends AsyncTask<Void, Void, Object> {

	protected static final String TAG = "ServerDataController";
	private String progressTitle;
	private String progressContent;
	/**
	 * Boxed flag that stays false until a setProgressBar overload runs.
	 */
	private Boolean showProgressBar;
	/**
	 * Stays null if building the dialog throws, and dismissDialog then does nothing.
	 */
	private ProgressDialog progress = null;

	private final Context context;
	private final WebserviceMess reqMessage;
	private final Handler handler;

	public ServerDataController(Context context, Handler handler, WebserviceMess messReq) {
		this.context = context;
		this.reqMessage = messReq;
		this.handler = handler;

		showProgressBar = false;
		System.gc();
	}

	/**
	 * Calling either overload after execute has no effect, since onPreExecute has already run.
	 */
	public void setProgressBar(String progressTile, String progressContent) {
		this.showProgressBar = true;
		this.progressTitle = progressTile;
		this.progressContent = progressContent;
	}

	public void setProgressBar(String progressTile, int progressContent) {
		this.showProgressBar = true;
		this.progressTitle = progressTile;
		this.progressContent = context.getString(progressContent);
	}

	@Override
	protected void onPreExecute() {
		try {
			// If this throws, the method returns before super.onPreExecute, with no dialog.
			progress = new ProgressDialog(context);

		} catch (Exception ex) {
			return;
		}
		if (showProgressBar) {
			progress.setTitle(progressTitle);
			progress.setMessage(progressContent);
			progress.show();
			// Because the dialog cannot be cancelled, the listener below only runs if the dialog
			// is cancelled from code.
			progress.setCancelable(false);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					ServerDataController.this.cancel(true);
					dismissDialog();
				}
			});
		}
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {

		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (this.isCancelled()) {
			return;
		}
		if (handler != null) {
			// obtainMessage takes the request id as what, so the handler can tell which job
			// finished.
			Message message = handler.obtainMessage(reqMessage.getMessId());
			message.obj = result;
			message.sendToTarget();
		}

		// Close View Progress Dialog
		dismissDialog();
	}

	private void dismissDialog() {
		if (progress != null) {
			// When the owning activity is finishing, no dismiss call is made.
			if (context != null && context instanceof Activity) {
				if (((Activity) context).isFinishing()) {
					return;
				}
			}
			try {
				progress.dismiss();
			} catch (Exception ex) {

			}
		}
	}

	@Override
	protected Object doInBackground(Void... params) {
		WebserviceMess mess = new WebserviceMess();

		// Each case builds a fresh WebserviceMess stamped with the request id. Ids not listed fall
		// through and return the empty one made above.
		switch (reqMessage.getMessId()) {
			case Def.MESS_ID_CHECK_DB_ON_START_UP:
				mess = homeCopyDB();

				break;
			case Def.MESS_ID_GET_LIST_CATEGORY:
				mess = getListCategory();

				break;
			case Def.MESS_ID_GET_LIST_TOPIC:
				mess = getListTopic();

				break;
			case Def.MESS_ID_GET_ALL_LIST_PHRASE:
				mess = getAllListPharse();

				break;
			case Def.MESS_ID_GET_CATEGORY:
				mess = getCategory();

				break;

		}
		return mess;
	}

	private WebserviceMess getCategory() {
		WebserviceMess mess = new WebserviceMess();
		mess.setMessId(reqMessage.getMessId());

		// getCategory and getListTopic expect the request data to be an Integer. Any other type
		// throws ClassCastException on the background thread.
		Integer id = (Integer) reqMessage.getData();

		ReadDB db = new ReadDB(context);

		mess.setData(db.getCategory(id));

		return mess;
	}

	private WebserviceMess getAllListPharse() {
		WebserviceMess mess = new WebserviceMess();
		mess.setMessId(reqMessage.getMessId());

		ReadDB db = new ReadDB(context);

		mess.setData(db.getAllListPharse());

		return mess;
	}

	private WebserviceMess getListTopic() {
		WebserviceMess mess = new WebserviceMess();
		mess.setMessId(reqMessage.getMessId());

		Integer id = (Integer) reqMessage.getData();

		ReadDB db = new ReadDB(context);

		mess.setData(db.getListPharse(id));

		return mess;
	}

	private WebserviceMess getListCategory() {
		WebserviceMess mess = new WebserviceMess();
		mess.setMessId(reqMessage.getMessId());

		ReadDB db = new ReadDB(context);

		mess.setData(db.getListCategory());

		return mess;
	}

	/**
	 * Returns OK at once if the database already exists in the data folder. Otherwise it picks a
	 * storage folder with at least 2097152 (2 × 1024 × 1024) free, copies the assets' data folder
	 * into it, and then deletes the old database. It reports FAIL_SDCARD only when no folder
	 * qualifies. The copy's outcome is not checked.
	 */
	private WebserviceMess homeCopyDB() {
		WebserviceMess mess = new WebserviceMess();
		mess.setMessId(reqMessage.getMessId());

		mess.setErrorCode(Def.RST_CODE_OK);

		File dbFile = UtilStorage.getCacheFile(context, Def.SDCARD_FOLDER + File.separator + Def.SDCARD_DATA_FOLDER,
				Def.SDCARD_DB_NEW);
		if (dbFile != null) {
			return mess;
		}

		// Request sd card for database
		File folder = UtilStorage.getStorageDirByMinFreeSpace(context, Def.SDCARD_FOLDER, 2097152, true);
		if (folder == null) {
			mess.setErrorCode(Def.RST_CODE_FAIL_SDCARD);
			return mess;
		}

		UtilStorage.copyFileOrDir(context.getAssets(), context, Def.SDCARD_DATA_FOLDER, folder.getAbsolutePath());

		// The old database is removed only after a fresh copy, never when the new file was already
		// present.
		deleteDBOld();

		return mess;
	}

	private void deleteDBOld() {
		File dbFile = UtilStorage.getCacheFile(context, Def.SDCARD_FOLDER + File.separator + Def.SDCARD_DATA_FOLDER,
				Def.SDCARD_DB_OLD);
		// getCacheFile gives null when the file is absent, so deletion only happens when the old
		// database exists.
		if (dbFile != null) {
			dbFile.delete();
		}
	}

}
