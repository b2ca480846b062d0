/*
 * Shows device JPEG and PNG images in a three-column grid headed by a camera tile, and returns the
 * user's choice to the caller through the activity result. Intent extras set the mode: flag picks
 * a direct return ("1"), a 1:1 crop ("2") or a 2:1 crop ("3"); type picks single (1) or multi (2)
 * selection; maxSize caps multi-selection. A cursor loader fills imgList behind the camera entry,
 * and the adapter callbacks onImgClick and onCheckClick act on that list. onActivityResult
 * finishes the camera and crop round trips using the paths kept in photoFilePath and
 * cropPhotoPath.
 */
package com.lanlalor.xdlight.ui.common;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.FileProvider;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseActivity;
import com.zj.util.Constants;
import com.zj.adapter.PhotoAdapter;
import com.zj.bean.PhotoBean;
import com.zj.view.TitleView;
import com.zj.view.util.HorizontalDividerItemDecoration;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册页面
 */
public class PhotoActivity extends BaseActivity implements PhotoAdapter.OnClickListener {
    private TitleView myTitleview;
    /**
     * 标志
     */
    private String flag = "1";
    /**
     * 类型:1 - 单选; 2 - 多选
     */
    private int type;
    /**
     * 多选时图片最多张数
     */
    private int maxSize;
    /**
     * Paths chosen so far in multi mode. It is seeded from the caller's "selectList" extra, drives
     * the check state of loaded images and the count in the title, and is returned as
     * "selectlist".
     */
    private ArrayList<String> selectList;
    /**
     * 照片路径
     */
    private String photoFilePath;
    /**
     * 剪切照片路径
     */
    private String cropPhotoPath;

    /**
     * Index 0 always holds the camera entry whose path is Constants.camera_url; loaded images
     * follow it in the loader's order, newest first.
     */
    private ArrayList<PhotoBean> imgList;
    private PhotoAdapter photoAdapter;
    /**
     * 大图浏览path集合
     */
    private ArrayList<String> browseImgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        myTitleview = (TitleView) findViewById(R.id.my_titleview);
        RecyclerView photoRecyclerView = (RecyclerView) findViewById(R.id.photo_list_rv);

        // Without a "flag" extra the field keeps "1", so a picked or shot image is returned
        // directly with no crop.
        if (getIntent().getStringExtra("flag") != null) {
            flag = getIntent().getStringExtra("flag");
        }
        // Defaults are single selection and at most 9 images when the caller sends no "type" or
        // "maxSize".
        type = getIntent().getIntExtra("type", 1);
        maxSize = getIntent().getIntExtra("maxSize", 9);
        selectList = getIntent().getStringArrayListExtra("selectList");
        if (selectList == null) {
            selectList = new ArrayList<>();
        } else {
            // A marker entry (Constants.add_url, or else Constants.camera_url) is dropped before
            // the count is shown; with both present only add_url is removed.
            if (selectList.contains(Constants.add_url)) {
                selectList.remove(Constants.add_url);
            } else if (selectList.contains(Constants.camera_url)) {
                selectList.remove(Constants.camera_url);
            }
            myTitleview.setRightText("确定(" + selectList.size() + ")");
        }
        imgList = new ArrayList<>();
        // The camera tile is added before loading so that onLoadFinished can clear everything
        // after index 0 and still keep it.
        PhotoBean photoBean = new PhotoBean();
        photoBean.setImgPath(Constants.camera_url);
        imgList.add(photoBean);
        // mLoaderCallback is a field initializer, so it is already set here even though it is
        // declared below onCreate.
        getSupportLoaderManager().initLoader(0, null, mLoaderCallback);

        HorizontalDividerItemDecoration divider;
        divider = new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, android.R.color.transparent))
                .sizeResId(R.dimen.layout_dimen_15)
                .build();
        photoRecyclerView.addItemDecoration(divider);
        photoRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new PhotoAdapter(this, imgList, type);
        photoAdapter.setOnClickListener(this);
        photoRecyclerView.setAdapter(photoAdapter);

        myTitleview.setLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only multi-select gets a confirm action in the title; single-select returns from
        // onImgClick or onActivityResult instead.
        if (type == 2) {
            myTitleview.setRightBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("selectlist", selectList);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
        private final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,            //Image 的absolute path 绝对路径
                MediaStore.Images.Media.DISPLAY_NAME,    //Image 的名称
                MediaStore.Images.Media.DATE_ADDED,     //Image 被添加的时间
                MediaStore.Images.Media.MIME_TYPE,      //Image 的数据类型（image/jpeg,image/png等等）
                MediaStore.Images.Media.SIZE,           //Image 的大小
                MediaStore.Images.Media._ID             //Image的ID
        };

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // The query keeps rows with size > 0 and a MIME type of image/jpeg or image/png,
            // sorted by DATE_ADDED descending so the newest images come first. The selection's two
            // placeholders take the two MIME strings in order.
            return new CursorLoader(PhotoActivity.this,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION,
                    IMAGE_PROJECTION[4] + ">0 AND (" + IMAGE_PROJECTION[3] + "=? OR "
                            + IMAGE_PROJECTION[3] + "=?) ",
                    new String[]{"image/jpeg", "image/png"},
                    IMAGE_PROJECTION[2] + " DESC");
        }

        /**
         * 文件是否存在
         */
        private boolean fileExist(String path) {
            // Rows whose file path is empty or no longer on disk are skipped, so MediaStore
            // entries for deleted files do not reach the grid.
            if (!TextUtils.isEmpty(path)) {
                File f = new File(path);
                return f.exists();
            }
            return false;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            if (data != null) {
                // Clearing subList(1, size) empties the backing list in place after the camera
                // tile. With 5 entries it removes indices 1 to 4 and leaves 1, so a reload does
                // not duplicate images.
                imgList.subList(1, imgList.size()).clear();// 重新载入时只留下拍照项
                int count = data.getCount();
                // moveToFirst is only called when count > 0, so an empty cursor leaves just the
                // camera tile.
                if (count > 0) {
                    data.moveToFirst();
                    do {
                        String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                        if (fileExist(path)) {
                            PhotoBean photoBean = new PhotoBean();
                            photoBean.setImgPath(path);
                            // Paths already in selectList come back pre-checked, which keeps
                            // selections made before a reload.
                            if (selectList.contains(path)) {
                                photoBean.setIsSelect(true);
                            }
                            imgList.add(photoBean);
                        }
                    } while (data.moveToNext());
                }
                photoAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    @Override
    public void onImgClick(int position) {
        PhotoBean photoBean = imgList.get(position);
        // Tapping the camera tile starts the camera with a timestamped file under
        // Constants.getImgPath(1). The path is kept in photoFilePath because onActivityResult
        // rebuilds the file Uri from this field rather than from the returned intent.
        if (photoBean.getImgPath().equals(Constants.camera_url)) {// 拍照
            String photoName = "img_" + System.currentTimeMillis() + ".jpg";
            photoFilePath = Constants.getImgPath(1) + photoName;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri = getUri(intent, photoFilePath);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 1);
        } else {
            // In single mode a tap picks the image, or crops it, depending on flag; a flag outside
            // "1" to "3" does nothing. In multi mode a tap only previews the image, and selection
            // goes through onCheckClick.
            if (type == 1) {
                if (flag.equals("1")) {// 直接返回所选图片
                    Intent intent = new Intent();
                    intent.putExtra("photo", photoBean.getImgPath());
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (flag.equals("2")) {// 1:1剪切
                    startTakePhotoZoom(photoBean.getImgPath());
                } else if (flag.equals("3")) {// 2:1剪切
                    startTakePhotoZoomWide(photoBean.getImgPath());
                }
            } else {
                // One list is reused for every preview: it holds a single path at index 0,
                // overwritten on each tap, and the browser opens at position 0.
                if (browseImgList == null) {
                    browseImgList = new ArrayList<>();
                    browseImgList.add(photoBean.getImgPath());
                } else {
                    browseImgList.set(0, photoBean.getImgPath());
                }
                Intent intent = new Intent(this, ImageBrowseActivity.class);
                intent.putStringArrayListExtra("list", browseImgList);
                intent.putExtra("position", 0);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onCheckClick(int position) {
        PhotoBean photoBean = imgList.get(position);
        // Check taps only count in multi mode. Deselecting is always allowed; selecting stops at
        // maxSize. For example, with maxSize 9 and 9 paths chosen, a tenth tap shows the limit
        // message and leaves the state unchanged.
        if (type == 2) {
            if (photoBean.isSelect()) {
                selectList.remove(photoBean.getImgPath());
                photoBean.setIsSelect(false);
            } else {
                if (selectList.size() == maxSize) {
                    showTxt("最多选择" + maxSize + "张");
                    return;
                }
                selectList.add(photoBean.getImgPath());
                photoBean.setIsSelect(true);
            }
            // Only the tapped cell is redrawn, and the title count follows selectList, e.g.
            // "确定(3)".
            photoAdapter.notifyItemChanged(position);
            myTitleview.setRightText("确定(" + selectList.size() + ")");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or crop return leaves the activity open with no change.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: // 拍照
                    // The broadcast asks the media scanner to index the new photo so it shows up
                    // in the MediaStore query.
                    Uri uri = Uri.fromFile(new File(photoFilePath));
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    sendBroadcast(mediaScanIntent);
                    if (flag.equals("1")) {// 直接返回所拍照片
                        // The shot is appended to selectList and returned both as "selectlist" and
                        // as "photo", so single and multi callers each find it under their own
                        // key.
                        selectList.add(photoFilePath);
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("selectlist", selectList);
                        intent.putExtra("photo", photoFilePath);// 单选时取photo
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (flag.equals("2")) {// 1:1剪切
                        startTakePhotoZoom(photoFilePath);
                    } else if (flag.equals("3")) {
                        startTakePhotoZoomWide(photoFilePath);
                    }
                    break;
                case 2: // 图片剪切(1:1)
                // Both crop requests wrote to cropPhotoPath through EXTRA_OUTPUT, so either one
                // returns that path as "photo".
                case 3: // 图片剪切(2:1)
                    Intent intent = new Intent();
                    intent.putExtra("photo", cropPhotoPath);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }

    /**
     * 启动图片剪切(1:1)
     */
    private void startTakePhotoZoom(String photoUri) {
        // Asks an activity handling the crop action to crop photoUri to a 1:1 box scaled to 200 by
        // 200 pixels; the result comes back as request 2.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra("crop", "true");
        // aspectX 是裁剪框的宽的比例,aspectY 是高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片的宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        // cropPhotoPath is made once per activity instance and reused by every later crop, in both
        // aspect modes.
        if (cropPhotoPath == null) {
            String photoName = "img_crop" + System.currentTimeMillis() + ".jpg";
            cropPhotoPath = Constants.getImgPath(1) + photoName;
        }
        // 因为从对应更高的版本开始，就禁止调用file的一些方法，否则会抛异常，intent的setDataAndType方法中存在这个，所以，在这种情况下仍只能用传统的方式来，
        Uri uri;
        // The FileProvider authority is the package name plus ".fileProvider", and the read grant
        // lets the crop activity open the content Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileProvider", new File(photoUri));
        } else {
            uri = Uri.fromFile(new File(photoUri));
        }
        intent.setDataAndType(uri, "image/*");
        // Unlike the source, the output stays a file Uri on every Android version.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropPhotoPath)));
        intent.putExtra("return-data", false);// 是否将数据保留
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 2);
    }

    /**
     * 启动图片剪切(2:1)
     */
    private void startTakePhotoZoomWide(String photoUri) {
        // Same as startTakePhotoZoom except for a 2:1 box, a 900 by 600 output size and request
        // code 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra("crop", "true");
        // aspectX 是裁剪框的宽的比例,aspectY 是高的比例
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片的宽高
        intent.putExtra("outputX", 900);
        intent.putExtra("outputY", 600);
        intent.putExtra("scale", true);
        if (cropPhotoPath == null) {
            String photoName = "img_crop" + System.currentTimeMillis() + ".jpg";
            cropPhotoPath = Constants.getImgPath(1) + photoName;
        }
        // 因为从对应更高的版本开始，就禁止调用file的一些方法，否则会抛异常，intent的setDataAndType方法中存在这个，所以，在这种情况下仍只能用传统的方式来，
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileProvider", new File(photoUri));
        } else {
            uri = Uri.fromFile(new File(photoUri));
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropPhotoPath)));
        intent.putExtra("return-data", false);// 是否将数据保留
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 3);
    }

    /**
     * 获取绑定路径
     */
    private Uri getUri(Intent intent, String filePath) {
        // Returns a content Uri through the FileProvider from Android N onward and a file Uri
        // before it; the read-permission flag is added only when an intent is given.
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (intent != null) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileProvider", new File(filePath));
        } else {
            uri = Uri.fromFile(new File(filePath));
        }
        return uri;
    }
}
