/* Stand-in for the HListView library's AdapterView (not served here): the base of HListView. It is
 * built on android.widget.Gallery, which lays the items out in a scrolling row, and hands Gallery's
 * item clicks to this library's OnItemClickListener with this view as the parent. */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.Gallery;

public abstract class AdapterView<T extends Adapter> extends Gallery {

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(AdapterView.this, view, position, id);
            }
        });
    }
}
