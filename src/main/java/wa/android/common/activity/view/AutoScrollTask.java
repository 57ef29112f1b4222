/*
 * While the drag point is past bottomEdge or before topEdge, this reposts itself every 25 ms and
 * scrolls the grid 20 pixels down or up. Inside that band it cancels itself. Every run also moves
 * the dragged item to the cell under the point.
 */
package wa.android.common.activity.view;

class AutoScrollTask implements Runnable{
    final WADragGridView dragView;
    
    AutoScrollTask(WADragGridView dragView){
        this.dragView = dragView;
    }
    
	@Override
	public void run() {
		int step = 0;
		if (dragView.moveY > dragView.bottomEdge) {
			step = 20;
			dragView.handler.postDelayed(dragView.scrollRunnable, 25);
		} else if (dragView.moveY < dragView.topEdge) {
			step = -20;
			dragView.handler.postDelayed(dragView.scrollRunnable, 25);
		} else {
			step = 0;
			dragView.handler.removeCallbacks(dragView.scrollRunnable);
		}

		// 为了避免滚动时候期间拖动，在这里再次触发移动。
		dragView.moveDragItem(dragView.moveX, dragView.moveY);
		dragView.smoothScrollBy(step, 10);
	}
}
