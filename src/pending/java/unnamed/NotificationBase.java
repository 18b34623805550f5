/*
 * Abstract base for a notification-like UI element that subclasses show, dismiss and fill with a
 * title, subtitle, icon and view. The named constructor sets kind 1 and stores the name in value.
 * The no-argument constructor sets kind 0 and leaves value null, and kind decides what toString
 * returns.
 */
package unnamed;

import android.view.View;

public abstract class NotificationBase {
    public final int kind;
    public boolean persistent;
    public Object value;

    public NotificationBase(String name, boolean persistent) {
        this.kind = 1;
        this.value = name;
        this.persistent = persistent;
    }

    public abstract wk4 getPresenter();

    public abstract void dismiss();

    /**
     * Two distinct objects are ranked through the shared map h28.a. The method returns null if
     * either object is missing from the map or both have the same rank; otherwise it returns the
     * rank difference, so ranks 3 and 1 give 2. Comparing an object with itself returns 0.
     */
    public Integer compareVisibility(NotificationBase visibility) {
        vg3.f(visibility, "visibility");
        eh4 order = h28.a;
        if (this == visibility) {
            return 0;
        }
        eh4 ranks = h28.a;
        Integer own = (Integer) ranks.get(this);
        Integer other = (Integer) ranks.get(visibility);
        if (own == null || other == null || own.equals(other)) {
            return null;
        }
        return Integer.valueOf(own.intValue() - other.intValue());
    }

    public String getValue() {
        return (String) this.value;
    }

    public abstract w57 getWindow();

    public abstract void setDuration(int duration);

    public NotificationBase unwrap() {
        return this;
    }

    @Override
    public String toString() {
        // Kind 1 returns the stored name through getValue; kind 0 uses Object.toString.
        switch (this.kind) {
            case 1:
                return getValue();
            default:
                return super.toString();
        }
    }

    public NotificationBase() {
        this.kind = 0;
    }

    public abstract CharSequence getSubtitle();

    public abstract CharSequence getTitle();

    public abstract View getView();

    public abstract boolean isShowing();

    public abstract void setCancelable(boolean cancelable);

    public abstract void setIconRes(int iconRes);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setTitle(CharSequence title);

    public abstract void setView(View view);

    public abstract void show();
}
