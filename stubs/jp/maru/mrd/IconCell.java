/* Stand-in for the icon-ad SDK's cell (not served): a plain text view, inflatable from a layout. */
package jp.maru.mrd;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class IconCell extends TextView {
    public IconCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleColor(int color) {
        setTextColor(color);
    }

    public void addToIconLoader(IconLoader<?> loader) {
        Log.i("IconCell", "added to loader");
    }
}
