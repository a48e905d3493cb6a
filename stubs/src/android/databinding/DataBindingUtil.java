// Stand-in for the data-binding runtime (not served for android.databinding): the layout's root view
// carries the binding class's name in android:tag; the binding is made through its (View root) constructor.
package android.databinding;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, @LayoutRes int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View root = content.getChildAt(content.getChildCount() - 1);
        Object tag = root.getTag();
        try {
            return (T) Class.forName(String.valueOf(tag)).getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no binding class for layout tag " + tag, e);
        }
    }
}
