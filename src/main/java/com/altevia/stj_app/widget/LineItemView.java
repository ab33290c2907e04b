/*
 * A row with a title, left and right icons and a bottom separator, inflated from a data-binding
 * layout and set up from XML attributes. The separator exists twice: a bottomLine view in the
 * layout, shown or hidden by showOrHideBottomLine, and a filled rectangle drawn along the bottom
 * edge in onDraw from bottomLineSize and bottomLineColor. Zero ids, null drawables and empty
 * titles are ignored, so the layout's defaults stay.
 */
package com.altevia.stj_app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.altevia.lib_common.util.CommonUtils;
import com.altevia.stj_app.R;
import com.altevia.stj_app.databinding.LineItemViewBinding;

public class LineItemView extends FrameLayout {
    private Context context;
    private LineItemViewBinding dataBinding;
    /**
     * Height in pixels of the drawn line. 0, the attribute default, draws nothing.
     */
    private int bottomLineSize;
    private int bottomLineColor;

    public LineItemView(Context context) {
        this(context, null);
    }

    public LineItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_line_item, this, true);
        // The styleable is read by index: 6 is the title, 3 the left icon, 5 the right icon, 1 the
        // line height, 0 the line color and 2 the visibility of the line view.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineItemView);
        setText(typedArray.getString(6));

        setLeftIcon(typedArray.getResourceId(3, 0));
        setRightIcon(typedArray.getResourceId(5, 0));

        bottomLineSize = typedArray.getDimensionPixelSize(1, 0);
        // Without the attribute, the drawn line takes the color_black_393838 color.
        bottomLineColor = typedArray.getColor(0, getResources().getColor(R.color.color_black_393838));
        // The layout's line view is shown unless the attribute turns it off; this does not affect
        // the drawn rectangle.
        boolean isShow = typedArray.getBoolean(2, true);
        showOrHideBottomLine(isShow);
        typedArray.recycle();

        CommonUtils.Dp2Px(context, 10.0F);
        CommonUtils.Dp2Px(context, 15.0F);
        // ViewGroups skip onDraw by default, so this flag must be cleared for the drawn bottom
        // line to appear.
        setWillNotDraw(false);
    }

    private void setText(String text) {
        if (!TextUtils.isEmpty(text)) {
            dataBinding.titleText.setText(text);
        }
    }

    @SuppressLint("ResourceType")
    public void setLeftIcon(@DrawableRes int Id) {//传递控件需要使用的drawable
        // A 0 id, meaning no icon, leaves the layout's icon in place.
        if (Id > 0) {
            setLeftIcon(getResources().getDrawable(Id));
        }
    }

    public void setLeftIcon(Drawable drawable) {//传递控件需要使用的drawable
        if (drawable != null) {
            dataBinding.leftIcon.setImageDrawable(drawable);
        }
    }

    @SuppressLint("ResourceType")
    public void setRightIcon(@DrawableRes int Id) {//传递控件需要使用的drawable
        if (Id > 0) {
            setRightIcon(getResources().getDrawable(Id));
        }
    }

    public void setRightIcon(Drawable drawable) {//传递控件需要使用的drawable
        if (drawable != null) {
            dataBinding.rightIcon.setImageDrawable(drawable);
        }
    }

    /**
     * 是否展示底部下划线
     *
     * @param isShow
     */
    public void showOrHideBottomLine(boolean isShow) {
        if (isShow) {
            dataBinding.bottomLine.setVisibility(VISIBLE);
        } else {
            dataBinding.bottomLine.setVisibility(GONE);
        }
    }


    /**
     * Neither setter requests a redraw; the new values take effect on the next onDraw.
     */
    public void setBottomLineSize(int bottomLineSize) {
        this.bottomLineSize = bottomLineSize;
    }

    public void setBottomLineColor(int bottomLineColor) {
        this.bottomLineColor = bottomLineColor;
    }


    /**
     * Created on the first draw that needs it and reused after that.
     */
    private Paint paint;


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped when the size is 0, so no Paint is created.
        if (bottomLineSize > 0) {
            setPaint();
            // Fills a band of bottomLineSize pixels at the bottom; a height of 120 and a size of 2
            // fill y 118 to 120 across the full width.
            canvas.drawRect(0, getMeasuredHeight() - bottomLineSize,
                    getMeasuredWidth(), getMeasuredHeight(), paint);
        }

    }

    private void setPaint() {
        if (paint == null) {
            paint = new Paint();
        }
        // The color is set again on every draw, so a changed bottomLineColor is picked up.
        paint.setAntiAlias(true);
        paint.setColor(bottomLineColor);
        paint.setStyle(Paint.Style.FILL);
    }

}
