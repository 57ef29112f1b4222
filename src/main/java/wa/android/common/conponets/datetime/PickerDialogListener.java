/*
 * Forwards the date dialog's button presses to the caller's PickerListener. The wheels are read
 * only for the positive button, through getSelectedDate. A null listener turns every callback into
 * a no-op.
 */
package wa.android.common.conponets.datetime;

import wa.android.common.ui.DialogUtil;

class PickerDialogListener implements DialogUtil.DialogCallback {
    
    final DateTimePicker picker;
    final DateTimePicker.PickerListener listener;
    
    PickerDialogListener(DateTimePicker picker, DateTimePicker.PickerListener listener) {
        super();
        this.picker = picker;
        this.listener = listener;
    }
    
    @Override
    public void onConfirmed() {
        // onConfirmed is reported to the caller as a cancel.
        if (listener != null) {
            listener.onCancel();
        }
        
    }

    @Override
    public void onButtonClicked(DialogUtil.ButtonType button) {
        
        switch (button) {
        
        case POSITIVE:
            if (listener != null) {
                // The date is built from the wheel positions at the moment of the click.
                listener.onDateSet(picker.getSelectedDate());
            }
            break;
        
        case NEGATIVE:
            if (listener != null) {
                listener.onCancel();
            }
            break;
        
        case NEUTRAL:
            if (listener != null) {
                listener.onClear();
            }
            break;
        default:
            break;
    
        
        }
    }

}
