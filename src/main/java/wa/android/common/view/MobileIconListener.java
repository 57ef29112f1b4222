package wa.android.common.view;

import android.view.View;

class MobileIconListener implements View.OnClickListener {
	final EditableRowView owner;
	MobileIconListener(EditableRowView owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View view) {
		System.out.println(" mobile icon");
		// The number is read at click time, so the latest typed one is passed.
		IconHelper.handleMobileClick(owner.context, owner.getValue());
	}
}
