/*
 * ViewPager whose interception of touch events can be switched off through setWillInterceptTouch,
 * so child views get the whole touch stream instead of the pager taking it for paging.
 */
package wa.android.ui.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PreviewPictureViewPage extends ViewPager{

	private boolean mWillInterceptEnabled=true;
	
	public PreviewPictureViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public PreviewPictureViewPage(Context context) {
		super(context);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// An IllegalArgumentException from ViewPager is printed and treated as no interception.
		// When disabled, the method returns the field's value, which is false.
		if(mWillInterceptEnabled){
			try {
				return super.onInterceptTouchEvent(event);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			return false;
		}
		return mWillInterceptEnabled;
	}
	public void setWillInterceptTouch(boolean isEnable_){
		mWillInterceptEnabled=isEnable_;
	}
	
	
	
}
