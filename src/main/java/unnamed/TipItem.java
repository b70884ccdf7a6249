/*
 * Builds the tip's card in code: a white vertical panel with the freed-memory text and one button,
 * centered over the dimmed background. Every click ends in dismiss, which removes the view from
 * the float window manager and posts tip_dismiss, so TipManager finishes the current tip and
 * offers the next waiting one.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.dialog.FloatingDialog;
import com.torteren.antivirus.boost.cleaner.dialog.LauncherFloatWindowManager;

/**
 * The floating tip after a boost: tells how much memory was freed and offers to make this app
 * the home app. Back or close dismisses it.
 */
public final class TipItem extends BaseFloatingView implements View.OnClickListener {
    private final Button setButton;

    public TipItem(Context context, Long freedBytes) {
        super(context);
        setBackgroundColor(FloatingDialog.BACKGROUND_COLOR);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        TextView text = new TextView(context);
        text.setText(context.getString(R.string.set_as_default_boosted_tip,
                Formatter.formatShortFileSize(context, freedBytes == null ? 0 : freedBytes)));
        card.addView(text);
        setButton = new Button(context);
        setButton.setText(R.string.set_as_default_boosted_button);
        setButton.setOnClickListener(this);
        card.addView(setButton);
        addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Clicks outside the button, on the card or on the dim area, reach this listener and close
        // the tip.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == setButton) {
            // Dismiss follows for this button too, so the tip closes once the home setup is
            // started.
            SetAsHomeLauncher.launch(getContext(), -1, false);
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        LauncherFloatWindowManager.getInstance().removeFloatView(this);
        EventBus.post("tip_dismiss");
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        dismiss();
        // Returning true consumes Back, so it only closes the tip.
        return true;
    }
}
