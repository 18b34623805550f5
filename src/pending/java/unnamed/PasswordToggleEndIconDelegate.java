/*
 * End-icon delegate that shows an eye toggle for masking a password field. It keeps the attached
 * EditText and reports the icon as checked whenever the text is not masked. It re-syncs the icon
 * on attach and on refresh, and masks text by setting the password transformation method.
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sybeto.vpn.R;

public final class PasswordToggleEndIconDelegate extends EndIconDelegate {
    public EditText editText;
    public final DelegateClickListener clickListener = new DelegateClickListener(this, 2);
    /**
     * Default eye drawable, replaced only by a non-zero resource id passed to the constructor.
     */
    public int passwordEyeIconRes = R.drawable.design_password_eye;

    public PasswordToggleEndIconDelegate(EndIconLayout layout, int iconResId) {
        super(layout);
        // A resource id of 0 keeps the default eye drawable.
        if (iconResId != 0) {
            this.passwordEyeIconRes = iconResId;
        }
    }

    @Override // unnamed.EndIconDelegate
    public final void refresh() {
        updateIconState();
    }

    @Override // unnamed.EndIconDelegate
    public final int getIconContentDescriptionResId() {
        return R.string.password_toggle_content_description;
    }

    @Override // unnamed.EndIconDelegate
    public final int getIconDrawableResId() {
        return this.passwordEyeIconRes;
    }

    @Override // unnamed.EndIconDelegate
    public final View.OnClickListener getOnIconClickListener() {
        return this.clickListener;
    }

    @Override // unnamed.EndIconDelegate
    public final boolean isIconCheckable() {
        return true;
    }

    @Override // unnamed.EndIconDelegate
    public final boolean isIconChecked() {
        TextView textView = this.editText;
        // Checked means the text is visible: true when the field has no password transformation,
        // and also when no field is attached yet.
        return !(textView != null && (textView.getTransformationMethod() instanceof PasswordTransformationMethod));
    }

    @Override // unnamed.EndIconDelegate
    public final void onEditTextAttached(EditText editText) {
        this.editText = editText;
        // Icon state is refreshed right after attaching, so it matches the new field's current
        // masking.
        updateIconState();
    }

    @Override // unnamed.EndIconDelegate
    public final void maskIfPasswordInput() {
        TextView textView = this.editText;
        // Masks only when the input type equals one of these four values exactly; any other type
        // leaves the transformation as it is.
        if (textView != null && (textView.getInputType() == 16 || textView.getInputType() == 128 || textView.getInputType() == 144 || textView.getInputType() == 224)) {
            this.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override // unnamed.EndIconDelegate
    public final void maskPassword() {
        TextView textView = this.editText;
        if (textView != null) {
            // Unlike maskIfPasswordInput, this masks whatever the input type is, as long as a
            // field is attached.
            textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
