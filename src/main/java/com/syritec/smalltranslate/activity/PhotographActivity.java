/*
 * Runs photo translation as a chain of steps. takePhoto has the camera write to a fixed file in
 * app storage. onActivityResult starts translatePhoto only on RESULT_OK. PicTranslator's callback
 * then either writes the returned image to a new file and opens TranslateSuccessActivity with its
 * path, or shows a failure toast. The language codes and the title labels come from the launching
 * intent's extras.
 */
package com.syritec.smalltranslate.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.syritec.smalltranslate.R;
import com.syritec.smalltranslate.base.BaseActivity;
import com.syritec.smalltranslate.pic.PicTranslator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photo translation: takes a picture with the system camera, sends it for translation and shows
 * the translated image.
 */
public class PhotographActivity extends BaseActivity {

    private static final int REQUEST_CAMERA = 1;

    private String initialLanguage;//原始语言
    private String targetLanguage;//目标语言
    /**
     * The same photo.jpg is reused for every shot, so each new photo overwrites the last one.
     */
    private File photoFile;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photograph;
    }

    @Override
    public void initView() {
        setStatusFont();
        initialLanguage = getIntent().getStringExtra("initialLanguage");
        targetLanguage = getIntent().getStringExtra("targetLanguage");
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getIntent().getStringExtra("tvInitial") + " → " + getIntent().getStringExtra("tvTarget"));
        photoFile = new File(getFilesDir(), "photo.jpg");
    }

    @Override
    public void bindView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_take_photo).setOnClickListener(v -> takePhoto());
    }

    //调用系统相机拍照
    private void takePhoto() {
        // The camera app cannot write to this app's private files directly. The file is shared
        // through a FileProvider whose authority is the package name plus ".fileprovider", and the
        // write grant below lets the camera fill it.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled shot gives a resultCode other than RESULT_OK, and nothing is sent.
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            translatePhoto();
        }
    }

    //发送图片翻译，保存翻译后的图片并展示
    private void translatePhoto() {
        Toast.makeText(this, "翻译中…", Toast.LENGTH_SHORT).show();
        PicTranslator.translate(photoFile, initialLanguage, targetLanguage, new PicTranslator.Callback() {
            @Override
            public void onSuccess(byte[] image) {
                // The timestamp in the name gives each translated image its own file instead of
                // overwriting the previous one.
                File file = new File(getFilesDir(), "translate_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(image);
                } catch (IOException e) {
                    // A failed write is reported through the same toast as a failed translation,
                    // and the result screen is not opened.
                    onFailure(e.getMessage());
                    return;
                }
                Intent intent = new Intent(PhotographActivity.this, TranslateSuccessActivity.class);
                intent.putExtra("filePath", file.getAbsolutePath());
                startActivity(intent);
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(PhotographActivity.this, "翻译失败：" + message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
