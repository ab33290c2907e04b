/*
 * Lets the user see and change their avatar and nickname. initView creates two presenters, binds
 * this activity as the view of each, and fills the avatar and name from the MineInfoEntity handed
 * over by start. Tapping the avatar opens PictureSelector for one compressed image;
 * onActivityResult stores its compressed path in headImage and uploads a Base64 copy through
 * headPresenter, whose success comes back as refreshUi. The save button sends the trimmed nickname
 * through nicknamePresenter, whose success arrives as onReload. Both presenters share the same
 * loading and toast callbacks.
 */
package com.altevia.stj_app.views.mine.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.altevia.lib_common.base.DataBindActivity;
import com.altevia.lib_common.util.BitmapUtils;
import com.altevia.lib_common.util.CommonUtils;
import com.altevia.lib_common.util.ConfigConstants;
import com.altevia.lib_common.util.ToolbarHelper;
import com.altevia.lib_common.util.TooltipUtils;
import com.altevia.stj_app.R;
import com.altevia.stj_app.databinding.AccountBinding;
import com.altevia.stj_app.modes.mine.MineInfoEntity;
import com.altevia.stj_app.presenter.account.AccountHeadPresenter;
import com.altevia.stj_app.presenter.account.NicknamePresenter;
import com.altevia.stj_app.view.common.RefreshView;
import com.altevia.stj_app.view.common.ReloadView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 账户信息: 头像和昵称
 */
public class AccountActivity extends DataBindActivity<AccountBinding> implements RefreshView, ReloadView {
    /**
     * Intent extra key used by both sides of the hand-over: start puts the serializable
     * MineInfoEntity under it, and initView reads it back.
     */
    private static final String KEY_MINE_INFO = "mineInfo";

    private AccountHeadPresenter headPresenter;
    private NicknamePresenter nicknamePresenter;
    /**
     * Compressed path of the last picked image. It is set in onActivityResult before the upload
     * starts, so refreshUi and onRefresh can show the local file once the upload succeeds.
     */
    private String headImage;

    public static void start(Activity activity, MineInfoEntity mineInfo) {
        activity.startActivity(new Intent(activity, AccountActivity.class).putExtra(KEY_MINE_INFO, mineInfo));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_account;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("账户信息");
        toolbarHelper.getToolbar().setNavigationOnClickListener(v -> finish());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        headPresenter = new AccountHeadPresenter();
        headPresenter.setView(this);
        nicknamePresenter = new NicknamePresenter();
        nicknamePresenter.setView(this);
        // Null when the activity is started without the extra; in that case the else branch loads
        // an empty URL and leaves the name text unchanged.
        MineInfoEntity mineInfo = (MineInfoEntity) getIntent().getSerializableExtra(KEY_MINE_INFO);
        if (mineInfo != null) {
            showAvatar(mineInfo.getHeaderImg());
            // The name goes through CommonUtils.mphone before it is displayed, so the raw value is
            // not shown directly.
            dataBind.tvName.setText(CommonUtils.mphone(mineInfo.getName()));
        } else {
            showAvatar("");
        }
    }

    @Override
    protected void initListener() {
        // Single selection with compression on, so the result's first entry carries a compressed
        // path. CHOOSE_REQUEST is the request code that onActivityResult matches.
        dataBind.avatar.setOnClickListener(v -> PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST));
        dataBind.btnSaveNickname.setOnClickListener(v ->
                nicknamePresenter.updateNickname(dataBind.etNickname.getText().toString().trim()));
    }

    private void showAvatar(String url) {
        // Passes the same default photo twice, for both drawable arguments, together with the
        // rounding value 187.0F.
        ConfigConstants.loadImageRounding(dataBind.avatar, url, 187.0F,
                getResources().getDrawable(R.mipmap.icon_default_photo), getResources().getDrawable(R.mipmap.icon_default_photo));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a finished pick with the matching request code is handled; a cancelled pick returns
        // without uploading anything.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (!selectList.isEmpty()) {
                headImage = selectList.get(0).getCompressPath();
                // Decodes the compressed file into a bitmap, then re-encodes it as Base64 with the
                // argument 300 before handing it to the presenter.
                headPresenter.uploadHeadImage(BitmapUtils.compressBitmapWithBase64(BitmapUtils.pathToBitmap(headImage), 300));
            }
        }
    }

    /**
     * 头像上传成功
     */
    @Override
    public void refreshUi(Object data) {
        showAvatar("file://" + headImage);
        TooltipUtils.showToastS("头像修改成功");
    }

    @Override
    public void onRefresh() {
        showAvatar("file://" + headImage);
    }

    /**
     * 昵称修改成功
     */
    @Override
    public void onReload() {
        // Reads the edit text again when the success arrives, so whatever the field holds at that
        // moment is what appears on tvName. Empty text leaves the name as it was, but the success
        // toast still shows.
        String nickname = dataBind.etNickname.getText().toString().trim();
        if (!TextUtils.isEmpty(nickname)) {
            dataBind.tvName.setText(nickname);
        }
        TooltipUtils.showToastS("昵称修改成功");
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showToastMessage(String message) {
        TooltipUtils.showToastS(message);
    }
}
