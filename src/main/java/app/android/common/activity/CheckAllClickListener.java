/*
 * Toggles the checked state of every grid item in the owning activity when the select-all view is
 * tapped, then swaps that view's drawable and has the adapter redraw. The activity's checkAll flag
 * picks the direction and is flipped on each tap. When it is true the next tap checks everything
 * and sets it to false.
 */
package app.android.common.activity;

import android.view.View;

import wa.android.common.activity.view.GridItem;
import wa.u8.crm.mk.R;

class CheckAllClickListener implements View.OnClickListener {
    final AddModelActivity activity;

    CheckAllClickListener(AddModelActivity activity) {
      this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if (activity.checkAll){
            for(int i=0;i<activity.items.size();i++){
              GridItem g = activity.items.get(i);
              g.setChecked(true);
              // Removing and reinserting at the same index leaves the list's size and order as
              // they were, so the loop bound stays valid while it runs.
              activity.items.remove(i);
              activity.items.add(i, g);
              
            }
            activity.checkAll = false;
            activity.checkAllView.setBackgroundResource(R.drawable.commonkit_checkbox_checked_forbidden);
            activity.adapter.notifyDataSetChanged();
        }else{
          for(int i=0;i<activity.items.size();i++){
            GridItem g = activity.items.get(i);
            g.setChecked(false);
            activity.items.remove(i);
            activity.items.add(i, g);
          }
          activity.checkAll = true;
          activity.checkAllView.setBackgroundResource(R.drawable.commonkit_checkbox_checked_normal);
          activity.adapter.notifyDataSetChanged();
        }
        
    }
}
