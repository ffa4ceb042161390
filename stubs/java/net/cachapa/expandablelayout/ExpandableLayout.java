// Stand-in for cachapa's ExpandableLayout: only the members this app calls.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void expand() {
        setVisibility(VISIBLE);
    }

    public void collapse() {
        setVisibility(GONE);
    }
}
