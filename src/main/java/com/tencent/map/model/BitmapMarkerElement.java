/*
 * Wraps a marker's options and a GL renderer built from its icon to draw one bitmap marker on the
 * map, test taps against it and report its geographic bounds. draw hands the options' current
 * position and flags to the map renderer each frame. onTap and getBound both project the
 * geographic position to the screen, then size a box around it from the current bitmap frame and
 * the options' gravity bits. onTap also records the selection and calls the listener on a hit.
 */
package com.tencent.map.model;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tencent.map.ama.basemap.DoublePoint;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.core.engine.MapOverlayRenderer;
import com.tencent.map.ama.core.engine.projection.ScreenProjection;
import com.tencent.map.gl.model.renderer.GLBufferedRenderer;
import com.tencent.map.model.animator.PropertyAnimator;

public class BitmapMarkerElement implements MapElement{

    protected GLBufferedRenderer glMarker;
    
    /**
     * Overwritten by every onTap call and by setSelected.
     */
    protected boolean selected = false;
    /**
     * Reused by getBound as the target for the projected position.
     */
    protected DoublePoint screenPoint = new DoublePoint();
    /**
     * Static, so every marker instance shares this one point as onTap's projection buffer.
     */
    protected static DoublePoint tempScreenPoint;
    protected SelectionListener selectedListener;

	protected MarkerOptions options;

	public BitmapMarkerElement(MarkerOptions options){
		this.options = options;
		// The icon is read once here into a one-frame array, so later icon changes on the options
		// object do not reach glMarker.
		glMarker = new GLBufferedRenderer(options.toString(), options.getGravity(), new Bitmap[]{options.getIcon()});
	}
	
	public PropertyAnimator createAnimator(int Type, Object From, Object To){
		return glMarker.createAnimator(Type, From, To);
	}
    @Override
    public void draw(MapOverlayRenderer renderer) {
        if (glMarker != null) {
            // Position, draggable, z order and clickable are read from options on every draw, so
            // setPosition shows up on the next frame.
            renderer.drawGeoItem(options.getPosition(), glMarker, options.isDraggable(), options.getZOrder(), options.isClickable());
        }
    }

    @Override
    public boolean onTap(ScreenProjection projection, float screenX, float screenY) {
        tempScreenPoint = projection.toScreentLocation(options.getPosition(), tempScreenPoint);
        // Uses whichever animation frame is current, so the hit box follows the frame being shown.
        Bitmap bitmap = glMarker.getFrame(glMarker.getFrameIndex()); 
        int width = bitmap.getWidth(),height = bitmap.getHeight();
        
        //将宽高设置为最小40，如果小于40则使用40
        int size = Math.max(Math.max(width, height), 40); 
        int halfSize = size/2;
        RectF iconRange = new RectF();
        //居中对齐的影响
        int gravity = options.getGravity();
        // Bit 1 centers the box on the point. With the default gravity of 17, bits 1 and 0x10 are
        // set: the box is first centered, then the 0x10 branch below moves it vertically to span y
        // - size to y.
        if((gravity&1)==1){
            iconRange.left = (float) (tempScreenPoint.x - halfSize); 
            iconRange.right = (float) (tempScreenPoint.x + halfSize);
            iconRange.top = (float) (tempScreenPoint.y - halfSize); 
            iconRange.bottom = (float) (tempScreenPoint.y + halfSize);
        }
        
        //水平方向对齐
        if((gravity&0x1000)==0x1000){
            iconRange.left = (float) tempScreenPoint.x; 
            iconRange.right = (float) (tempScreenPoint.x + size);
        }else if((gravity&0x10000)==0x10000){
            iconRange.left = (float) (tempScreenPoint.x - size); 
            iconRange.right = (float) tempScreenPoint.x;
        }
        
        //垂直方向对齐
        if((gravity&0x100)==0x100){
            iconRange.top = (float) tempScreenPoint.y; 
            iconRange.bottom = (float) (tempScreenPoint.y + size);
        }else if((gravity&0x10)==0x10){
            iconRange.top = (float) (tempScreenPoint.y - size); 
            iconRange.bottom = (float) tempScreenPoint.y;
        }
        
        // A miss resets selected to false, so every tap recomputes the selection.
        selected = iconRange.contains(screenX, screenY);
        // 通知被选中
        if(selected&&selectedListener != null)
            selectedListener.onSelected(this);
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelectedListener(SelectionListener listener) {
        selectedListener = listener;
    }
    
    @Override
    public Rect getBound(ScreenProjection projection) {
        if(glMarker!=null&&options!=null&& options.getPosition()!=null){
            projection.toScreentLocation(getPosition(), screenPoint);
            DoublePoint ltPoint = new DoublePoint();
            DoublePoint rbPoint = new DoublePoint();
            
            Bitmap bitmap = glMarker.getFrame(glMarker.getFrameIndex()); 
            int width = bitmap.getWidth(),height = bitmap.getHeight();
            
            int halfWidth = width/2;
            int halfHeight = height/2;
            //居中对齐的影响
            int gravity = options.getGravity();
            if((gravity&1)==1){
                ltPoint.x = screenPoint.x - halfWidth; 
                rbPoint.x = screenPoint.x + halfWidth;
                ltPoint.y = screenPoint.y - halfHeight; 
                rbPoint.y = screenPoint.y + halfHeight;
            }
            
            //水平方向对齐
            if((gravity&0x1000)==0x1000){
                ltPoint.x = screenPoint.x; 
                rbPoint.x = screenPoint.x + width;
            }else if((gravity&0x10000)==0x10000){
                ltPoint.x = screenPoint.x - width; 
                rbPoint.x = screenPoint.x;
            }
            
            //垂直方向对齐
            if((gravity&0x100)==0x100){
                ltPoint.y = screenPoint.y; 
                rbPoint.y = screenPoint.y + height;
            }else if((gravity&0x10)==0x10){
                ltPoint.y = screenPoint.y - height; 
                rbPoint.y = screenPoint.y;
            }
            
            // Both screen corners are converted back to geographic points.
            GeoPoint lt = projection.fromScreenLocation(ltPoint,null); 
            GeoPoint rb = projection.fromScreenLocation(rbPoint,null);
            
            // The result is in E6 units. Left and right take the corners' longitudes; top takes
            // the bottom-right corner's latitude and bottom the top-left corner's.
            return new Rect(lt.getLongitudeE6(), rb.getLatitudeE6(), rb.getLongitudeE6(), lt.getLatitudeE6());
        }
        return null;
    }
    
    /**
     * An opaque value the caller can attach; nothing in this class reads it.
     */
    protected Object tag;
  
    public void setPosition(GeoPoint position) {
    	options.setPosition(position);
    }
    public GeoPoint getPosition() {
        return options.getPosition();
    }
    
    public void setTag(Object tag) {
        this.tag = tag;
    }
    public Object getTag() {
        return tag;
    }
}
