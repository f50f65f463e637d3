/*
 * An ImageView that draws a resource bitmap stretched over its full bounds instead of its own
 * drawable. The resource id comes from the first attribute of the ImageFilteredStyle styleable,
 * read as an int with a default of 0; the one-argument constructor leaves it at 0.
 */
package prirefen.userpad;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 功能描述：将指定的图片拉伸绘制满整个视图的ImageView
 * @ClassName ImageViewFiltered.java
 */
public class ImageViewFiltered extends ImageView {
	Context context;
	int imageId;

	public ImageViewFiltered(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageFilteredStyle);
		imageId=typedArray.getInt(0, 0);
		typedArray.recycle();
		this.context=context;
	}

	public ImageViewFiltered(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageFilteredStyle);
		imageId=typedArray.getInt(0, 0);
		typedArray.recycle();
		this.context=context;
	}

	public ImageViewFiltered(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Decodes the resource on every draw; the null source rect draws the whole bitmap, and
		// super.onDraw is not called.
		canvas.drawBitmap(BitmapFactory.decodeResource(context.getResources(), imageId), 
				null, new RectF(0, 0, getWidth(), getHeight()), null);
	}
}
