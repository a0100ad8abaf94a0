/*
 * Hosts the game screen and connects it to the Sun ad SDK and to native code in native-lib.
 * onCreate first runs the native setup, then lays a full-screen splash image over the content for
 * three seconds. It checks the app name and package name, and ends the process if either does not
 * match. It then fetches remote config, which sets the ad delays, the adsOpen switch and a
 * repeating banner timer. The public show and hide methods are entry points that can be called by
 * name. Lifecycle, key and back events are passed to the SDK and to FakerApp's music control.
 */
package com.wellavo;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.fakerandroid.boot.FakerActivity;
import com.fakerandroid.boot.FakerApp;
import com.sun.common.enums.TEMPLATE_POS;
import com.sun.common.enums.TEMPLATE_TYPE;
import com.sun.common.infos.TempLateInfo;
import com.sun.common.interfaces.ICallBack;
import com.sun.common.interfaces.IResult;
import com.sun.common.interfaces.IVideoResult;
import com.sun.sdk.Sun;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyActivity extends FakerActivity {

    /**
     * timerInter and timerNativeInter are passed to postDelayed, so they are in milliseconds
     * (default 15). bannerTimer is multiplied by 1000, so it is in seconds. Remote config can
     * overwrite all three.
     */
    private long timerInter =15, timerNativeInter = 15,bannerTimer=10;
    private String showNodeIndex;
    ImageView splash,logoImg;
    Timer bannerTask;
    ViewGroup rootViewGroup;
    Button moregameBtn, privacyBtn;
    /**
     * Starts at 0, so showNativeInterstitial returns at once until the config's Delay array
     * supplies a non-zero third entry.
     */
    private int adsOpen;
    private boolean openSetting = false;
    FrameLayout splash_layout;
    int width,height;
    Bitmap logo;
    // Used to load the 'native-lib' library on application startup.
    static {
        // Runs when the class loads, before attachBaseContext, so the native methods declared at
        // the end of the class are bound before their first call.
        System.loadLibrary("native-lib");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Called after super so that newBase is already attached as the base context when the
        // native code receives it.
        fakeDex(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and before any content is added; window features cannot
        // be requested after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Order matters here: the native fakeApp and SDK init run before init() and before any
        // view or ad call below.
        super.onCreate(savedInstanceState);
        fakeApp(getApplication());
        Sun.InitSun(this);
        init();
        // These raw display sizes are used only to scale the splash. Lines below replace them with
        // the DisplayMetrics values.
        width = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        height = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        // 获取图片并调整大小为跟屏幕一样的大小
        logo = getImageFromAssetsFile(this,"splash.png");
        // scaleBitmap stretches the bitmap to exactly width by height. If splash.png could not be
        // read, both calls return null.
        logo = scaleBitmap(logo, width,height);

        // 添加到控件中
        logoImg = new ImageView(this);
        logoImg.setBackground(new BitmapDrawable(logo));

        // android.R.id.content is the frame that holds the activity's content, so the splash added
        // to it sits on top of the existing views.
        rootViewGroup = findViewById(android.R.id.content);
        rootViewGroup.addView(logoImg);
        // 3秒后隐藏
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Handler is created on the main thread, so this runs on the UI thread 3000 ms
                // after onCreate.
                hideSplashView("hide splash");
            }

        },3000);

        final DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        width = dm.widthPixels;
        height = dm.heightPixels;
        FakerApp.fakerApp.playingmusic(1);
        Resources resources = getResources();
        String pkgName = getPackageName();
        //通过包名 和 name获取字符串的id， 系统会自动生成ID ，
        CharSequence appName = resources.getText(resources.getIdentifier("app_name","string",pkgName));
        //对比生成的APP_name和定义的app_name
        if(!appName.equals("罗马世界")){
            // finish alone would let the rest of onCreate continue, so the process is also killed
            // to stop all further work.
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        //判断包名
        if(!pkgName.equals("lmsj.adh.mi")){
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        // The config arrives through Args as a JSONObject. Example: Delay [500, 2000, 1] gives a
        // native template after 500 ms, a custom ad after 2000 ms, and turns ads on. Banner [30]
        // shows a template 30 s after start and then every 30 s. Any exception is swallowed.
        // Fields already read keep their new values, and later ones keep their defaults. For
        // example, a Delay array with two entries updates both timers, leaves adsOpen at 0, and
        // never starts the banner timer.
        Sun.GetConfig(new ICallBack() {
            @Override
            public void Args(Object... objs) {
                LogUtil.Log("GetConfig OnClose");

                try {
                    JSONObject data = (JSONObject)objs[0];
                    LogUtil.Log("获取配置信息 ："+data.toString());

                    JSONArray jsonArray = data.getJSONArray("Delay");

                    timerNativeInter = jsonArray.getLong(0);
                    timerInter = jsonArray.getLong(1);
                    adsOpen = jsonArray.getInt(2);
                    LogUtil.Log("获取配置信息 timerNativeInter："+timerNativeInter);
                    LogUtil.Log("获取配置信息 timerInter："+timerInter);
                    LogUtil.Log("获取配置信息 adsOpen："+adsOpen);

                    jsonArray = data.getJSONArray("Banner");

                    bannerTimer = jsonArray.getLong(0);
                    LogUtil.Log("获取配置信息 bannerTimer："+bannerTimer);
                    // TimerTask runs on the Timer's own thread, hence the runOnUiThread hop before
                    // the SDK draws the template. A bannerTimer of 0 or less makes schedule throw
                    // IllegalArgumentException, which the catch below swallows, so no banner is
                    // shown.
                    bannerTask = new Timer();
                    bannerTask.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            LogUtil.Log( "ShowAdBanner OnShow:"+bannerTimer);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The template is centred and its close control sits at the
                                    // bottom, both with offset 0.
                                    TempLateInfo.PosInfo posInfo = new TempLateInfo.PosInfo(TEMPLATE_POS.Center,0);
                                    TempLateInfo.PosInfo posclose = new TempLateInfo.PosInfo(TEMPLATE_POS.Bottom,0);
                                    Sun.ShowTempLate(new TempLateInfo(TEMPLATE_TYPE.L_IMG_R_TXT_TITLE_A,posInfo,posclose), new IResult() {

                                        @Override
                                        public void OnShow() {
                                            LogUtil.Log( "TempLate OnShow");
                                        }

                                        @Override
                                        public void OnClose() {
                                            LogUtil.Log( "TempLate OnClose");
                                        }

                                        @Override
                                        public void OnError(String errorMsg) {
                                            LogUtil.Log( "TempLate  OnError:"+errorMsg);
                                        }
                                    });
                                }
                            });

                        }
                    },bannerTimer*1000L,1000L*bannerTimer);

                } catch (Exception e) {

                }
            }

            @Override
            public void Done(Object... objs) {
                LogUtil.Log( "GetConfig Done");
            }

            @Override
            public void Error(Object... objs) {
                LogUtil.Log( "GetConfig Error");
            }
        });
    }
    public void hideSplashView(String params) {
        LogUtil.Log("hideSplashView:" + params);
        // GONE removes the splash image from layout as well as from view, so the content under it
        // becomes visible and touchable.
        logoImg.setVisibility(View.GONE);
        rootViewGroup.removeView(logoImg);
        logoImg.destroyDrawingCache();
    }
    public void exit(String params) {
        finish();
        // Killing the process right after finish skips normal teardown, so onDestroy is not
        // guaranteed to run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException if this receiver is not currently
        // registered with this context.
        unregisterReceiver(FakerApp.fakerApp.receiver);
        if (bannerTask != null) {
            bannerTask.cancel();
        }
    }

    public void showRewardVideo(String nodeIndex) {

        // Stores the requested node index in a field before the video is shown asynchronously.
        showNodeIndex = nodeIndex;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Sun.ShowVideo(new IVideoResult() {
                    @Override
                    public void OnReward() {
                        LogUtil.Log("OnReward");
                        // The native giveReward is called only from OnReward; closing or failing
                        // the video grants nothing.
                        giveReward();
                    }

                    @Override
                    public void OnClose() {
                        LogUtil.Log("OnClose");
                    }

                    @Override
                    public void OnError(String errorMsg) {
                        LogUtil.Log("OnError :"+errorMsg);
                    }
                });
            }
        });

    }

    public void showSetting(String params) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void hideSettting(String params) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private void CallUnity(String objectName, String methodName, String params){
        try{
            // Looks up the player class by reflection, so this class compiles and loads without
            // the player library. Each lookup or invoke failure is printed and swallowed.
            Class jc=Class.forName("com.unity3d.player.UnityPlayer");
            java.lang.reflect.Method sendMessage  = jc.getMethod("UnitySendMessage", String.class,String.class,String.class);
            sendMessage.invoke(jc, objectName,methodName,params);
        }catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    public void changeBannerPosition(String nodeIndex){

    }
    public void showInterstitial(final String nodeIndex) {

        // The delay is timerInter in milliseconds: 15 by default, or the second Delay entry from
        // config.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                LogUtil.LogError( "Show ShowCustom 延迟1秒展示:"+nodeIndex);
                Sun.ShowCustom(new IResult() {
                    @Override
                    public void OnShow() {
                        LogUtil.Log( "ShowCustom OnShow");
                    }

                    @Override
                    public void OnClose() {
                        LogUtil.Log( "ShowCustom OnClose");
                    }

                    @Override
                    public void OnError(String errorMsg) {
                        LogUtil.Log( "ShowCustom OnError:"+errorMsg);
                    }
                });
            }
        }, timerInter);
    }

    public void showNativeInterstitial(final String nodeIndex) {
        LogUtil.Log( "showNativeInterstitial node:"+nodeIndex);
        // adsOpen is non-zero only after config sets it, so calls made before config arrives show
        // nothing.
        if(adsOpen==0)
        {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.LogError( "Show showNativeInterstitial 延迟1秒展示:"+nodeIndex);

                TempLateInfo.PosInfo posInfo = new TempLateInfo.PosInfo(TEMPLATE_POS.Center,0);
                // The close control is also centred, but with offset 50, while the template itself
                // has offset 0.
                TempLateInfo.PosInfo posclose = new TempLateInfo.PosInfo(TEMPLATE_POS.Center,50);
                Sun.ShowTempLate(new TempLateInfo(TEMPLATE_TYPE.T_IMG_B_TXT_BIG,posInfo,posclose), new IResult() {

                    @Override
                    public void OnShow() {
                        LogUtil.Log( "TempLate OnShow");
                    }

                    @Override
                    public void OnClose() {
                        LogUtil.Log( "TempLate OnClose");
                    }

                    @Override
                    public void OnError(String errorMsg) {
                        LogUtil.Log( "TempLate  OnError:"+errorMsg);
                    }
                });

            }
        }, timerNativeInter);




    }
    public void hideNativeInterstitial(String nodeIndex){

    }
    public void showFullVideo(String nodeIndex){

    }
    public void jumpGameCenter(){

    }
    public void showPrivacy(){

    }
    public void hideBanner(){

    }

    public void onExit(){

    }
    public boolean isRewardReady(String nodeIndex) {
        // Always reports ready, whatever nodeIndex is passed.
        return true;
    }

    public void showTips(String tips){
        // The tips argument is ignored; both methods show the same fixed message and differ only
        // in toast duration.
        Toast.makeText(MyActivity.this,
                "暂无可用的激励视频，请稍后再试", Toast.LENGTH_SHORT).show();
    }
    public void showTipsLong(String tips){
        Toast.makeText(MyActivity.this,
                "暂无可用的激励视频，请稍后再试", Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key release here; the key press itself still goes
            // to onKeyDown and onBackPressed.
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The SDK sees every key press first, and then normal Activity handling runs.
        Sun.OnKeyDown(keyCode,event);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        Sun.OnResume();
        super.onResume();
        // Music code 1 is sent on each resume, including the first one after onCreate; onPause
        // sends code 3.
        FakerApp.fakerApp.playingmusic(1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FakerApp.fakerApp.playingmusic(3);
    }

    @Override
    public void onBackPressed() {
        // The SDK is notified before super, which finishes the activity by default.
        Sun.onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        Sun.OnStop();
        super.onStop();
    }
    public void showSplashAds() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }
    public Bitmap getImageFromAssetsFile(Context context, String fileName)
    {
        // Returns null if the asset cannot be opened or decoded; the IOException is only printed.
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        InputStream is = null;
        try {

            is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }

    public Bitmap scaleBitmap(Bitmap bitmap, float newWidth, float newHeight) {
        if (bitmap == null) {
            System.out.println("该图片不存在");
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        // Width and height are scaled independently, so the aspect ratio is not kept. Example: a
        // 720x1280 bitmap with target 1080x1920 gives scales of 1.5 and 1.5 and a 1080x1920
        // result, while a 720x720 bitmap gives scales of 1.5 and about 2.67 and is stretched
        // vertically.
        float scaleWidth = newWidth/width;
        float scaleHeight = newHeight/height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height,matrix, true);
    }
    /**
     * These native methods are bound from native-lib, which the static block loads.
     */
    public native boolean isRewardVideoReadyTrue();
    public native boolean isRewardVideoReadyFalse();
    public native void init();
    public native void fakeApp(Application application);
    public native void fakeDex(Context context);
    public native void giveReward();
    public String getMyName(){
        return "x";
    }
}
