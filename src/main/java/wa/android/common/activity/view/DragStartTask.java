/*
 * Starts a drag once the long-press delay has passed. It marks the grid as dragging, vibrates for
 * 50 ms, hides the pressed cell and shows its snapshot as a floating image at the down point.
 */
package wa.android.common.activity.view;

import android.view.View;

class DragStartTask implements Runnable{
    final WADragGridView dragView;
    
    DragStartTask(WADragGridView dragView){
        this.dragView = dragView;
    }
    
	@Override
	public void run() {
		dragView.isDrag = true;
		dragView.vibrator.vibrate(50);
		dragView.downView.setVisibility(View.INVISIBLE);
		dragView.showDragView(dragView.dragBitmap, dragView.downX, dragView.downY); 
	}
}
