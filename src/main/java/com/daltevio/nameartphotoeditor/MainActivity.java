/*
 * Shows the home screen. It sizes a start button that opens BackGroundsActivity and shows a banner
 * ad when online. At startup it records the names of installed non-system packages in
 * AppConfig.installedPackages. When online it fetches two app-catalog XML feeds one after the
 * other through one Volley queue: the first fills the apps list used by the promotional exit
 * dialog, and the second adds to AppConfig.moreApps, with loadStage telling the shared response
 * handler which feed it is parsing. A back press picks the four-tile promotion dialog or a plain
 * exit confirmation, depending on connectivity and how many entries loaded. On API 23+ it also
 * asks for storage write permission and, if refused, sends the user to the app's settings page.
 */
package com.daltevio.nameartphotoeditor;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.daltevio.nameartphotoeditor.data.AppConfig;
import com.daltevio.nameartphotoeditor.data.AppHelper;
import com.daltevio.nameartphotoeditor.data.AppInfo;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class MainActivity extends AppCompatActivity {

    /**
     * Created once in onCreate and shared by all four exit-dialog images, so they pulse in step;
     * exit() relies on onCreate having built it.
     */
    private Animation zoomAnimation;

    /**
     * Exit-dialog dimensions, recalculated on each exit() call from the AppConfig screen size: 90%
     * of the width and the height minus one twenty-fourth.
     */
    private int layoutWidth;
    private int layoutHeight;

    Toolbar toolbar;
    ImageView getStartedButton;

    private final int initialCount = 0;
    /**
     * Set to this activity in onCreate; the static getInstalledPackageNames reads it, so that
     * method works only after onCreate has run.
     */
    public static Context appContext;

    /**
     * Queried again by the menu actions, which therefore see the current network state rather than
     * the onCreate snapshot.
     */
    AppHelper connectionDetector;
    /**
     * Sampled once in onCreate and never refreshed; it gates the banner, the feed download and
     * whether back opens the promotion dialog.
     */
    boolean isConnected;

    /**
     * True when the package carries FLAG_SYSTEM; used to leave preinstalled packages out of the
     * installed list.
     */
    private static boolean isSystemApp(PackageInfo pInfo) {
        return (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * A new dialog is built on every exit() call; kept in a field so the Cancel and Exit handlers
     * can dismiss it.
     */
    private Dialog exitLayoutDialog;
    /**
     * Catalog entries from the first feed; exit() reads indices 0 to 3, and the list stays empty
     * until that feed's response arrives.
     */
    ArrayList<AppInfo> apps = new ArrayList<>();

    public static ArrayList<String> packageNames = new ArrayList<>();


    /**
     * 0 while the first feed is pending, 1 after its response is handled; the shared listener uses
     * it to route parsed entries and to chain the second request only once.
     */
    int loadStage = 0;
    boolean openedSettings = false;

    /**
     * Requested only after the first feed has been parsed; its filtered entries go to
     * AppConfig.moreApps.
     */
    String newAppsUrl = "http://catalog.example/newapps.xml";
    /**
     * Fetched first, from onCreate; its entries fill apps.
     */
    String backupAppsUrl = "http://catalog.example/backpf.xml";
    /**
     * Created lazily on the first request and reused for the chained second one; stopped in
     * onDestroy.
     */
    RequestQueue requestQueue;


    //response  received from xml
    private static String getXmlText(String tagName, Element e) {
        // Returns the text of the first child node of the first tagName element under e, so name
        // element text "Foo" gives "Foo". A missing or empty element throws, and the caller's
        // catch then abandons that whole response.
        return e.getElementsByTagName(tagName).item(0).getChildNodes().item(0).getNodeValue();
    }

    /**
     * Reveals the banner row, shrinks the bannerspace spacer to 5 dp and adds an AdMob BANNER view
     * using the banner_id unit before requesting an ad. dpToPx reads SplashActivity's static
     * context, which is set when the splash screen runs. Any exception is swallowed, so the screen
     * still opens without an ad.
     */
    private void loadBannerAd() {
        try {

            RelativeLayout layout = (RelativeLayout) findViewById(R.id.bannerspace);
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.height = SplashActivity.dpToPx(5);

            LinearLayout bl = (LinearLayout) findViewById(R.id.banner_lay);
            bl.setVisibility(View.VISIBLE);

            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getResources().getString(R.string.banner_id));

            FrameLayout fl = (FrameLayout) findViewById(R.id.banner);
            fl.addView(adView);

            adView.loadAd(new AdRequest.Builder().build());

        } catch (Exception e) {

        }
    }

    /**
     * Non-cancelable prompt shown after the storage request is denied: Ok sets openedSettings and
     * opens this app's system details page in a new task, and Exit finishes the activity. The
     * permission is not requested again from here.
     */
    private void showPermissionDialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setTitle("App requires Storage permissions to work perfectly..!");

        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                openedSettings = true;
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        dialogBuilder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                finish();
            }
        });

        dialogBuilder.show();
    }

    /**
     * Returns the package name of every installed non-system package, then appends this app's own
     * name unconditionally so the catalog filter always drops it. The name may appear twice, which
     * does not affect contains() checks. The local list shadows the static packageNames field,
     * which is left untouched.
     */
    private static ArrayList<String> getInstalledPackageNames() {
        ArrayList<String> packageNames = new ArrayList<>();

        List<PackageInfo> packs = appContext.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);
            if (!isSystemApp(p)) {
                packageNames.add(p.packageName);
            }
        }

        packageNames.add(appContext.getPackageName());

        return packageNames;
    }


    /**
     * Keeps only entries whose package is not in AppConfig.installedPackages, taking the package
     * as the text after the first '=' in the app URL; a URL ending in id=com.foo.bar yields
     * com.foo.bar. A URL with no '=' throws ArrayIndexOutOfBoundsException to the caller. An empty
     * input returns an empty list. onCreate fills installedPackages before any feed request, which
     * this depends on.
     */
    public static ArrayList<AppInfo> loadUndowloadedApp(ArrayList<AppInfo> inputInfos) {

        ArrayList<AppInfo> appList = new ArrayList<>();

        if (inputInfos.size() > 0) {
            for (int i = 0; i < inputInfos.size(); i++) {

                String url = inputInfos.get(i).getAppUrl();
                String[] outputStrArr = url.split("=");
                String output = outputStrArr[1];

                Log.e("info ", "URl==>" + output);

                if (!AppConfig.installedPackages.contains(output)) {

                    appList.add(inputInfos.get(i));

                }
            }
        }
        return appList;
    }


    /**
     * Returns true only if WRITE_EXTERNAL_STORAGE is already granted. Otherwise it sends the
     * request and returns false, and the user's answer arrives later in
     * onRequestPermissionsResult.
     */
    public boolean checkPermission() {
        boolean hasPermission = false;
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            }
            // Request code 0 is the case onRequestPermissionsResult handles.
            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0);
        } else {
            hasPermission = true;
        }
        return hasPermission;
    }


    //  Exit layout dialog
    public void exit() {
        // Builds the promotion dialog: sizes each block from the screen size, fills four tiles
        // from apps[0..3], links them to their store URLs when online, and offers Cancel or Exit.
        // apps must hold at least four entries, because indices 0 to 3 are read unconditionally;
        // onBackPressed checks this before calling.
        exitLayoutDialog = new Dialog(this);
        exitLayoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitLayoutDialog.setContentView(R.layout.exit_layout);

        // On a 1080x1920 screen, width is 1080-108=972 and height is 1920-80=1840; the following
        // examples use these values.
        layoutWidth = AppConfig.screenWidth - AppConfig.screenWidth / 10;
        layoutHeight = AppConfig.screenHeight - AppConfig.screenHeight / 24;


        LinearLayout linearLayout = (LinearLayout) exitLayoutDialog.findViewById(R.id.exitlinear);
        ViewGroup.LayoutParams linearParam = linearLayout.getLayoutParams();
        // (int)(1840/1.3) = 1415 on the example.
        linearParam.height = (int) (layoutHeight / 1.3);

        LinearLayout linear442 = (LinearLayout) exitLayoutDialog.findViewById(R.id.linear442);
        ViewGroup.LayoutParams linear442Param = linear442.getLayoutParams();

        linear442Param.width = layoutWidth;
        // 1840/10 + (int)((1840/11)*4.5) = 184 + (int)(167*4.5) = 184 + 751 = 935 on the example;
        // the integer division truncates before the 4.5 factor applies.
        linear442Param.height = layoutHeight / 10 + (int) ((layoutHeight / 11) * 4.5);

        LinearLayout linear22 = (LinearLayout) exitLayoutDialog.findViewById(R.id.linear22);
        ViewGroup.LayoutParams linear22Param = linear22.getLayoutParams();

        linear22Param.width = layoutWidth;
        // The integer division happens first, so 1840/11*6 is 167*6 = 1002 rather than 1003.
        linear22Param.height = layoutHeight / 11 * 6;

        RelativeLayout real1 = (RelativeLayout) exitLayoutDialog.findViewById(R.id.real12);
        ViewGroup.LayoutParams real1Param = real1.getLayoutParams();

        real1Param.width = layoutWidth;
        // (int)(167*1.5) = 250 on the example; the second row below uses the same height.
        real1Param.height = (int) (layoutHeight / 11 * 1.5);

        RelativeLayout real2 = (RelativeLayout) exitLayoutDialog.findViewById(R.id.real22);
        ViewGroup.LayoutParams real2Param = real2.getLayoutParams();
        real2Param.width = layoutWidth;
        real2Param.height = (int) (layoutHeight / 11 * 1.5);

        View v2 = exitLayoutDialog.findViewById(R.id.view2);
        ViewGroup.LayoutParams vparam = v2.getLayoutParams();

        vparam.width = layoutWidth;
        // One eleventh-unit tall, 167 on the example.
        vparam.height = layoutHeight / 11;

        ImageView firstImage = (ImageView) exitLayoutDialog.findViewById(R.id.firstImage);
        ViewGroup.LayoutParams firstImageParam = firstImage.getLayoutParams();

        // Square tiles a third of the dialog width less 20 px, 972/3-20 = 304 on the example; all
        // four tiles use the same size.
        firstImageParam.width = layoutWidth / 3 - 20;
        firstImageParam.height = layoutWidth / 3 - 20;

        ImageView secondImage = (ImageView) exitLayoutDialog.findViewById(R.id.secondImage);
        ViewGroup.LayoutParams secondImageParam = secondImage.getLayoutParams();
        secondImageParam.width = layoutWidth / 3 - 20;
        secondImageParam.height = layoutWidth / 3 - 20;


        ImageView thirdImage = (ImageView) exitLayoutDialog.findViewById(R.id.thirdImage);
        ViewGroup.LayoutParams thirdImageParam = thirdImage.getLayoutParams();
        thirdImageParam.width = layoutWidth / 3 - 20;
        thirdImageParam.height = layoutWidth / 3 - 20;


        ImageView fourthImage = (ImageView) exitLayoutDialog.findViewById(R.id.fourthImage);
        ViewGroup.LayoutParams fourthImageParam = fourthImage.getLayoutParams();
        fourthImageParam.width = layoutWidth / 3 - 20;
        fourthImageParam.height = layoutWidth / 3 - 20;

        Button exitButton = (Button) exitLayoutDialog.findViewById(R.id.exitImage);
        ViewGroup.LayoutParams exitImageParam = exitButton.getLayoutParams();
        // 972/4 by 972/6 gives 243 by 162 on the example; Cancel gets the same size.
        exitImageParam.width = layoutWidth / 4;
        exitImageParam.height = layoutWidth / 6;

        Button cancelButton = (Button) exitLayoutDialog.findViewById(R.id.cancelImage);
        ViewGroup.LayoutParams cancelImageParam = cancelButton.getLayoutParams();
        cancelImageParam.width = layoutWidth / 4;
        cancelImageParam.height = layoutWidth / 6;

        firstImage.startAnimation(zoomAnimation);
        secondImage.startAnimation(zoomAnimation);
        thirdImage.startAnimation(zoomAnimation);
        fourthImage.startAnimation(zoomAnimation);

        TextView firstText = (TextView) exitLayoutDialog.findViewById(R.id.firstText);
        TextView secondText = (TextView) exitLayoutDialog.findViewById(R.id.secondText);
        TextView thirdText = (TextView) exitLayoutDialog.findViewById(R.id.thirdText);
        TextView fourthText = (TextView) exitLayoutDialog.findViewById(R.id.fourthText);

        // Names come from the first four catalog entries in list order, which is the feed order
        // after filtering.
        firstText.setText(apps.get(0).getAppName());
        secondText.setText(apps.get(1).getAppName());
        thirdText.setText(apps.get(2).getAppName());
        fourthText.setText(apps.get(3).getAppName());

        // Glide shows ic_stub while the image loads and ic_launcher if the image URL fails.
        Glide.with(getApplicationContext()).load(apps.get(0).getImgUrl())
                .placeholder(R.drawable.ic_stub)
                .error(R.drawable.ic_launcher)
                .into(firstImage);

        Glide.with(getApplicationContext()).load(apps.get(1).getImgUrl())
                .placeholder(R.drawable.ic_stub)
                .error(R.drawable.ic_launcher)
                .into(secondImage);

        Glide.with(getApplicationContext()).load(apps.get(2).getImgUrl())
                .placeholder(R.drawable.ic_stub)
                .error(R.drawable.ic_launcher)
                .into(thirdImage);

        Glide.with(getApplicationContext()).load(apps.get(3).getImgUrl())
                .placeholder(R.drawable.ic_stub)
                .error(R.drawable.ic_launcher)
                .into(fourthImage);

        firstImage.startAnimation(zoomAnimation);
        secondImage.startAnimation(zoomAnimation);
        thirdImage.startAnimation(zoomAnimation);
        fourthImage.startAnimation(zoomAnimation);

        // Taps open an entry's app URL with ACTION_VIEW only when the activity started online and
        // at least four entries exist; otherwise the tiles only display.
        if (isConnected) {
            if (apps != null) {
                if (apps.size() >= 4) {
                    firstImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each listener reads the live apps field when tapped, so it checks
                            // the size again before indexing.
                            if (apps != null) {
                                if (apps.size() >= 1) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(0).getAppUrl()));
                                    startActivity(intent);
                                }
                            }
                        }
                    });


                    secondImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (apps != null) {
                                if (apps.size() >= 2) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(1).getAppUrl()));
                                    startActivity(intent);
                                }
                            }
                        }
                    });


                    thirdImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (apps != null) {
                                if (apps.size() >= 3) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(2).getAppUrl()));
                                    startActivity(intent);
                                }
                            }
                        }
                    });


                    fourthImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (apps != null) {
                                if (apps.size() >= 4) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(3).getAppUrl()));
                                    startActivity(intent);
                                }
                            }
                        }
                    });

                }
            }
        }


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog; the activity keeps running.
                exitLayoutDialog.dismiss();

            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before finish so it is not left attached to a finishing
                // activity.
                exitLayoutDialog.dismiss();
                finish();
            }
        });

        // Not cancelable, so back presses and outside taps do nothing and only the two buttons
        // close it.
        exitLayoutDialog.setCancelable(false);
        exitLayoutDialog.show();

    }

    // Simple exit confirmation dialog
    public void exitDialog() {
        // Plain confirmation built on the shared dialog_title layout, sized to screen width / 1.2
        // (900 px on a 1080 px screen) with a rounded background.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_title);
        dialog.getWindow().setLayout((int) (AppConfig.screenWidth / 1.2), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_round);
        dialog.show();
        // Set after show(); it still applies to the dialog that is already showing.
        dialog.setCancelable(false);
        TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
        txt_title.setText(getResources().getString(R.string.exit_title));

        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setText("Cancel");
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_exit);
        btn_ok.setText("Exit");

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.cancel();
            }
        });

    }

    /**
     * Reuses exitDialog's dialog_title layout as an information box; the two buttons have
     * different labels, but both just cancel the dialog.
     */
    public void no_Internet_Dialouge() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_title);
        dialog.getWindow().setLayout((int) (AppConfig.screenWidth / 1.2), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_round);
        dialog.show();
        dialog.setCancelable(false);
        TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
        txt_title.setText("Check your internet connection and try again");


        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setText("Cancel");
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_exit);
        btn_ok.setText("Ok");

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.cancel();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.cancel();
            }
        });

    }

    // OnBackPressed Dialogue
    @Override
    public void onBackPressed() {

        // The app-promotion exit dialog needs four loaded entries
        if (isConnected && apps.size() >= 4) {
            // apps grows only after the first feed response, so a back press before then, or when
            // offline, gets the plain dialog.
            exit();
        } else {
            exitDialog();
        }

    }


    /**
     * Order matters here: appContext and the AppConfig screen size are set before anything that
     * reads them, and installedPackages is filled before the feed request, whose filter consults
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        appContext = this;

        // Raw pixel size stored in AppConfig; the start button and both exit dialogs derive their
        // sizes from it.
        AppConfig.screenWidth = getResources().getDisplayMetrics().widthPixels;
        AppConfig.screenHeight = getResources().getDisplayMetrics().heightPixels;

        connectionDetector = new AppHelper(this);
        isConnected = connectionDetector.isConnectingToInternet();

        if (isConnected) {
            loadBannerAd();
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        getStartedButton = (ImageView) findViewById(R.id.getstartedbtn);

        toolbar.setTitle(getResources().getString(R.string.app_name));
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        setSupportActionBar(toolbar);

        toolbar.getOverflowIcon().setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.MULTIPLY);


        // Two thirds of the screen width wide and one sixth of it tall, so 720 by 180 on a 1080 px
        // screen.
        getStartedButton.getLayoutParams().width = (int) (AppConfig.screenWidth / 1.5);
        getStartedButton.getLayoutParams().height = AppConfig.screenWidth / 6;


        getStartedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Resets the shared AppConfig.selectionMode to 0 before starting
                // BackGroundsActivity.
                AppConfig.selectionMode = 0;
                Intent intent = new Intent(getApplicationContext(), BackGroundsActivity.class);
                startActivity(intent);
            }
        });


        // Scales from 100% to 90% about the view centre. With REVERSE and INFINITE each 300 ms leg
        // alternates shrink and grow, giving a continuous 600 ms pulse.
        zoomAnimation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);


        zoomAnimation.setDuration(300);
        zoomAnimation.setInterpolator(new LinearInterpolator());
        zoomAnimation.setRepeatCount(Animation.INFINITE);
        zoomAnimation.setRepeatMode(Animation.REVERSE);


        // Must come before the feed request, because loadUndowloadedApp filters against this list.
        AppConfig.installedPackages = getInstalledPackageNames();


        if (isConnected) {
            // Fresh state so the two-stage load starts at stage 0; moreApps lives in AppConfig and
            // would otherwise keep entries added by an earlier run.
            apps = new ArrayList<>();
            AppConfig.moreApps.clear();
            loadStage = 0;
            xmlParsingUsingVolley(backupAppsUrl);
        }

        // Runtime permission requests exist only from API 23; on earlier versions the permission
        // is granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        }


    }

    @Override
    protected void onDestroy() {
        // Stops the Volley queue's dispatch threads when the activity is destroyed; the queue is
        // null if the activity was offline at startup.
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {


            case R.id.moreapps:

                // Connectivity is checked again here. When online, a market: URI opens a Play
                // Store search by publisher.
                if (connectionDetector.isConnectingToInternet()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://search?q=pub:Example+Studio"));
                    startActivity(intent);

                } else {

                    no_Internet_Dialouge();

                }
                break;

            case R.id.like:
                // Opens this app's own store page, built from getPackageName().
                if (connectionDetector.isConnectingToInternet()) {
                    final String appPackageName = getPackageName();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } else {
                    no_Internet_Dialouge();
                }

                break;
            // The album screen needs no network, so it is not gated.
            case R.id.viewfiles:
                startActivity(new Intent(this, AlbumsActivity.class));
                break;


            default:
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles request code 0 from checkPermission. An empty result array (cancelled request)
        // or a denial both lead to showPermissionDialog; a grant needs no further action.
        switch (requestCode) {
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    showPermissionDialog();
                }
            }
        }
    }


    /**
     * Queues a GET for url. The listener parses the body as XML, turns each app element's name,
     * url and image children into an AppInfo, and filters out installed packages. At stage 0 it
     * fills apps, falling back to the unfiltered list when fewer than four uninstalled entries
     * remain so the exit dialog can still show four, then requests newAppsUrl. At stage 1 it
     * appends the filtered list to AppConfig.moreApps.
     */
    public void xmlParsingUsingVolley(String url) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                            try {
                                // Rejects DOCTYPE declarations so the feed cannot pull in external
                                // entities; a parser without this feature throws, and parsing goes
                                // on without it.
                                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                            } catch (ParserConfigurationException ignored) {
                                // feature not supported by this parser
                            }
                            DocumentBuilder builder = factory.newDocumentBuilder();
                            InputSource inputSrc = new InputSource();
                            // Parses from the in-memory response string as characters, so there is
                            // no byte-level charset detection.
                            inputSrc.setCharacterStream(new StringReader(response));
                            Document doc = builder.parse(inputSrc);

                            NodeList nodes = doc.getElementsByTagName("app");

                            ArrayList<AppInfo> appList = new ArrayList<>();
                            for (int i = 0; i < nodes.getLength(); i++) {

                                Element e = (Element) nodes.item(i);

                                AppInfo appInfo = new AppInfo();

                                appInfo.setAppName(getXmlText("name", e));
                                appInfo.setAppUrl(getXmlText("url", e));
                                appInfo.setImgUrl(getXmlText("image", e));

                                appList.add(appInfo);

                            }

                            ArrayList<AppInfo> finalAppsList = loadUndowloadedApp(appList);

                            if (loadStage == 0) {

                                // Advanced before the chained request, so that request's response
                                // is routed to stage 1.
                                loadStage++;

                                // If 6 entries parse and 3 are already installed, finalAppsList
                                // holds 3, which is fewer than four, so all 6 go into apps.
                                if (finalAppsList.size() >= 4) {
                                    apps.addAll(finalAppsList);
                                } else {
                                    apps.addAll(appList);
                                }

                                xmlParsingUsingVolley(newAppsUrl);

                            } else if (loadStage == 1) {
                                AppConfig.moreApps.addAll(finalAppsList);
                            }

                        } catch (Exception e) {
                            // Any parse failure or missing tag abandons this response; at stage 0
                            // this also means the second feed is never requested.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only timeouts and no-connection errors are reported, as a toast with
                        // this literal text; other errors pass silently. A failure at stage 0 also
                        // ends the chain.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Toast.makeText(MainActivity.this, "error_network_timeout", Toast.LENGTH_LONG).show();
                        }
                    }
                });

        // One queue per activity, created on first use and reused by the chained request.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(stringRequest);

    }

}
