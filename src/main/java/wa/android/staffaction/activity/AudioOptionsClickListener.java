/*
 * Shows a titled list dialog with two items, 开始录音 and 取消. The chosen position is passed as which
 * to AudioOptionSelectListener, so reordering the array changes what each item does.
 */
package wa.android.staffaction.activity;

import android.app.AlertDialog;
import android.view.View;

class AudioOptionsClickListener implements View.OnClickListener {

    AudioOptionsClickListener(CreatActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("选择操作");
        builder
                .setItems(new String[] {"开始录音", "取消"},
                        new AudioOptionSelectListener(this));
        builder.show();
    }

    final CreatActionActivity activity;
}
