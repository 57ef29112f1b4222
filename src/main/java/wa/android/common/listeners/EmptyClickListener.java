/*
 * Click handler that does nothing: it casts an EditableRowView and takes no action, which leaves
 * the row inert when clicked.
 */
package wa.android.common.listeners;

import android.view.View;

import wa.android.common.view.EditableRowView;

class EmptyClickListener implements View.OnClickListener{

	final FormBuilder panel;

	EmptyClickListener(FormBuilder fb) {
		this.panel = fb;
	}

	public void onClick(View arg0) {

		if (arg0 instanceof EditableRowView) {
            @SuppressWarnings("unused")
			EditableRowView tmp = (EditableRowView) arg0;

		}

	}

}
