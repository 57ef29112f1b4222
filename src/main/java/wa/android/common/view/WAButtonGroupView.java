/*
 * Lays out a horizontal row of centered buttons whose labels and background resources come from
 * parallel arrays, with widths worked out from the screen width. setup stores the arrays only when
 * all three have equal length, then layoutButtons creates one Button per label. With the
 * more-button flag on, the first three buttons share the width left after a fixed-width fourth;
 * otherwise each button gets an equal share. Clicks go to a ButtonGroupClickListener given this
 * view, the label and its index.
 */
package wa.android.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import wa.android.common.R;

public class WAButtonGroupView extends LinearLayout {

    public interface ButtonClickListener{
       public boolean onButtonClick( String label, int index);
    }
    int buttonCount;
    private String[] labels;
    Button[] buttons;
    ButtonClickListener listener;
    private Context context;
	/**
	 * Screen width in pixels; only the attribute constructor reads it, so it stays 0 after the
	 * one-argument constructor.
	 */
	private int screenWidth;
	/**
	 * Has to be set before setup, since layoutButtons reads it while sizing.
	 */
	private boolean hasMoreButton = false;

	int[] extras ;
	int[] backgrounds;
    public  WAButtonGroupView(Context context)
    {
    	super(context);
        this.context = context;
        this.setLayoutParams(	
        		new LinearLayout.LayoutParams(
        				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));    			
    }
    
    public  WAButtonGroupView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = manager.getDefaultDisplay().getWidth();    	
    }
    public void setIsExistMoreButton(boolean isexistMoreButton){
    	this.hasMoreButton = isexistMoreButton;
    }
    /** setup under the names the detail screens call it by. */
    public void setButtons(String[] labels, int[] backgrounds, int[] extras, ButtonClickListener listener) {
        setup(labels, backgrounds, extras, listener);
    }

    public void a(String[] labels, int[] backgrounds, int[] extras, ButtonClickListener listener) {
        setup(labels, backgrounds, extras, listener);
    }

    public void setup(String[] labels,int[] backgrounds,int[] extras,ButtonClickListener listener)
    {
    	// Arrays of different lengths leave the view unchanged, with no error.
    	if(labels.length==backgrounds.length&&backgrounds.length==extras.length){
    		 this.labels = labels;
    	        this.listener = listener;  
    	        this.extras=extras;
    	        this.backgrounds =backgrounds;
    	        layoutButtons();
    	}
       
    }

    private void layoutButtons()
    {
        this.setGravity(Gravity.CENTER); 
        this.setOrientation(LinearLayout.HORIZONTAL);
        buttonCount = labels.length;
        buttons = new Button[buttonCount];
        // Pixel width used for the fourth button when hasMoreButton is set.
        int buttonwidth =context.getResources().getDimensionPixelOffset(
				R.dimen.morebutton);
        for (int i = 0; i < buttonCount; ++i) {
            String label = labels[i];
            buttons[i] = new Button(context);
            // Screen width picks the row height: 110 px from 640 up, 80 px from 540 up, wrap
            // content below that.
            if (screenWidth >= 640) {
				if (hasMoreButton) {
					if(i < 3){
						// Example at screen width 720 with buttonwidth 100 and four buttons: (720
						// - 100 - 20) / 3 = 200 each for the first three and 120 for the fourth,
						// filling exactly 720.
						buttons[i].setLayoutParams(new LinearLayout.LayoutParams(
								(screenWidth - buttonwidth - 20)
										/ (buttonCount - 1), 110));
					}
					if(i == 3){
						buttons[i]
								.setLayoutParams(new LinearLayout.LayoutParams(
										buttonwidth + 20, 110));
					}
				} else {
					buttons[i].setLayoutParams(new LinearLayout.LayoutParams(
							screenWidth / buttonCount, 110));
				}
			} else if (screenWidth >= 540) {
				if (hasMoreButton) {
					if(i < 3){
						buttons[i].setLayoutParams(new LinearLayout.LayoutParams(
								(screenWidth - buttonwidth) / (buttonCount - 1),
								80));
					}
					if(i == 3){
						buttons[i]
								.setLayoutParams(new LinearLayout.LayoutParams(
										buttonwidth, 80));
					}
				}else{
					buttons[i]
							.setLayoutParams(new LinearLayout.LayoutParams(
									screenWidth / buttonCount, 80));
				}	
			} else {
				if (hasMoreButton) {
					if(i < 3){
						buttons[i].setLayoutParams(new LinearLayout.LayoutParams(
								(screenWidth - buttonwidth) / (buttonCount - 1),
								LayoutParams.WRAP_CONTENT));
					}
					if(i == 3){
						buttons[i]
								.setLayoutParams(new LinearLayout.LayoutParams(
										buttonwidth, LayoutParams.WRAP_CONTENT));
					}
				}else{
					buttons[i].setLayoutParams(new LinearLayout.LayoutParams(
							screenWidth > 0 ? screenWidth / buttonCount : LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
				}
			}

			buttons[i].setText(label);
			buttons[i].setGravity(Gravity.CENTER);
			buttons[i].setTextColor(Color.BLACK);
            // setTextSize without a unit takes scaled pixels.
            buttons[i].setTextSize(14);
          buttons[i].setBackgroundResource(backgrounds[i]);
          buttons[i].setOnClickListener(new ButtonGroupClickListener( this,label,i));	
          this.addView(buttons[i]);
        }
        
        
    }
}
