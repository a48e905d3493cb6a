// Stand-in for the data-binding runtime (not served for android.databinding): a binding holds the root
// view of its layout; subclasses find their views in their (View root) constructor.
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
