/*
 * Closes the knowledge main screen by calling finish on the held activity when the attached view
 * is clicked.
 */
package wa.android.knowledge.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final KnowledgeMainActivity This;

	BackClickListener(final KnowledgeMainActivity This){
		this.This = This;
	}

	@Override
	public void onClick(View view) {
		This.finish();
	}
};
