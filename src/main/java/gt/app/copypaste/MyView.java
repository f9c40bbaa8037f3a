/*
 * Lets the user trace a freehand outline over a centered bitmap and then choose cut, inverse cut
 * or cancel. Touches go through two phases set by isup. While isup is false, onTouch adds each
 * touch to both the Path and the points list. Once the finger lifts, onDraw paints three button
 * images at points along the outline, and onTouch checks touches against their rectangles and
 * reports the choice to the CutAction. The min/max helpers scan points to find the outline's
 * bounds, and reset() returns the view to the tracing phase.
 */
package gt.app.copypaste;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MyView extends View implements View.OnTouchListener {
	public Bitmap bitmap;
	private float intialX;
	private float intialY;
	/**
	 * Set once cut or inverse cut is chosen; from then on onTouch ignores touches until reset().
	 */
	private boolean isActionComplete;

	Path path = new Path();
	List<Point> points = new ArrayList<Point>();

	private Bitmap cut_button=BitmapFactory.decodeResource(getResources(), R.drawable.cut_sel);
	private Bitmap invers_cut_button=BitmapFactory.decodeResource(getResources(), R.drawable.invert_cut_sel);
	private Bitmap cancel_cut_button=BitmapFactory.decodeResource(getResources(), R.drawable.delete_sel);
	
	private Paint paint_rect;

	private CutAction action;
	public float boardPosX=0;
	public float boardPosY=0;
	
	private Paint paint = new Paint();
	Rect cutRect;
	Rect inverseCutRect;
	Rect cancelRect;
	
	public MyView(Context context) {
		super(context);
		paint.setStyle(Paint.Style.STROKE);
		paint.setPathEffect(new DashPathEffect(new float [] { 2, 7 }, 0));
		paint.setColor(Color.RED);
		paint.setStrokeWidth(5);
		paint.setAntiAlias(true);
		setOnTouchListener(this);
	}
	
	public MyView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);	
		paint.setStyle(Paint.Style.STROKE);
		paint.setPathEffect(new DashPathEffect(new float [] { 2, 7 }, 0));
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(5);
		paint_rect=new Paint();
		paint_rect.setColor(Color.TRANSPARENT);
		setOnTouchListener(this);
		// The hosting context must implement CutAction; inflating this view from XML in any other
		// context throws ClassCastException here.
		setCutAction((CutAction)context);
	}

	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);	

		if(bitmap!=null){
			
			float canvasx=canvas.getWidth();
			float canvasy=canvas.getHeight();
			float bitmapx=bitmap.getWidth();
			float bitmapy=bitmap.getHeight();

			// Centers the bitmap: a 1080-wide canvas and an 800-wide bitmap give boardPosX = (1080
			// - 800) / 2 = 140.
			boardPosX=(canvasx-bitmapx)/2;
			boardPosY=(canvasy-bitmapy)/2;
			
			canvas.drawBitmap(bitmap,boardPosX,boardPosY,  new Paint()); 

			for (Point point : points) 
			{	 
				canvas.drawPath(path, paint);	
			}	
			if(isup)
			{
				// Touch areas for the cut, inverse-cut and cancel buttons along the drawn outline
				canvas.drawBitmap(cut_button, points.get(0).x-cut_button.getWidth()/2, points.get(0).y-cut_button.getHeight()/2, new Paint());
				// The hit rectangle starts at the image's top-left corner and is twice its width
				// and height, so it extends past the image to the right and down. A 40x40 image at
				// point (100, 200) covers (80, 180) to (160, 260).
				cutRect=new Rect((int) points.get(0).x-cut_button.getWidth()/2,(int) points.get(0).y-cut_button.getHeight()/2,(int) points.get(0).x+3*cut_button.getWidth()/2,(int) points.get(0).y+3*cut_button.getHeight()/2);
				canvas.drawRect(cutRect, paint_rect);

				// The inverse-cut and cancel buttons sit at the points one third and two thirds of
				// the way through the list, with their top-left corners on those points.
				canvas.drawBitmap(invers_cut_button, points.get(points.size()/3).x, points.get(points.size()/3).y, new Paint());
				inverseCutRect=new Rect((int) (points.get(points.size()/3)).x,(int) (points.get(points.size()/3)).y,(int) (points.get(points.size()/3)).x+invers_cut_button.getWidth(),(int) (points.get(points.size()/3)).y+invers_cut_button.getHeight());
				canvas.drawRect(inverseCutRect, paint_rect);

				canvas.drawBitmap(cancel_cut_button, points.get(points.size()*2/3).x, points.get(points.size()*2/3).y, new Paint());
				cancelRect=new Rect((int) (points.get(points.size()*2/3)).x,(int) (points.get(points.size()*2/3)).y,(int) (points.get(points.size()*2/3)).x+invers_cut_button.getWidth(),(int) (points.get(points.size()*2/3)).y+invers_cut_button.getHeight());
				canvas.drawRect(cancelRect, paint_rect);
			}
		}
	} 

	boolean isup;

	public boolean onTouch(View v, MotionEvent event) 
	{
		
		if (!isup) 
		{
			Point point = new Point();
			switch (event.getAction()) 
			{
			case MotionEvent.ACTION_DOWN:
				
				point.x = intialX = event.getX();
				point.y = intialY = event.getY();
				path.moveTo(event.getX(), event.getY());
				path.lineTo(event.getX(), event.getY());
				points.add(point);
				break;
			case MotionEvent.ACTION_MOVE:
				
				point.x = event.getX();
				point.y = event.getY();
				path.lineTo(event.getX(), event.getY());
				points.add(point);
				break;
			case MotionEvent.ACTION_UP:
				// Marker point closing the outline
				point.x = -100;
				point.y = -100;
				// Drawing back to the stroke's first point closes the outline.
				path.lineTo(intialX, intialY);
				points.add(point);
				isup = true;
				break;
			}
			// Returning true keeps the view receiving the MOVE and UP events of this gesture.
			this.invalidate();
			return true;
		}

		else if(isup&&!isActionComplete){
			// Until onDraw has run with isup set, the rectangles can be null, and touches are
			// consumed without effect.
			if(null!=cutRect&&null!=inverseCutRect&&null!=cancelRect){
				if(cutRect.contains((int)event.getX(),(int) event.getY())){
					if (null != action) {
						isActionComplete =true;
						action.imageCut();
					}
				}else if(inverseCutRect.contains((int)event.getX(), (int)event.getY())){
					if (null != action) {
						isActionComplete =true;
						action.imageCutInverse();
					}
				}else if(cancelRect.contains((int)event.getX(), (int)event.getY())){
					if (null != action) {
						// Cancel leaves isActionComplete false and returns the view to the tracing
						// phase.
						isActionComplete=false;
						action.imageCutCancel();
						isup = false;
						points.clear();
						path.reset();
						this.invalidate();
						return false;
					}	
				}
			}
			return true;
		}
		// Reached after a cut or inverse cut has been chosen, leaving the touch unhandled.
		return false;
	}

	public List<Point> getPoints() {
		return points;	
	}
	
	/**
	 * Skips points with a negative x, such as the (-100, -100) marker from ACTION_UP; x values 50,
	 * 30 and -100 give 30. The scan starts from the first point, so an empty list throws.
	 */
	public float getMinPointX(List<Point> list) 
	{
		float curPosX= list.get(0).x;

		for(int k=0;k<list.size();k++)
		{
			if(list.get(k).x<0)
			{

			}else if((curPosX)>list.get(k).x)
			{
				curPosX=list.get(k).x;
			}
		}
		return curPosX;
	}

	public float getMinPointY(List<Point> list) 
	{
		float curPosY= list.get(0).y;

		for (int k=0;k<list.size();k++)
		{
			if(list.get(k).y<0)
			{

			}else if((curPosY)>list.get(k).y)
			{
				curPosY=list.get(k).y;
			}
		}
		return curPosY;
	}

	/**
	 * No skip is needed here: the scan starts at 0, so the negative marker can never win. y values
	 * 50, 90 and -100 give 90, and an empty list returns 0.
	 */
	public float getMaxPointY(List<Point> list) {
		float curPosY=0;

		for (int k=0;k<list.size();k++)
		{
			if((curPosY)<list.get(k).y)
			{
				curPosY=list.get(k).y;
			}
		}
		return curPosY;
	}

	public float getMaxPointX(List<Point> list) {
		float curPosX=0;

		for(int k=0;k<list.size();k++)
		{
			if((curPosX)<list.get(k).x)
			{
				curPosX=list.get(k).x;
			}
		}
		return curPosX;	
	}
	
	public void setBitmap(Bitmap bitmap) {
		this.bitmap=bitmap;
		this.invalidate();	
	}
	
	public void setCutAction(CutAction action) {
		this.action=action;
	}
	
	/**
	 * Unlike cancel, this also clears isActionComplete, so the view accepts a new outline after a
	 * cut.
	 */
	public void reset(){
		isActionComplete =false;
		isup = false;
		points.clear();
		path.reset();
		this.invalidate();
	}
}
