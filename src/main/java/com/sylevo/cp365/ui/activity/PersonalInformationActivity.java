/*
 * Runs the profile screen: it loads the user's profile once, shows it, and sends each edit
 * (avatar, birthday, location, signature, gallery photos) back through apiService. The gallery is
 * one ArrayList held by both the activity and PhotoAdapter, so when savePhotos refills it from the
 * server, the RecyclerView reflects the change after notifyDataSetChanged. Avatar edits go from a
 * camera or album intent, through a square UCrop crop, to uploadPic and then updateHeadUrl.
 * Gallery edits go from the camera (request 200) or ImageSelector, through uploadNurse for each
 * file, to updatePhotos. onActivityResult dispatches every returned intent by request code.
 * createPhotoDialog must run before an upload because it sets selectedPhotoId, which decides
 * whether the upload adds photos or replaces one.
 */
package com.sylevo.cp365.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.switter.fk.R;
import com.sylevo.caibo.data.ItemPhotoBinding;
import com.sylevo.caibo.data.PersonalInformationBinding;
import com.sylevo.caibo.db.ImageUtilities;
import com.sylevo.cp365.caibodata.CompleteInfoData;
import com.sylevo.cp365.caibodata.NurseUploadData;
import com.sylevo.cp365.caibodata.PersonalInformation;
import com.sylevo.cp365.caibodata.PreviewEntity;
import com.sylevo.cp365.caibodata.UpdateUserData;
import com.sylevo.cp365.caibodata.UploadPicData;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.util.ImageSelectorLoader;
import com.sylevo.cp365.util.ImageLoader;
import com.sylevo.cp365.util.CommonUtils;
import com.clipimg.util.PhotoCaptureUtil;
import com.youle.corelib.adapter.BaseRecyclerAdapter;
import com.youle.corelib.adapter.BaseViewHolder;
import com.yancy.imageselector.ImageSelector;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import com.yancy.imageselector.ImageConfig;
import com.yalantis.ucrop.UCrop;

/**
 * @description: 个人信息
 */

public class PersonalInformationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Profile values filled by initComponent and then overwritten by later edits; saveBasicInfo
     * and the signature and location screens read them back.
     */
    private String province="";
    private String city = "";
    private String head = "";
    private String fkid = "";
    private String sex = "";
    private String birthday = "";
    private String signature = "";
    PersonalInformationBinding binding;
    /**
     * This same list instance is handed to PhotoAdapter, so it must be cleared and refilled in
     * place and never reassigned, or the adapter would keep the old list.
     */
    private ArrayList<PreviewEntity.DataBean> photoList = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    /**
     * Set from the uploadPic response; submitHeadUrl refuses to send when it is empty.
     */
    private String headUrl = "";
    /**
     * Photo id chosen in createPhotoDialog: empty means new photos are added, non-empty means the
     * upload replaces that photo.
     */
    private String selectedPhotoId ="";

    /**
     * The bundle is empty; the screen needs no extras and fetches everything itself.
     */
    public static Intent createIntent(Context context){
        Intent intent = new Intent(context, PersonalInformationActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_personal_information);
        setTitle(getString(R.string.personal_information_profile));
        initBirthdayPicker();
        // Both lists must exist before any activity result arrives, since the photo branches of
        // onActivityResult clear and fill them.
        selectedPaths = new ArrayList<>();
        uploadedUrls = new ArrayList<>();

        //图片列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.photoRecycler.setLayoutManager(layoutManager);
        // Maps adapter positions to photo indexes. Below 9 photos, position 0 is the add tile and
        // photo i sits at position i+1; at 9 or more there is no add tile. Example with 3 photos:
        // 4 rows, and tapping position 2 opens the dialog for photo index 1 with delete shown.
        photoAdapter = new PhotoAdapter(photoList, new PhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onItemClick(int position) {
                if (photoList.size()>=9){
                    createPhotoDialog(true,position, true).show();
                }else{
                    if (position ==0){
                        // Add tile: no delete option and no photo to replace, so selectedPhotoId
                        // is cleared and the album allows several picks.
                        createPhotoDialog(false,position, false).show();
                    }else{
                        createPhotoDialog(true,position-1, true).show();
                    }
                }
            }
        });
        binding.photoRecycler.setAdapter(photoAdapter);
        binding.headLayout.setOnClickListener(this);
        binding.idLayout.setOnClickListener(this);
        binding.birthdayLayout.setOnClickListener(this);
        binding.locationLayout.setOnClickListener(this);
        binding.signatureLayout.setOnClickListener(this);
        initComponent();
    }

    /**
     * Local paths picked for the gallery and the server URLs returned for them;
     * uploadSelectedPhotos rebuilds the second list from the first on each call.
     */
    List<String> selectedPaths;
    List<String> uploadedUrls;

    /**
     * Uploads every path in selectedPaths, then calls savePhotos once with all returned URLs
     * joined by commas. An error in any upload reaches onError, so savePhotos is not called for
     * that batch.
     */
    private void uploadSelectedPhotos(){
        uploadedUrls.clear();
        showProgress(getString(R.string.str_please_wait));
        // flatMap runs the uploads concurrently, so uploadedUrls fills in the order the uploads
        // finish, not necessarily the order of selection.
        Observable.fromIterable(selectedPaths).subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(Schedulers.io()).flatMap(new Function<String, Observable<NurseUploadData>>() {
            @Override
            public Observable<NurseUploadData> apply(String file) {
                return apiService.uploadNurse(file,"疯狂体育_发帖","010","3");
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<NurseUploadData>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NurseUploadData uploadedPath) {
               // Runs on the main thread because of observeOn, so adding to the list needs no
               // locking.
               uploadedUrls.add(uploadedPath.getUrl());
            }

            @Override
            public void onError(Throwable e) {
                dismissProgress();
                new ErrorToastConsumer(PersonalInformationActivity.this).showError(e);
            }

            @Override
            public void onComplete() {
                // Uses selectedPhotoId as set by the dialog that started this pick, so one photo
                // is replaced or new photos are added.
                dismissProgress();
                if (!TextUtils.isEmpty(selectedPhotoId)){
                    savePhotos(joinPaths(uploadedUrls),selectedPhotoId);
                }else{
                    savePhotos(joinPaths(uploadedUrls),"");
                }
            }
        });
    }

    /**
     * Joins entries with commas, adding a separator only once the builder already holds text:
     * ["a","b"] gives "a,b", ["","b"] gives "b", and an empty list gives "".
     */
    private String joinPaths(List<String> paths){
        StringBuilder stringBuilder=new StringBuilder();
        for (int i=0;i<paths.size();i++){
            if(!TextUtils.isEmpty(stringBuilder)){
                stringBuilder.append(",");
            }
            stringBuilder.append(paths.get(i));
        }
        return stringBuilder.toString();
    }

    private TimePickerView birthdayPicker;
    /**
     * Builds the date-only picker once. The allowed range is 1900-01-01 to today and it opens on
     * 1995-01-01; Calendar months are zero-based, so 0 means January.
     */
    private void initBirthdayPicker(){
        Calendar startDate = Calendar.getInstance();
        startDate.set(1995, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(1900, 0, 1);
        Calendar selectedDate = Calendar.getInstance();
        // Today's date, used as the upper end of the picker range.
        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        //时间选择器
        birthdayPicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The view passed here is the one given to show(), which onClick sets to
                // binding.birthdayText, so the cast to TextView holds.
                birthday = formatDate(date);
                ((TextView) v).setText(birthday);
                // Flag 0 sends only the birthday to the server.
                saveBasicInfo(0);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(-1)
                .setContentSize(21)
                .setDate(startDate)
                .setRangDate(endDate, selectedDate)
                .setDecorView((ViewGroup) null)
                .setCancelColor(0xFF333333)
                .setSubmitColor(0xFF333333)
                .setCancelText(CommonUtils.getStringById(R.string.homepage_cancel))
                .setSubmitText(CommonUtils.getStringById(R.string.str_confirm))
                .build();
    }

    /**
     * Formats as year-month-day, for example 1995-01-01, the same text shown in birthdayText.
     */
    private String formatDate(Date date){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
       return simpleDateFormat.format(date);
    }

    /**
     * Builds the gallery action sheet. needDelete shows the delete row, and hasPhoto makes
     * position an index into photoList whose id becomes selectedPhotoId. position must already be
     * the photo index, not the adapter position.
     */
    private AlertDialog createPhotoDialog(boolean needDelete, final int position, final boolean hasPhoto){
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.NoBgDialog);
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_information_layout, null);
        builder.setView(mView);
        final AlertDialog dialog = builder.create();
        if (needDelete){
            mView.findViewById(R.id.delete_tv).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.delete_line).setVisibility(View.VISIBLE);
        } else {
            mView.findViewById(R.id.delete_tv).setVisibility(View.GONE);
            mView.findViewById(R.id.delete_line).setVisibility(View.GONE);
        }
        if (hasPhoto){
            // Recorded at dialog creation, so it stays in effect until the next dialog is created,
            // including for a later camera or album result.
            selectedPhotoId = photoList.get(position).getId();
        }else {
            selectedPhotoId="";
        }
        mView.findViewById(R.id.information_space).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mView.findViewById(R.id.delete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // An empty path together with the photo's id asks updatePhotos to remove that
                // photo.
                savePhotos("",photoList.get(position).getId());
            }
        });
        mView.findViewById(R.id.camera_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Request 200 is handled in onActivityResult, which reads the file path back from
                // PhotoCaptureUtil.
                startActivityForResult(PhotoCaptureUtil.createCaptureIntent(),200);
            }
        });
        mView.findViewById(R.id.album_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Replacing a photo allows one pick. Adding allows as many as fill the gallery to
                // 9, for example 6 picks when 3 photos exist.
                if (hasPhoto){
                    openImagePicker(1);
                }else{
                    openImagePicker(photoList.size()>=9? 0 :9 - photoList.size());
                }
                sendUmengEventSimple("event_information_editpic");
            }
        });
        return dialog;
    }

    /**
     * Sends a comma-joined URL list and a photo id to updatePhotos. On code "0000" the returned
     * list replaces the whole gallery, and the server message is shown as a toast in every case
     * where a response arrives.
     */
    private void savePhotos(String path,String photoId){
        showProgress(getString(R.string.str_please_wait));
        apiService.updatePhotos(getUserName(),path,photoId).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                    .subscribe(new Consumer<PreviewEntity>() {
                    @Override
                    public void accept(PreviewEntity previewEntity) {
                        dismissProgress();
                        if (previewEntity != null) {
                            if ("0000".equals(previewEntity.getCode())) {
                                // Cleared and refilled in place because PhotoAdapter holds this
                                // same list.
                                photoList.clear();
                                photoList.addAll(previewEntity.getData());
                                photoAdapter.notifyDataSetChanged();
                                // The add hint is hidden once the gallery holds 9 photos, the same
                                // limit at which the adapter drops its add tile.
                                binding.addPhotoTip.setVisibility(photoList.size()>=9? View.GONE: View.VISIBLE);
                            }
                            showToast(previewEntity.getMessage());
                        }
                    }
                }, new ErrorToastConsumer(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The avatar uses its own dialog and the crop flow, not the gallery upload path.
            case R.id.information_head_layout: //头像
                AlertDialog headPicker = createHeadPickerDialog();
                headPicker.show();
                sendUmengEventSimple("event_information_headimg");
                break;
            case R.id.information_id_layout: //Id
                // Copies the profile id loaded by initComponent; before that load finishes, fkid
                // is still the empty string.
                ClipboardManager manager=(ClipboardManager)v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                manager.setText(fkid);
                showToast(CommonUtils.getStringById(R.string.personal_information_copy));
                sendUmengEventSimple("event_information_copyid");
                break;
            case R.id.information_birthday_layout: //生日
                if (birthdayPicker != null){
                    // The picker is null only if initBirthdayPicker has not run; passing the text
                    // view lets onTimeSelect update it.
                    birthdayPicker.show(binding.birthdayText);
                }
                sendUmengEventSimple("event_information_birthday");
                break;
            case R.id.information_location_layout: //地址
                Intent intent = new Intent(this, LocationActivity.class);
                // Request 12 returns optional "province" and "city" extras, handled in
                // onActivityResult.
                startActivityForResult(intent,12);
                sendUmengEventSimple("event_information_location");
                break;
            case R.id.information_signature_layout: //签名
                // Passes the current signature so it can be edited; request 11 returns the new one
                // as the "signature" extra.
                startActivityForResult(SignatureActivity.createIntent(v.getContext(),this.signature), 11);
                sendUmengEventSimple("event_information_signature");
                break;
            default:
                break;
        }
    }

     /**
      * Shows up to 9 gallery thumbnails, adding an "add" tile in front while fewer than 9 photos
      * exist.
      */
     static class PhotoAdapter extends BaseRecyclerAdapter<ItemPhotoBinding>{

        private ArrayList<PreviewEntity.DataBean> photos = new ArrayList<>();
        private OnPhotoClickListener clickListener;

        public PhotoAdapter(ArrayList<PreviewEntity.DataBean> photoList, OnPhotoClickListener listener){
            super(R.layout.item_information_photo);
            // Keeps the caller's list, not a copy, so changes the activity makes to that list show
            // after notifyDataSetChanged.
            photos = photoList;
            clickListener = listener;
        }

        @Override
         protected void onBindItem(BaseViewHolder<ItemPhotoBinding> holder, final int position) {
            // At 9 or more photos, positions map straight to list indexes.
            if ((photos.size()>=9)){
                ImageLoader.loadImage(holder.binding.photoImage.getContext(),this.photos.get(position).getImage(),
                        holder.binding.photoImage, R.drawable.ic_head_default,-1);
            }else{
                //加一个首位布局,position == 0时显示
                if (position == 0) {
                    // Position 0 is the add tile below the limit, so real photos are shifted by
                    // one in the next branch.
                    holder.binding.photoImage.setImageResource(R.drawable.icon_photo_add);
                }else {
                    ImageLoader.loadImage(holder.binding.photoImage.getContext(),this.photos.get(position-1).getImage(),holder.binding.photoImage,R.drawable.ic_head_default,-1);
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null){
                        // Passes the raw adapter position; the activity's listener turns it into a
                        // photo index.
                        clickListener.onItemClick(position);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Item count is 1 for an empty or null list (just the add tile), size+1 below 9, and 9
            // otherwise. For example 0 photos give 1, 4 give 5, and 12 give 9.
            return (photos == null || photos.isEmpty()) ? 1 : (photos.size() < 9 ? photos.size()+1 : 9);
        }

         public interface OnPhotoClickListener{
            void onItemClick(int position);
        }
    }

    /**
     * Loads the profile once from onCreate and fills the views. Photos are appended to photoList,
     * not replacing it, so calling this a second time would duplicate the gallery.
     */
    private void initComponent() {
        apiService.getPersonalInfo(getUserName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new Consumer<PersonalInformation>() {
                    @Override
                    public void accept(PersonalInformation bean) {
                        if (bean != null) {
                            // A response with any other code, or without data, only shows its
                            // message, and the fields keep their defaults.
                            if ("0000".equals(bean.getCode()) && bean.getData() != null) {
                                head = bean.getData().getHead();
                                fkid = bean.getData().getFKID();
                                sex = bean.getData().getSex();
                                birthday = bean.getData().getBirthday();
                                province = bean.getData().getProvince();
                                city = bean.getData().getCity();
                                // Joins the parts with two spaces and trims, so a missing part
                                // leaves no stray gap. For example province "A" with an empty city
                                // gives "A", and both empty gives "", which shows the uncompleted
                                // label.
                                String combineLocation=((TextUtils.isEmpty(province)? "" : province)+"  "+(TextUtils.isEmpty(city)? "" : city)).trim();
                                signature = bean.getData().getSignature();
                                //信息初始化
                                if (bean.getData().getPhotoList() != null){
                                    // Copies each server photo into the shared gallery list as
                                    // image and id pairs.
                                    for (int i=0;i<bean.getData().getPhotoList().size();i++){
                                        photoList.add(new PreviewEntity.DataBean(bean.getData().getPhotoList().get(i).getImage(),bean.getData().getPhotoList().get(i).getId()));
                                    }
                                }
                                // Refreshes the adapter and the add hint only after the list is
                                // filled.
                                photoAdapter.notifyDataSetChanged();
                                binding.addPhotoTip.setVisibility(photoList.size()>=9? View.GONE: View.VISIBLE);
                                ImageLoader.loadHeadImage(PersonalInformationActivity.this,head, binding.headImage, R.drawable.ic_head_default_circle,-1);
                                binding.nicknameText.setText(getNickName());
                                binding.idText.setText(fkid);
                                // Only "2" shows as female; any other value, including empty or
                                // null, shows as male.
                                binding.sexText.setText("2".equals(sex)? CommonUtils.getStringById(R.string.personal_information_female):
                                        CommonUtils.getStringById(R.string.personal_information_male));
                                binding.birthdayText.setText(TextUtils.isEmpty(birthday)? CommonUtils.getStringById(R.string.personal_information_uncompleted): birthday);
                                binding.locationText.setText(TextUtils.isEmpty(combineLocation)?
                                        CommonUtils.getStringById(R.string.personal_information_uncompleted): combineLocation);
                                binding.signatureText.setText(signature);
                            } else {
                                showToast(bean.getMessage());
                            }
                        }

                    }
                }, new ErrorToastConsumer(this));
    }

    /**
     * remainedSelects is the largest number of images ImageSelector lets the user pick; its result
     * returns through the final else branch of onActivityResult.
     */
    private void openImagePicker(int remainedSelects) {
        ImageConfig.Builder config = new ImageConfig.Builder(new ImageSelectorLoader());
        ImageSelector.open(this, config.steepToolBarColor(getResources().getColor(R.color.black))
                .titleBgColor(getResources().getColor(R.color.black))
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.white))
                .mutiSelectMaxSize(remainedSelects/*最大选择图片数目*/)
                .build());
    }

    /**
     * withAspectRatio(1,1) is applied after useSourceImageAspectRatio, so the crop frame is
     * square.
     */
    private UCrop setSquareCrop(@NonNull UCrop uCrop) {
            return uCrop.useSourceImageAspectRatio().withAspectRatio(1.0F,1.0F);
    }

    /**
     * Uploads the cropped file; with no output Uri it shows a toast and nothing is uploaded.
     */
    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            uploadHeadImage(resultUri.getPath());
        } else {
            showToast(CommonUtils.getStringById(R.string.no_pic));
        }
    }

    /**
     * Always writes to the same cache file, so each crop overwrites the last. The result comes
     * back as UCrop.REQUEST_CROP.
     */
    private void startCrop(@NonNull Uri uri) {
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), "SampleCropImage.jpg")));
        uCrop = setSquareCrop(uCrop);
        uCrop = configureCrop(uCrop);
        // Limits the output to at most 300 by 300 pixels.
        uCrop.withMaxResultSize(300,300);
        uCrop.start(PersonalInformationActivity.this);
    }

    /**
     * Sends one kind of profile edit: flag 0 sends only the birthday field, flag 1 only province
     * and city, and the other parameters are empty strings. The locals shadow the fields of the
     * same name.
     */
    private void saveBasicInfo(final int flag){ // 0->生日, 1->地址
        String province = "";
        String city = "";
        String birthday = "";
        if (0 == flag){
            birthday = this.birthday;
        }else if (1 == flag){
            province = this.province;
            city = this.city;
        }
        showProgress(getString(R.string.str_please_wait));
        apiService.completeInfo(getUserName(), "", province, city, "", birthday)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new Consumer<CompleteInfoData>() {
                    @Override
                    public void accept(CompleteInfoData bean) {
                        dismissProgress();
                        if (bean != null) {
                            // Success is silent; only a response whose code is not "0000" shows
                            // the server message.
                            if (!"0000".equals(bean.getCode())) {
                                showToast(bean.getMessage());
                            }
                        }
                    }
                }, new ErrorToastConsumer(this));
    }

    /**
     * Shows a toast for a crop that failed; a missing error object gives a generic message.
     */
    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            if ("No such file or directory".equals(cropError.getMessage())){
                showToast(CommonUtils.getStringById(R.string.pic_null));
            }else{
                showToast(CommonUtils.getStringById(R.string.pic_null));
            }
        } else {
            showToast("未知的错误");
        }
    }

    /**
     * Builds the avatar action sheet from the same layout as the gallery dialog, always without
     * the delete row, and without touching selectedPhotoId.
     */
    private AlertDialog createHeadPickerDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.NoBgDialog);
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_information_layout, null);
        builder.setView(mView);
        final AlertDialog dialog = builder.create();
        mView.findViewById(R.id.delete_tv).setVisibility(View.GONE);
        mView.findViewById(R.id.delete_line).setVisibility(View.GONE);
        mView.findViewById(R.id.information_space).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mView.findViewById(R.id.camera_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // When a photo directory exists, the camera writes the full image to
                // image_tmpPhoto.jpg there; otherwise no output Uri is given and onActivityResult
                // reads the thumbnail from the extras instead.
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File photoDir = ImageLoader.getPhotoDir(PersonalInformationActivity.this);
                if (photoDir != null) {
                    String path = photoDir + "/image_tmpPhoto.jpg";
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
                }
                // REQUEST_CAPTURE_PHOTO is the code onActivityResult uses to build the crop input
                // for this capture.
                startActivityForResult(captureIntent, REQUEST_CAPTURE_PHOTO);
            }
        });
        mView.findViewById(R.id.album_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openAlbum();
            }
        });
        return dialog;
    }

    /**
     * Opens a system picker for images, after first checking read-storage permission.
     */
    private void openAlbum(){
        // When permission is missing, only the request (code 101) is made, and no picker opens on
        // this call.
        if (Build.VERSION.SDK_INT >= 16 && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, CommonUtils.getStringById(R.string.need_pic), 101);
        } else {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // The chosen image returns as REQUEST_SELECT_PHOTO and is cropped unless it is a GIF.
            startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)), REQUEST_SELECT_PHOTO);
        }
    }


    /**
     * REQUEST_SELECT_PHOTO (1) and REQUEST_CAPTURE_PHOTO (128) feed the head image crop. The crop
     * result itself returns as request code UCrop.REQUEST_CROP.
     */
    static final int REQUEST_SELECT_PHOTO = 1;
    public static final int REQUEST_CAPTURE_PHOTO = 128;


    /**
     * Uploads the cropped avatar only when the file exists; a missing file does nothing. On
     * success the new URL is shown and then registered with submitHeadUrl.
     */
    private void uploadHeadImage(final String path) {
        if (new File(path).exists()) {
            // The avatar is hidden while uploading and shown again on both success and error.
            binding.headImage.setVisibility(View.INVISIBLE);
            showProgress(getString(R.string.str_please_wait));
            apiService.uploadPic(path)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<UploadPicData>() {
                        @Override
                        public void accept(UploadPicData data) {
                            headUrl = data.getUrl();
                            dismissProgress();
                            binding.headImage.setVisibility(View.VISIBLE);
                            ImageLoader.loadHeadImage(PersonalInformationActivity.this, headUrl, binding.headImage, R.drawable.ic_head_default_circle,-1);
                            // Runs only after headUrl is set, since submitHeadUrl checks it.
                            submitHeadUrl();
                        }
                    }, new ErrorToastConsumer(this){
                        // Keeps the default error toast, then also clears the progress and
                        // restores the avatar that was hidden for the upload.
                        @Override
                        public void showError(Throwable throwable) {
                            super.showError(throwable);
                            dismissProgress();
                            binding.headImage.setVisibility(View.VISIBLE);
                        }
                    });
        }

    }

    /**
     * Second step of the avatar change: saves the uploaded URL on the user record. The success
     * toast appears only when result is "succ".
     */
    private void submitHeadUrl() {
        if (!TextUtils.isEmpty(headUrl)) {
            showProgress(getString(R.string.str_please_wait));
            apiService.updateHeadUrl(headUrl, getUserId2()).compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<UpdateUserData>() {
                        @Override
                        public void accept(UpdateUserData data) {
                            dismissProgress();
                            if (data!=null && data.result.equals("succ")) {
                                showToast(CommonUtils.getStringById(R.string.personal_information_submited));
                            }
                        }
                    }, new ErrorToastConsumer(this));
        }
        else {
            showToast("请上传头像");
        }
    }

    /**
     * Sets the crop output to JPEG at quality 100 and sets the gestures allowed in the crop
     * screen.
     */
    private UCrop configureCrop(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setAllowedGestures(1, 0, 3);

        return uCrop.withOptions(options);
    }

    /**
     * Dispatches every returned intent by request code. Each branch runs only on RESULT_OK, and
     * any unmatched code falls into the final ImageSelector branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All known request codes are handled only on RESULT_OK. Crop errors come back as result
        // code UCrop.RESULT_ERROR and are checked separately below.
        if (resultCode == Activity.RESULT_OK) {
            // Turns the camera capture into a file Uri for the crop step.
            if (requestCode == REQUEST_CAPTURE_PHOTO) {
                File photoDir = ImageLoader.getPhotoDir(this);
                String uri;
                // The camera wrote the full image to the EXTRA_OUTPUT file set in
                // createHeadPickerDialog.
                if (photoDir != null) {
                    uri = "file://" + photoDir + "/image_tmpPhoto.jpg";
                }
                else {
                    // With no output file, the camera result carries a bitmap in the "data" extra;
                    // it is saved to the cache dir before cropping.
                    Bitmap tmpImage = (Bitmap) data.getExtras().get("data");
                    uri = getCacheDir() + "/image_tmpPhoto.jpg";
                    ImageUtilities.saveBitMaptoFile(tmpImage, uri, Bitmap.CompressFormat.JPEG);
                    // Recycled only after it has been written to the file.
                    tmpImage.recycle();
                    uri = "file://" + uri;
                }
                startCrop(Uri.parse(uri));
            } else if (requestCode == REQUEST_SELECT_PHOTO) {
                // Selected image from the album chooser; a null Uri shows the no-picture toast.
                Uri selectedUri = data.getData();
                if (selectedUri != null) {
                    String dataStr = selectedUri.getPath();
                    String path = getPathFromUri(this, selectedUri);
                    // && binds tighter than ||, so a GIF is rejected if either the Uri path or the
                    // resolved file path ends in ".gif".
                    if (!TextUtils.isEmpty(dataStr) && dataStr.endsWith(".gif") || !TextUtils.isEmpty(path) && path.endsWith(".gif")) {
                        showToast(CommonUtils.getStringById(R.string.pic_error));
                    } else {
                        startCrop(data.getData());
                    }
                } else {
                    Toast.makeText(this, CommonUtils.getStringById(R.string.no_pic), Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // Crop success; the cropped file goes to uploadHeadImage.
                handleCropResult(data);
            } else if (requestCode == 11) { //签名
                // The signature screen is expected to have saved it, since it is only shown here
                // and not sent to the server.
                this.signature = data.getStringExtra("signature");
                binding.signatureText.setText(this.signature);
            } else if (requestCode == 12) { //地址
                // A missing extra is stored as "", so the two-space text shown may have an empty
                // side.
                if (data.hasExtra("province")){
                    this.province = data.getStringExtra("province");
                }else{
                    this.province ="";
                }
                if (data.hasExtra("city")){
                    this.city = data.getStringExtra("city");
                }else{
                    this.city = "";
                }
                binding.locationText.setText(this.province+"  "+this.city);
                // Flag 1 sends only province and city to the server.
                saveBasicInfo(1);
            } else if (requestCode == 200){ //拍照
                // Gallery photo taken with request 200: at most one path is uploaded, and if the
                // capture file does not exist the result is ignored.
                selectedPaths.clear();
                String filePath = PhotoCaptureUtil.getCapturePath();
                if(!new File(filePath).exists()){
                    return;
                }
                selectedPaths.add(filePath);
                uploadSelectedPhotos();
            }else {
                // ImageSelector result: the chosen paths from "select_result" replace the previous
                // selection before the upload starts.
                selectedPaths.clear();
                ArrayList<String> selectPhotos = data.getStringArrayListExtra("select_result");
                for (String photoPath:selectPhotos){
                    selectedPaths.add(photoPath);
                }
                uploadSelectedPhotos();
            }
        }
        // Checked separately from RESULT_OK, so crop failures reach handleCropError.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    /**
     * Get a file path from a Uri: the path itself for file Uris, or the
     * _data column for content Uris.
     *
     * @param context The context.
     * @param uri     The Uri to query.
     */
    public String getPathFromUri(Context context, Uri uri) {

        // Returns null for a null Uri, or when a content query finds no row or no _data column.
        String path = null;
        if (uri == null) {
            return path;
        } else {
            String scheme = uri.getScheme();
            // A Uri with no scheme is treated like a file Uri, so its path is used as is.
            if (scheme == null)
                path = uri.getPath();
            else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                path = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                // Asks the content provider for the _data column only; the cursor is closed
                // whether or not a row was found.
                Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex("_data");
                        if (index > -1) {
                            path = cursor.getString(index);
                        }
                    }
                    cursor.close();
                }
                return path;
            }
        }
        return path;
    }

    /**
     * If the system says a rationale should be shown, the request waits until the user confirms
     * the dialog; cancelling makes no request. Otherwise the permission is requested at once.
     */
    protected void requestPermission(final String permission, String rationale, final int requestCode) {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            showAlertDialog("需要权限", rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(PersonalInformationActivity.this, new String[]{permission}, requestCode);
                        }
                    },
                    "确认", null, "取消");

        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    /**
     * Builds and shows a two-button dialog; a null listener makes that button just close it.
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
        builder.show();
    }
}
