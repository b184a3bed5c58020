package com.evberio;

import com.daidai.jieya.R;

/**
 * 隐私政策: the privacy policy in the same scrolling view as the terms.
 */
public class PrivacyPolicyActivity extends TermsActivity {

    @Override
    protected int textRes() {
        return R.string.privacy_text;
    }
}
