package com.daidai.jieya;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.heytap.msp.mobad.api.MobAdManager;
import com.umeng.commonsdk.UMConfigure;

import java.io.InputStream;
import java.net.URL;

/**
 * The application: app-wide state read by the ad code, and the start of the analytics and ad SDKs,
 * which ProtocolActivity calls only after consent.
 */
public class App extends Application {
    private static App sInstance;
    public Handler handler;
    public ServerCfg serverCfg = new ServerCfg();
    public boolean adClicked = false;
    /**
     * True on screens whose smallest width is under 360dp; the big banner then takes its small
     * layout.
     */
    public boolean bSmallPhone = false;

    public static App instance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        handler = new Handler(Looper.getMainLooper());
        bSmallPhone = getResources().getConfiguration().smallestScreenWidthDp < 360;
    }

    public void initUmengSDK() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "default", UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    public void forceInitAd() {
        MobAdManager.getInstance().init(this, "YOUR_AD_APP_ID");
    }

    /**
     * Decodes the image at url on a worker thread and sets it on imageView on the main thread. An
     * image that cannot be read is only logged, and the view keeps what it had.
     */
    public static void showImage(String url, ImageView imageView) {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    MyLog.info("showImage not an image: " + url);
                    return;
                }
                sInstance.handler.post(() -> imageView.setImageBitmap(bitmap));
            } catch (Exception e) {
                MyLog.info("showImage failed: " + url + " " + e);
            }
        }).start();
    }
}
