/*
 * Draws the popover's background. First it dims everything except the sender button, then it draws
 * the arrow and content box as one gradient-filled path with a drop shadow. The sender's position
 * is read on every draw, and mainView's left and top offsets convert button coordinates into this
 * view's coordinates.
 */
package prirefen.userpad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;

public class PopOverView extends View{
	View innerView;
	ViewGroup backView;
	private XButton senderButton;
	private Rect contentRect;
	private int arrowLength;
	ViewGroup mainView;
	boolean isArrowUp;
	public PopOverView(Context context,ViewGroup backView,XButton senderButton,Rect windowFrame,int arrowLength,ViewGroup mainView,boolean isArrowUp)
	{
		super(context);
		this.backView=backView;
		this.senderButton=senderButton;
		contentRect=windowFrame;
		this.arrowLength=arrowLength;
		this.mainView=mainView;
		this.isArrowUp=isArrowUp;
	}


	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
		
		// The sender's bounds in this view's coordinates. Clipping them out leaves a hole in the
		// 120-alpha black veil, so the sender stays undimmed.
		Rect channelRect=new Rect(mainView.getLeft()+senderButton.getLeft(), mainView.getTop()+senderButton.getTop(),mainView.getLeft()+senderButton.getRight(), mainView.getTop()+senderButton.getBottom());
		canvas.clipRect(channelRect,Region.Op.DIFFERENCE);
		canvas.drawColor(Color.argb(120, 0, 0, 0));
		
		// Restoring drops the clip, so the popover itself is drawn everywhere.
		canvas.restore();

		Paint p=new Paint();
		p.setStrokeCap(Paint.Cap.ROUND);
		p.setStyle(Paint.Style.FILL);
		p.setColor(Color.GRAY);
		Path path=new Path();

		int centerX=mainView.getLeft()+ (senderButton.getLeft()+senderButton.getRight())/2;
		// Pointing up, the tip touches the sender's bottom and the base lies arrowLength lower, on
		// the content box's top. Pointing down mirrors this above the sender. Either way the base
		// is 2*arrowLength wide.
		if (isArrowUp)
		{
			int arrowTop=mainView.getTop()+senderButton.getBottom();
			path.moveTo(centerX-arrowLength, arrowTop+arrowLength);
			path.lineTo(centerX, arrowTop);
			path.lineTo(centerX+arrowLength, arrowTop+arrowLength);
			path.close();
		}
		else
		{
			int arrowTop=mainView.getTop()+senderButton.getTop()-arrowLength;
			path.moveTo(centerX-arrowLength, arrowTop);
			path.lineTo(centerX, arrowTop+arrowLength);
			path.lineTo(centerX+arrowLength, arrowTop);
			path.close();
		}
		path.addRect(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom, Path.Direction.CW);
		
		// The gradient runs vertically from arrowLength above the box to arrowLength below it, at
		// x equal to half the box's right edge. MIRROR repeats it reflected outside that span.
		LinearGradient lg=new LinearGradient(contentRect.right/2,contentRect.top-arrowLength , contentRect.right/2,contentRect.bottom+arrowLength,new int[]{Color.rgb(180, 180, 180),Color.rgb(60, 60, 90),Color.rgb(30, 30,50)},null,Shader.TileMode.MIRROR);
		p.setShader(lg);
		canvas.drawPath(path, p);
		p.setShader(null);
		// The second draw adds a shadow offset and blurred by arrowLength/2. It is clipped to
		// outside the path, so only the shadow shows and the fill is not painted over.
		p.setShadowLayer(arrowLength/2, arrowLength/2, arrowLength/2, Color.rgb(0, 0, 0));
		canvas.save();
		canvas.clipPath(path,Region.Op.DIFFERENCE);
		canvas.drawPath(path, p);
		canvas.restore();
	}

}
