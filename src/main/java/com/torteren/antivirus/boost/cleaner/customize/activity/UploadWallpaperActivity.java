package com.torteren.antivirus.boost.cleaner.customize.activity;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;

import com.torteren.antivirus.boost.cleaner.R;

import java.io.InputStream;

import unnamed.BaseActivity;
import unnamed.PrefsHelper;
import unnamed.ToastUtils;

/** Lets the user pick a picture of their own and sets it as the wallpaper. */
public class UploadWallpaperActivity extends BaseActivity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker opens only on a fresh create; after recreation its pending result still
        // arrives here.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or an empty result just closes the screen.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The stream is closed in every case. Opening or setting failures fall to the toast.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                WallpaperManager.getInstance(this).setStream(in);
                // The flag is written only after setStream returns.
                PrefsHelper.putInt(this, "apply_theme_or_wallpaper", 1);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show(R.string.wallpaper_set_failed);
            }
        }
        // This closes on success, failure and cancel alike.
        finish();
    }
}
