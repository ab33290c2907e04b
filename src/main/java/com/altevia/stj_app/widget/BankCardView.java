/*
 * Shows one bank card made of a bank name, a card number, a bank icon and a card background,
 * inflated from a data-binding layout into this FrameLayout. The constructors chain to the
 * three-argument one, which inflates the layout and then applies the XML attributes through the
 * same public setters that callers use later. Each setter ignores zero ids and empty text, so a
 * missing attribute or value leaves whatever the layout already shows. refreshView applies a
 * complete set of values in one call.
 */
package com.altevia.stj_app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.altevia.stj_app.R;
import com.altevia.stj_app.databinding.BankCardViewBinding;

/**
 * 银行卡View，可用于银行卡列表
 */

public class BankCardView extends FrameLayout {

    /**
     * Kept from construction so the setters can resolve the resource ids they are given; every
     * setter here takes a resource id, not a raw size, color or drawable.
     */
    private Context context;

    public void setBankNameSize(int size) {
        // Zero is what initView passes for an absent attribute, so this guard keeps the layout's
        // own text size in that case.
        if (size > 0) {
            dataBinding.bankName.setTextSize(context.getResources().getDimension(size));
        }
    }

    public void setBankNameColor(int color) {
        // A color resource id, not an ARGB value; a 0 id is skipped and the current color stays.
        if (color > 0) {
            dataBinding.bankName.setTextColor(context.getResources().getColor(color));
        }
    }

    public void setBankNoSize(int size) {
        if (size > 0) {
            dataBinding.bankNo.setTextSize(context.getResources().getDimension(size));
        }
    }

    public void setBankNoColor(int color) {
        if (color > 0) {
            dataBinding.bankNo.setTextColor(context.getResources().getColor(color));
        }
    }

    public void setBankStyle(int styleRes) {
        if (styleRes > 0) {
            dataBinding.cardBackground.setBackground(context.getResources().getDrawable(styleRes));
        }
    }

    /**
     * Set once in initView. Every setter writes into its views, so none of them may run before the
     * layout is inflated.
     */
    private BankCardViewBinding dataBinding;

    public BankCardView(@NonNull Context context) {
        this(context,null);
    }

    public BankCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BankCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflates and attaches the layout before any attribute is applied, because the setters
        // below write into the binding's views.
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_bank_card, this, true);
        // The styleable is read by index: 0 is the name text, 3 the number, 6 the icon, 7 the card
        // style, 2 and 1 the name size and color, and 5 and 4 the number size and color.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BankCardView);

        setText(typedArray.getString(0),
                typedArray.getString(3));
        setBankIcon(typedArray.getResourceId(6,0));
        setBankStyle(typedArray.getResourceId(7,0));

        setBankNameSize(typedArray.getResourceId(2, 0));
        // When the color attribute is absent, the white color resource id is used instead, so the
        // name color is always set.
        setBankNameColor(typedArray.getResourceId(1, R.color.color_white_ffffff));
        setBankNoSize(typedArray.getResourceId(5, 0));
        setBankNoColor(typedArray.getResourceId(4, R.color.color_white_ffffff));
        // Returns the attribute array to the framework; it must not be read after this.
        typedArray.recycle();
        // Clears the flag that ViewGroups set by default, so this view's own draw step runs.
        setWillNotDraw(false);
    }

    /**
     * 设置银行Icon,如果数据特殊需使用该方法控制
     *
     * @param resourceId 资源id
     */
    public void setBankIcon(@DrawableRes int resourceId) {
        // A 0 id, meaning no icon was given, leaves the layout's current icon in place.
        if (resourceId > 0) {
            setBankIcon(getResources().getDrawable(resourceId));
        }
    }

    /**
     * 设置银行Icon,如果数据特殊需使用该方法控制
     *
     * @param drawable 图片资源
     */
    private void setBankIcon(Drawable drawable) {
        if (drawable != null) {
            dataBinding.bankIcon.setImageDrawable(drawable);
        }
    }

    /**
     * 设置银行名称及银行卡号
     *
     * @param bankName 银行名称
     * @param bankNo   银行卡号
     */
    public void setText(String bankName, String bankNo) {
        // Empty or null text is skipped per field, so either field can be updated alone while the
        // other keeps its text.
        if (!TextUtils.isEmpty(bankName)) {
            dataBinding.bankName.setText(bankName);
        }
        if (!TextUtils.isEmpty(bankNo)) {
            dataBinding.bankNo.setText(bankNo);
        }
    }

    /**
     * 刷新View数据
     * @param bankName 银行名称
     * @param bankNo  银行账号
     * @param iconRes 银行图标
     * @param styleRes 银行卡样式
     */
    public void refreshView(String bankName, String bankNo, int iconRes, int styleRes) {
        // The name, the number and a positive icon id must all be present, or nothing is changed.
        // styleRes is not part of this check, and a 0 style only leaves the current background.
        if (!TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(bankNo) && iconRes > 0) {
            setBankStyle(styleRes);
            setText(bankName, bankNo);
            setBankIcon(iconRes);
        }
        // The redraw is requested even when the guard skipped every update.
        invalidate();
    }
}
