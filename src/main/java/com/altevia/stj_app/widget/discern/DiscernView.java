/*
 * Drives a three-slot identity capture panel: the front of an ID card, the back of the card, and a
 * liveness face capture. Clicks on the slot images launch ImageCaptureActivity or LivenessActivity
 * with this view as their listener. Their success callbacks store the parsed card data or the
 * liveness path and score, then updataUi redraws all three slots and forwards the changed slot to
 * the OnCallbackListener. The back and liveness slots open only once the front image file exists,
 * and a new front result clears the stored liveness path. While attached, the view also receives
 * Boolean events from the default EventBus.
 */
package com.altevia.stj_app.widget.discern;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.altevia.lib_common.util.CommonUtils;
import com.altevia.lib_common.util.TooltipUtils;
import com.altevia.stj_app.R;
import com.altevia.stj_app.utils.FileUtils;
import com.altevia.stj_app.modes.quota.IdCardParseData;
import com.altevia.stj_app.widget.discern.idcard_captor.ImageCaptureActivity;
import com.altevia.stj_app.widget.discern.liveness.LivenessActivity;

import java.io.File;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DiscernView extends RelativeLayout implements View.OnClickListener, ImageCaptureActivity.OnListener, LivenessActivity.OnListener {
    ImageView zhengMianImage;
    FrameLayout zhengmianFl;
    ImageView fanMianImage;
    FrameLayout fanmianFl;
    ImageView huotiImage;
    FrameLayout huotiFl;
    TextView tvZhengDesc;
    TextView tvFanDesc;
    TextView tvBodyDesc;
    /**
     * Parsed results of the front and back captures; null until the matching capture succeeds, and
     * the path and text getters turn that null into an empty string.
     */
    private IdCardParseData cardZhenMianParseData;
    private IdCardParseData cardFanMianParseData;

    /**
     * Liveness score and image path from the latest onHuotiSuccess; huotiPath is reset to null
     * whenever a new front side arrives, while score keeps its last value.
     */
    private int score;
    private String huotiPath;
    private boolean isOrder;//是否允许获取orderId

    public void setListener(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Optional receiver of slot changes; each notification in updataUi checks it for null, so it
     * may be set at any time.
     */
    private OnCallbackListener listener;

    public DiscernView(Context context) {
        this(context, null);
    }

    public DiscernView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscernView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * The layout must be inflated before the children are looked up, since findViewById searches
     * the inflated hierarchy.
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_discern, this);
        findViewById();
        // 注册到EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus rejects registering the same subscriber twice, and the constructor already
        // registered this view, so the guard only re-registers after a detach has unregistered it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach drops the default bus's reference to this view; a later attach
        // registers it again above.
        EventBus.getDefault().unregister(this);
    }

    private void findViewById() {
        zhengMianImage = findViewById(R.id.zhengMianImage);
        zhengmianFl = findViewById(R.id.zhengmianFl);
        fanMianImage = findViewById(R.id.fanMianImage);
        fanmianFl = findViewById(R.id.fanmianFl);
        huotiImage = findViewById(R.id.huotiImage);
        huotiFl = findViewById(R.id.huotiFl);
        tvZhengDesc = findViewById(R.id.tv_zheng_desc);
        tvFanDesc = findViewById(R.id.tv_fan_desc);
        tvBodyDesc = findViewById(R.id.tv_body_desc);
        // Only the three images take clicks, and onClick dispatches on their ids.
        zhengMianImage.setOnClickListener(this);
        fanMianImage.setOnClickListener(this);
        huotiImage.setOnClickListener(this);

    }

    @Override
    public void onError(String msg) {
        TooltipUtils.showDialog(getContext(), null, msg, 0,
                null, null, getContext().getResources().getString(R.string.app_name), false,
                false);
    }

    @Override
    public void onSuccess(boolean isZhendMian, IdCardParseData idCardParseData) {
        if (isZhendMian) {
            cardZhenMianParseData = idCardParseData;
            huotiPath = null;
            updataUi(3,false);
        } else {
            cardFanMianParseData = idCardParseData;
        }
        updataUi(isZhendMian ? 1 : 2,true);
    }

    @Override
    public void onHuotiSuccess(String path, int score) {
        huotiPath = path;
        this.score = score;
        updataUi(3,true);
    }

    /**
     * Redraws all three slots from the current state, then notifies the listener only for the slot
     * given by type (1 front, 2 back, 3 liveness) and only when isNotify is true. A slot with a
     * path loads it through Glide and hides its add icon; a slot without one shows the placeholder
     * and the add icon.
     */
    private void updataUi(int type, boolean isNotify) {
        if (!TextUtils.isEmpty(getHuotiPath())) {
            Glide.with(getContext()).load(getHuotiPath()).into(huotiImage);
            setAddIconShow(3, false);
        } else {
            huotiImage.setImageResource(R.mipmap.btn_sm_id_ht);
            setAddIconShow(3, true);
        }
        // A non-empty front path implies cardZhenMianParseData is non-null, so getCardNo is
        // reached only with data present; a front capture without a card number is drawn as empty.
        if (!TextUtils.isEmpty(getZhenMianPath())&&!CommonUtils.isNullOrEmpty(cardZhenMianParseData.getCardNo())) {
            Glide.with(getContext()).load(getZhenMianPath()).into(zhengMianImage);
            setAddIconShow(1, false);
        } else {
            zhengMianImage.setImageResource(R.mipmap.btn_sm_id_ht);
            setAddIconShow(1, true);
        }
        if (!TextUtils.isEmpty(getFanMianPath())) {
            Glide.with(getContext()).load(getFanMianPath()).into(fanMianImage);
            setAddIconShow(2, false);
        } else {
            fanMianImage.setImageResource(R.mipmap.btn_sm_id_ht);
            setAddIconShow(2, true);
        }

        if (type == 1) {//正面数据回调
            if (isNotify) {
                if (listener != null)
                    listener.onSfzChang(true, cardZhenMianParseData);
            }
        } else if (type == 2) {//反面数据回调
            if (isNotify) {
                if (listener != null)
                    listener.onSfzChang(false, cardFanMianParseData);
            }
        } else if (type == 3) {//活体数据回调
            if (isNotify) {
                if (listener != null)
                    listener.onHuitiChang(huotiPath, score);
            }
        }
    }

    @Override
    public void onHuotiError(String msg) {
        TooltipUtils.showDialog(getContext(), null, msg, 0,
                null, null, getContext().getResources().getString(R.string.dialog_btn_ok), false,
                false);
    }

    @Override
    public String getCardZhengMianBase64() {
        // Reads the front image file and Base64-encodes it with NO_WRAP, so the string has no line
        // breaks; getZhenMianPath gives an empty string when no front data exists.
        return Base64.encodeToString(FileUtils.readBytes(getZhenMianPath()), Base64.NO_WRAP);
    }

    /**
     * Slot ids are 1 front, 2 back and 3 liveness; the add icon is taken to be the last child of
     * each slot's FrameLayout, and any other id is ignored.
     */
    public void setAddIconShow(int id, boolean isShow) {
        if (id == 1) {
            zhengmianFl.getChildAt(zhengmianFl.getChildCount() - 1).setVisibility(isShow ? VISIBLE : GONE);
        } else if (id == 2) {
            fanmianFl.getChildAt(fanmianFl.getChildCount() - 1).setVisibility(isShow ? VISIBLE : GONE);
        } else if (id == 3) {
            huotiFl.getChildAt(huotiFl.getChildCount() - 1).setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    /**
     * Reads the visibility of the same last-child icon; an unknown id reports false.
     */
    public boolean isAddIconShow(int id) {
        if (id == 1) {
            return zhengmianFl.getChildAt(zhengmianFl.getChildCount() - 1).getVisibility() == VISIBLE;
        } else if (id == 2) {
            return fanmianFl.getChildAt(fanmianFl.getChildCount() - 1).getVisibility() == VISIBLE;
        } else if (id == 3) {
            return huotiFl.getChildAt(huotiFl.getChildCount() - 1).getVisibility() == VISIBLE;
        }
        return false;
    }

    public String getZhenMianPath() {
        return cardZhenMianParseData != null ? cardZhenMianParseData.getPath() : "";
    }

    public String getHuotiPath() {
        return huotiPath;
    }

    public String getFanMianPath() {
        return cardFanMianParseData != null ? cardFanMianParseData.getPath() : "";
    }

    public String getCardId() {
        return cardZhenMianParseData != null ? cardZhenMianParseData.getCardNo() : "";
    }

    public String getName() {
        return cardZhenMianParseData != null ? cardZhenMianParseData.getName() : "";
    }

    public String getAddress() {
        return cardZhenMianParseData != null ? cardZhenMianParseData.getAddress() : "";
    }

    /**
     * Shows up to three images in the order front, back, liveness and hides their add icons,
     * without touching the stored parse data or paths; arguments beyond the third are ignored.
     */
    public void setUiImage(String... path) {
        if (path == null || path.length == 0) return;
        if (path.length >= 1) {
            Glide.with(getContext()).load(path[0]).into(zhengMianImage);
            setAddIconShow(1, false);
        }
        if (path.length >= 2) {
            Glide.with(getContext()).load(path[1]).into(fanMianImage);
            setAddIconShow(2, false);
        }
        if (path.length >= 3) {
            Glide.with(getContext()).load(path[2]).into(huotiImage);
            setAddIconShow(3, false);
        }
    }

    public boolean isFileExists(String path) {
        if (TextUtils.isEmpty(path)) return false;
        File f = new File(path);
        return f.exists();
    }

    /**
     * Passes when all three stored paths point to existing files, or otherwise when no slot shows
     * its add icon, which also covers images shown through setUiImage that have no stored path.
     */
    public boolean isAllOk() {
        if (isFileExists(getZhenMianPath()) &&
                isFileExists(getFanMianPath()) && isFileExists(getHuotiPath())) {
            return true;
        } else if (!isAddIconShow(1) && !isAddIconShow(2) && !isAddIconShow(3)) {
            //正反面和活体都已有图片
            return true;
        }
        return false;
    }

    public int getScore() {
        return score;
    }

    public IdCardParseData getCardZhenMianParseData() {
        return cardZhenMianParseData;
    }

    public IdCardParseData getCardFanMianParseData() {
        return cardFanMianParseData;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void canGetOrderId(Boolean isCan) {
        if (isCan)
            isOrder = true;
        else
            isOrder = false;
    }

    @Override
    public void onClick(View v) {
        // The back and liveness captures first check that the front image file exists and show a
        // toast otherwise, so the front must be completed before either can start.
        switch (v.getId()) {
            case R.id.zhengMianImage:
                ImageCaptureActivity.startUi(getContext(), true, this);
                break;
            case R.id.fanMianImage:
                if (!isFileExists(getZhenMianPath())) {
                    Toast.makeText(getContext(), "请先完成身份证正面", Toast.LENGTH_LONG).show();
                } else {
                    ImageCaptureActivity.startUi(getContext(), false, this);
                }
                break;
            case R.id.huotiImage:
                if (!isFileExists(getZhenMianPath())) {
                    Toast.makeText(getContext(), "请先完成身份证正面", Toast.LENGTH_LONG).show();
                } else {
                    LivenessActivity.startUi(getContext(), this);
                }
                break;
        }
    }

    /**
     * Arguments are in the order front, back, liveness, each set on its own description text.
     */
    public void setImgageTextDesc(String zhengMian, String fanMian, String body) {
        tvBodyDesc.setText(body);
        tvZhengDesc.setText(zhengMian);
        tvFanDesc.setText(fanMian);
    }

    /**
     * onSfzChang carries a flag that is true for the front side, with the matching parse data;
     * onHuitiChang carries the liveness path and score.
     */
    public interface OnCallbackListener {
        void onSfzChang(boolean isZhendMian, IdCardParseData cardParseData);

        void onHuitiChang(String huotiPath, int score);
    }
}
