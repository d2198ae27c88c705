/*
 * Shows one tapped or chosen place on the world map: it draws a single animated marker, opens a
 * detail card for it and starts a lookup whose result updates that card. The constructor registers
 * this object with the map as an element, a special-event observer and the annotation click
 * listener. onResult handles special event 1 and selectPoint handles annotation taps, and both end
 * in showMarker followed by showDetailView. The listener classes it creates read detailView,
 * worldMapState, sourceName and sourceId straight from it. A tap that hits no element clears the
 * marker and hides the card, and destroy removes the element and the observer.
 */
package com.tencent.map.ama.world.mapDisplay.ui;

import android.content.res.Resources;
import android.graphics.PointF;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.basemap.DoublePoint;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.core.engine.projection.ScreenProjection;
import com.tencent.map.ama.poi.ui.view.PoiDrawerView;
import com.tencent.map.ama.world.MapStateWorldMap;
import com.tencent.map.ama.world.mapDisplay.MapBitmapModel;
import com.tencent.map.ama.world.mapDisplay.WorldPoi;
import com.tencent.map.common.Listener;
import com.tencent.map.common.Observer;
import com.tencent.map.common.view.FlipCardView;
import com.tencent.map.model.BitmapMarkerElement;
import com.tencent.map.model.MapElement;
import com.tencent.map.model.MarkerOptions;
import com.tencent.map.model.NamedGeoPoint;
import com.tencent.map.model.NamedPointCallback;
import com.tencent.map.model.SimpleElementOverlay;
import com.tencent.map.model.animator.AnimatorSet;
import com.tencent.map.model.animator.PropertyAnimator;
import com.tencent.map.service.MapService;
import com.tencent.map.service.poi.AnnoSearchParam;
import com.tencent.map.service.poi.LocalSearchParam;
import com.tencent.qrom.map.R;

/** POI 搜索结果的处理流程
 *  1.显示marker，启动marker的动画效果
 *  2.更新flipCardView的内容
 *  3.弹出详情卡片，并地图的活动到marker所在区域（通过mapState的接口)
 *  4.点击地图的其他地区，隐藏详情卡片
 *
 */
public class WorldMapPoiDisplayController extends SimpleElementOverlay implements Observer, NamedPointCallback {

    private MapActivity activity = null;
    private Listener poiSearchListener = null;
    private Listener poiListener = null;
    /**
     * A new view is stored here on every showDetailView, and the lookup listeners push their
     * results into whatever view it holds.
     */
    FlipCardView detailView = null;
    MapStateWorldMap worldMapState = null;
    /**
     * -1 means no item is selected; selectItem clears the icon of the item at this index before it
     * animates a new selection.
     */
    int    selectedIndex = -1;//list中哪一个被选中
    private boolean useCommonDetailView = false;//使用通用视图，则会使用 FlipCardView
    /**
     * Every marker built here takes sourceName as its city and sourceId as its country.
     */
    String sourceName = "";
    String sourceId = "";

    public WorldMapPoiDisplayController(MapActivity activity, MapStateWorldMap state, String sourceName, String sourceId){
        this(activity,state,false, sourceName, sourceId);
    }

    public WorldMapPoiDisplayController(MapActivity activity, MapStateWorldMap state,boolean useCommonDetailView, String sourceName, String sourceId){
        this.activity = activity;
        this.worldMapState = state;
        this.sourceName = sourceName;
        this.sourceId = sourceId;
        this.activity.mapView.getMap().addElement(this);
        this.activity.mapView.addSpecialEventObserver(this);
        activity.mapView.getMap().setAnnotationClickListener(this);
        this.useCommonDetailView = useCommonDetailView;
        this.poiListener = new WorldMapPoiListener(this);
    }


    @Override
    public void onResult(int state, Object object) {
        switch(state)
        {
        // Case 1 carries a screen PointF, which is converted to GL pixel coordinates and then to a
        // geographic point; other states are ignored.
        case 1:
            PointF pointF = (PointF) object;
            DoublePoint point = new DoublePoint(pointF.x, pointF.y);
            point = this.activity.mapView.getMapController().glScreen2Pixel(point, point);
            GeoPoint geoPoint = this.activity.mapView.getMapController().pixelToGeo(point, null);
            // The reverse lookup starts before the marker is drawn, and its result reaches the
            // detail view created below through PoiSearchResultListener.
            searchPoiAt(geoPoint);
            clear();
            WorldPoi marker = new WorldPoi(geoPoint);
            marker.isReversed = true;
            marker.city = sourceName;
            marker.country = sourceId;
            marker.name = activity.getResources().getString(R.string.markpoint);
            showMarker(marker);
            showDetailView(marker);
        }
    }

    /**
     * Returns true only when the item is being selected. It returns false when position is outside
     * 0..size()-1, when the item is not a MapBitmapModel, or when it was already selected and is
     * now being deselected. With three items, position 3 returns false at once.
     */
    public boolean selectItem(int position)
    {
        if(position < 0 || position >= size())return false;
        //Selection关联到SimpleElementOverlay上，
        boolean isShown = true;

        MapElement item = getItem(position);
        setSelection(position);

        if(item instanceof MapBitmapModel){
            MapBitmapModel bItem = (MapBitmapModel)item;
            if(bItem.isIconSelected())
            {
                AnimatorSet animatorSet = new AnimatorSet();
                //泡泡还原的动画效果
                PropertyAnimator pa1 = bItem.createAnimator(2, new DoublePoint(1,1), new DoublePoint(0.5128205128205129,0.5128205128205129));
                pa1.setDuration(200L);
                PropertyAnimator pa2 = bItem.createAnimator(2, new DoublePoint(0.5128205128205129,0.5128205128205129),new DoublePoint(0.6666666666666666,0.6666666666666666));
                pa2.setDuration(100L);
                // pa1 runs fully before pa2, so deselecting takes 300 ms: down to about 0.513 over
                // 200 ms, then up to about 0.667 over 100 ms.
                animatorSet.play(pa1).before(pa2);
                animatorSet.addListener(new DeselectAnimationListener(this, bItem));
                animatorSet.start();
                isShown = false;
            }
            else {
                //取消上一个item的选取
                if(selectedIndex>=0){
                    ((MapBitmapModel)getItem(selectedIndex)).setIconSelected(false);
                }
                AnimatorSet animatorSet = new AnimatorSet();
                PropertyAnimator pa1 = bItem.createAnimator(2,new DoublePoint(1,1),new DoublePoint(1.95,1.95));
                pa1.setDuration(200L);
                PropertyAnimator pa2 = bItem.createAnimator(2,new DoublePoint(1.95,1.95),new DoublePoint(1.5,1.5));
                pa2.setDuration(100L);
                // Selecting overshoots to 1.95 over 200 ms and settles at 1.5 over 100 ms. The
                // set's listener is given the item and its position.
                animatorSet.play(pa1).before(pa2);
                animatorSet.addListener(new SelectAnimationListener(this, bItem, position));
                animatorSet.start();
            }
        }
        else {
            isShown = false;
        }
        return isShown;
    }

    /**
     * Returns true when a detail view is showing and has been handled: an active view is
     * dismissed, while an inactive one is hidden through the activity and the markers are cleared
     * and the map re-rendered. Returns false when nothing is showing.
     */
    public boolean refresh()
    {
        if(detailView!=null && detailView.isShowing())
        {
            if(detailView.isActive())
            {
                detailView.dismiss();
            }else {
                hideDetailView();
                refreshMap();
            }
            return true;
        }
        return false;
    }

    public void destroy()
    {
        // Markers are cleared and the map is re-rendered before this overlay leaves the map.
        refreshMap();
        this.activity.mapView.getMap().removeElement(this);
        this.activity.mapView.removeSpecialEventObserver(this);
        // The annotation click listener is left to MapActivity.setState, which replaces it on every
        // state change; clearing it here could drop the one a newer controller has set.
    }

    public void refreshMap()
    {
        if(activity!=null)
        {
            clear();
            activity.mapView.getMap().render();
        }
    }



    private void searchPoiAt(GeoPoint geoPoint)
    {
        MapService localSearch = MapService.getService(3);
        localSearch.cancel();
        // The listener is created on first use and the same instance is reused for every later
        // search.
        if(poiSearchListener == null){
            poiSearchListener = new PoiSearchResultListener(this);
        }
        LocalSearchParam lsp = new LocalSearchParam(geoPoint);
        localSearch.searchLocal(lsp, poiSearchListener);

    }

    @Override
    public synchronized boolean onTap(ScreenProjection screenProjection, float x, float y) {
        // A tap the overlay does not take removes the marker and closes the card, and the false
        // return leaves the tap unhandled.
        if(!super.onTap(screenProjection,x,y))
        {
            clear();
            hideDetailView();
            return false;
        }
        return true;
    }

    @Override
    public void selectPoint(NamedGeoPoint p)
    {
        // The marker takes the label's own name, where onResult uses the markpoint string instead.
        WorldPoi marker = new WorldPoi(p.getPoint());
        marker.name = p.getName();
        marker.isReversed = true;
        marker.city = sourceName;
        marker.country = sourceId;
        clear();
        showMarker(marker);
        showDetailView(marker);
        // The annotation search starts after the card is shown, and WorldMapPoiListener then
        // replaces item 0 with the Poi it finds.
        MapService annotPoiSearch = MapService.getService(11);
        annotPoiSearch.cancel();
        AnnoSearchParam anno = new AnnoSearchParam(p.getPoint(), marker.name);
        annotPoiSearch.searchLocal(anno, poiListener);
    }

    public void showMarker(WorldPoi marker){
        if(this.activity == null || marker == null){ return;}
        // Clearing first leaves this marker as the only element in the overlay.
        clear();

        BitmapMarkerElement markerElement = createMarkerElement(marker);
        markerElement.setTag(marker);
        add(markerElement);
        //泡泡浮现的动画效果
        AnimatorSet animatorSet = new AnimatorSet();
        PropertyAnimator pa1 = markerElement.createAnimator(2,new DoublePoint(0,0),new DoublePoint(1,1.3f));
        pa1.setDuration(200L);
        PropertyAnimator pa2 = markerElement.createAnimator(2,new DoublePoint(1,1.3f),new DoublePoint(1,1));
        pa2.setDuration(100L);
        // The bubble grows from (0,0) to (1,1.3) over 200 ms, then eases to (1,1) over 100 ms.
        animatorSet.play(pa1).before(pa2);
        animatorSet.start();
    }
    private BitmapMarkerElement createMarkerElement(WorldPoi poi){
        if(poi == null){return null;}
        Resources res = activity.getResources();
        BitmapMarkerElement bitmapMarkerElement = new BitmapMarkerElement(new MarkerOptions()
                .setGravity(16)
                .setDraggable(false).setPosition(poi.point).setClickable(false)
                .setIcon(res.getDrawable(R.drawable.marker_selected)));
        return bitmapMarkerElement;
    }

    private void showDetailView(WorldPoi marker)
    {
        if(marker == null)return;
        // A new card is built on every call, so its DetailViewListener always holds the current
        // marker.
        if(this.useCommonDetailView){//使用通用的视图
            detailView = new FlipCardView(activity,new PoiListAdapter());
        }else {//对世界地图定制
            detailView = new PoiDrawerView(activity,new PoiListAdapter());
        }
        detailView.setItem(0, marker);

        detailView.setSelectListener(new DetailViewListener(this, marker));
        activity.showDetailView(detailView);
    }

    private void hideDetailView(){
        if(activity!=null)
        {
            activity.hideDetailView();
        }
    }

}
