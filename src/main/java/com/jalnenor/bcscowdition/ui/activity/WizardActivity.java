/*
 * Runs a paged wizard that walks the user through WizardPageFragment pages supplied by
 * PageNavigator and builds a BCS record for a cow from a scale value and two captured image paths.
 * PageNavigator is reached only through static calls, so its position, cow and captured paths live
 * outside this activity. goToNextPage and goToPreviousPage move the navigator and the fragment
 * back stack together, and a PageStore keyed by PageType keeps each page's argument bundle so a
 * revisited page gets its inputs back. onCreate resets and initializes the navigator, restores
 * saved state, then checks for a back camera and the camera permission before startCameraCapture
 * shows the first page. confirmExit either finishes with a result or asks the user whether to
 * abort.
 */
package com.jalnenor.bcscowdition.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.flow.PageNavigator;
import com.jalnenor.bcscowdition.flow.PageStore;
import com.jalnenor.bcscowdition.flow.PageType;
import com.jalnenor.bcscowdition.media.CameraHelper;
import com.jalnenor.bcscowdition.media.PathCallback;
import com.jalnenor.bcscowdition.data.model.local.BCS;
import com.jalnenor.bcscowdition.data.model.local.Cow;
import com.jalnenor.bcscowdition.ui.activity.base.BaseActivity;
import com.jalnenor.bcscowdition.ui.image.ImageCacheConfig;
import com.jalnenor.bcscowdition.ui.image.ImageLoader;
import com.jalnenor.bcscowdition.ui.view.NotificationView;
import com.jalnenor.bcscowdition.ui.wizard.WizardPageFragment;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WizardActivity extends BaseActivity implements PathCallback {
    /**
     * The only message what-code that the uiHandler callback in onCreate acts on; it carries the
     * page to show in Message.obj.
     */
    private static final int MSG_NEW_PAGE = 3;
    /**
     * Request code for the camera permission request, matched again in onRequestPermissionsResult.
     */
    private static final int ACTION_CAMERA = 10;

    /**
     * Filled by onAttachFragment; the weak references keep this list from holding attached
     * fragments in memory.
     */
    List<WeakReference<Fragment>> fragmentRefs = new ArrayList<>();
    /**
     * Holds one argument bundle per PageType; onCreate replaces it with a fresh store when
     * restoring saved state.
     */
    private PageStore pageStateManager;
    private MenuItem nextPageItem;
    private MenuItem doneItem;
    private MenuItem helpItem;
    private MenuItem prevPageItem;
    private TextView titleView;
    private NotificationView messageBar;
    private ImageLoader imageLoader;
    /**
     * Cache settings named "wizard" with a quarter of the memory cache budget; onResume
     * initializes them again each time.
     */
    private ImageCacheConfig.ImageCache captureConfig;
    /**
     * Created in onCreate before checkCameraPermission runs, because startCameraCapture posts to
     * it.
     */
    private Handler uiHandler;
    private String logTag = WizardActivity.class.getSimpleName();

    /**
     * A cowId of 0 makes onCreate start with a new Cow; any other id is loaded with Cow.findById,
     * e.g. start(ctx, 42) edits cow 42.
     */
    public static void start(Context context, long cowId){
        Intent intent = new Intent(context, WizardActivity.class);
        intent.putExtra("EXTRA_COW_ID", cowId);
        context.startActivity(intent);
    }

    /**
     * The result is OK only when there is a cow, both images exist and the cow has an id. If the
     * cow has no id, CowAddActivity is started with the BCS and no result is set. If an image is
     * missing, the result is RESULT_CANCELED. Every path finishes.
     */
    private void finishWithResult(BCS result){
        cow = PageNavigator.getCow();
        // The launching intent is reused as the result data, so its original extras come back to
        // the caller along with the cow, the event and both paths.
        Intent data = getIntent();
        data.putExtra("cow", cow);
        data.putExtra("bcsEvent", result);
        data.putExtra("bcsBackImage", PageNavigator.getFirstCapturedPath());
        data.putExtra("bcsSideImage", PageNavigator.getSecondCapturedPath());

        if(cow != null && PageNavigator.getFirstCapturedPath() != null && PageNavigator.getSecondCapturedPath() != null) {
            if(cow.getId() != null){
                // The event is saved only here, for a cow that already has an id.
                result.save();
                setResult(Activity.RESULT_OK, data);
            }else{
                // setResult is not called on this path, so the caller gets Android's default
                // RESULT_CANCELED with no data.
                startActivity(new Intent(this, CowAddActivity.class).putExtra("EXTRA_BCS", result));
            }
        }else{
            setResult(Activity.RESULT_CANCELED, data);
        }

        finish();
    }

    /**
     * Each page replaces the one in fragment_page under the tag getCurrentPage looks up; the back
     * stack name adds the page number, e.g. "CURRENT_FRAGMENT3". The last two animations play when
     * the entry is popped.
     */
    private void showPage(WizardPageFragment page){
        if(page == null) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(
            R.anim.trans_left_in, R.anim.trans_left_out,
            R.anim.trans_right_in, R.anim.trans_right_out);
        transaction.replace(R.id.fragment_page, page, "CURRENT_FRAGMENT");
        transaction.addToBackStack("CURRENT_FRAGMENT" + page.getPageNumber());
        transaction.commit();
    }

    /**
     * Reads the menu items, so it needs onCreateOptionsMenu to have run first; only helpItem is
     * checked for null, and only on its first use.
     */
    private void updateMenuState(WizardPageFragment fragment){
        int maxPage = PageNavigator.getPageCount();
        if(helpItem != null) helpItem.setVisible(true);
        int currentPage = 0;
        if(fragment != null){
            currentPage = fragment.getPageNumber();
            helpItem.setVisible(fragment.getHelpTextRes() != -1);
        }

        Log.d(logTag, "pageNumber " + currentPage);
        // Done replaces Next only on the last page; the maxPage > 0 check keeps page 0 from
        // counting as last when the navigator reports no pages, e.g. count 7 and page 7 shows
        // Done.
        if(currentPage == maxPage && maxPage > 0){
            nextPageItem.setVisible(false);
            doneItem.setVisible(true);
        }else{
            nextPageItem.setVisible(true);
            doneItem.setVisible(false);
        }

        // Back is offered only from page 2 on, matching goToPreviousPage, which never pops below
        // page 1.
        if(currentPage > 1) {
            prevPageItem.setVisible(true);
        }
        else{
            prevPageItem.setVisible(false);
        }


        // Page 4 gives 40, so the title shows "40%" in blue.
        int percentage = getProgressPercent(currentPage);
        SpannableString spannable = new SpannableString(percentage + "%");
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, spannable.length(), 0);
        titleView.setText(spannable);
    }

    /**
     * Fixed table keyed by page number rather than computed from getPageCount; page 1 and any
     * number outside 2 to 7 give 0.
     */
    private int getProgressPercent(int pageNumber){
        switch (pageNumber){
            case 2: return 10;
            case 3: return 20;
            case 4: return 40;
            case 5: return 60;
            case 6: return 80;
            case 7: return 100;
            default: return 0;
        }
    }

    /**
     * Returns false when it has to request the permission, whose answer arrives in
     * onRequestPermissionsResult; when the permission is already granted it schedules the first
     * page and returns true.
     */
    private boolean checkCameraPermission(){
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, ACTION_CAMERA);
            return false;
        }else{
            startCameraCapture();
        }

        return true;
    }

    /**
     * Returns null when no page has been shown yet; it depends on showPage always using this tag.
     */
    private WizardPageFragment getCurrentPage(){
        return (WizardPageFragment)getSupportFragmentManager().findFragmentByTag("CURRENT_FRAGMENT");
    }


    @Override
    public void onAttachFragment(Fragment fragment) {
        fragmentRefs.add(new WeakReference<>(fragment));
    }

    private void startCameraCapture(){
        // Posted to the UI thread, which alone may look up and replace fragments.
        uiHandler.post(new Runnable(){

            @Override
            public void run() {
                // The page the navigator is on now, which may differ from the fragment currently
                // on screen.
                WizardPageFragment newPage = PageNavigator.getCurrentPage();
                //Get current page
                WizardPageFragment currentPage = getCurrentPage();
                //Same page type already shown: replace it on the UI thread with its saved state
                if(currentPage != null && newPage != null && currentPage.getPageType() == newPage.getPageType()){
                    // The MSG_NEW_PAGE handler pops the shown entry before showing newPage, so a
                    // page of the same type is not stacked on top of itself.
                    uiHandler.sendMessage(
                        uiHandler.obtainMessage(MSG_NEW_PAGE, newPage));
                }
                else{
                    // Covers the first launch, when no fragment is shown yet; a null newPage is
                    // ignored by showPage.
                    showPage(newPage);
                }
            }
        });
    }

    @Override
    public void onPathReady(String path) {
        // Shows the received path in the message bar for one second.
        messageBar.showMessage(path, 1000);
    }

    /**
     * Gives pages the loader backed by the activity's "wizard" cache, so they share one cache.
     */
    public ImageLoader getImageLoader(){
        return imageLoader;
    }

    /**
     * -1 marks a page without help text, the same sentinel updateMenuState uses to hide the help
     * item; a found help text stays up for ten seconds.
     */
    private void showHelpMessage(){
        WizardPageFragment fragment = getCurrentPage();
        if(fragment == null) return;
        int message = fragment.getHelpTextRes();
        if(message != -1){
            messageBar.showMessage(getString(message), 10000);
        }
    }

    public void goToNextPage(){
        WizardPageFragment fragment = getCurrentPage();
        // Taps are ignored while the page is still animating.
        if(fragment != null && fragment.isAnimationFinished()) {
            boolean pagePassed = false;
            boolean isFixedRangePage = fragment.isFixedRange();
            // Only fixed-range pages can advance, and only when PageNavigator.advance returns a
            // next page; every other case falls through to the page's no-selection error, shown
            // for three seconds.
            if(isFixedRangePage){
                WizardPageFragment nextPage = PageNavigator.advance(fragment);
                if(nextPage != null){
                    pagePassed = fragment.canGoNext();
                    messageBar.hide();

                    //Store back arg bundle
                    pageStateManager.putBundle(fragment.getPageType(), fragment.getArgumentsBundle());
                    fragment.buildOptionBundle();
                    //Pass next page a new bundle of args
                    Bundle args = nextPage.getArguments();
                    if(pagePassed) {
                        // Both captured paths travel to the next page in its arguments, the side
                        // image from the second path and the back image from the first.
                        args.putString("cowSideImage", PageNavigator.getSecondCapturedPath());
                        args.putString("cowBackImage", PageNavigator.getFirstCapturedPath());
                        nextPage.setArguments(args);
                        showPage(nextPage);
                    }

                    // A page type visited earlier gets its stored inputs back.
                    if(pageStateManager.hasBundle(nextPage.getPageType())){
                        nextPage.prepareState(pageStateManager.getBundle(nextPage.getPageType()));
                    }
                    updateMenuState(nextPage);
                    return;
                }
            }
            messageBar.showMessage(fragment.getNoSelectionError(this), 3000);
        }
    }

    /**
     * Returns true when a back step was handled; false makes onBackPressed ask the user to exit.
     */
    public boolean goToPreviousPage(){
        WizardPageFragment fragment = getCurrentPage();
        if(fragment != null && fragment.isAnimationFinished()) {
            boolean canGoBack = fragment.canGoBack();
            // The current inputs are stored whether or not the page lets the user go back.
            pageStateManager.putBundle(fragment.getPageType(), fragment.getArgumentsBundle());

            if(canGoBack) {
                // On page 1 or with an empty back stack nothing is popped and false is returned,
                // so back on the first page leads to confirmExit.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0 && fragment.getPageNumber() > 1) {
                    // The navigator goes back first, so the page rebuilt by the pop sees its own node.
                    PageNavigator.goBack();
                    // popBackStackImmediate runs the pop at once, so getCurrentPage right after it
                    // returns the restored fragment.
                    if (getSupportFragmentManager().popBackStackImmediate()) {
                        fragment = getCurrentPage();
                        if (fragment != null) {
                            //Restore inputs that were previously set on this page...
                            if (pageStateManager.hasBundle(fragment.getPageType())) {
                                fragment.prepareState(pageStateManager.getBundle(fragment.getPageType()));
                            }
                            messageBar.hide();
                            updateMenuState(fragment);
                            return true;
                        }
                    }
                }
            }else{
                //Pop history
                PageNavigator.goBack();
                // No fragment is popped on this path; the same fragment stays shown and the menu
                // is refreshed for it.
                messageBar.hide();
                updateMenuState(fragment);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system back key never closes the wizard without going
        // through confirmExit.
        if(!goToPreviousPage()) {
            confirmExit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wizard);
        // Hides the status bar while the wizard runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A Handler created here without a looper uses the main thread's looper, so what is posted
        // to it runs on the UI thread.
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // The cast is made before the what check; MSG_NEW_PAGE is the only message this
                // handler is sent.
                WizardPageFragment nextPage = (WizardPageFragment) message.obj;
                if (message.what == MSG_NEW_PAGE) {
                    // Pops the shown entry so the page that replaces it does not leave a duplicate
                    // entry on the back stack.
                    getSupportFragmentManager().popBackStackImmediate();
                    //Load state
                    nextPage.prepareState(pageStateManager.getBundle(nextPage.getPageType()));
                    showPage(nextPage);
                }
                return true;
            }
        });

        captureConfig = new ImageCacheConfig.ImageCache(this, "wizard");
        captureConfig.setMemCacheSizePercent(0.25f);
        imageLoader = new ImageLoader(this, 100);
        imageLoader.addImageCache(getSupportFragmentManager(), captureConfig);
        long cowId = getIntent().getLongExtra("EXTRA_COW_ID", 0);
        // With no id extra, getLongExtra returns 0 and a new, unsaved Cow is used.
        cow = cowId == 0 ? new Cow() : Cow.findById(cowId);
        pageStateManager = new PageStore(cow);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeActionContentDescription(R.string.closeWizard);
        }

        messageBar = new NotificationView(this);
        ViewGroup rootContainer = (ViewGroup)findViewById(R.id.rootContainer);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootContainer.addView(messageBar, params);
        // The navigator is reset before the cow is set and it is initialized, and all three run
        // before restoreState so saved state lands on a clean navigator.
        PageNavigator.reset();
        PageNavigator.setCow(cow);
        PageNavigator.initialize();

        if(savedInstanceState != null) {
            PageNavigator.restoreState(savedInstanceState.getSerializable("wizardState"));
            // Unchecked cast of the map that onSaveInstanceState writes under "pageState".
            HashMap<PageType, HashMap<String, Object>> pageStates = (HashMap<PageType, HashMap<String, Object>>)savedInstanceState.getSerializable("pageState");
            //Restore page state
            pageStateManager = new PageStore(cow);
            for(Map.Entry<PageType, HashMap<String, Object>> pageState : pageStates.entrySet()){
                Bundle pageBundle = new Bundle();
                for(Map.Entry<String, Object> state : pageState.getValue().entrySet()){
                    Object value = state.getValue();
                    // String is tested before Serializable so strings come back through putString;
                    // a value of none of the listed types is dropped.
                    if(value instanceof String){
                        pageBundle.putString(state.getKey(), (String)value);
                    }else if(value instanceof Integer){
                        pageBundle.putInt(state.getKey(), (Integer)value);
                    }else if(value instanceof Float){
                        pageBundle.putFloat(state.getKey(), (Float)value);
                    }else if(value instanceof String[]){
                        pageBundle.putStringArray(state.getKey(), (String[])value);
                    }else if(value instanceof int[]){
                        pageBundle.putIntArray(state.getKey(), (int[])value);
                    }else if(value instanceof Serializable){
                        pageBundle.putSerializable(state.getKey(), (Serializable) value);
                    }
                }
                pageStateManager.putBundle(pageState.getKey(), pageBundle);
            }
        }

        // Without a back camera, the early return skips the permission check, so no page is ever
        // shown; OK closes with RESULT_CANCELED and the cow attached.
        if(!CameraHelper.hasBackCamera()){
            new AlertDialog.Builder(this)
                .setTitle(R.string.txt_info)
                .setMessage(R.string.txt_no_back_cam)
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent data = getIntent();
                        data.putExtra("cow", cow);
                        setResult(Activity.RESULT_CANCELED, data);
                        finish();
                    }
                })
                .show();
            return;
        }

        // The first page is shown only once the permission is known to be granted.
        checkCameraPermission();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wizard, menu);
        prevPageItem = menu.findItem(R.id.action_prev_page);
        nextPageItem = menu.findItem(R.id.action_next_page);
        doneItem = menu.findItem(R.id.action_done);
        helpItem = menu.findItem(R.id.action_help);
        MenuItem textMenu = menu.findItem(R.id.action_title_text);
        View actionView = textMenu.getActionView();
        titleView = (TextView)actionView.findViewById(R.id.actionTitle);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)titleView.getLayoutParams();
        // The title fills the action view's width, less 60 px of margin on each side.
        param.width = LinearLayout.LayoutParams.MATCH_PARENT;
        param.leftMargin = 60;
        param.rightMargin = 60;
        titleView.setLayoutParams(param);
        titleView.setTypeface(null, Typeface.BOLD);
        //Update menu state
        updateMenuState(PageNavigator.getCurrentPage());
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        imageLoader.closeCache();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_done:
            // Done and Up both go through confirmExit, which finishes with a result only when the
            // wizard is complete.
            case android.R.id.home:
                confirmExit();
                return true;
            case R.id.action_help:
                showHelpMessage();
                return true;
            case R.id.action_next_page:
                goToNextPage();
                return true;
            case R.id.action_prev_page:
                goToPreviousPage();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        //Store the current pages state
        WizardPageFragment fragment = getCurrentPage();
        if(fragment != null) {
            pageStateManager.putBundle(fragment.getPageType(), fragment.getArgumentsBundle());
        }
        // Image work is paused and the cache flushed before super.onPause.
        imageLoader.setExitTasksEarly(true);
        imageLoader.setPauseWork(true);
        imageLoader.flushCache();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case ACTION_CAMERA: {
                // An empty grantResults array, as after an interrupted request, counts as a
                // denial; the dialog then finishes without setting a result.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCameraCapture();
                }else {
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            finish();
                        }
                    };
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.title_permission_request_failed)
                            .setMessage(R.string.txt_need_camera_permission)
                            .setPositiveButton(R.string.btn_ok, listener)
                            .show();
                }

                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cache is set up again on every resume, since onPause flushed it.
        captureConfig.init(this, "wizard");
        checkImageCache(captureConfig);
        imageLoader.setExitTasksEarly(false);
        imageLoader.setPauseWork(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Each Bundle is copied into a HashMap of key to value so the whole map can go in as one
        // Serializable; onCreate rebuilds the bundles from it. Writing the map needs every stored
        // value to be Serializable itself.
        HashMap<PageType, HashMap<String, Object>> serializePageState = new HashMap<>();
        for(Map.Entry<PageType, Bundle> pageState : pageStateManager.getPageBundles().entrySet()){
            HashMap<String, Object> bundleHash = new HashMap<>();
            for(String key : pageState.getValue().keySet()){
                bundleHash.put(key, pageState.getValue().get(key));
            }
            serializePageState.put(pageState.getKey(), bundleHash);
        }
        outState.putSerializable("pageState", serializePageState);
        // The navigator's own state is saved beside the page bundles, and onCreate restores both.
        outState.putSerializable("wizardState", PageNavigator.saveState());
        outState.putString("bcsBackImage", PageNavigator.getFirstCapturedPath());
        outState.putString("bcsSideImage", PageNavigator.getSecondCapturedPath());
        outState.putParcelable("cow", cow);

        super.onSaveInstanceState(outState);
    }

    /**
     * A BCS is built only when the navigator has a scale, reports a result and holds both image
     * paths; otherwise the user chooses between aborting and resuming.
     */
    private void confirmExit(){
        cow = PageNavigator.getCow();
        Float value = PageNavigator.getCurrentScale();
        if(value != null && PageNavigator.isResult() && PageNavigator.getFirstCapturedPath() != null && PageNavigator.getSecondCapturedPath() != null){
            //New bcs event
            final Date eventDate = new Date();
            final BCS result = new BCS();
            result.setCow(cow);
            result.setDate(eventDate);
            result.setValue(value);
            // The second path is the side image and the first the back image, the same pairing
            // finishWithResult uses for its extras.
            result.setSideImg(PageNavigator.getSecondCapturedPath());
            result.setBackImg(PageNavigator.getFirstCapturedPath());
            finishWithResult(result);
        }
        else{
            new AlertDialog.Builder(this)
                .setTitle(R.string.txt_info)
                .setMessage(R.string.txt_abort_wizard)
                .setPositiveButton(R.string.btn_cancel_wizard, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Aborting sets RESULT_CANCELED with no data, unlike the other cancel
                        // paths, which attach the intent.
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    }
                })
                .setNegativeButton(R.string.btn_resume_wizard, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();

        }
    }
}
