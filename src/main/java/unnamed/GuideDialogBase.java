/*
 * Guide card built as a FrameLayout overlay: the constructor inflates the shared layout, and each
 * attach fills in the subclass's three texts and OK action. Because the texts are read on attach,
 * they reflect the subclass's state at that moment. Closing is just removing the view from its
 * parent.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.R;

/**
 * A guide card over the screen: the subclass's title, content and description, and an OK button
 * that reports to the subclass and closes the card. Back closes it only when it is cancelable.
 */
public abstract class GuideDialogBase extends FrameLayout {
    public static final class GuideAnimationType {
        public static final int DEFAULT = 0;

        private GuideAnimationType() {
        }
    }

    protected GuideDialogBase(Context context) {
        super(context);
        inflate(context, R.layout.guide_dialog, this);
        // Lets the card take focus in requestFocus on attach, so the back key reaches
        // dispatchKeyEvent.
        setFocusableInTouchMode(true);
    }

    protected abstract String getTitle();

    protected abstract String getContent();

    protected abstract String getDescription();

    protected abstract void onOkClicked();

    protected abstract int getAnimationType();

    protected abstract boolean isCancelable();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindText(R.id.guide_title, getTitle());
        bindText(R.id.guide_content, getContent());
        bindText(R.id.guide_description, getDescription());
        findViewById(R.id.guide_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onOkClicked();
                dismiss();
            }
        });
        requestFocus();
    }

    private void bindText(int id, String text) {
        TextView view = (TextView) findViewById(id);
        view.setText(text);
        // An empty or null text hides its line, so a subclass can return null for a part it does
        // not use.
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed on both down and up so it never reaches the screen behind, even when
        // the card is not cancelable; only the up event closes it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && isCancelable()) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Detaching from the parent is the whole close; a card with no ViewGroup parent is left as it
     * is.
     */
    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
