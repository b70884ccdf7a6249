/*
 * Builds and shows a translucent tip dialog over an activity, with subclasses supplying the icon,
 * texts and hooks. The first show() builds the AlertDialog through createDialog, which picks a
 * layout by whether getIcon is null, inserts createContentView's output, then wires the icon and
 * buttons. The three listener classes route show, cancel and dismiss events back to the hooks.
 * Shown dialogs are tracked in the static activeDialogs list, which the dismiss listener prunes
 * and dismissAllDialogs empties.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class TipDialog {

	static final String TAG = TipDialog.class.getSimpleName();
	/**
	 * Shared by every instance: show() adds after a successful show, the dismiss listener removes,
	 * and dismissAllDialogs clears.
	 */
	static List<Dialog> activeDialogs = new ArrayList<>();

	protected ImageView iconView;
	protected Drawable icon;
	protected Activity activity;
	protected View contentView;
	Dialog dialog;
	private int themeResId;
	/**
	 * created is set before createDialog runs, so one that throws is not retried; initialized is
	 * set at its end, and show() returns false until then.
	 */
	private boolean created;
	private boolean initialized;
	private int iconWidth;
	private LayoutInflater inflater;
	private TextView titleView;
	private TextView descriptionView;

	/**
	 * The cast requires an Activity; any other Context type throws ClassCastException.
	 */
	private TipDialog(Context context, byte b) {
		this.activity = (Activity) context;
		this.themeResId = 0;
	}

	public TipDialog(Context context) {
		this(context, (byte) 0);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP) protected void createDialog() {
		this.inflater = LayoutInflater.from(this.activity);
		// getIcon is called here and again in setupIcon, so it should give the same answer both
		// times to match the chosen layout.
		if (getIcon() == null) {
			this.contentView = this.inflater.inflate(R.layout.boost_transparent_dialog_no_icon,
					null);
		} else {
			this.contentView = this.inflater.inflate(R.layout.boost_transparent_dialog, null);
		}
		// themeResId is 0 after construction, so R.style.Floater_Translucent is used.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				this.activity, this.themeResId != 0 ? this.themeResId
				: R.style.Floater_Translucent);
		builder.setView(this.contentView);
		builder.setCancelable(true);
		builder.setOnDismissListener(new BaseTipDialogDismissListener(this));
		builder.setOnCancelListener(new BaseTipDialogCancelListener(this));
		this.dialog = builder.create();
		this.dialog.setOnShowListener(new BaseTipDialogShowListener(this));
		this.dialog.setCanceledOnTouchOutside(false);
		int dimensionPixelSize = this.activity.getResources()
				.getDimensionPixelSize(R.dimen.guide_dialog_elevation);
		// View.setElevation needs API 21, hence this guard and the @TargetApi annotation.
		if (PrefsHelper.IS_LOLLIPOP_OR_LATER) {
			this.contentView.setElevation((float) dimensionPixelSize);
		}
		// Both layouts must contain content_layout and transparent_dialog_icon, or these lookups
		// return null and the following calls fail.
		ViewGroup viewGroup = (ViewGroup) this.contentView.findViewById(R.id.content_layout);
		viewGroup.addView(createContentView(this.inflater, viewGroup));
		this.iconView = (ImageView) this.contentView.findViewById(R.id.transparent_dialog_icon);
		setupIcon();
		setupButtons();
		this.initialized = true;
	}

	protected void setupIcon() {
		this.iconView.setImageDrawable(getIcon());
	}

	protected void setupButtons() {
		final Button button = (Button) this.contentView.findViewById(R.id.btn_primary);
		final View view = this.contentView.findViewById(R.id.btn_close);
		if (button != null) {
			button.setActivated(true);
			button.setText(getButtonText());
			button.setOnClickListener(new View.OnClickListener() {
				@Override public final void onClick(View view) {
					TipDialog.this.onButtonClick(view);
				}
			});
		}
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override public final void onClick(View view) {
					// onCloseClick runs before cancel, which then triggers the cancel and dismiss
					// listeners.
					TipDialog.this.onCloseClick(view);
					TipDialog.this.dialog.cancel();
				}
			});
		}
	}

	protected View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
		View inflate = layoutInflater
				.inflate(R.layout.boost_transparent_content_view, viewGroup, false);
		this.titleView = (TextView) inflate.findViewById(R.id.dialog_title);
		this.descriptionView = (TextView) inflate.findViewById(R.id.dialog_description);
		CharSequence titleText = getTitleText();
		// Null or empty text hides the row, so the default empty strings leave both title and
		// description hidden.
		if (!TextUtils.isEmpty(titleText)) {
			this.titleView.setVisibility(View.VISIBLE);
			this.titleView.setText(titleText);
		} else {
			this.titleView.setVisibility(View.GONE);
		}
		CharSequence descriptionText = getDescriptionText();
		if (!TextUtils.isEmpty(descriptionText)) {
			this.descriptionView.setVisibility(View.VISIBLE);
			this.descriptionView.setText(descriptionText);
		} else {
			this.descriptionView.setVisibility(View.GONE);
		}
		return inflate;
	}

	protected Drawable getIcon() {
		return null;
	}

	protected CharSequence getTitleText() {
		return "";
	}

	protected CharSequence getDescriptionText() {
		return "";
	}

	public String getButtonText() {
		return this.activity.getApplicationContext().getResources().getString(getButtonTextRes());
	}

	protected int getButtonTextRes() {
		return R.string.update_ok;
	}

	protected void onButtonClick(View view) {
		// When the host activity is destroyed, the dialog is left open.
		if (!ActivityUtils.isActivityDestroyed(this.activity)) {
			this.dialog.dismiss();
		}
	}

	protected void onCloseClick(View view) {
	}

	protected void onShow() {
	}

	protected void onCancel() {
	}

	protected void onDismiss() {
	}

	public final Resources getResources2() {
		return this.activity.getApplicationContext().getResources();
	}

	public final Context getContext() {
		return this.activity.getApplicationContext();
	}

	/** The activity the dialog is shown in. */
	public final Context getHostContext() {
		return this.activity;
	}

	public final boolean show() {
		boolean shown = false;
		// Nothing is built or shown for a null, finishing or destroyed activity.
		if (this.activity == null || this.activity.isFinishing()
				|| ActivityUtils.isActivityDestroyed(this.activity)) {
			return false;
		}
		if (!this.created) {
			this.created = true;
			createDialog();
		}
		if (this.initialized) {
			// The icon counts as present if its view has a background or a drawable, checked in
			// that order; that one's intrinsic width sizes the window.
			boolean hasIcon;
			if (this.iconView.getBackground() != null) {
				this.iconWidth = this.iconView.getBackground().getIntrinsicWidth();
				hasIcon = true;
			} else if (this.iconView.getDrawable() != null) {
				this.iconWidth = this.iconView.getDrawable().getIntrinsicWidth();
				hasIcon = true;
			} else {
				hasIcon = false;
			}
			if (hasIcon) {
				this.iconView.setVisibility(View.VISIBLE);
			} else {
				this.iconView.setVisibility(View.GONE);
			}
			// Any exception from show returns false before the dialog is tracked.
			try {
				this.dialog.show();
			} catch (Exception e) {
				return false;
			}
			activeDialogs.add(this.dialog);
			// Width is the icon width plus both side paddings, capped at a share of screen width:
			// icon 600, left padding 20 and screen 720 give min(640, (int)(0.95*720+0.5)=684) =
			// 640. With zero padding the share is 0.86.
			if (this.iconWidth > 0) {
				this.iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				View decorView = this.dialog.getWindow().getDecorView();
				int paddingLeft = (decorView != null ? decorView.getPaddingLeft() : 0) * 2;
				float widthRatio = paddingLeft > 0 ? 0.95f : 0.86f;
				this.dialog.getWindow().setLayout(Math.min(this.iconWidth + paddingLeft,
								(int) ((widthRatio * DensityUtils.getScreenWidth(this.activity)) + 0.5f)),
						WindowManager.LayoutParams.WRAP_CONTENT);
			}
			shown = true;
		}
		return shown;
	}

	public static void dismissAll() {
		dismissAllDialogs();
	}

	public static void dismissAllDialogs() {
		// An IllegalArgumentException from one dismiss is printed and skipped, so the rest still
		// run; the list is cleared afterward either way.
		for (Iterator<Dialog> it = activeDialogs.iterator(); it.hasNext(); ) {
			try {
				it.next().dismiss();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		activeDialogs.clear();
	}
}
