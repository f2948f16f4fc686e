/*
 * Collects a feedback description, a contact and up to three local pictures, uploads the pictures
 * and then posts the feedback. Tapping one of the three picture slots stores that slot in picIndex
 * and opens a camera or gallery dialog. onActivityResult saves the chosen file path in picPaths
 * under that slot, and refreshPicViews redraws all three slots. On submit, uploadPicsAndSubmit
 * uploads every stored path and collects the returned URLs. Only after all uploads complete does
 * it pass them, as a JSON array, to submitFeedback. The two Disposable fields block a second chain
 * while one is still running, and onDestroy disposes them.
 */
package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.clipimg.util.PhotoCaptureUtil;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.switter.fk.R;
import com.sylevo.caibo.data.ActivityFeedbackBinding;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.FeedbackData;
import com.sylevo.cp365.caibodata.UploadPicData;
import com.sylevo.cp365.util.CommonUtils;
import com.windo.common.util.ObjectUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */

public class FeedBackActivity extends BaseActivity {

    ActivityFeedbackBinding binding;
    /**
     * Slot, 0 to 2, that the next camera or gallery result is stored under; the slot click
     * handlers set it before the dialog opens.
     */
    int picIndex = 0;
    /**
     * Local file paths keyed by slot. A slot with no key is drawn as the empty "add image" tile,
     * and deleting slot 1 leaves slots 0 and 2 under their own keys.
     */
    SparseArrayCompat<String> picPaths = new SparseArrayCompat<>();
    /**
     * Kept so that onDestroy can dispose the chains, and so that an unfinished chain stops a new
     * one from starting.
     */
    Disposable uploadDisposable;
    Disposable submitDisposable;
    /**
     * Rebuilt and shown again by each call to initComponent.
     */
    AlertDialog photoDialog;
    private TextView takePhotoView;
    private TextView galleryView;
    private Button cancelButton;


    /**
     * Shows progress and reads the description and contact at submit time. It then either uploads
     * the stored pictures before submitting, or submits at once with an empty image string.
     */
    private void uploadPicsAndSubmit() {
        showProgress("正在提交，请稍候");
        final String description = binding.contentEdit.getText().toString();
        final String contact = binding.contactEdit.getText().toString();
        // Only touched from main-thread callbacks: onNext is observed on the main thread, and
        // onComplete follows it there.
        final List<String> urls = new ArrayList<>();
        if (picPaths.size() > 0) {
            List<String> localPicLists = new ArrayList<>();
            // keyAt walks the keys in ascending order, so with slots 0 and 2 filled the upload
            // list is [path of slot 0, path of slot 2].
            for (int i = 0; i < picPaths.size(); i++) {
                int key = picPaths.keyAt(i);
                localPicLists.add(picPaths.get(key));
            }
            // A new upload chain is only made when the field is null or its isDisposed() returns true.
            if (uploadDisposable == null || uploadDisposable.isDisposed()) {
                // flatMap subscribes to each upload and merges the results, so urls may follow the
                // order the uploads finish rather than slot order.
                uploadDisposable = Observable.fromIterable(localPicLists)
                        .subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(new Function<String, ObservableSource<UploadPicData>>() {
                            @Override
                            public ObservableSource<UploadPicData> apply(@NonNull String s) throws Exception {
                                return apiService.uploadPic(s);
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UploadPicData>() {
                            @Override
                            public void accept(@NonNull UploadPicData uploadPicData) throws Exception {
                                // An upload that returns an empty URL is dropped, so the JSON
                                // array can be shorter than the number of pictures.
                                if (!TextUtils.isEmpty(uploadPicData.getUrl())) {
                                    urls.add(uploadPicData.getUrl());
                                }
                            }
                        }, new ErrorToastConsumer() {
                            @Override
                            public void showError(Throwable throwable) {
                                // After an error the completion Action does not run, so no
                                // feedback is sent. Hiding progress lets the user tap submit
                                // again, and because the chain has ended, a new one is built.
                                super.showError(throwable);
                                dismissProgress();
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                // Runs once after every upload has completed; for example, two
                                // returned URLs become a JSON array string holding those two
                                // quoted strings.
                                String array = new Gson().toJson(urls);
                                submitFeedback(description, contact, array);
                            }
                        });
            }
        } else submitFeedback(description, contact, "");
    }

    /**
     * Builds and shows a new picture-source dialog on each call, stretched to the full display
     * width. The gallery choice uses request code 101 and the camera choice uses 100;
     * onActivityResult handles both.
     */
    public void initComponent() {
        AlertDialog.Builder myDialog = new AlertDialog.Builder(this, R.style.NoBgDialog);
        View myview = LayoutInflater.from(this).inflate(R.layout.photodialog_layout, null);
        myDialog.setView(myview);
        myDialog.setCancelable(true);
        photoDialog = myDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = photoDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        photoDialog.getWindow().setAttributes(lp);
        takePhotoView = (TextView) myview.findViewById(R.id.takephoto);
        galleryView = (TextView) myview.findViewById(R.id.gallery);
        cancelButton = (Button) myview.findViewById(R.id.photodialog_cancle_btn);
        galleryView.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // ACTION_PICK on external images returns a content URI, and onActivityResult
                // resolves that URI to a file path.
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                Intent intent = new Intent(Intent.ACTION_PICK, uri);
                startActivityForResult(intent, 101);
                photoDialog.dismiss();
            }
        });
        takePhotoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Request code 100 is handled in onActivityResult, which reads the photo from
                // PhotoCaptureUtil.getCapturePath() and not from the result intent.
                startActivityForResult(PhotoCaptureUtil.createCaptureIntent(), 100);
                photoDialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                photoDialog.dismiss();

            }
        });
    }

    /**
     * Sends the user id and name from the base class with the description, contact and image
     * string, and hides progress on success or error. It shows the server message and closes the
     * screen only when the code is "0000"; otherwise the input stays.
     */
    public void submitFeedback(String describe, String contact, String images) {
        // A new submit is only made when the field is null or its isDisposed() returns true.
        if (submitDisposable == null || submitDisposable.isDisposed()) {
            submitDisposable = apiService.commitFeedback(getUserId2(), getUserName2(), describe, contact, images)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<FeedbackData>() {
                        @Override
                        public void accept(@NonNull FeedbackData feedbackData) throws Exception {
                            dismissProgress();
                            if (feedbackData != null) {
                                showToast(feedbackData.getMessage());
                                if (feedbackData.getCode().equals("0000")) {
                                    finish();
                                }
                            }
                        }
                    }, new ErrorToastConsumer() {
                        @Override
                        public void showError(Throwable throwable) {
                            super.showError(throwable);
                            dismissProgress();
                        }
                    });
        }
    }

    /**
     * picPaths.get returns null for a slot with no key, and TextUtils.isEmpty treats null as
     * empty. A filled slot loads its file through Glide, center-cropped, and shows its delete
     * button; an empty slot shows the placeholder and hides the button.
     */
    public void refreshPicViews() {
        if (!TextUtils.isEmpty(picPaths.get(0))) {
            String picPath = picPaths.get(0);
            Glide.with(FeedBackActivity.this).load(new File(picPath)).centerCrop().into(binding.picImage1);
            binding.picDelete1.setVisibility(View.VISIBLE);
        } else {
            binding.picDelete1.setVisibility(View.GONE);
            binding.picImage1.setImageResource(R.drawable.ic_feedback_addimg);
        }
        if (!TextUtils.isEmpty(picPaths.get(1))) {
            String picPath = picPaths.get(1);
            Glide.with(FeedBackActivity.this).load(new File(picPath)).centerCrop().into(binding.picImage2);
            binding.picDelete2.setVisibility(View.VISIBLE);
        } else {
            binding.picImage2.setImageResource(R.drawable.ic_feedback_addimg);
            binding.picDelete2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(picPaths.get(2))) {
            String picPath = picPaths.get(2);
            Glide.with(FeedBackActivity.this).load(new File(picPath)).centerCrop().into(binding.picImage3);
            binding.picDelete3.setVisibility(View.VISIBLE);
        } else {
            binding.picImage3.setImageResource(R.drawable.ic_feedback_addimg);
            binding.picDelete3.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery result leaves every slot unchanged.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 100:
                //拍照
                String cameraPath = PhotoCaptureUtil.getCapturePath();
                // The path is stored only if the file exists, so a capture that wrote no file
                // leaves the slot as it was.
                File cameraFile = new File(cameraPath);
                if (cameraFile.exists()) {
                    picPaths.put(picIndex, cameraPath);
                    refreshPicViews();
                }
                break;
            case 101:
                //相册
                if (data != null) {
                    Uri selectedImage = data.getData();
                    // Reads the DATA column of the picked URI; if several rows come back, the loop
                    // keeps the last row's value.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    String picturePath = null;
                    if (cursor.moveToFirst()) {
                        do {
                            picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    // With no path found, the method returns and the slot stays unchanged.
                    if (ObjectUtils.isEmpty((Object) picturePath)) {
                        return;
                    }
                    // put replaces any earlier path in the same slot, so choosing again for a
                    // filled slot swaps its picture.
                    picPaths.put(picIndex, picturePath);
                    refreshPicViews();
                }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every binding field used by the listeners below depends on this inflation.
        binding = (ActivityFeedbackBinding) DataBindingUtil.setContentView(this, R.layout.activity_feedback);
        setTitle(CommonUtils.getStringById(R.string.feedback_title));
        binding.picImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot is recorded before the dialog opens, so the later result lands in the
                // slot that was tapped.
                picIndex = 0;
                initComponent();
            }
        });
        binding.picImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picIndex = 1;
                initComponent();
            }
        });
        binding.picImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picIndex = 2;
                initComponent();
            }
        });
        binding.feedbackCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A description or contact made only of spaces is refused with a toast. The
                // description is checked first, so its message wins when both are blank.
                if (binding.contentEdit.getText() != null && binding.contentEdit.getText().toString().trim().length() <= 0) {
                    showToast(CommonUtils.getStringById(R.string.feedback_describe));
                } else if (binding.contactEdit.getText() != null && binding.contactEdit.getText().toString().trim().length() <= 0) {
                    showToast(CommonUtils.getStringById(R.string.feedback_contact_hint));
                } else {
                    sendUmengEventSimple("event_feedback_commit");
                    uploadPicsAndSubmit();
                }

            }
        });
        binding.picDelete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes only this slot's key; the other slots keep their pictures.
                picPaths.delete(0);
                refreshPicViews();
            }
        });
        binding.picDelete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picPaths.delete(1);
                refreshPicViews();
            }
        });
        binding.picDelete3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picPaths.delete(2);
                refreshPicViews();
            }
        });

        // textChanges emits the current text as soon as it is subscribed, so the submit button
        // state is set at once. The enable check does not trim, so spaces alone enable the button,
        // and the click handler then catches them.
        RxTextView.textChanges(binding.contentEdit).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(@NonNull CharSequence charSequence) throws Exception {
                if (binding.contentEdit.getText().length() > 0 && binding.contactEdit.getText().length() > 0)
                    binding.feedbackCommit.setEnabled(true);
                else binding.feedbackCommit.setEnabled(false);
                // Example: pasting 250 characters leaves the first 200. setText fires this
                // consumer again, this time with length 200, so the cut stops, and setSelection
                // moves the cursor to the end.
                if (charSequence.length() > 200) {
                    binding.contentEdit.setText(charSequence.subSequence(0, 200));
                    binding.contentEdit.setSelection(binding.contentEdit.getText().length());
                }
            }
        });
        // Applies the same rule for enabling the button as the description listener, but puts no
        // length limit on the contact.
        RxTextView.textChanges(binding.contactEdit).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(@NonNull CharSequence charSequence) throws Exception {
                if (binding.contentEdit.getText().length() > 0 && binding.contactEdit.getText().length() > 0)
                    binding.feedbackCommit.setEnabled(true);
                else binding.feedbackCommit.setEnabled(false);
            }
        });

        String mobile = getMobile();
        if (!TextUtils.isEmpty(mobile)) {
            // Runs after the listeners are subscribed, so this prefill also passes through the
            // button-enable check.
            binding.contactEdit.setText(mobile);
        }

    }

    @Override
    protected void onDestroy() {
        // Disposing stops upload or submit callbacks from reaching a finished activity.
        if (uploadDisposable != null) {
            uploadDisposable.dispose();
        }
        if (submitDisposable != null) {
            submitDisposable.dispose();
        }
        super.onDestroy();
        sendUmengEventSimple("event_feedback_close");
    }

}
