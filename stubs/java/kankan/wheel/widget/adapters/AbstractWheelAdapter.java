// Stand-in for android-wheel's AbstractWheelAdapter: only the members this app calls.
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractWheelAdapter {
    public abstract int getItemsCount();

    public abstract View getItem(int index, View convertView, ViewGroup parent);
}
