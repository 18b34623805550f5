/*
 * Two unrelated static helpers. The first converts an editor value into an Android ExtractedText
 * snapshot of the whole text and its selection. The second finds a session store once through the
 * default FirebaseApp's components, caches it in a static field, and asks it to refresh when it is
 * enabled.
 */
package unnamed;

import android.view.inputmethod.ExtractedText;

import com.google.firebase.FirebaseApp;

public abstract class SessionTextUtils {
   public static SessionStore sharedSessionRepository;

   public static final ExtractedText toExtractedText(EditorValue value) {
      ExtractedText extracted = new ExtractedText();
      String text = value.annotated.text;
      extracted.text = text;
      // The snapshot always carries the complete text, so offsets count from 0.
      extracted.startOffset = 0;
      extracted.partialEndOffset = text.length();
      // A partialStartOffset of -1 marks the report as the full text rather than a changed range.
      extracted.partialStartOffset = -1;
      long selection = value.selection;
      // The packed selection may hold its start after its end, so min and max give ExtractedText
      // an ordered range.
      extracted.selectionStart = SelectionBounds.getMin(selection);
      extracted.selectionEnd = SelectionBounds.getMax(selection);
      // Single-line flag when the text has no line break.
      extracted.flags = !StringUtils.contains(value.annotated.text, '\n') ? 1 : 0;
      return extracted;
   }

   public static final void refreshSession() {
      label53: {
         try {
            // Only the first call looks the store up; later calls reuse the cached field.
            if(sharedSessionRepository == null) {
               FirebaseApp app = FirebaseApp.getInstance();
               ViewUtils.checkNotNullWithMessage(app, "getInstance(...)");
               SessionStore store = (SessionStore)((SessionComponentImpl)(SessionComponent)app.get(SessionComponent.class)).storeProvider.get();
               ViewUtils.checkNotNullParameter(store, "<set-?>");
               sharedSessionRepository = store;
            }

            SessionStore repository = sharedSessionRepository;
            if(repository == null) {
               ViewUtils.throwUninitialized("sharedSessionRepository");
               throw null;
            }

            // A disabled store is left untouched.
            if(!((SessionStoreImpl)repository).enabled) {
               break label53;
            }

            if(repository == null) {
               ViewUtils.throwUninitialized("sharedSessionRepository");
               throw null;
            }

            ((SessionStoreImpl)repository).refresh();
         } catch (Exception ignored) {
            // Any exception, including a missing default FirebaseApp, is swallowed, so refreshing
            // never throws an exception to the caller.
            ;
         }

         return;
      }

      return;
   }
}
