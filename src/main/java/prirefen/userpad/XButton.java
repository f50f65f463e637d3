package prirefen.userpad;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * A RelativeLayout that inflates xbutton_layout into itself and acts as a multi-state button;
 * xButtonType picks the release behaviour, from 0 to 7.
 */
public class XButton extends RelativeLayout{

    //Notification of state
    int value = 0; //The current status of a button.
    /**
     * For a pop-up child, this is the state it writes into its parent when picked (type 1).
     */
    int buttonIndex = 0; //the child button’s index
    int xButtonType = Const.XButtonTypeNormal;
    boolean isDown = false; //the finger pressed inside the button and has not left it

    /*
     *  state changes:
     *
     *  1.click the button, and this button just has one state value.
     *  2.click button, the pop up a popview.select the option for changes current state value.
     *  3.click button, enter other popview
     *
     * */


    //controls
    ArrayList<Integer> imageGroup; //Array of the button values.

    //-- pop view
    XButton parentButton; //parent button
    ArrayList<XButton> buttonGroup;//A popview will have a group of button.
    ArrayList<Integer> buttonGroupImages;

    PopOverController popOverController; //pop up the popview.

    /**
     * Type 5 sends firstMessageId on press, then secondMessageId on release or when the finger
     * slides off.
     */
    int firstMessageId,secondMessageId;
    ArrayList<Integer> messageGroup;
    int messageId;

    /**
     * Static, so one delegate is shared by every XButton instance; all callbacks are skipped while
     * it is null.
     */
    static XButtonDelegate delegate; //The delegate, for call back from xbutton.

    Context context;

    Drawable drawable;

    Rect rectInScreenView; //The area of the button in the viewport.

    XButtonOnClickListener xButtonOnClickListener;

    public XButton(Context context) {
        super(context);
        init(context);
    }

    public XButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Only index 0 of the styleable is read, as the background drawable.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XButtonStyle);

        //get the background
        drawable = a.getDrawable(0);
        a.recycle();

        init(context);
    }


    /**
     * set onclickListener
     * @param xButtonOnClickListener
     */
    public void setXButtonOnClickListener(XButtonOnClickListener xButtonOnClickListener)
    {
        this.xButtonOnClickListener = xButtonOnClickListener;
    }

    private void init(Context context)
    {
        // Inflation must come first, since back_layout is looked up right after it.
        LayoutInflater.from(context).inflate(R.layout.xbutton_layout, this, true);


        //set the bitmaps as the buttons’ background image .
        this.setBackgroundDrawable(drawable);
        // The drawable is used once as the initial background and then dropped.
        drawable = null;

        //set the touch event for the button.
        //for the special usage:
        // if pressing the button and return the viewport,and release the button,
        // then still trigger the click event.
        if (!isInEditMode())
        {
            // context is only set outside edit mode, so dispView would fail in the layout preview.
            this.context = context;

            View layout = this.findViewById(R.id.back_layout);

            layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    //Defining the area if the finger is done within the area of the button.
                    //To judge whether the finger has moved to the beyond of the current button.
                    //A cancelled gesture ends the same way as a slide-off.
                    if(event.getX()<v.getLeft()
                            || event.getX()>v.getRight()
                            || event.getY()<v.getTop()
                            || event.getY()>v.getBottom()
                            || event.getAction() == MotionEvent.ACTION_CANCEL
                    )
                    {
                        //finish the click event

                        findViewById(R.id.back_layout).setBackgroundResource(R.drawable.transparent_background);

                        // A slide-off after a press only sends the release message for type 5, so
                        // press and release still come in pairs. Every slide-off event is consumed
                        // and clears isDown.
                        if(isDown && xButtonType == Const.XButtonTypeAdjust)
                        {
                            //divide the finger event,pressing down and return the viewport is differ sending the data.

                            //send the message here.

                            messageId = secondMessageId;
                            if (delegate!=null){
                                delegate.sendMessage(XButton.this);
                            }

                        }
                        // Clearing isDown makes later out-of-bounds moves send nothing more.
                        isDown = false;

                        return true;
                    }

                    // The bounds test runs before the action checks, so an ACTION_UP outside the
                    // area never reaches the type switch.
                    if (event.getAction()== MotionEvent.ACTION_DOWN) {
                        //press down the button and triggered the event.
                        isDown = true;
                        //set the button’s directory background transparent black color.
                        findViewById(R.id.back_layout).setBackgroundResource(R.drawable.button_click_color);

                        //play the sound
                        if (delegate != null)
                            delegate.playSound();

                        //for the button type that change the state when press down.
                        if (xButtonType == Const.XButtonTypeAdjust) {
                            // messageId is set before sendMessage so the delegate can read it from
                            // the sender.
                            messageId = firstMessageId;
                            if(delegate!=null){
                                delegate.sendMessage(XButton.this); //call the delegate class by send the message.
                            }
                        }

                    }

                    // Type handling happens only on release inside the bounds.
                    if (event.getAction() == MotionEvent.ACTION_UP)
                    {
                        isDown = false;


                        findViewById(R.id.back_layout).setBackgroundResource(R.drawable.transparent_background);

                        switch (xButtonType)
                        {
                            // Steps to the next image-backed state, wrapping to 0.
                            case Const.XButtonTypeNormal:
                                changeValue();
                                dispView(); //display the view
                                break;
                            // Radio-style pick in a pop-up: clears all siblings, then marks this
                            // one, stores its index in the parent and closes the parent's pop-up.
                            // It needs parentButton and its popOverController to be set.
                            case Const.XButtonTypeSmall:
                                if (delegate != null) {
                                    delegate.sendMessage(XButton.this);
                                }

                                // Siblings are cleared first so that setValueForState(1) on this
                                // button is the only one left.
                                for(int i=0; i< parentButton.buttonGroup.size(); i++)
                                {
                                    XButton btn = parentButton.buttonGroup.get(i);
                                    btn.setValueForState(0);
                                }

                                setValueForState(1);
                                dispView();

                                parentButton.setValueForState(buttonIndex);
                                parentButton.popOverController.dismissPopOverView(true);

                                break;
                            // Types 2 and 3 open this button's own pop-up when it has one.
                            case Const.XButtonTypeSlideOut:
                            case Const.XButtonTypeAirPart:

                                if(delegate!=null)
                                    delegate.popOverClick(XButton.this);
                                if (popOverController != null)
                                {
                                    popOverController.popOut(true);
                                    Log.d("d", "popOverController.popOut");
                                }

                                break;
                            // Checkbox-style child: toggles itself, and the parent shows state 1
                            // if any child is on, else 0.
                            case Const.XButtonTypeAirPartSmall:

                                if (delegate!=null)
                                    delegate.sendMessage(XButton.this);

                                changeValue();
                                dispView();

                                // The parent is reset before the scan so it drops to 0 once no
                                // child is on.
                                parentButton.setValueForState(0);

                                for(int i=0; i< parentButton.buttonGroup.size(); i++)
                                {
                                    XButton xb = parentButton.buttonGroup.get(i);
                                    if (xb.value == 1)
                                    {
                                        parentButton.setValueForState(1);
                                        break;
                                    }
                                }

                                break;
                            case Const.XButtonTypeAdjust:

                                messageId = secondMessageId;
                                if(delegate!=null)
                                    delegate.sendMessage(XButton.this);

                                break;
                            case Const.XButtonTypeCommand:

                                if (delegate!=null)
                                    delegate.sendMessage(XButton.this);

                                //Switch the background display directly.
                                changeValue();
                                dispView();
                                break;
                            // Type 7 needs setXButtonOnClickListener to have been called first.
                            case Const.XButtonTypeClickable:

                            /*
                             * To use the xButtonOnClickListener call back method
                             * to performance the button’s action.
                            */
                                xButtonOnClickListener.onClick(XButton.this);
                                break;
                            default:
                                break;
                        }
                    }
                    // All events are consumed, so later events reach this listener.
                    return true;
                }

            });

            imageGroup = new ArrayList<Integer>();

            buttonGroupImages = new ArrayList<Integer>();
            buttonGroup = new ArrayList<XButton>(); //pop up view
            messageGroup = new ArrayList<Integer>();//pop up view

        }



    }

    //Advance to the next state, wrapping around.
    private void changeValue()
    {
        // With no images, value stays the same.
        if(imageGroup.size()>0)
            value = (value + 1) % imageGroup.size();
    }


    /**
     * Set the specified state of the button for
     * @param value the current button state.
     */
    public void setValueForState(int value)
    {
        // Caps at the last image (at 0 while there are none). With 3 images, a value of 5 becomes 2.
        this.value = value >= imageGroup.size()?Math.max(imageGroup.size() - 1, 0):value;
        dispView();
    }

    /**
     * Display method
     */
    private void dispView()
    {
        if(imageGroup.size()>=1){
            // Values outside 1..size-1, including negatives, fall back to image 0.
            if(value>0 && value < imageGroup.size()){
                this.setBackgroundDrawable(context.getResources().getDrawable(imageGroup.get(value)));
            }else{
                this.setBackgroundDrawable(context.getResources().getDrawable(imageGroup.get(0)));
            }
        }

    }

    /**
     * after new pop out,update the small buttons state.
     */
    public void updateSmallButton()
    {
        // Shows this button's value in its pop-up: only the child at index value is set to 1, all
        // others to 0.
        for (int i = 0; i < buttonGroup.size(); i++) {
            XButton xb = buttonGroup.get(i);
            if (i == value) {
                xb.setValueForState(1);
            } else {
                xb.setValueForState(0);
            }
        }

    }

}
