/*
 * Shows a string resource as padded text inside a scroll view, built in code with no layout file;
 * subclasses choose the text by overriding textRes.
 */
package com.evberio;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daidai.jieya.AndroidUtils;
import com.daidai.jieya.R;

/**
 * 服务协议: the agreement text in a scrolling view.
 */
public class TermsActivity extends Activity {

    /**
     * Override point: PrivacyPolicyActivity returns its own string here, and onCreate reads it
     * once.
     */
    protected int textRes() {
        return R.string.terms_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(textRes());
        int padding = AndroidUtils.dp2px(16);
        textView.setPadding(padding, padding, padding, padding);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}
