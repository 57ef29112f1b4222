package wa.android.staffaction.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the fade-out of the picture's time and place text by hiding it.
 */
class FadeOutListener implements Animation.AnimationListener {
	final ActionNewImageActivity activity;

	FadeOutListener(ActionNewImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.cameraTimeGpsText.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
