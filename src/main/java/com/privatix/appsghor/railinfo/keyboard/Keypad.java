/*
 * Drives an on-screen keyboard built from buttons that already exist in the activity's layout, and
 * types into either an EditText or a SearchView. All state lives in static fields, so each new
 * Keypad replaces the activity, target and panels for every caller. The static show, hide and key
 * handlers act on whatever the last constructor set. A constructor looks up the buttons and sizes
 * them from the decor view width through layoutKeys. After that, a touch shows a popup with the
 * key's tag, and a click appends that tag, deletes the last character, toggles case or hides the
 * panel.
 */
package com.privatix.appsghor.railinfo.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privatix.appsghor.railinfo.R;

public class Keypad {
	 /**
	  * Holds the 34 character keys in layout order. Indices 0-9 form the first row, 10-19 the
	  * second, 20-28 the third and 29-33 the bottom row.
	  */
	 private static Button keyButtons[]=new Button[34];
	 /**
	  * bindViews fills this with the same buttons as keyButtons.
	  */
	 private static Button keyButtonList[]=new Button[34];
	 private static Button doneButton,backButton,spaceButton,changeButton;
	 private static RelativeLayout topPanel,overlay;
	 private static EditText editText;
	 private static SearchView searchView;
	 /**
	  * Every sizing method overwrites keyWidth, so after layoutKeys it holds the bottom row's
	  * width.
	  */
	 private static int screenWidth,keyWidth;
	 private static PopupWindow popup;
	private static Activity activity;
	/**
	 * editText is cleared here, because the key handlers check editText before searchView.
	 */
	public Keypad(Activity act,SearchView sv,final RelativeLayout topPanel,RelativeLayout overlay){
		activity=act;
		editText=null;
		this.searchView=sv;
		// The width is read only here, so the keys keep these sizes until another Keypad is
		// constructed.
		screenWidth=act.getWindow().getDecorView().getWidth();
		this.topPanel=topPanel;
		topPanel.setEnabled(false);
		layoutKeys();
	}
	public Keypad(Activity act,EditText et,final RelativeLayout topPanel,RelativeLayout overlay){
		activity=act;
		editText=et;
		this.overlay=overlay;
		screenWidth=act.getWindow().getDecorView().getWidth();
		this.topPanel=topPanel;
		topPanel.setEnabled(false);
		overlay.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// v is the overlay this listener is attached to; a press on it outside the keys
				// hides the keypad. Returning false leaves the touch unconsumed.
				if(event.getAction()==MotionEvent.ACTION_DOWN && v==overlay){
					Keypad.hide();
				}
				return false;
			}
		});
		layoutKeys();
	}
	/**
	 * bindViews has to run first, because every sizing method dereferences the buttons it fills
	 * in.
	 */
	public static void layoutKeys(){
		bindViews();
		sizeRow1();
		sizeRow2();
		sizeRow3();
		sizeBottomRow();
	}
	   public static void showKeyboard(final EditText editText){
	       InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	      imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	 }
	/**
	 * show and hide only toggle topPanel's visibility, using the panel from the most recent
	 * constructor.
	 */
	public static void show(){
		topPanel.setVisibility(View.VISIBLE);
	}
	public static void hideKeyboard(final EditText editText){
		// The hide request runs on the EditText's message queue about 10 ms later and uses the
		// EditText's window token at that moment.
		editText.postDelayed(new Runnable() {
            
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }, 10);
       
   }
	public static void hide() {
		topPanel.setVisibility(View.GONE);
	}
	
	
	private static void showKeyPopup(View v){
		// Only one popup exists at a time: any previous one is dismissed before a new one replaces
		// the field.
		if(popup!=null)
			popup.dismiss();
		popup=new PopupWindow(activity);
		LayoutInflater inflaterPopup = activity.getLayoutInflater();
		View view = inflaterPopup.inflate(R.layout.xyz_l_39,null);
		popup.setContentView(view);
		TextView tv=(TextView) view.findViewById(R.id.tv);
		tv.setText(v.getTag().toString());
		popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new BitmapDrawable());
         // The popup hangs below the key, offset by the key's pivot, which is the view centre
         // unless set elsewhere. For a key 68 wide and 50 high, the offset is 34+25=59 across and
         // 25-220=-195 down.
         popup.showAsDropDown(v,(int) v.getPivotX()+25,(int) v.getPivotY()-220);
	}
	/**
	 * editText is checked first, so the SearchView is edited only when the last constructor set
	 * editText to null.
	 */
	private static void deleteLastChar(View v){
		if(editText!=null){
			// The text is rebuilt by clearing it and appending all but the last character, which
			// leaves the cursor at the end. For example, "abc" becomes "ab". Empty text is left as
			// it is.
			CharSequence s=editText.getText();
			if(s!=null && s.length()>0){
				editText.setText("");
				editText.append(s.subSequence(0,s.length()-1));
			}
		}else if(searchView!=null){
			CharSequence s=searchView.getQuery().toString();
			if(s!=null && s.length()>0){
				// Both setQuery calls pass submit as true, so the query is cleared and then set
				// again each time.
				searchView.setQuery("",true);
				searchView.setQuery(s.subSequence(0,s.length()-1),true);
			}
		
		}
	}
	private static void appendChar(View v){
		// What gets typed is the button's tag, not its label. setUpperTags and setLowerTags keep
		// the tags matched to the labels.
		String s=v.getTag().toString();
		if(editText!=null){
			editText.append(s);
		}else if(searchView!=null){
			String queryText=searchView.getQuery().toString();
			 searchView.setQuery(queryText+s,true);
		}
	}
	private static View.OnTouchListener touchListener=new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// A press shows the tag popup and a release dismisses it. Returning false leaves the
			// event for the button's own handling, which is what still fires the click listener.
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				showKeyPopup(v);
			}
			if(event.getAction()==MotionEvent.ACTION_UP){
				 popup.dismiss();
			}
			return false;
		}
	};
	private static View.OnClickListener clickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			
			// The change key swaps both labels and tags and flips its own tag between "upper" and
			// "lower", so each press toggles the case.
			if(v==changeButton){
				if(changeButton.getTag().equals("upper")){
					setUpperLabels();
					setUpperTags();
				}
				else
					if(changeButton.getTag().equals("lower")){
						setLowerLabels();
						setLowerTags();
					}
				
			}else if(v==doneButton || v==backButton || v==changeButton){
				if(v==doneButton){
					hide();
				}else if(v==backButton) {
					deleteLastChar(v);
				}
			}
			else{
				// Any other key, the space key included, types its tag.
				appendChar(v);
				Log.i("JOK_rtv","click:"+v.getTag().toString());
			}
			
			
		}
		
		
	};
	private static void setUpperLabels(){
		changeButton.setVisibility(View.VISIBLE);
		// These loops run over the label array's length, so keyButtons has to hold at least that
		// many buttons.
		for(int i=0;i<KeyLabels.upperLabels.length;i++){
			keyButtons[i].setText(KeyLabels.upperLabels[i]);
		}
	}
	private static void setUpperTags(){
		for(int i=0;i<KeyLabels.upperLabels.length;i++){
			keyButtons[i].setTag(KeyLabels.upperLabels[i]);
		}
		changeButton.setTag("lower");
	}
	
	private static void setLowerLabels(){
		changeButton.setVisibility(View.VISIBLE);
		for(int i=0;i<KeyLabels.lowerLabels.length;i++){
			keyButtons[i].setText(KeyLabels.lowerLabels[i]);
		}
	}
	private static void setLowerTags(){
		for(int i=0;i<KeyLabels.lowerLabels.length;i++){
			keyButtons[i].setTag(KeyLabels.lowerLabels[i]);
		}
		changeButton.setTag("upper");
	}
	
	private static void bindViews(){
		keyButtons[0]=(Button)activity.findViewById(R.id.x1);
		keyButtons[1]=(Button)activity.findViewById(R.id.x2);
		keyButtons[2]=(Button)activity.findViewById(R.id.x3);
		keyButtons[3]=(Button)activity.findViewById(R.id.x4);
		keyButtons[4]=(Button)activity.findViewById(R.id.x5);
		keyButtons[5]=(Button)activity.findViewById(R.id.x6);
		keyButtons[6]=(Button)activity.findViewById(R.id.x7);
		keyButtons[7]=(Button)activity.findViewById(R.id.x8);
		keyButtons[8]=(Button)activity.findViewById(R.id.x9);
		keyButtons[9]=(Button)activity.findViewById(R.id.x10);
		keyButtons[10]=(Button)activity.findViewById(R.id.x11);
		keyButtons[11]=(Button)activity.findViewById(R.id.x12);
		keyButtons[12]=(Button)activity.findViewById(R.id.x13);
		keyButtons[13]=(Button)activity.findViewById(R.id.x14);
		keyButtons[14]=(Button)activity.findViewById(R.id.x15);
		keyButtons[15]=(Button)activity.findViewById(R.id.x16);
		keyButtons[16]=(Button)activity.findViewById(R.id.x17);
		keyButtons[17]=(Button)activity.findViewById(R.id.x18);
		keyButtons[18]=(Button)activity.findViewById(R.id.x19);
		keyButtons[19]=(Button)activity.findViewById(R.id.x20);
		keyButtons[20]=(Button)activity.findViewById(R.id.x21);
		keyButtons[21]=(Button)activity.findViewById(R.id.x22);
		keyButtons[22]=(Button)activity.findViewById(R.id.x23);
		keyButtons[23]=(Button)activity.findViewById(R.id.x24);
		keyButtons[24]=(Button)activity.findViewById(R.id.x25);
		keyButtons[25]=(Button)activity.findViewById(R.id.x26);
		keyButtons[26]=(Button)activity.findViewById(R.id.x27);
		keyButtons[27]=(Button)activity.findViewById(R.id.x28);
		keyButtons[28]=(Button)activity.findViewById(R.id.x29);
		backButton=(Button)activity.findViewById(R.id.xBack);
		keyButtons[29]=(Button)activity.findViewById(R.id.x30);
		keyButtons[30]=(Button)activity.findViewById(R.id.x31);
		keyButtons[31]=(Button)activity.findViewById(R.id.x32);
		keyButtons[32]=(Button)activity.findViewById(R.id.x33);
		keyButtons[33]=(Button)activity.findViewById(R.id.x34);
		spaceButton=(Button)activity.findViewById(R.id.xSpace);
		doneButton=(Button)activity.findViewById(R.id.xDone);
		changeButton=(Button)activity.findViewById(R.id.xChange);
		
		// Every character key gets both listeners: the touch listener for the popup and the click
		// listener for the action.
		for(int i=0;i<keyButtons.length;i++){
			keyButtonList[i]=keyButtons[i];
			keyButtonList[i].setOnTouchListener(touchListener);
			keyButtons[i].setOnClickListener(clickListener);
		}
		spaceButton.setOnClickListener(clickListener);
		doneButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		changeButton.setOnClickListener(clickListener);
		spaceButton.setOnTouchListener(touchListener);
		doneButton.setOnTouchListener(touchListener);
		backButton.setOnTouchListener(touchListener);
		changeButton.setOnTouchListener(touchListener);
	}
	private static void sizeRow1(){
		// For a 1080-pixel width, integer division gives 1080/13 = 83, and subtracting 15 gives
		// 68. The second key gets 71.
		keyWidth=(screenWidth/13);
		keyWidth=keyWidth-15;
		keyButtons[0].setWidth(keyWidth);
		keyButtons[1].setWidth(keyWidth+3);
		keyButtons[2].setWidth(keyWidth);
		keyButtons[3].setWidth(keyWidth);
		keyButtons[4].setWidth(keyWidth);
		keyButtons[5].setWidth(keyWidth);
		keyButtons[6].setWidth(keyWidth);
		keyButtons[7].setWidth(keyWidth);
		keyButtons[8].setWidth(keyWidth);
		keyButtons[9].setWidth(keyWidth);
		
		
		// setHeight takes pixels, so every key in the keyboard is set to the same height of 50
		// pixels.
		keyButtons[0].setHeight(50);
		keyButtons[1].setHeight(50);
		keyButtons[2].setHeight(50);
		keyButtons[3].setHeight(50);
		keyButtons[4].setHeight(50);
		keyButtons[5].setHeight(50);
		keyButtons[6].setHeight(50);
		keyButtons[7].setHeight(50);
		keyButtons[8].setHeight(50);
		keyButtons[9].setHeight(50);
	}
	private static void sizeRow2(){
		// 1080/10 gives 108 for each of the ten second-row keys.
		keyWidth=(screenWidth/10);
		
		keyButtons[10].setWidth(keyWidth);
		keyButtons[11].setWidth(keyWidth);
		keyButtons[12].setWidth(keyWidth);
		keyButtons[13].setWidth(keyWidth);
		keyButtons[14].setWidth(keyWidth);
		keyButtons[15].setWidth(keyWidth);
		keyButtons[16].setWidth(keyWidth);
		keyButtons[17].setWidth(keyWidth);
		keyButtons[18].setWidth(keyWidth);
		keyButtons[19].setWidth(keyWidth);
		
		keyButtons[10].setHeight(50);
		keyButtons[11].setHeight(50);
		keyButtons[12].setHeight(50);
		keyButtons[13].setHeight(50);
		keyButtons[14].setHeight(50);
		keyButtons[15].setHeight(50);
		keyButtons[16].setHeight(50);
		keyButtons[17].setHeight(50);
		keyButtons[18].setHeight(50);
		keyButtons[19].setHeight(50);
	}
	private static void sizeRow3(){
		// 1080/12 gives 90 for the nine third-row keys and the back key.
		keyWidth=(screenWidth/12);
		
		keyButtons[20].setWidth(keyWidth);
		keyButtons[21].setWidth(keyWidth);
		keyButtons[22].setWidth(keyWidth);
		keyButtons[23].setWidth(keyWidth);
		keyButtons[24].setWidth(keyWidth);
		keyButtons[25].setWidth(keyWidth);
		keyButtons[26].setWidth(keyWidth);
		keyButtons[27].setWidth(keyWidth);
		keyButtons[28].setWidth(keyWidth);
		backButton.setWidth(keyWidth);
		
		keyButtons[20].setHeight(50);
		keyButtons[21].setHeight(50);
		keyButtons[22].setHeight(50);
		keyButtons[23].setHeight(50);
		keyButtons[24].setHeight(50);
		keyButtons[25].setHeight(50);
		keyButtons[26].setHeight(50);
		keyButtons[27].setHeight(50);
		keyButtons[28].setHeight(50);
		backButton.setHeight(50);
	}
	private static void sizeBottomRow(){
		keyWidth=(screenWidth/10);
		// The space key is four key widths, which is 432 for a 1080-pixel width.
		spaceButton.setWidth(keyWidth*4);
		spaceButton.setHeight(50);
		keyButtons[29].setWidth(keyWidth);
		keyButtons[29].setHeight(50);
		keyButtons[30].setWidth(keyWidth);
		keyButtons[30].setHeight(50);
		keyButtons[31].setHeight(50);
		keyButtons[31].setWidth(keyWidth);
		keyButtons[32].setHeight(50);
		keyButtons[32].setWidth(keyWidth);
		keyButtons[33].setHeight(50);
		keyButtons[33].setWidth(keyWidth);
		
		// keyWidth/1 equals keyWidth, so the done key is two key widths, which is 216 for a
		// 1080-pixel width.
		doneButton.setWidth(keyWidth+keyWidth/1);
		doneButton.setHeight(50);
	}
}
