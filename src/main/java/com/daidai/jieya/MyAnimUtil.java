package com.daidai.jieya;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

public class MyAnimUtil {
    /**
     * A pulse that grows the view by a tenth and back, repeated for as long as it runs; the caller
     * starts it.
     */
    public static ObjectAnimator scaleAnim(View view) {
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f));
        anim.setDuration(1000);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        return anim;
    }
}
