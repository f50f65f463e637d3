/*
 * Supplies ImageViews to an adapter-backed view from the resource ids in mImageIds, with each
 * position doubling as item and id. Item size is derived from the width passed in: a width of 700
 * gives ITEM_WIDTH 700 * 3 / 7 = 300 and ITEM_HEIGHT 88 * 300 / 136 = 194 after integer division.
 * The size fields are static, so the latest constructor call sets the size for every instance.
 */
package prirefen.userpad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * 功能描述：人体各个部位图像的轮播滑动Adapter
 * @ClassName ImageAdapter.java
 */
public class ImageAdapter extends BaseAdapter {
	private final Context mContext;
	public static final Integer[] mImageIds = {
	};
	private static int ITEM_WIDTH = 102;
	private static int ITEM_HEIGHT = 88 * ITEM_WIDTH / 136;
    public ImageAdapter(Context c,int width)
    {
        mContext = c;
        ITEM_WIDTH = width * 3 / 7;
        ITEM_HEIGHT = 88 * ITEM_WIDTH / 136;
    }

    public int getCount() {
        return mImageIds.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    //返回当前索引的图片
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        //如果view未被实例化过，缓存池中没有对应的缓存
        if (convertView == null) {
        	//进行对象的初始化和图片宽高的影响
            imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams( new AbsListView.LayoutParams((int)(ITEM_WIDTH + 0.5f), (int)(ITEM_HEIGHT + 0.5f)) );
        }
        else { //view已经定义

            imageView = (ImageView) convertView;
        }
        BitmapFactory.Options op = new BitmapFactory.Options();
        // Each bitmap is decoded subsampled on every getView call, even for recycled views, and
        // FIT_XY stretches it to the item size.
        op.inSampleSize = 10;
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), mImageIds[position], op);
        imageView.setImageBitmap(bitmap);

        return imageView;
    }
}
