/*
 * Runs the app's main screen: a toolbar, a slide-out menu whose items swap fragments in one
 * container or open other screens, and background work that loads a list of other apps. onCreate
 * wires the views, sizes the menu, shows the first fragment, schedules reminder alarms and sets up
 * the shared image loader. A menu click first toggles the menu through helper, then after Def.DUR
 * a Timer thread either stores a fragment type in typeChangeFragment and signals
 * handerChangeFragment, which swaps the fragment on the main thread, or opens another screen
 * itself. onStart starts a download whose success or failure both lead to getAppList, and the list
 * it stores is read later by finish to pick which screen, if any, to open while the activity
 * closes.
 */
package com.jalnotia.americanenglishvocab;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.jalnotia.americanenglishvocab.common.Def;
import com.jalnotia.americanenglishvocab.common.Util;
import com.jalnotia.americanenglishvocab.fragment.FavoriteFragment;
import com.jalnotia.americanenglishvocab.fragment.PhraseFragment;
import com.jalnotia.americanenglishvocab.fragment.SearchFragment;
import com.jalnotia.americanenglishvocab.fragment.SettingFragment;
import com.jalnotia.americanenglishvocab.fragment.TestFragment;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import eaglecs.lib.awabeapp.AdmodJalnotiaAppActivity;
import eaglecs.lib.awabeapp.AppEntry;
import eaglecs.lib.awabeapp.JalnotiaAppActivity;
import eaglecs.lib.awabeapp.JalnotiaAppController;
import eaglecs.lib.awabeapp.DefJalnotiaApp;
import eaglecs.lib.awabeapp.RatingJalnotiaAppActivity;
import eaglecs.lib.common.UtilFunction;
import eaglecs.lib.common.UtilLanguage;
import eaglecs.lib.common.UtilStorage;
import eaglecs.lib.common.WebserviceMess;
import eaglecs.lib.controler.ReferenceControl;
import eaglecs.lib.materialdesign.menu.MaterialMenuDrawable;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import other.extras.toolbar.BaseActivityHelper;
import other.extras.toolbar.MaterialMenuIconToolbar;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Request code passed to requestPermissions in onCreate and matched in
     * onRequestPermissionsResult; the two must stay equal or the grant is never handled.
     */
    private static final int MY_PERMISSIONS_REQUEST_POST_NOTIFICATIONS = 100;
    Toolbar toolbar;

    private MaterialMenuIconToolbar materialMenu;
    protected BaseActivityHelper helper;

    /**
     * Fragment choice read by handerChangeFragment; it is written from Timer threads in onClick
     * and read on the main thread, and starts as the search type although onCreate shows the
     * phrase fragment directly without consulting it.
     */
    int typeChangeFragment=Def.TYPE_CHANGE_FRAGMENT_SEARCH;

    LinearLayout menu_app_jalnotia, menu_phrase, menu_fav
            , menu_rating, menu_email, menu_search, menuSetting;

    public int getTypeChangeFragment() {
        return typeChangeFragment;
    }

    public void setTypeChangeFragment(int typeChangeFragment) {
        this.typeChangeFragment = typeChangeFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Language is applied before setContentView so the inflated layout picks up the chosen
        // locale's strings.
        UtilLanguage.updateLanguage(this);
        // Makes the hardware volume keys adjust the media stream while this screen is in front.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_home);
        toolbar = findViewById(R.id.toolbar);
        menu_app_jalnotia = findViewById(R.id.menu_app_jalnotia);
        menu_phrase = findViewById(R.id.menu_phrase);
        menu_fav = findViewById(R.id.menu_fav);
        menu_rating = findViewById(R.id.menu_rating);
        menu_email = findViewById(R.id.menu_mail);
        menu_search = findViewById(R.id.menu_search);
        menuSetting= findViewById(R.id.menu_setting);

        menu_app_jalnotia.setOnClickListener(this);
        menu_phrase.setOnClickListener(this);
        menu_fav.setOnClickListener(this);
        menu_rating.setOnClickListener(this);
        menu_email.setOnClickListener(this);
        menu_search.setOnClickListener(this);
        menuSetting.setOnClickListener(this);

        findViewById(R.id.ln_menu_header).setOnClickListener(this);
        findViewById(R.id.menu_test).setOnClickListener(this);
        findViewById(R.id.menu_share).setOnClickListener(this);
        findViewById(R.id.menu_pronun).setOnClickListener(this);

        // setUpHeader only registers a listener that reads helper, so it may run before setUpMenu
        // creates helper; the listener cannot fire until onCreate has returned.
        setUpHeader();
        setUpMenu();
        initFragment();

        // Alarms are scheduled on every create; onRequestPermissionsResult schedules them again
        // once notifications are allowed.
        Util.setAlarmLearnDaily(this, Def.NUM_DAY_ALARM_LEARN_DAILY);
        Util.setAlarmLearnWordFav(this);

        initImageLoader(this);

        // Check for notification permission on Android 13+
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, 
                    new String[]{Manifest.permission.POST_NOTIFICATIONS}, 
                    MY_PERMISSIONS_REQUEST_POST_NOTIFICATIONS);
            }
        }
    }

    private void initFragment() {
        // -1 is the default when the launching intent carries no entry position, for example a
        // normal launcher start.
        int entryPos = getIntent().getIntExtra(Def.EXTRA_PHRASE_ENTRY_POS,-1);
        if(entryPos == -1) {
            changeFragment(new PhraseFragment());
        }else{
            // A position was passed (for example 3 from a reminder intent), so the favorites
            // fragment is built around that entry instead of the phrase list.
            changeFragment(FavoriteFragment.newInstance(entryPos));
        }
    }

    private void setUpHeader() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the current state to changeStatus toggles the menu: open closes, closed
                // opens. Every menu click in onClick uses the same call.
                helper.changeStatus(helper.getState());
            }
        });
        findViewById(R.id.img_dictionary).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                UtilFunction.startComboTranslate(HomeActivity.this);
            }
        });
    }

    private void setUpMenu(){
        // The anonymous subclass tells the icon which toolbar view to attach to; it must match the
        // toolbar id set as the action bar in setUpHeader.
        materialMenu = new MaterialMenuIconToolbar(this, Color.WHITE, MaterialMenuDrawable.Stroke.THIN) {
            @Override public int getToolbarViewId() {
                return R.id.toolbar;
            }
        };
        materialMenu.setNeverDrawTouch(false);
        helper = new BaseActivityHelper();
        helper.init(getWindow().getDecorView(), materialMenu);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        View menu = findViewById(R.id.menu);
        // The cast assumes the menu view sits inside a RelativeLayout; any other parent type
        // throws ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menu.getLayoutParams();
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        // Menu width is a share of screen width, truncated by the int cast: landscape 55%,
        // portrait tablet 66%, portrait phone 77%. A 1080 px portrait phone gives (int)(1080 *
        // 0.77) = (int)831.6 = 831 px.
        if(UtilFunction.isLandScape(this)){
            params.width = (int)(displayMetrics.widthPixels * 0.55);
        }else {
            if(UtilFunction.isTablet(this))
                params.width = (int)(displayMetrics.widthPixels * 0.66);
            else
                params.width = (int)(displayMetrics.widthPixels * 0.77);
        }
        menu.setLayoutParams(params);
    }

    /**
     * Static, so after initImageLoader it is shared across the process; each onCreate runs init
     * again on the same ImageLoader singleton.
     */
    public static ImageLoader imageloader;
    public static void initImageLoader(Context context) {
        // Images fade in over 500 ms after a 50 ms delay and are cached in memory only, never on
        // disk. new Handler() binds to the calling thread's looper, which is the main thread when
        // called from onCreate.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(500))
                .delayBeforeLoading(50).cacheInMemory(true)
                .cacheOnDisk(false).considerExifParams(false)
                .bitmapConfig(Bitmap.Config.ARGB_8888).handler(new Handler()).build();
        // Two loader threads at just below normal priority take requests in FIFO order, backed by
        // a 1,048,576-byte (1 MiB) LRU memory cache.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPoolSize(2)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(1048576))
                .memoryCacheSize(1048576).memoryCacheSizePercentage(13)
                .imageDownloader(new BaseImageDownloader(context))
                .defaultDisplayImageOptions(options).build();
        ImageLoader.getInstance().init(config);
        imageloader = ImageLoader.getInstance();
    }

    /**
     * replace removes whatever fragment is in main_fragment, so only one is shown at a time;
     * commit is queued and runs on the main thread later, not at once.
     */
    private void changeFragment(Fragment targetFragment){
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.main_fragment, targetFragment, "fragment")
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }

    /**
     * Created in a field initializer while the activity is built on the main thread, so
     * handleMessage runs there and fragment changes posted from Timer threads happen on the UI
     * thread.
     */
    Handler handerChangeFragment = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The message itself carries nothing; the target comes from typeChangeFragment, which
            // the Timer task sets just before sending. A type with no case does nothing.
            switch (getTypeChangeFragment()){
                case Def.TYPE_CHANGE_FRAGMENT_PHRASE:
                    changeFragment(new PhraseFragment());
                    break;
                case Def.TYPE_CHANGE_FRAGMENT_SEARCH:
                    changeFragment(new SearchFragment());
                    break;
                case Def.TYPE_CHANGE_FRAGMENT_FAV:
                    changeFragment(new FavoriteFragment());
                    break;
                case Def.TYPE_CHANGE_FRAGMENT_SETTING:
                    changeFragment(new SettingFragment());
                    break;
                case Def.TYPE_CHANGE_FRAGMENT_TEST:
                    changeFragment(new TestFragment());
                    break;
                case Def.TYPE_CHANGE_OPEN_PRONUNCIATION:
                    UtilFunction.startPronunciation(HomeActivity.this);
                    break;
            }
            return false;
        }
    });
    /**
     * Lets the share Timer task open the share screen through the main thread rather than from the
     * timer's own thread.
     */
    Handler handlerShareFb = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            UtilFunction.share(HomeActivity.this, getString(R.string.app_name)
                    , getString(R.string.learning_korean_des));
            return false;
        }
    });
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.menu_phrase:
                // Each branch closes the menu at once and delays the action by Def.DUR, so the
                // menu animation can run before the new fragment or screen appears.
                helper.changeStatus(helper.getState());
                // Each click starts a new Timer with its own background thread; the task body runs
                // there, not on the UI thread.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The type must be set before sendEmptyMessage, because the handler reads
                        // the field when it processes the message.
                        setTypeChangeFragment(Def.TYPE_CHANGE_FRAGMENT_PHRASE);
                        handerChangeFragment.sendEmptyMessage(0);
                    }
                }, Def.DUR);
                break;

            case R.id.menu_search:
                helper.changeStatus(helper.getState());
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        setTypeChangeFragment(Def.TYPE_CHANGE_FRAGMENT_SEARCH);
                        handerChangeFragment.sendEmptyMessage(0);
                    }
                }, Def.DUR);
                break;

            case R.id.menu_fav:
                helper.changeStatus(helper.getState());
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        setTypeChangeFragment(Def.TYPE_CHANGE_FRAGMENT_FAV);
                        handerChangeFragment.sendEmptyMessage(0);
                    }
                }, Def.DUR);
                break;

            case R.id.menu_rating:
                helper.changeStatus(helper.getState());
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Unlike the fragment cases, this starts the store page straight from the
                        // Timer thread without going through a handler.
                        UtilFunction.gotoAppMarket(HomeActivity.this, getPackageName());
                    }
                }, Def.DUR);
                break;
            case R.id.menu_mail:
                helper.changeStatus(helper.getState());
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        UtilFunction.sendFeedback(HomeActivity.this
                                , getString(R.string.app_name)
                                , getString(R.string.email_deverloper));
                    }
                }, Def.DUR);
                break;
            case R.id.menu_setting:
                helper.changeStatus(helper.getState());
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        setTypeChangeFragment(Def.TYPE_CHANGE_FRAGMENT_SETTING);
                        handerChangeFragment.sendEmptyMessage(0);
                    }
                }, Def.DUR);
                break;
            case R.id.menu_test:
                helper.changeStatus(helper.getState());
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        setTypeChangeFragment(Def.TYPE_CHANGE_FRAGMENT_TEST);
                        handerChangeFragment.sendEmptyMessage(0);
                    }
                }, Def.DUR);
                break;
            case R.id.menu_pronun:
                helper.changeStatus(helper.getState());
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        setTypeChangeFragment(Def.TYPE_CHANGE_OPEN_PRONUNCIATION);
                        handerChangeFragment.sendEmptyMessage(0);
                    }
                }, Def.DUR);
                break;
            case R.id.menu_share:
                helper.changeStatus(helper.getState());
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Sharing is routed through handlerShareFb so the share call runs on the
                        // main thread.
                        handlerShareFb.sendEmptyMessage(0);
                    }
                }, Def.DUR);
                break;
            case R.id.menu_app_jalnotia:
                helper.changeStatus(helper.getState());
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Opens the list of other apps from the Timer thread directly.
                        Intent intent = new Intent(HomeActivity.this, JalnotiaAppActivity.class);
                        startActivity(intent);
                    }
                }, Def.DUR);
                break;
        }
    }

    @Override
    public void finish() {
        // Offline, no extra screen is opened and the activity simply finishes.
        if(UtilFunction.isOnline(this)){
            // Looked up before the rating check, though it is only used when rating is skipped.
            AppEntry entry = getAppEntryAdmod();
            // Not skipped: the rating screen opens regardless of the app list. Skipped: the first
            // suitable app entry is shown, and failing that, the rating screen opens only if the
            // app is not yet rated.
            if(!DefJalnotiaApp.isSkipRatingApp(this)){
                Intent intent = new Intent(HomeActivity.this, RatingJalnotiaAppActivity.class);
                startActivity(intent);
            }else {
                if (entry != null) {
                    Intent intent = new Intent(this, AdmodJalnotiaAppActivity.class);
                    // The entry goes as an extra under this key; AdmodJalnotiaAppActivity must
                    // read the same key.
                    intent.putExtra("EXTRA_APP_ENTRY", entry);
                    startActivity(intent);
                } else {
                    if (!ReferenceControl.isRatedApp(this)) {
                        Intent intent = new Intent(HomeActivity.this, RatingJalnotiaAppActivity.class);
                        startActivity(intent);
                    }
                }
            }
        }
        // Runs on every path, so whichever screen was started opens while this activity closes.
        super.finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called on each start, including returns from other screens, so the download is attempted
        // each time the activity becomes visible.
        startup();
    }

    private void startup() {
        File sdCardStorageDir =
                UtilStorage.getStorageDirByMinFreeSpace(this, "com.jalnotia", 2097152L, true);
        // With no network or no directory with enough space, nothing is downloaded and getAppList
        // is not reached from here.
        if(!UtilFunction.isOnline(this) || sdCardStorageDir == null){
            return;
        }
        String sdCardStorageDirStr = sdCardStorageDir.getAbsolutePath();
        // The file goes to that directory under the name from sdcard_jalnotia_db_new; the tag lets
        // the library identify this request.
        AndroidNetworking.download(getResources().getString(R.string.url_database_jalnotia_app)
                , sdCardStorageDirStr
                , getResources().getString(R.string.sdcard_jalnotia_db_new))
                .setTag("downloadJalnotiaApp").setPriority(Priority.MEDIUM).build()
                .setDownloadProgressListener(new DownloadProgressListener() {
                    @Override public void onProgress(long bytesDownloaded, long totalBytes) {}
                })
                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // Success and failure both continue to getAppList, so the app list is
                        // requested whether or not the file arrived.
                        getAppList();
                    }

                    @Override
                    public void onError(ANError anError) {
                        getAppList();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The list is held in the static DefJalnotiaApp.appList, so once it has entries, later calls
     * return at once. A fetch runs 5000 ms after the call, and its result replaces appList.
     */
    protected void getAppList(){
        // The guard only checks for a non-empty list; calls made while a fetch is still pending
        // each schedule one more fetch.
        if(DefJalnotiaApp.appList != null && DefJalnotiaApp.appList.size() > 0){
            return;
        }
        // The Handler is tied to the looper of the thread that calls getAppList, and the delayed
        // Runnable runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WebserviceMess mess = new WebserviceMess();
                // Message id 0 tags the request; the reply handler below ignores the id and uses
                // only the data.
                mess.setMessId(0);

                JalnotiaAppController controller = new JalnotiaAppController(HomeActivity.this
                        , new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        // The reply's data is cast to an AppEntry list and replaces the shared
                        // list; an empty or null result leaves the early return in getAppList
                        // inactive, so a later call fetches again.
                        DefJalnotiaApp.appList = (ArrayList<AppEntry>) ((WebserviceMess)msg.obj).getData();

                        return false;
                    }
                }), mess);
                // Runs on the shared thread pool so this request does not wait behind other
                // AsyncTasks on the serial executor.
                controller.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }, 5000L);

    }

    /**
     * Returns the first list entry whose package is not installed and whose stored counter under
     * that package name is below 1, in list order; null when the list is null, empty or no entry
     * passes both tests.
     */
    protected AppEntry getAppEntryAdmod(){
        if(DefJalnotiaApp.appList == null || DefJalnotiaApp.appList.size() == 0){
            return null;
        }
        for(AppEntry entry: DefJalnotiaApp.appList){
            if(!UtilFunction.isAppInstall(this, entry.getStrpackage())
                    && ReferenceControl.getIntValue(this, entry.getStrpackage()) < 1)
                return entry;
        }
        return null;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_POST_NOTIFICATIONS) {
            // Checks the actual permission state rather than grantResults, then schedules the same
            // two alarms as onCreate.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, initialize any features that depend on notification permission
                Util.setAlarmLearnDaily(this, Def.NUM_DAY_ALARM_LEARN_DAILY);
                Util.setAlarmLearnWordFav(this);
            }
        }
    }
}
