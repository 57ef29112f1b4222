/*
 * Handles a tap on one button of a WAButtonGroupView. When the group's listener accepts the tap by
 * returning true, all buttons get their normal backgrounds and the tapped one gets its highlighted
 * background.
 */
package wa.android.common.view;

import android.view.View;

class ButtonGroupClickListener implements View.OnClickListener {
	final WAButtonGroupView buttonGroup;
	final String value;
	final int index;
	ButtonGroupClickListener(WAButtonGroupView buttonGroup, String value, int index) {
		this.buttonGroup = buttonGroup;
		this.value = value;
		this.index = index;
	}
	@Override
	public void onClick(View view) {
		// With no listener set, the tap changes nothing.
		if(null == buttonGroup.listener){
			
		}else if(buttonGroup.listener.onButtonClick(value, index)){
			for(int i = 0 ;i < buttonGroup.buttonCount;i++){
				buttonGroup.buttons[i].setBackgroundResource(buttonGroup.backgrounds[i]);
			}
			buttonGroup.buttons[index].setBackgroundResource(buttonGroup.extras[index]);
		}
	}
}
