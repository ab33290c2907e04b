/*
 * Inflates a layout with a progress image and a line of text, and spins the image around its
 * centre until stop is called. startView posts the animation to the view's queue, stop clears it,
 * and the other setters pass straight through to the image and text views.
 */
package com.altevia.stj_app.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.altevia.stj_app.R;
import com.altevia.stj_app.databinding.LargeQualificationTestProgressBinding;

public class LargeQualificationTestProgressView extends FrameLayout {

    private Context mContext;
    private LargeQualificationTestProgressBinding binding;


    public LargeQualificationTestProgressView(@NonNull Context context) {
        this(context,null);
    }

    public LargeQualificationTestProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeQualificationTestProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_large_qualification_test_progress, this, true);
    }

    @Keep
    public void stop() {
        // Clearing the animation leaves the image at rest; startView can start it again later.
        binding.progressImage.clearAnimation();
    }

    @Keep
    public void startView() {
        // Posted, so the animation starts on a later pass of the UI thread's queue rather than
        // inside the caller.
        post(new Runnable() {
            @Override
            public void run() {
                // 3600000 degrees over 20000000 ms is 0.18 degrees per ms, or one full turn every
                // 2 seconds, at a steady speed from the linear interpolator. The infinite restart
                // keeps it turning beyond the 20000-second run.
                RotateAnimation animation = new RotateAnimation(0,3600000, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(20000000);
                animation.setInterpolator(new LinearInterpolator());
                animation.setRepeatCount(Animation.INFINITE);
                animation.setRepeatMode(Animation.RESTART);
                binding.progressImage.startAnimation(animation);
            }
        });

    }

    @Keep
    public void setText(String msg) {
        binding.progressText.setText(msg);
    }

    @Keep
    public void setTextColor(int color) {
        binding.progressText.setTextColor(color);
    }

    @Keep
    public void setTextSize(int px) {
        // The int is passed to TextView.setTextSize(float), which reads it as sp, not as pixels.
        binding.progressText.setTextSize(px);
    }


    @Keep
    public void setImageResource(int resourceId) {
        binding.progressImage.setImageResource(resourceId);
    }


}
