/*
 * Fills in and attaches the lock window for one package on the handler's thread. It copies the
 * label and package into the window and adds it to the window manager. It then sets up the cover
 * and lock panels, the icons, the pattern or PIN input and the ad card. The window's shown flag is
 * set last, only after a successful add, and checkTopApp reads that flag to decide whether to tear
 * the window down.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.torteren.antivirus.boost.cleaner.applock.AppLockProvider;
import com.torteren.antivirus.boost.cleaner.applock.lockscreen.AppLockFloatWindow;
import com.torteren.antivirus.boost.cleaner.applock.lockscreen.PresentationPanelArea;

final class ShowLockWindowTask implements Runnable {
    
    final AppLockCache cache;
    final String packageName;
    
    ShowLockWindowTask(AppLockCache cache, String packageName) {
        this.cache = cache;
        this.packageName = packageName;
    }

    @Override
    public final void run() {

        // Resets the shared decision to 0 as the window is being shown; the report made when
        // checkTopApp returned already carried 1.
        cache.lockDecision = 0;
        
        AppLockFloatWindow wnd = cache.lockWindow;
        
         CharSequence label = AppInfoManager.getInstance().themeDatabase.getLabel(packageName);
           String pkg = packageName;
           // An already shown window is left unchanged, so another post, for the same package or a
           // different one, does nothing.
           if(!wnd.shown.get()){
               wnd.appLabel = label;
               wnd.packageName = pkg;
               // Each new showing starts with zero failed attempts.
               wnd.failCount = 0;
               wnd.rebuildMenu();
               // If the system rejects the view, the task returns before setting shown, so a later
               // check can try again.
               try {
                   wnd.windowManager.addView(wnd, wnd.layoutParams);
               } catch (SecurityException | IllegalStateException e) {
                   e.printStackTrace();
                   return;
               }
               
               // An app with no label gets no cover panel.
               if (TextUtils.isEmpty(wnd.appLabel)) {
                   wnd.coverPanel.setVisibility(View.GONE);
               } else {
                   wnd.coverPanel.setVisibility(View.VISIBLE);
                   
                   wnd.coverName.setText(wnd.appLabel);
                   wnd.coverIcon.setImageDrawable(wnd.getProtectedAppIcon());
                   wnd.lockName.setText(wnd.appLabel);
                   wnd.lockIcon.setImageDrawable(wnd.getProtectedAppIcon());
               }
               // Pager page 0 shows the lock panel and hides the cover; any other page shows the
               // cover instead.
               if (wnd.presentationPanel.getAdsPagerCurrentItem() == 0) {
                   AppLockFloatWindow.setViewAlpha(wnd.coverPanel, 0.0f);
                   AppLockFloatWindow.setViewAlpha(wnd.lockPanel, 1.0f);
               } else {
                   AppLockFloatWindow.setViewAlpha(wnd.coverPanel, 1.0f);
                   AppLockFloatWindow.setViewAlpha(wnd.lockPanel, 0.0f);
               }
               PresentationPanelArea moPanel = wnd.presentationPanel;
               
               Drawable icon = wnd.getPanelAppIcon();
               wnd.getPanelAppName();
               if(moPanel.panelIcon != null){
                   moPanel.panelIcon.setImageDrawable(icon);
               }
               
               wnd.appIcon.setImageDrawable(wnd.getBackgroundCoverDrawable());
               int lockStyle = AppLockProvider.getLockStyle();
               // Style 101 shows the pattern view and 102 shows the PIN keyboard and indicator.
               // Any other style leaves visibility as it was.
               switch(lockStyle){
               case 101:
               {
                   wnd.patternView.setVisibility(View.VISIBLE);
                   wnd.pinKeyboard.setVisibility(View.INVISIBLE);
                   wnd.pinIndicator.setVisibility(View.INVISIBLE);
                   break;
               }
               case 102:
               {
                   wnd.patternView.setVisibility(View.INVISIBLE);
                   wnd.pinKeyboard.setVisibility(View.VISIBLE);
                   wnd.pinIndicator.setVisibility(View.VISIBLE);
                   break;
               }
               }
               
               // Only ever turns path hiding on; otherwise the pattern view keeps its earlier
               // setting.
               if(AppLockProvider.isUnlockLineHide()){
                   wnd.patternView.setPathHide(true);
               }
               
               wnd.pinIndicator.reset();
               
               final PresentationPanelArea moPane = wnd.presentationPanel;

               // The ad card is built only when DisplayUtils reports ads as not blocked. It
               // rotates ads with auto-switch 3 and tells the panel whether loading succeeded.
               if (!DisplayUtils.isAdBlocked(moPane.getContext(), true)) {
                   moPane.adView = new CardCallback(moPane.getContext(), "AppLockPlus");
                   moPane.adView.setAutoSwitchAd(3);
                   moPane.adView.setAdListener(new AdListenerWrapper() {
                       public final void onAdLoaded(AbstractAd ad) {
                           moPane.loadingDone(true);
                       }

                       public final void onAdLoadFailed(AbstractAd ad, int errorCode, String message, int extra) {
                           moPane.loadingDone(false);
                       }
                   });
               }
               PresentationPanelArea.onLockWindowShown();
               // Set last, after all setup, so a failed add never leaves shown true.
               wnd.shown.set(true);
           }
    }

}
