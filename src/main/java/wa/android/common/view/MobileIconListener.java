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
		// switchValue is read at click time, so the latest toggle state is passed.
		IconHelper.handleMobileClick(owner.context, owner.switchValue);
	}
}
