/*
 * Collects a new user's nickname, avatar, sex, birthday and optional invite code after a login,
 * then submits them and completes sign-in. onCreate reads the launching extras, prefills the
 * fields and sets up the name check, the birthday picker and the sex picker. An avatar from the
 * gallery, the camera or the login image goes through a square uCrop crop and is uploaded, and the
 * returned URL is kept in avatarUrl. The go button opens a confirm dialog that runs a fixed chain:
 * updateAvatar, then registerUser, which saves the account, starts the home screen and login
 * services and finishes. The fields sexCode, birthday and avatarUrl are shared by the pickers, the
 * upload callbacks and that final request.
 */
package com.sylevo.cp365.ui.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.switter.fk.R;
import com.tencent.tauth.Tencent;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.db.ImageUtilities;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.beans.LoginSuccessEvent;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.caibodata.CheckNicknameData;
import com.sylevo.cp365.caibodata.NickNameForUnionData;
import com.sylevo.cp365.caibodata.UpdateUserData;
import com.sylevo.cp365.caibodata.UploadPicData;
import com.sylevo.cp365.util.ActivityStackUtils;
import com.sylevo.cp365.util.CommonUtils;
import com.sylevo.cp365.util.FileUtils;
import com.sylevo.cp365.util.ImageLoader;
import com.sylevo.cp365.util.IntentFactory;
import com.sylevo.cp365.service.LiveLoginIntentService;
import com.sylevo.cp365.service.LoginIntentService;
import com.sylevo.cp365.service.LoginSaveIntentService;
import com.windo.common.util.ObjectUtils;
import com.yalantis.ucrop.UCrop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AvatarAndGenderActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.et_invite_code)
    EditText mEtInviteCode;
    @BindView(R.id.tv_go)
    TextView mTvGo;
    /**
     * Read from the "fromdialog" extra; onBackPressed only finishes when it is true, and otherwise
     * logs out and opens the home activity.
     */
    boolean isFromDialog;

    private TimePickerView birthdayPicker;
    private OptionsPickerView sexPicker;
    private String loginSource;
    private String userId;
    private String userName;
    private String sex;
    private String nickname;
    private String headImageUrl;
    private String oldUser;

    /**
     * Set only by a successful upload callback; while it is empty, updateAvatar sends an empty
     * string as the image.
     */
    private String avatarUrl;

    private List<String> sexOptions;
    /**
     * Starts true and is cleared after the first server nickname check, so a blur runs that check
     * at most once for the life of the activity.
     */
    private boolean nameCheckPending = true;
    /**
     * "0" means no sex chosen yet, and the picker or the prefill sets it to "1" or "2". Both the
     * go click and registerUser refuse any other value.
     */
    private String sexCode = "0";
    /**
     * Holds "yyyy-MM-dd" once the picker is used and stays empty otherwise; registerUser sends it
     * as it is, empty included.
     */
    private String birthday = "";
    /**
     * The two flags below only feed updateGoButton's background choice; the go click itself never
     * reads them.
     */
    private boolean sexSelected = false;
    private boolean birthdaySelected = false;
    /**
     * Written by onOptionsSelect when the picker's returnData is called, and read by the confirm
     * click straight after.
     */
    private int selectedSexIndex;
    private TextView takePhotoView, galleryView;
    private Button cancelButton;
    AlertDialog photoDialog;
    /**
     * Assigned on the AsyncTask worker thread in downloadAvatar and read back in onPostExecute on
     * the main thread.
     */
    private File avatarFile;
    private AlertDialog permissionDialog;

    /**
     * From API 16 on, if storage read permission is missing, this only starts the permission
     * request with code 101 and returns, so the picker opens on a later tap. The picked image
     * comes back to onActivityResult under request code 1.
     */
    private void openGallery() {
        if (Build.VERSION.SDK_INT >= 16) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissionWithRationale(Manifest.permission.READ_EXTERNAL_STORAGE, CommonUtils.getStringById(R.string.need_pic),
                        101);
                return;
            }
        }
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, CommonUtils.getStringById(R.string.label_select_picture)),
                1);
    }

    /**
     * Runs from the confirm dialog's positive button, after showLoading; the avatar update always
     * goes first and the registration is started from its callback.
     */
    private void submitProfile() {
        updateAvatar();
    }

    /**
     * The request runs on the io scheduler and its result is delivered on the main thread.
     * registerUser runs only when the result field equals "succ"; any other reply, or an error,
     * hides the loading and leaves the user on this screen.
     */
    private void updateAvatar() {
        String image = !TextUtils.isEmpty(avatarUrl) ? avatarUrl : "";
        apiService.updateUserImage(image, userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpdateUserData>() {
                    @Override
                    public void accept(UpdateUserData data) {
                        if (data != null && data.result.equals("succ")) {
                            registerUser();
                        } else {
                            hideLoading();
                        }
                    }
                }, new ErrorToastConsumer(this) {
                    @Override
                    public void showError(Throwable throwable) {
                        super.showError(throwable);
                        hideLoading();
                    }
                });
    }

    /**
     * Checks the nickname and sex again because it is reached through the submission chain and not
     * straight from the click. Every path that does not send the request hides the loading that
     * the confirm dialog showed.
     */
    private void registerUser() {
        // The event is sent only when an invite code was typed.
        if (!TextUtils.isEmpty(mEtInviteCode.getText().toString().trim())) {
            sendUmengEventSimple("event_complete_incitecode");
        }
        final String nname = mEtName.getText().toString().trim();
        if (checkNicknateLength(nname)) {
            if (sexCode.equals("1") || sexCode.equals("2")) {
                // The invite code is trimmed, and an empty birthday is sent as it is when the
                // picker was never used.
                apiService.completeUserInfo(userName, userId, nname,
                        sexCode, birthday, mEtInviteCode.getText().toString().trim())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<NickNameForUnionData>() {
                            @Override
                            public void accept(NickNameForUnionData data) {
                                hideLoading();
                                // Code "0" is success. The account is saved and the
                                // "current_account", "logintype" and gender preferences are
                                // written before the home screen and services start, and finish
                                // comes last so this screen leaves the stack.
                                if (data.code.equals("0")) {
                                    Account account = new Account();
                                    account.mid_image = data.mid_image;
                                    account.userId = data.userId;
                                    account.nickName = data.nick_name;
                                    account.userName = data.user_name;
                                    account.mid_image = data.mid_image;
                                    account.sex = sexCode;
                                    PreferenceUtil.putString(AvatarAndGenderActivity.this, "user_sex", sexCode);
                                    // The access token from the reply is stored through
                                    // setUserPasswd.
                                    CaiboApp.getInstance().setUserPasswd(data.accesstoken);
                                    dataRepository.saveAccount(account);
                                    PreferenceUtil.putString(AvatarAndGenderActivity.this, "current_account", account.userId);
                                    PreferenceUtil.putString(AvatarAndGenderActivity.this, "logintype", loginSource);
                                    PreferenceUtil.putString(AvatarAndGenderActivity.this, "gender", sexCode);
                                    Intent intent = IntentFactory.createHomeIntent(AvatarAndGenderActivity.this);
                                    startActivity(intent);
                                    Intent saveLogin = new Intent(AvatarAndGenderActivity.this, LoginSaveIntentService.class);
                                    startService(saveLogin);
                                    Intent icon = new Intent(AvatarAndGenderActivity.this,
                                            LoginIntentService.class);
                                    startService(icon);
                                    // The live login service is started only when no LiveActivity
                                    // is on the activity stack.
                                    if (!ActivityStackUtils.containsActivity(LiveActivity.class)) {
                                        Intent intent1 = new Intent(AvatarAndGenderActivity.this, LiveLoginIntentService.class);
                                        startService(intent1);
                                    }
                                    EventBus.getDefault().post(new LoginSuccessEvent());
                                    finish();
                                } else {
                                    // Any other code shows the server's message and keeps the
                                    // entered data for another try.
                                    showToast(data.msg);
                                }
                            }
                        }, new ErrorToastConsumer(this) {
                            @Override
                            public void showError(Throwable throwable) {
                                super.showError(throwable);
                                dismissProgress();
                                hideLoading();
                            }
                        });
            } else {
                hideLoading();
                showToast(CommonUtils.getStringById(R.string.sel_sex));
            }
        } else {
            hideLoading();
        }
    }

    /**
     * useSourceImageAspectRatio is applied first and withAspectRatio(1, 1) after it, so the later
     * call sets a square crop.
     */
    private UCrop withAspectRatio(@NonNull UCrop uCrop) {
        return uCrop.useSourceImageAspectRatio().withAspectRatio(1.0F, 1.0F);
    }

    /**
     * Uses the default locale with a fixed pattern, so 1 January 1990 becomes "1990-01-01".
     */
    private String formatBirthday(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * The output URI points at the crop file in the cache directory, and its path is handed to
     * uploadAvatar. A missing output only shows a toast.
     */
    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (null != resultUri) {
            String path = resultUri.getPath();
            uploadAvatar(path);
        } else {
            showToast(CommonUtils.getStringById(R.string.no_pic));
        }
    }

    /**
     * The destination name is fixed, so each crop overwrites the last one in the cache directory.
     * The result is limited to 300×300 and returns to onActivityResult under UCrop.REQUEST_CROP.
     */
    private void startCrop(@NonNull Uri uri) {
        String destinationFileName = "SampleCropImage.jpg";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        uCrop = withAspectRatio(uCrop);
        uCrop = buildCropOptions(uCrop);
        uCrop.withMaxResultSize(300, 300);
        uCrop.start(this);
    }

    /**
     * The crop is saved as JPEG at quality 100; the 300-pixel size limit set in startCrop bounds
     * the file size.
     */
    private UCrop buildCropOptions(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setAllowedGestures(1, 0, 3);
        uCrop = uCrop.withOptions(options);
        return uCrop;
    }

    /**
     * Shows a toast only when uCrop reports an error in the result intent.
     */
    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            showToast(CommonUtils.getStringById(R.string.pic_null));
        }
    }

    /**
     * Checks the name and shows its own toast for each failure. The length is measured in GB2312
     * bytes and must be 4 to 20, where ASCII takes one byte and an ideograph two: "ab" (2 bytes)
     * fails and two ideographs (4 bytes) pass. If the encoding throws, the length check is skipped
     * and only the pattern checks run.
     */
    private boolean checkNicknateLength(String nickname) {
        int nnamelength;
        try {
            nnamelength = nickname.getBytes("gb2312").length;
            if (nnamelength > 20 || nnamelength < 4) {
                showToast(CommonUtils.getStringById(R.string.set_nickname));
                return false;
            }
        } catch (Exception e) {
        }

        // A name made only of digits, such as "12345", is refused before the general pattern,
        // which would otherwise accept it.
        if (nickname.matches("[0-9]+")) {
            showToast(CommonUtils.getStringById(R.string.nick_pure_num));
            return false;
        } else if (nickname.matches("[a-zA-Z0-9\u4e00-\u9fff]+")) {
            return true;
        } else {
            showToast(CommonUtils.getStringById(R.string.nick_error));
            return false;
        }
    }

    /**
     * On blur with a non-empty name, the server check runs only for a non-empty oldUser other than
     * "0", and then only once because of nameCheckPending.
     */
    private void setupNameFocusListener() {
        mEtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(mEtName.getText())) {
                        if (!TextUtils.isEmpty(oldUser)) {
                            if (!oldUser.equals("0") && nameCheckPending) {
                                checkNicknameOnServer();
                                nameCheckPending = false;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * An empty path or a missing file does nothing and shows no message. During the upload the
     * head image is hidden behind a progress indicator, and both the success and error callbacks
     * make it visible again.
     */
    private void uploadAvatar(String photo_path) {
        File imageFile = !TextUtils.isEmpty(photo_path) ? new File(photo_path) : null;
        if ((imageFile != null) && imageFile.exists()) {
            mIvHead.setVisibility(View.INVISIBLE);
            showProgress("");
            apiService.uploadImage(photo_path, userId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<UploadPicData>() {
                                @Override
                                public void accept(UploadPicData data) {
                                    // A later upload replaces the earlier URL, so only the last
                                    // successful upload is sent by updateAvatar.
                                    avatarUrl = data.getUrl();
                                    dismissProgress();
                                    mIvHead.setVisibility(View.VISIBLE);
                                    ImageLoader.loadImage(AvatarAndGenderActivity.this, avatarUrl, mIvHead, R.drawable.ic_head_default, -1);
                                }
                            }, new
                            ErrorToastConsumer(this) {
                                @Override
                                public void showError(Throwable throwable) {
                                    super.showError(throwable);
                                    dismissProgress();
                                    mIvHead.setVisibility(View.VISIBLE);
                                }
                            }
                    );
        }
    }

    /**
     * Prefills from the extras. A prefilled name that fails checkNicknateLength gets that method's
     * toast and then a second one from here. This method does not set sexSelected, so the go
     * button keeps its disabled look until the picker is used, although the click accepts the
     * prefilled code.
     */
    private void populateFields() {
        if (!TextUtils.isEmpty(nickname)) {
            mEtName.setText(nickname);
            if (!checkNicknateLength(nickname)) {
                showToast(CommonUtils.getStringById(R.string.nickname_error));
            }
        }
        if (!TextUtils.isEmpty(headImageUrl)) {
            ImageLoader.loadImage(this, headImageUrl, mIvHead, R.drawable.ic_head_default, -1);
        }
        // "1" and "2", and the two literal characters tested below, map to codes "1" and "2"; any
        // other value leaves sexCode at "0".
        if (!TextUtils.isEmpty(sex)) {
            if (sex.equals("1")) {
                mTvSex.setText(R.string.sex_man);
                sexCode = "1";
            } else if (sex.equals("2")) {
                mTvSex.setText(R.string.sex_woman);
                sexCode = "2";
            } else if (sex.equals("\u7537")) {
                mTvSex.setText(R.string.sex_man);
                sexCode = "1";
            } else if (sex.equals("\u5973")) {
                mTvSex.setText(R.string.sex_woman);
                sexCode = "2";
            }
        }
    }

    /**
     * Calendar months are zero-based, so month 0 is January. The picker opens on 1990-01-01 and
     * allows dates from 1900-01-01 up to today.
     */
    private void initBirthdayPicker() {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(1990, 0, 1);
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        birthdayPicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Picking a date stores the formatted text that registerUser will send and
                // refreshes the button background.
                birthday = formatBirthday(date);
                mTvBirthday.setText(birthday);
                birthdaySelected = true;
                updateGoButton();
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.WHITE)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView((ViewGroup) null)
                .setCancelColor(0xFF333333)
                .setSubmitColor(0xFF333333)
                .build();
    }

    /**
     * The language preference defaults to "cn". Index 0 is male and index 1 female, which the
     * picker's confirm click relies on; a language other than "cn" or "en" leaves the list empty.
     */
    private void initSexOptions() {
        sexOptions = new ArrayList<String>();
        String language = PreferenceUtil.getString(this, "key_language", "cn");
        if ("cn".equalsIgnoreCase(language)) {
            sexOptions.add(0, "\u7537");
            sexOptions.add(1, "\u5973");
        } else if ("en".equalsIgnoreCase(language)) {
            sexOptions.add(0, CommonUtils.getStringById(R.string.sex_man));
            sexOptions.add(1, CommonUtils.getStringById(R.string.sex_woman));
        }
    }

    /**
     * sexOptions must be built first because setPicker reads it. In the custom layout, the confirm
     * button calls returnData before reading selectedSexIndex, since that call fires
     * onOptionsSelect, which writes the index.
     */
    private void initSexPicker() {
        sexPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                selectedSexIndex = options1;
            }
        }).setLayoutRes(R.layout.sel_sex_view, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final WheelView optionWheelView = (WheelView) v.findViewById(R.id.options1);
                optionWheelView.setTextSize(20);
                TextView confirmView = (TextView) v.findViewById(R.id.btn_ok);
                TextView hintTextView = (TextView) v.findViewById(R.id.tv_game);
                confirmView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sexPicker.returnData();
                        // Index 0 maps to code "1" and every other index to "2".
                        if (0 == selectedSexIndex) {
                            sexCode = "1";
                            mTvSex.setText(R.string.sex_man);
                        } else {
                            sexCode = "2";
                            mTvSex.setText(R.string.sex_woman);
                        }
                        sexPicker.dismiss();
                        sexSelected = true;
                        updateGoButton();
                    }
                });
            }
        }).isDialog(true).setCancelColor(Color.WHITE).setSubmitColor(Color.WHITE).build();
        sexPicker.setPicker(sexOptions);
    }

    /**
     * Only swaps the go button's background, once birthday and sex have been picked in their
     * pickers and the name is not empty. Clicks are handled the same way in both states.
     */
    private void updateGoButton() {
        boolean enable = birthdaySelected
                && sexSelected
                && !ObjectUtils.isEmpty(mEtName.getText());
        if (enable) {
            mTvGo.setBackgroundResource(R.drawable.ic_login_go_ok);
        } else {
            mTvGo.setBackgroundResource(R.drawable.login_app_btn_bg);
        }
    }

    /**
     * Code "0000" is left alone. Code "0001" with at least one suggestion replaces the name with
     * the first suggestion, which also refreshes the button through the text watcher. Other codes
     * are ignored.
     */
    private void checkNicknameOnServer() {
        final String nickname = mEtName.getText().toString().trim();
        if (!TextUtils.isEmpty(nickname)) {
            showProgress("");
            apiService.checkNickname(nickname).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CheckNicknameData>() {
                        @Override
                        public void accept(CheckNicknameData data) {
                            // The progress shown above is dismissed here only when a reply object
                            // arrived.
                            if (data != null) {
                                dismissProgress();
                                if (!data.getCode().equals("0000")) {
                                    if (data.getCode().equals("0001")) {
                                        if (data.getReNickNames().size() != 0) {
                                            showToast(CommonUtils.getStringById(R.string.nickname_random));
                                            mEtName.setText(data.getReNickNames().get(0));
                                        }
                                    }
                                }
                            }
                        }
                    }, new ErrorToastConsumer(this));
        }
    }

    /**
     * Clearing focus fires the blur listener, so the one-time server name check can start as the
     * go button is pressed.
     */
    private void clearNameFocus() {
        mEtName.clearFocus();
    }

    private void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.sex_confirm);
        builder.setNegativeButton(R.string.homepage_cancel, new DialogInterface
                .OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Loading is shown before the avatar update and hidden when the submission chain
                // ends.
                showLoading();
                AvatarAndGenderActivity.this.submitProfile();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * A URI with no scheme or a file URI gives its own path, and a content URI is looked up
     * through the MediaStore DATA column. It returns null for a null URI, another scheme, an empty
     * cursor or a missing column, and closes the cursor once it has been read.
     */
    public String getFilePathFromUri(final Context context, final Uri uri) {
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore
                    .Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Builds and shows a new bottom dialog on each head tap. The width is changed after show()
     * because the window attributes are only available once the dialog exists.
     */
    public void initComponent() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app
                .AlertDialog.Builder(AvatarAndGenderActivity.this, R.style.NoBgDialog);

        View view = LayoutInflater.from(AvatarAndGenderActivity.this).inflate(R.layout
                .photodialog_layout, null);
        builder.setView(view);
        builder.setCancelable(true);
        photoDialog = builder.show();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = photoDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        photoDialog.getWindow().setAttributes(lp);

        takePhotoView = (TextView) view.findViewById(R.id.takephoto);
        galleryView = (TextView) view.findViewById(R.id.gallery);
        cancelButton = (Button) view.findViewById(R.id.photodialog_cancle_btn);

        galleryView.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openGallery();
                photoDialog.dismiss();
            }
        });

        takePhotoView.setOnClickListener(new View.OnClickListener() {

            // When a photo directory exists, the camera is told to write the full image to a fixed
            // file; otherwise it returns only a thumbnail in the result extras. Both cases come
            // back under request code 128.
            public void onClick(View v) {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                //获取临时文件的存放目录
                File picDir = ImageLoader.getPhotoDir(AvatarAndGenderActivity.this);
                if (null != picDir) {

                    //约定的返回参数
                    String url = picDir + "/" + "image_tmpPhoto" + ".jpg";
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(url)));
                }
                startActivityForResult(intent, 128);
                photoDialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                photoDialog.dismiss();
            }
        });
    }

    /**
     * When the system says a rationale should be shown, the request is made only after the user
     * confirms the explanation dialog; otherwise it is made at once.
     */
    protected void requestPermissionWithRationale(final String permission,
                                                  final String rationale,
                                                  final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            showAlertDialog(CommonUtils.getStringById(R.string.need_permission), rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            ActivityCompat.requestPermissions(AvatarAndGenderActivity.this, new String[]{permission}, requestCode);
                        }
                    }, CommonUtils.getStringById(R.string.dialog_confirm), null, CommonUtils
                    .getStringById(R.string.homepage_cancel));
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    /**
     * The dialog that is shown is kept in permissionDialog.
     */
    protected void showAlertDialog(@Nullable String title, @Nullable String message,
                                   @Nullable DialogInterface.OnClickListener onPositiveButtonClickListener,
                                   @NonNull String positiveText,
                                   @Nullable DialogInterface.OnClickListener onNegativeButtonClickListener,
                                   @NonNull String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener);
        permissionDialog = builder.show();
    }

    /**
     * Sets the window's soft input state to hidden and also hides the keyboard for the given
     * view's window when the input method is active.
     */
    public void hideKeyboard(View v) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Request code 1 is the gallery, UCrop.REQUEST_CROP is the crop and 128 is the camera. A GIF
     * is refused when either the raw URI path or the resolved file path ends in ".gif"; any other
     * image goes to the crop.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                Uri u = data.getData();
                if (u != null) {
                    String check_path = u.getPath();
                    String remote_path = getFilePathFromUri(this, u);
                    if (!TextUtils.isEmpty(check_path) && check_path.endsWith(".gif")) {
                        showToast(CommonUtils.getStringById(R.string.pic_error));
                    } else if (!TextUtils.isEmpty(remote_path) && remote_path.endsWith(".gif")) {
                        showToast(CommonUtils.getStringById(R.string.pic_error));
                    } else {
                        startCrop(data.getData());
                    }
                } else {
                    showToast(CommonUtils.getStringById(R.string.no_pic));
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            } else if (requestCode == 128) {
                Uri uri;
                // Rebuilds the same fixed path the camera was given, so this directory must match
                // the one used when the camera was started.
                File picDir = ImageLoader.getPhotoDir(this);
                if (null != picDir) {
                    String url = "file://" + picDir + "/" + "image_tmpPhoto" + ".jpg";
                    uri = Uri.parse(url);
                } else {
                    // With no photo directory, the thumbnail bitmap from the extras is saved as a
                    // JPEG in the cache directory and recycled, and that file is cropped.
                    Bitmap bm = (Bitmap) data.getExtras().get("data");
                    String url = getCacheDir() + "/" + "image_tmpPhoto" + ".jpg";
                    ImageUtilities.saveBitMaptoFile(bm, url, Bitmap.CompressFormat.JPEG);
                    bm.recycle();

                    url = "file://" + url;
                    uri = Uri.parse(url);
                }
                startCrop(uri);
            }
        }
        // Checked apart from RESULT_OK, so a crop failure is reported whichever request produced
        // it.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    /**
     * Without the dialog flag, the user is logged out silently and the home activity is started
     * while this screen is not finished. For loginSource "3", the Tencent client session is also
     * logged out.
     */
    @Override
    public void onBackPressed() {
        if (isFromDialog) {
            finish();
        } else {
            CaiboApp.getInstance().logoutSilently();
            Intent intent = new Intent(this, CrazyLiveHomeActivity.class);
            startActivity(intent);
        }
        if (!TextUtils.isEmpty(loginSource) && loginSource.equals("3")) {
            Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
            mTencent.logout(this);
        }
    }

    /**
     * The launching intent must carry extras, because they are read without a null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar_and_gender);
        Bundle bundle = getIntent().getExtras();
        nickname = bundle.getString("nickname", "");
        headImageUrl = bundle.getString("image", "");
        sex = bundle.getString("sex");
        loginSource = bundle.getString("loginSource", "");
        userId = bundle.getString("userId", "");
        userName = bundle.getString("userName", "");
        oldUser = bundle.getString("oldUser", "");
        isFromDialog = bundle.getBoolean("fromdialog", false);
        // For oldUser "0", a prefilled name is locked against editing and the user is prompted to
        // pick a sex.
        if (!TextUtils.isEmpty(oldUser)) {
            if (oldUser.equals("0")) {
                if (!TextUtils.isEmpty(nickname)) {
                    mEtName.setEnabled(false);
                }
                showToast(CommonUtils.getStringById(R.string.sel_sex));
            }
        }
        // The sex options must be built before initSexPicker, which hands the list to the picker.
        setupNameFocusListener();
        populateFields();
        initBirthdayPicker();
        initSexOptions();
        initSexPicker();
        // For login sources "10", "3" and "1" with an image URL, that image is downloaded and then
        // uploaded as this user's avatar.
        if (!TextUtils.isEmpty(headImageUrl) && (loginSource.equals("10") || loginSource.equals
                ("3") || loginSource.equals("1"))) {
            downloadAvatar(headImageUrl);
        }

        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-evaluates the go button's background, since a non-empty name is one
                // of its conditions.
                updateGoButton();
            }
        });
    }

    /**
     * Only http or https URLs are fetched. The download runs on a background thread, and any old
     * avatar file is deleted before the body is copied in. A non-success status returns "", and an
     * IOException is logged while the file path is still returned when the file was already
     * assigned.
     */
    private void downloadAvatar(final String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        AsyncTask<Void, Void, String> handleAvatar = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                //封装一个请求对象
                Request request = new Request.Builder().url(url).build();
                //初始化网络请求的客户端
                OkHttpClient client = new OkHttpClient();
                Response response = null;
                try {
                    //发送请求 并返回服务器给我们的数据
                    response = client.newCall(request).execute();
                    if (!response.isSuccessful()) {
                        return "";
                    }
                    avatarFile = FileUtils.getAvatarFile(AvatarAndGenderActivity.this);
                    if (avatarFile.exists()) {
                        avatarFile.delete();
                    }
                    com.sylevo.cp365.util.FileUtils.copyInputStreamToFile(response.body().byteStream(), avatarFile);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (response != null) {
                        response.body().close();
                    }
                }
                return avatarFile == null ? "" : avatarFile.getPath();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The upload is skipped when the result is empty or when the activity is
                // finishing.
                if (!TextUtils.isEmpty(s) && !isFinishing()) {
                    uploadAvatar(avatarFile.getPath());
                    if (avatarFile != null) {
                        uploadAvatar(avatarFile.toURI().getPath());
                    }

                }
            }
        };
        handleAvatar.execute();
    }

    /**
     * Handles all bound click targets. The go button only needs a sex code of "1" or "2" to open
     * the confirm dialog, and the name and birthday are checked later in registerUser.
     */
    @OnClick({R.id.tv_go, R.id.iv_back, R.id.iv_head, R.id.tv_sex, R.id.tv_birthday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_go:
                clearNameFocus();
                if (sexCode.equals("1") || sexCode.equals("2")) {
                    showConfirmDialog();
                } else {
                    showToast(CommonUtils.getStringById(R.string.sel_sex));
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_head:
                initComponent();
                break;
            case R.id.tv_sex:
                // The keyboard is hidden first so that the picker is not covered by it.
                hideKeyboard(mEtName);
                if (sexPicker != null) {
                    sexPicker.show(mTvSex);
                }
                break;
            case R.id.tv_birthday:
                hideKeyboard(mEtName);
                if (birthdayPicker != null) {
                    birthdayPicker.show(mTvBirthday);
                }
                sendUmengEventSimple("event_complete_birthday");
                break;
        }
    }
}
