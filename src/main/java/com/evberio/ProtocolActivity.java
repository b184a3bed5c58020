/*
 * Consent gate shown before the splash ad. initProtocol checks the stored do-not-tip flag and
 * either skips straight to enterSplash or builds the dialog. In the dialog, the two clickable
 * titles open the terms and privacy pages, and No finishes and exits the process. Yes stores the
 * checkbox state, records agreement and enters the splash. enterSplash runs App's two init methods
 * before starting PassLevelAdActivity with first_init set, so SDK setup happens only after this
 * gate.
 */
package com.evberio;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ads.PassLevelAdActivity;
import com.daidai.jieya.App;
import com.daidai.jieya.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 用户隐私协议页
 */
public class ProtocolActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both paths inflate this layout, though the skip path leaves right away.
        setContentView(R.layout.dialog_yinsi);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        initProtocol();
    }

    private void setUpViews() {
        TextView tvDesc = findViewById(R.id.tvDesc);

        CheckBox btnCheckBox = findViewById(R.id.btnCheckBox);

        // Each bracketed title below must appear in this text exactly as written to receive its
        // colour and click handler.
        MySpannableString spannableStr = new MySpannableString(this,
                "查看完整版《服务协议》及《隐私政策》");
        spannableStr.first("《服务协议》").textColor(R.color.dd_main_blue).onClick(tvDesc, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                showXieYi();
                // Function0<Unit> is a Kotlin interface, so returning null from Java satisfies its
                // signature.
                return null;
            }
        });
        spannableStr.first("《隐私政策》").textColor(R.color.dd_main_blue).onClick(tvDesc, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                showTiaoKuan();
                return null;
            }
        });

        tvDesc.setText(spannableStr);


        findViewById(R.id.btnNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish followed by System.exit ends the whole process, so declining leaves the
                // app rather than only closing this page.
                finish();
                System.exit(0);
            }
        });


        findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox only decides whether this dialog is skipped on later launches; Yes
                // proceeds either way.
                boolean bChecked = btnCheckBox.isChecked();
                SharedInfoService.getInstance(ProtocolActivity.this).SetDoNotTipAgain(bChecked);

                hanldeRuntimePermission();
            }
        });

    }

    private void initProtocol() {
        boolean bAgree = SharedInfoService.getInstance(ProtocolActivity.this).IsDoNotTipAgain();
        // Only the do-not-tip flag is checked here; the agreement flag written by
        // hanldeRuntimePermission is not read.
        if (bAgree == false) {
            setUpViews();

        } else {
            enterSplash();
        }
    }

    private void enterSplash() {
        // The SDKs are initialised on both the skip path and the Yes path, and always before the
        // ad activity starts.
        App.instance().initUmengSDK();
        App.instance().forceInitAd();
        Intent intent = new Intent(this, PassLevelAdActivity.class);
        intent.putExtra("first_init", true);
        startActivity(intent);
        // Finishing keeps back navigation from the ad or game from returning to the consent page.
        finish();
    }

    public void hanldeRuntimePermission() {
        // Records agreement first, then takes the same route as a returning user.
        SharedInfoService.getInstance(ProtocolActivity.this).setIsAgreeProtocl(true);
        enterSplash();
    }

    @Override
    public Resources getResources() {
        // Each call replaces the configuration with defaults, so user settings such as font scale
        // are dropped for this activity's text and layouts.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    private void showXieYi() {
        Intent intent = new Intent(ProtocolActivity.this, TermsActivity.class);
        // The terms page opens on top, so this dialog is still there when it closes.
        startActivity(intent);
    } 

    private void showTiaoKuan() {
        Intent intent = new Intent(ProtocolActivity.this, PrivacyPolicyActivity.class);
        startActivity(intent);
    }

}
