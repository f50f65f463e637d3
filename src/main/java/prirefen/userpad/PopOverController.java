/*
 * Shows a popover of small buttons anchored to a sender button, inside a host layout that covers
 * the window. popOut builds the popover on its first call: it decides whether the popover sits
 * below or above the sender, draws the background with PopOverView, and fills a horizontal row
 * with one child XButton per image pair of the sender. Later calls reuse the built view. A touch
 * outside the content box, or a call to dismissPopOverView, removes the popover. isShowing and
 * isShowingOff keep it from being shown twice, or from starting a second dismiss fade while one
 * runs.
 */
package prirefen.userpad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import java.util.ArrayList;

public class PopOverController {
	Context context;
	XButton senderButton;
	ViewGroup mainView;
	
	/**
	 * Points at the last controller whose popOut actually showed. It is shared by every instance.
	 */
	static 	PopOverController currentPop;
	private RelativeLayout popOverViewGroup;
	/**
	 * Starts as the window frame passed in, whose height and right edge size the popover. popOut
	 * replaces it once with the placed content box in screen coordinates, which both PopOverView
	 * and the touch test read.
	 */
	Rect contentRect;
	/**
	 * These defaults are overwritten from dimension resources on the first popOut, so they only
	 * matter before that.
	 */
	private int arrowLength=10;
	private int boundSize=5;
	private int innerViewBoundSize=3;
	/**
	 * True when the content sits below the sender and the arrow points up at it.
	 */
	boolean isArrowUp;
	ViewGroup backView;
	PopOverView popOverView;

	/**
	 * isShowing stays true from popOut until the popover is removed. isShowingOff is true while
	 * the dismiss fade runs, so a second outside touch does not restart it.
	 */
	boolean isShowing=false;
	boolean isShowingOff=false;
	ArrayList<XButton> buttonGroup;
	RelativeLayout popWindow;
	ViewGroup popLayout;
	LinearLayout innerView;
	
	AlphaAnimation popOutAnimation;
	AlphaAnimation dismissPopAnimation;
	public PopOverController(Context context,ViewGroup backView,XButton senderButton,Rect windowFrame,RelativeLayout popWindow,ViewGroup popLayout,ViewGroup mainView)
	{
		this.context=context;
		this.backView=backView;
		
		this.senderButton=senderButton;
		contentRect=windowFrame;
		this.popWindow=popWindow;
		this.popLayout=popLayout;
		this.mainView=mainView;
		
		popOutAnimation=new AlphaAnimation(0,1);
		popOutAnimation.setDuration(300);
		popOutAnimation.setAnimationListener(new AnimationListener(){

			@Override
			public void onAnimationEnd(Animation animation) {
				// Only reaffirms visibility, since popOut makes the group visible before starting
				// the fade.
				popOverViewGroup.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
		});
		dismissPopAnimation=new AlphaAnimation(1,0);
		dismissPopAnimation.setDuration(300);
		dismissPopAnimation.setAnimationListener(new AnimationListener(){

			@Override
			public void onAnimationEnd(Animation animation) {
				// The fade-out ends by resetting both flags and detaching the group, so a later
				// popOut can show it again. The group itself is kept for reuse.
				isShowing=false;
				isShowingOff=false;
				
				popOverViewGroup.setVisibility(View.INVISIBLE);
				
				popLayout.removeView(popOverViewGroup);
				popWindow.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationStart(Animation animation) {
				
			}
		});
	}
	
	
	
	public void popOut(boolean needAnimation)
	{
		// A second popOut while the popover is shown does nothing.
		if (!isShowing)
		{
			isShowing=true;
			currentPop=this;
			popWindow.setVisibility(View.VISIBLE);
			// Building happens once per controller. Later shows re-add the same group, with the
			// layout computed here.
			if (popOverViewGroup==null)
			{
				Resources r=context.getResources();
				DisplayMetrics dMetrics=r.getDisplayMetrics();
				// Overrides the display density with a value read from a string resource, before
				// the dimensions below are resolved.
				dMetrics.density=Float.valueOf(r.getString(R.string.density));
				
				
				
				int smallButtonWidth=(int)context.getResources().getDimension(R.dimen.smallButtonWidth);
				int smallButtonHeight=(int)context.getResources().getDimension(R.dimen.smallButtonHeight);
				int smallButtonMargin=(int)context.getResources().getDimension(R.dimen.smallButtonMargin);
				arrowLength=(int)context.getResources().getDimension(R.dimen.arrowLength);
				
				boundSize=(int)context.getResources().getDimension(R.dimen.boundSize);
				innerViewBoundSize=(int)context.getResources().getDimension(R.dimen.innerViewBoundSize);
				
				// Needs the context to be an Activity. The visible display frame bounds both the
				// full-screen overlay and the fit test below.
				Window w=((Activity)context).getWindow();
				Rect rf=new Rect();
				w.getDecorView().getWindowVisibleDisplayFrame(rf);
				
				
				 popOverViewGroup=new RelativeLayout(context);
				
				 // Content goes below the sender unless it would run past the visible height.
				 // Example: main top 100, sender bottom 400, arrow 10, content height 200 and
				 // bound 5 give 100+400+10+200+10 = 720. On a 700-pixel frame the content goes
				 // above and the arrow points down.
				 if ((mainView.getTop()+senderButton.getBottom()+arrowLength+contentRect.height()+boundSize*2)>rf.height())
				 {
					 isArrowUp=false;
				 }
				 else
				 {
					 isArrowUp=true;
				 }
				 // In both cases the box spans from boundSize to the old right edge minus
				 // boundSize and keeps its height. It sits arrowLength away from the sender's
				 // bottom or top edge.
				 if (isArrowUp)
					 contentRect=new Rect(boundSize,mainView.getTop()+senderButton.getBottom()+arrowLength,contentRect.right-boundSize,contentRect.height()+mainView.getTop()+senderButton.getBottom()+arrowLength);
				 else
					 contentRect=new Rect(boundSize,mainView.getTop()+senderButton.getTop()-arrowLength-contentRect.height(),contentRect.right-boundSize,mainView.getTop()+senderButton.getTop()-arrowLength);
				PopOverView popOverView=new PopOverView(context, popOverViewGroup, senderButton, contentRect,arrowLength,mainView,isArrowUp);
				popOverViewGroup.addView(popOverView);

				// The black inner row is inset by innerViewBoundSize on every side of the content
				// box. It is placed by margins because its parent is a RelativeLayout that fills
				// the frame.
				LayoutParams al=new LayoutParams(contentRect.width()-2*innerViewBoundSize,contentRect.height()-innerViewBoundSize*2);

				innerView=new LinearLayout(context);
				innerView.setGravity(Gravity.CENTER_VERTICAL);
				al.leftMargin=contentRect.left+innerViewBoundSize;
				al.topMargin=contentRect.top+innerViewBoundSize;
				innerView.setLayoutParams(al);
				innerView.setBackgroundColor(Color.BLACK);
				innerView.setOrientation(LinearLayout.HORIZONTAL);
				

				int centerX=mainView.getLeft()+ (senderButton.getLeft()+senderButton.getRight())/2;
				
				// Images come in pairs, one pair per child, so size/2 is the button count. With
				// width 40, margin 10 and 3 children the row is 3*50-10 = 140 wide, and centred
				// under a sender at x 300 it starts at 230.
				int buttonGroupLength=(smallButtonWidth+smallButtonMargin)*(senderButton.buttonGroupImages.size()/2)-smallButtonMargin;
				int leftP=centerX-(buttonGroupLength)/2;
				// The row shifts left if its right end passes the content width plus boundSize. It
				// then shifts right if it starts before the inner row's left edge plus a margin,
				// and that second shift wins when both apply.
				if ((leftP+smallButtonMargin+buttonGroupLength)>(contentRect.width()+boundSize))
					leftP=leftP-(leftP+smallButtonMargin+buttonGroupLength-contentRect.width()-boundSize);
				if (leftP<(contentRect.left+smallButtonMargin+innerViewBoundSize))
					leftP=leftP+(contentRect.left+smallButtonMargin+innerViewBoundSize-leftP);
				// If the sender already has children, they are reused unchanged and none are
				// created.
				if ((senderButton.buttonGroup!=null)&&(senderButton.buttonGroup.size()>0))
				{
					
				}
				else
				{
				for (int i=0;i<senderButton.buttonGroupImages.size();i=i+2)
				{
					XButton bg=new XButton(context);
				
					LinearLayout.LayoutParams blp=new LinearLayout.LayoutParams(smallButtonWidth, smallButtonHeight);
					// Only the first child gets the offset, converted from screen x to a position
					// inside the inner row. Every later child is spaced by the margin.
					if (i==0)
						blp.setMargins(leftP-(contentRect.left+innerViewBoundSize), 0, 0, 0);
					else
						blp.setMargins(smallButtonMargin, 0, 0, 0);
						
					bg.setLayoutParams(blp);
					// Type 3 senders get type 4 children, and the child whose index equals the
					// sender's value is set to state 1, though with no images yet it stays at 0;
					// every other sender gets type 1 children.
					if (senderButton.xButtonType==Const.XButtonTypeAirPart)
					{
						bg.xButtonType=Const.XButtonTypeAirPartSmall;	
						if(senderButton.value==(i/2))
							bg.setValueForState(1);
					}
					else
					  bg.xButtonType=Const.XButtonTypeSmall;	
					// Each child takes image i as its background and stores both images of its
					// pair, along with message i/2 and index i/2. So messageGroup needs at least
					// size/2 entries.
					bg.setBackgroundDrawable(context.getResources().getDrawable(senderButton.buttonGroupImages.get(i)));
					bg.imageGroup.add(senderButton.buttonGroupImages.get(i));
					bg.imageGroup.add(senderButton.buttonGroupImages.get(i+1));
					
					bg.parentButton=senderButton;
					bg.messageId=senderButton.messageGroup.get(i/2);
					bg.buttonIndex=i/2;
					// Because the children are stored on the sender, the reuse branch above
					// applies to later builds for that sender.
					senderButton.buttonGroup.add(bg);
				}
				}
				
				
				for(XButton b:senderButton.buttonGroup)
				{
					innerView.addView(b);
				}
				popOverViewGroup.addView(innerView);
				// The group covers the whole frame, so it sees every touch. A touch outside the
				// content box, arrow included, starts the fade once. Returning false leaves the
				// event unconsumed.
				popOverViewGroup.setOnTouchListener(new View.OnTouchListener()
				{

				
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if ((isShowing)&&(!isShowingOff))
						{
							if (!contentRect.contains((int)event.getX(), (int)event.getY()))
							{
								isShowingOff=true;
								dismissPopOverView(true);	
							}
						}
						return false;
					}
					
				});
				LayoutParams vl=new LayoutParams(rf.width(),rf.height());

				popOverViewGroup.setLayoutParams(vl);
			}
			// Clearing the host first keeps only one popover in it at a time.
			popLayout.removeAllViews();
			popLayout.addView(popOverViewGroup);
			popOverViewGroup.setVisibility(View.VISIBLE);
			// Without animation the group simply appears. With animation it fades from transparent
			// to opaque over 300 ms.
			if (needAnimation)
				popOverViewGroup.startAnimation(popOutAnimation);
		}
	}
	/**
	 * Does nothing before the first popOut has built the group.
	 */
	public void dismissPopOverView(boolean needAnimation)
	{
		if (popOverViewGroup!=null)
		{
			if (needAnimation)
			{
				popOverViewGroup.setVisibility(View.VISIBLE);
				popOverViewGroup.startAnimation(dismissPopAnimation);
			}
			else
			{
				// This path resets isShowing and detaches the group at once, without waiting for
				// an animation to end.
				isShowing=false;
				popLayout.removeView(popOverViewGroup);
				popWindow.setVisibility(View.INVISIBLE);
			}
		}
	}
}
