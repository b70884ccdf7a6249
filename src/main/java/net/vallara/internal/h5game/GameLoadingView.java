/*
 * A loading screen inflated from a layout whose icon, title, loading text and progress bar all
 * start fully transparent, with the icon also moved 500 px up, so that GameActivity can animate
 * them in. The accessors look up each child by id on every call. setIconImage replaces the icon
 * with a rounded-corner copy of a bitmap.
 */
package net.vallara.internal.h5game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.R;

public class GameLoadingView extends ConstraintLayout {
  public GameLoadingView(Context context) {
    this(context, null);
  }

  public GameLoadingView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GameLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater linflate = LayoutInflater.from(getContext());
    linflate.inflate(R.layout.game_loading_full_screen_view, this);
    ImageView imageView = getIconView();
    // These start values match the end points of GameActivity's animators, which run alpha from 0
    // to 1 and translationY from -500 to 0.
    imageView.setAlpha(0F);
    imageView.setTranslationY(-500);

    TextView titleView = getTitleView();
    titleView.setAlpha(0F);
    titleView.setText(R.string.game_activity_loading_description);

    TextView textView = getLoadingTextView();
    textView.setAlpha(0F);
    textView.setText(R.string.game_activity_loading);

    ProgressBar progressBar = getProgressBar();
    progressBar.setAlpha(0F);
  }


  final ImageView getIconView() {
    return (ImageView) findViewById(R.id.game_loading_page_icon);
  }

  final TextView getTitleView() {
    return (TextView) findViewById(R.id.game_loading_page_title);
  }

  final TextView getLoadingTextView() {
    return (TextView) findViewById(R.id.game_loading_page_loading_text);
  }

  final ProgressBar getProgressBar() {
    return (ProgressBar) findViewById(R.id.game_loading_page_loading_pb);
  }

  /**
   * The icon is rebuilt at its own size: with density 1 each scale is iconWidth*1/iconWidth, so
   * the matrix stays the identity. For example, a 96x96 bitmap yields scales of 1 and 1 and a
   * 96x96 output. createBitmap throws for a zero width or height.
   */
  public void setIconImage(Bitmap iconBitmap) {
    int iconWidth = iconBitmap.getWidth();
    int iconHeight = iconBitmap.getHeight();
    float density = 1.0F;
    Matrix matrix = new Matrix();
    float scaleWidth = iconWidth * density / iconBitmap.getWidth();
    float scaleHeight = iconHeight * density / iconBitmap.getHeight();
    matrix.setScale(scaleWidth, scaleHeight);

    // CLAMP repeats the edge pixels outside the bitmap; within the same-sized rectangle nothing
    // past the edge is sampled.
    BitmapShader bitmapShader = new BitmapShader(iconBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    bitmapShader.setLocalMatrix(matrix);
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setShader(bitmapShader);

    Bitmap output = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888);
    // Filling a rounded rectangle with the bitmap shader paints the bitmap inside it and leaves
    // the 10 px corners transparent in the ARGB_8888 output.
    new Canvas(output).drawRoundRect(new RectF(0.0F, 0.0F, iconWidth, iconHeight), 10, 10, paint);

    getIconView().setImageBitmap(output);
  }
}
