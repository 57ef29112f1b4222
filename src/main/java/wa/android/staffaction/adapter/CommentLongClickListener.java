/*
 * Long-click handler for a comment row. It logs the row position it was created with and returns
 * false, leaving the event unconsumed.
 */
package wa.android.staffaction.adapter;

import android.util.Log;
import android.view.View;

class CommentLongClickListener implements View.OnLongClickListener {

    final CommentListAdapter adapter;
    final int position;

    CommentLongClickListener(CommentListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        Log.v("i", "position:" + position);

        return false;
    }
}
