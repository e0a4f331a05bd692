/*
 * Shows a focusable PopupWindow anchored under a drop-down view, holding a caller-supplied layout
 * whose list is backed by a DropDownEpAdapter. showSelectList sizes the list, wires an optional
 * shade view that closes the window, expands every group of an ExpandableListView, and forwards
 * the confirm button to the listener. The anchor's background colour is saved on entry, tinted
 * while open, and restored on dismiss. Setters such as setItemNum, setShowShadow and setIndexColor
 * must run before showSelectList to take effect.
 */
package com.obvavio.expandtab;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

public class PopTwoListView {
	private PopupWindow popupWindow;
	private Context sContext;
	private final OnListCkickListence mListener;
	private String showName,selectName;
	private Boolean showShadow = true;
	/**
	 * Static, so all instances share the anchor colour last saved by showSelectList.
	 */
	private static int viewColor;
	private int indexColor;
	private View dissmiss;
	/**
	 * Number of rows the list height is sized for in small mode; defaults to six.
	 */
	private int itemNum = 6;
	
	private PopTwoListView(Context context,OnListCkickListence listener){
		sContext = context;
		mListener = listener;
	}
	
	public static PopTwoListView getInstance(Context context,OnListCkickListence listener){
        return new PopTwoListView(context, listener);
	}
	
	public void showSelectList(int windowWidth,int windowHeight,final DropDownEpAdapter  adapter,final View layout,View item,final View dropview,int type,boolean isSmall,ListView listview){
		// A ColorDrawable background gives its exact colour; any other background falls back to
		// the drawing cache background colour.
		viewColor = dropview.getBackground() instanceof ColorDrawable
				? ((ColorDrawable) dropview.getBackground()).getColor()
				: dropview.getDrawingCacheBackgroundColor();
		
		// Full window height is used unless small mode is requested and the adapter has groups.
		if(!isSmall || adapter == null || adapter.getGroupCount() == 0){
			listview.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,windowHeight));	
		}else{
			android.view.ViewGroup.LayoutParams para = listview.getLayoutParams();
			int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		    int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		    item.measure(width, height);
			item.getMeasuredWidth(); //must call measure!
			item.getMeasuredHeight();
			// Example: with itemNum 6 and a measured row of 40 px, height becomes 6*40+14 = 254
			// px.
			para.height = itemNum * item.getMeasuredHeight() + 14;
			listview.setLayoutParams(para);
		}
		
		if(showShadow){
			dissmiss = layout.findViewById(R.id.dissmiss);
			if(dissmiss != null){
				dissmiss.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						dropview.setBackgroundColor(viewColor);
					}
				});
			}
		} else {
			dissmiss = layout.findViewById(R.id.dissmiss);
			dissmiss.setVisibility(View.GONE);
		}
		
		 /**
         * 如果传进来的是可展开的ExpandlableListView，将每一项都展开
         */
        if(listview instanceof ExpandableListView) {
            ((ExpandableListView) listview).setAdapter(adapter);
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                ((ExpandableListView) listview).expandGroup(i);
            }
            ((ExpandableListView) listview).setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Returning true consumes group clicks, so the expanded groups cannot be
                    // collapsed.
                    return true;
                }
            });
        }
        /**
         * 将确定按钮的点击暴露给外部
         */
		layout.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The window closes on confirm only when a listener exists.
				if(mListener != null){
					mListener.changeSelectPanel(adapter,v);
					dismiss();
				}
			}
		});
		// The true argument makes the window focusable, and a non-null background is set so
		// outside touches can dismiss it.
		popupWindow = new PopupWindow(layout, windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT,true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		// A nonzero indexColor tints the anchor while the window is open; otherwise the anchor
		// keeps its saved colour.
		if(indexColor!=0){
			dropview.setBackgroundColor(indexColor);
		}else{	
		   dropview.setBackgroundColor(viewColor);
		}
		
		popupWindow.showAsDropDown(dropview, -5, 3);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// Runs on every dismissal, whether from an outside touch, the shade view or
				// confirm.
				dropview.setBackgroundColor(viewColor);
			}
		});
		
		popupWindow.update();
	}
	
	public void setShowShadow(Boolean b){
		this.showShadow = b;
	}
	
	public void setItemNum(int num){
		this.itemNum = num;
	}
	
	public void setShowName(String name){
		this.showName = name;
	}
	
	public void setSelectName(String name){
		this.selectName = name;
	}
	
	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
	
	public void setIndexColor(int randomColor){
		// Takes a colour resource id and stores the resolved colour value, not the id.
		indexColor = sContext.getResources().getColor(randomColor);
	}
	
	public interface OnListCkickListence{
		public void search(String content,int groupType);
		public void changeSelectPanel(DropDownEpAdapter adapter,View view);
	}
}
