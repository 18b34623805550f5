/*
 * Points a82's tracked view t0 at the edit text of a given TextInputLayout and moves the text
 * watcher w0 from the old view to the new one.
 */
package unnamed;

import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

public final class DropdownEditTextBinder {
    public final a82 dropdownMenu;

    public DropdownEditTextBinder(a82 dropdownMenu) {
        this.dropdownMenu = dropdownMenu;
    }

    public final void setEditText(TextInputLayout textInputLayout) {
        a82 menu = this.dropdownMenu;
        y72 watcher = menu.w0;
        // Same view: returning here keeps the watcher from being added a second time.
        if (menu.t0 == textInputLayout.getEditText()) {
            return;
        }
        TextView textView = menu.t0;
        if (textView != null) {
            textView.removeTextChangedListener(watcher);
            // The focus listener is cleared only when it is the one menu.b().e() returns, so a
            // listener set by other code stays.
            if (menu.t0.getOnFocusChangeListener() == menu.b().e()) {
                menu.t0.setOnFocusChangeListener(null);
            }
        }
        // A layout without an edit text leaves t0 null; then no watcher is added, but b().l and j
        // still run.
        menu.t0 = textInputLayout.getEditText();
        TextView textView2 = menu.t0;
        if (textView2 != null) {
            textView2.addTextChangedListener(watcher);
        }
        menu.b().l(menu.t0);
        menu.j(menu.b());
    }
}
