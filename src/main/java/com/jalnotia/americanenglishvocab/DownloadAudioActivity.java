/*
 * Downloads a category's audio zip from the entry's URL into a temporary cache file, showing
 * progress in a window-sized dialog, then unzips it into the audio storage folder and reports
 * success or failure to the caller through setResult. onCreate reads the GeneralEntry extra,
 * reserves the temp file path in des and starts the DownloadFile AsyncTask. The background thread
 * updates total and fileLength, and onProgressUpdate reads them on the UI thread to show
 * megabytes. The temp file is removed after unzipping, on any error and on cancellation.
 */
package com.jalnotia.americanenglishvocab;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnotia.americanenglishvocab.common.Def;
import com.jalnotia.americanenglishvocab.entry.GeneralEntry;

import eaglecs.lib.common.UnZipTask;
import eaglecs.lib.common.UtilFunction;
import eaglecs.lib.common.UtilLanguage;
import eaglecs.lib.common.UtilStorage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadAudioActivity extends Activity {
    ProgressBar progressBar;
    DownloadFile download;
    String des;
    /**
     * Bytes read so far; written by the background loop and read by onProgressUpdate for both the
     * megabyte text and the check that the download has finished.
     */
    long total = 0;
    /**
     * Content length reported by the server, set before the read loop starts; used as the divisor
     * for the percentage and for the total megabytes shown.
     */
    int fileLength;
    GeneralEntry categoryEntry = new GeneralEntry();
    TextView txtDownloadStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UtilLanguage.updateLanguage(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_download_audio);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setLayout(UtilFunction.getSreenWidth(this, 0.9), LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFinishOnTouchOutside(false);

        categoryEntry = (GeneralEntry) getIntent().getSerializableExtra(Def.EXTRA_CATEFORY_ENTRY);
        // Without a category entry there is no audio URL, so no download starts and the screen
        // closes with result 400.
        if (categoryEntry == null) {
            setResult(Def.RST_CODE_FAIL);
            finish();
            return;
        }
        // Reserves the temp file, passing 3 MB as the size argument; a null result means no usable
        // location, and the activity finishes without setting any result.
        File fileDownload = UtilStorage.createCacheFile(this, 3 * 1024 * 1024, Def.SDCARD_FOLDER, Def.SDCARD_AUDIO_FOLDER, Def.SDCARD_AUDIO_TMP_FILENAME, false);
        if (fileDownload == null) {
            finish();
            return;
        }
        des = fileDownload.getAbsolutePath();

        progressBar = findViewById(R.id.progressBar);
        txtDownloadStatus = findViewById(R.id.txtDownloadStatus);
        setFinishOnTouchOutside(false);
        // Cancelling makes the read loop break at its next chunk, and the partial file is then
        // deleted without being unzipped.
        findViewById(R.id.tv_not_now).setOnClickListener(view -> {
            // download is assigned below in onCreate, before any click can be handled, so it is
            // set whenever this listener runs.
            download.cancel(true);
            finish();
        });
        download = new DownloadFile();
        download.execute();
    }

    /**
     * Empty on purpose: back presses are swallowed, so the download can only be left through the
     * not-now button, the error dialog or completion.
     */
    @Override
    public void onBackPressed() {

    }

    private class DownloadFile extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... sUrl) {
            // Stays null on success; any non-null value is the message shown by onPostExecute and
            // also causes the temp file to be deleted.
            String err = null;
            File fileDownload = new File(des);
            if (!fileDownload.getParentFile().exists()) {
                fileDownload.getParentFile().mkdirs();
            }
            InputStream input = null;
            try {
                URL url = new URL(categoryEntry.getUrlAudio(DownloadAudioActivity.this));
                // This first connection only supplies the content length; the bytes themselves
                // come from a second stream opened with url.openStream().
                URLConnection connection = url.openConnection();
                connection.connect();
                // this will be useful so that you can show a typical 0-100% progress bar
                fileLength = connection.getContentLength();

                // download the file
                input = new BufferedInputStream(url.openStream());
            } catch (Exception e) {
                err = getString(R.string.error_downloading);
            }

            if (input != null) {
                // in is the same stream as input, so try-with-resources closes it and output even
                // when reading or unzipping throws.
                try (OutputStream output = new FileOutputStream(des); InputStream in = input) {

                    byte data[] = new byte[8192];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        if (isCancelled()) {
                            break;
                        }
                        total += count;
                        // publishing the progress....
                        publishProgress((int) (total * 100 / fileLength));
                        output.write(data, 0, count);
                    }


                    output.flush();
                    output.close();
                    input.close();


                    // A cancelled download is only part of the zip, so nothing of it is unzipped.
                    if (!isCancelled()) {
                        // The unzip target is a directory chosen by getStorageDirByMinFreeSpace,
                        // with 5 MB passed as the free-space argument.
                        File soundDir = UtilStorage.getStorageDirByMinFreeSpace(DownloadAudioActivity.this, Def.SDCARD_FOLDER + File.separator + Def.SDCARD_AUDIO_FOLDER, 5 * 1024 * 1024, true);
                        UnZipTask unZipTask = new UnZipTask(DownloadAudioActivity.this, des, soundDir.getAbsolutePath());
                        unZipTask.doUnzip();
                        fileDownload.delete();
                    }
                } catch (Exception e) {
                    err = getString(R.string.error_downloading);
                }
            }

            // Covers a failure before the stream opened, a failure while reading or unzipping, and
            // a cancelled run.
            if (err != null || isCancelled()) {
                fileDownload.delete();
            }

            return err;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The error dialog cannot be cancelled, and the fail result is set only when OK is
            // pressed, so the activity stays open until then.
            if (result != null) {
                new AlertDialog.Builder(DownloadAudioActivity.this, AlertDialog.THEME_HOLO_LIGHT)
                        .setTitle(R.string.error_title)
                        .setMessage(result)
                        .setPositiveButton(getString(R.string.btn_ok), (di, i) -> {
                            di.dismiss();
                            setResult(Def.RST_CODE_FAIL);

                            finish();
                        })
                        .setCancelable(false)
                        .show();
            } else {
                setResult(Def.RST_CODE_OK);
                finish();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progressBar.setProgress(values[0]);
            // Downloaded and total size in MB
            float dowloaded_megabyte = total / (1024.0f * 1024.0f);
            float total_megabyte = fileLength / (1024.0f * 1024.0f);
            String percentage = String.format("%.2f", dowloaded_megabyte) + "MB / " + String.format("%.2f", total_megabyte) + "MB";
            // When the byte count reaches the content length, the read loop is done and unzipping
            // follows, so the status switches to extracting and the not-now button is hidden.
            if (total == fileLength && txtDownloadStatus != null) {
                txtDownloadStatus.setText(R.string.extracting);

                findViewById(R.id.tv_not_now).setVisibility(View.INVISIBLE);
            } else {
                if (txtDownloadStatus != null) {
                    txtDownloadStatus.setText(percentage);
                }
            }
        }
    }
}
