/*
 * A node element that handles key events, with a pre-dispatch hook and a main handler, each
 * returning a boolean.
 */
package unnamed;

import android.view.KeyEvent;

public interface KeyEventHandler extends NodeElement {
    boolean onKeyEvent(KeyEvent event);

    boolean onPreKeyEvent(KeyEvent event);
}
