/*
 * Builds and fills the detail card for one point of interest. The constructor inflates the layout
 * and wires the click handlers; bindPoi shows or hides each section (street view, phone, summary,
 * comments, discount, error report) from the Poi's fields; onClick launches the matching screen.
 * bindPoi also hands the Poi to a PoiActionsController and creates a PoiDetailLoader. Online
 * results come back through onResult, which merges the fetched fields into the current Poi and
 * rebinds, and thumbnail bitmaps arrive through the same callback. The card holds one Poi at a
 * time, and clicks do nothing until bindPoi has run.
 */
package com.tencent.map.ama.poi.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.net.PoiBitmapLoader;
import com.tencent.map.ama.poi.ui.PoiCommentActivity;
import com.tencent.map.ama.poi.ui.PoiDetailLoader;
import com.tencent.map.ama.poi.ui.ThumbnailUtil;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.street.main.StreetActivity;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.common.Listener;
import com.tencent.map.common.Observer;
import com.tencent.map.common.WebViewActivity;
import com.tencent.map.common.view.CardContent;
import com.tencent.map.plugin.comm.PluginWorkerManager;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情展示组件
 */
public class PoiDetailCard implements View.OnClickListener, Listener, Observer, CardContent {
	private Context context;
	private View rootView;
	private View streetViewContainer;
	private View streetDivider;
	private TextView specialInfoText;
	private TextView addressText;
	private View streetLeftButton;
	private View streetRightButton;
	private View phoneContainer;
	private TextView phoneText;
	private View detailView;
	private TextView detailSummary;
	private View commentTitle;
	private View topCommentView;
	private TextView commentAuthor;
	private TextView commentTime;
	private TextView commentContent;
	private View commentView;
	private TextView commentSummary;
	private TextView commentCount;
	private ImageView thumbView;
	private Poi poi;
	/**
	 * Action buttons presenter, rebound with the same source type and Poi on every bindPoi.
	 */
	private PoiActionsController presenter;
	private TextView reportErrorView;
	private DiscountInfoView discountView = null;
	/**
	 * Recreated on every bindPoi. onResult uses it to show or hide the online detail state, so
	 * onResult must not run before the first bind.
	 */
	private PoiDetailLoader onlineDetail;
	/**
	 * Source of the current Poi. It is kept so onResult can rebind with it and the street view
	 * screen receives it; value 4 also shows the error report entry.
	 */
	private int sourceType;
	
	public PoiDetailCard(Context context) {
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.poi_detail, null);
		specialInfoText = (TextView) rootView.findViewById(R.id.special_info);
		addressText = (TextView) rootView.findViewById(R.id.address);
		streetViewContainer = rootView.findViewById(R.id.street_view);
		streetLeftButton = streetViewContainer.findViewById(R.id.button_enter_street_left);
		streetRightButton = streetViewContainer.findViewById(R.id.button_enter_street_right);
		streetDivider = streetViewContainer.findViewById(R.id.button_enter_street_divider);
		streetLeftButton.setOnClickListener(this);
		streetRightButton.setOnClickListener(this);
		
		
		phoneContainer = rootView.findViewById(R.id.phone_container);
		phoneText = (TextView) rootView.findViewById(R.id.phone);
		commentTitle = rootView.findViewById(R.id.comment_title);
		topCommentView = rootView.findViewById(R.id.top_comment);
		commentAuthor = (TextView) rootView.findViewById(R.id.comment_author);
		commentTime = (TextView) rootView.findViewById(R.id.comment_time);
		commentContent = (TextView) rootView.findViewById(R.id.comment_content);
		commentView = rootView.findViewById(R.id.comment);
		commentSummary = (TextView) rootView.findViewById(R.id.comment_summary);
		commentCount = (TextView) rootView.findViewById(R.id.comment_count);
		detailView = rootView.findViewById(R.id.detail);
		detailSummary = (TextView) rootView.findViewById(R.id.detail_summary);
		thumbView = (ImageView) rootView.findViewById(R.id.thumb);
		// The whole comment block is clickable, but it opens the comment list only when there are
		// comments.
		rootView.findViewById(R.id.comment_container).setOnClickListener(this);
		phoneContainer.setOnClickListener(this);
		detailView.setOnClickListener(this);
		presenter = new PoiActionsController(this.context, this);
		discountView = (DiscountInfoView) rootView.findViewById(R.id.discount_view);
		discountView.setOnClickListener(this);
		reportErrorView = (TextView) rootView.findViewById(R.id.report_error);
		reportErrorView.setOnClickListener(this);
	}
	
	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void onClick(View view) {
		// Clicks that arrive before the first bindPoi find no Poi and do nothing.
		if(poi == null)
			return;
		switch(view.getId()){
		case R.id.detail:
			// A Poi with its own detail page takes precedence over a college page. A Poi with
			// neither does nothing on tap.
			if(poi.hasDetail) {	
				UserActionStat.statSimpleEvent("map_poi_p_d_l");
				context.startActivity(WebViewActivity.newIntent(context, "http://map.example/app/poi/detail.html?pid=" + poi.uid, context.getString(R.string.detail)));
			}	
			else if(poi.isCollege())
				context.startActivity(WebViewActivity.newIntent(context, poi.collegeUrl, context.getString(R.string.detail)));
			break;
				
		case R.id.comment_container:
			UserActionStat.statSimpleEvent("map_poi_p_c_l");
			if(poi.commentNum > 0)
				context.startActivity(PoiCommentActivity.createIntent(context, poi));
			break;
		case R.id.phone_container:
			UserActionStat.statSimpleEvent("map_poi_pd_p");
			// Dials the number as displayed, which bindPoi has cut to the first entry before any
			// semicolon.
			SystemUtil.dial(context, phoneText.getText().toString());
			break;
		case R.id.button_enter_street_left:
			if(poi.hasStreetView()) {
				UserActionStat.statSimpleEvent("map_poi_pd_s_v");
				// The detail view is closed before the street view screen starts, for both outdoor
				// and indoor entry.
				MapActivity.closeDetailView(context);
				Intent intent = StreetActivity.newIntentWithSrc(rootView.getContext(), poi, sourceType);
				rootView.getContext().startActivity(intent);
			}
			break;
		case R.id.button_enter_street_right:
			// Only the indoor id is checked here, matching bindPoi, which shows this button only
			// when that id is set.
			if(poi.streetViewInfo != null && !StringUtil.isEmpty(poi.streetViewInfo.indoorSvid)) {
				UserActionStat.statSimpleEvent("map_poi_pd_s_v");
				MapActivity.closeDetailView(context);
				Intent intent = StreetActivity.newIntentBySvid(rootView.getContext(), poi.streetViewInfo.indoorSvid);
				rootView.getContext().startActivity(intent);
			}
			break;
		case R.id.discount_view:
			UserActionStat.statSimpleEvent("map_poi_sum_th");
			openCouponPage();
			break;
		case R.id.report_error:
			UserActionStat.statSimpleEvent("fbk_in");
			List<Poi> poiList = new ArrayList<Poi>();
			poiList.add(poi);
			// Passes the Poi as a one-element list to plugin 7. context must be a MapActivity, or
			// the cast throws ClassCastException.
			PluginWorkerManager.getInstance().startPluginHome(7, poiList, (MapActivity)context);
			break;
		}
	}
	
	/**
	 * Opens the coupon web page for the current Poi, titled with its name. Without a Poi it does
	 * nothing.
	 */
	private void openCouponPage() {
		if(poi == null) return;
		String url = "http://map.example/app/poi/couponv1.html?pid=" + poi.uid;
		context.startActivity(WebViewActivity.newIntent(context, url, poi.name));
	}

	/**
	 * Stores the Poi and source, then sets each section's visibility from the Poi's fields. poi
	 * must be non-null because its fields are read at once. Sections are set visible or gone in
	 * both branches, so rebinding to another Poi hides the sections the new one lacks.
	 */
	public void bindPoi(int sourceType, Poi poi) {
		this.poi = poi;
		this.sourceType = sourceType;
		presenter.bind(sourceType, poi);
		if(StringUtil.isEmpty(this.poi.extend2)) {
			specialInfoText.setVisibility(View.GONE);
		} else {
			specialInfoText.setVisibility(View.VISIBLE);
			specialInfoText.setText(this.poi.extend2);
		}
		
		if(StringUtil.isEmpty(this.poi.addr)) {
			addressText.setVisibility(View.GONE);
		} else {
			addressText.setVisibility(View.VISIBLE);
			addressText.setText(this.poi.addr);
		}
		// With an indoor id, only the right button shows and it opens the indoor scene; otherwise
		// only the left button shows, for the outdoor id. The divider is hidden in both cases.
		if(poi.hasStreetView()) {
			UserActionStat.statSimpleEvent("map_poi_str_e");
			String streetApp = poi.streetViewInfo.streetViewId;
			String svid = poi.streetViewInfo.indoorSvid;
			if(StringUtil.isEmpty(svid)) {
				streetDivider.setVisibility(View.GONE);
				streetRightButton.setVisibility(View.GONE);
				streetLeftButton.setVisibility(View.VISIBLE);
				// The button's tag is compared with the street view id. When they already match,
				// the container is shown at once; otherwise it stays hidden while ThumbnailUtil
				// loads the thumbnail for that id.
				if(!streetApp.equals(streetLeftButton.getTag())) {
					streetViewContainer.setVisibility(View.GONE);
					ThumbnailUtil.loadThumbnailInto(rootView.getContext(), streetViewContainer, streetLeftButton, streetApp);
				} else {
					streetViewContainer.setVisibility(View.VISIBLE);
				}
			} else {
				TextView streetButton = (TextView) streetRightButton.findViewById(R.id.enter_street_textview);
				streetButton.setText(R.string.enter_indoor_street_button_txt);
				streetDivider.setVisibility(View.GONE);
				streetRightButton.setVisibility(View.VISIBLE);
				streetLeftButton.setVisibility(View.GONE);
				if(!svid.equals(streetRightButton.getTag())) {
					streetViewContainer.setVisibility(View.GONE);
					ThumbnailUtil.loadThumbnailInto(rootView.getContext(), streetViewContainer, streetRightButton, svid);
				} else {
					streetViewContainer.setVisibility(View.VISIBLE);
				}
				
			}
		} else {
			streetViewContainer.setVisibility(View.GONE);
		}
		if(!StringUtil.isEmpty(poi.phone)) {
			UserActionStat.statSimpleEvent("map_poi_tel_e");
			// Only the first number is shown. For "12345; 678", end is 5 and the text becomes
			// "12345"; without a semicolon, the whole trimmed string is used.
			int end = poi.phone.indexOf(";");
			if(end == -1)
				phoneText.setText(poi.phone.trim());
			else
				phoneText.setText(poi.phone.substring(0, end).trim());
			phoneContainer.setVisibility(View.VISIBLE);
		} else {
			phoneContainer.setVisibility(View.GONE);
		}
		if(this.poi.hasDetail) {
			UserActionStat.statSimpleEvent("map_poi_sum_e");
			detailView.setVisibility(View.VISIBLE);
			if(StringUtil.isEmpty(this.poi.detailSummary)) {
				detailSummary.setVisibility(View.GONE);
			} else {
				detailSummary.setVisibility(View.VISIBLE);
				detailSummary.setText(this.poi.detailSummary);
			}
			// The thumbnail needs both parts. The request URL is thumbUrl followed directly by
			// thumbPicId, and the Bitmap is handled in onResult.
			if(!StringUtil.isEmpty(this.poi.thumbPicId) && !StringUtil.isEmpty(this.poi.thumbUrl)) {
				thumbView.setVisibility(View.VISIBLE);
				PoiBitmapLoader.getInstance().load(this.poi.thumbUrl + this.poi.thumbPicId, this);
			} else {
				thumbView.setVisibility(View.GONE);
			}
		} else {
			// A college without a detail page still shows the detail row, filled with its intro
			// text and with no thumbnail.
			if(this.poi.isCollege()) {
				detailView.setVisibility(View.VISIBLE);
				detailSummary.setVisibility(View.VISIBLE);
				detailSummary.setText(poi.collegeIntro);
				thumbView.setVisibility(View.GONE);
			} else {
				detailView.setVisibility(View.GONE);
			}
		}
		// The comment section appears only for a positive count. The top comment block needs
		// non-empty content, and the time is shown only alongside an author.
		if(poi.commentNum > 0) {
			commentTitle.setVisibility(View.VISIBLE);
			if(poi.topComment != null && !StringUtil.isEmpty(poi.topComment.content)) {
				commentContent.setText(poi.topComment.content);
				if(StringUtil.isEmpty(poi.topComment.author)) {
					commentAuthor.setVisibility(View.GONE);
					commentTime.setVisibility(View.GONE);
				} else {
					commentAuthor.setText(poi.topComment.author);
					commentAuthor.setVisibility(View.VISIBLE);
					if(StringUtil.isEmpty(poi.topComment.date)) {
						commentTime.setVisibility(View.GONE);
					} else {
						commentTime.setText(poi.topComment.date);
						commentTime.setVisibility(View.VISIBLE);
					}
				}
				topCommentView.setVisibility(View.VISIBLE);
			} else {
				topCommentView.setVisibility(View.GONE);
			}
			commentView.setVisibility(View.VISIBLE);
			commentCount.setVisibility(View.VISIBLE);
			commentCount.setText(context.getString(R.string.comment_num_format, poi.commentNum));
			
			if(!StringUtil.isEmpty(this.poi.commentSummary)) {
				UserActionStat.statSimpleEvent("map_poi_pr_com_e");
				commentSummary.setText(this.poi.commentSummary);
				commentSummary.setVisibility(View.VISIBLE);
			} else {
				commentSummary.setVisibility(View.GONE);
			}
			if(topCommentView.getVisibility() == View.GONE) {
				int left, top, right, bottom;
				left = commentView.getPaddingLeft();
				top = commentView.getPaddingTop();
				right = commentView.getPaddingRight();
				bottom = commentView.getPaddingBottom();
				commentView.setPadding(left, top, right, bottom);
			} else {
				int left, top, right, bottom;
				left = commentView.getPaddingLeft();
				top = commentView.getPaddingTop();
				right = commentView.getPaddingRight();
				bottom = commentView.getPaddingBottom();
				commentView.setPadding(left, top, right, bottom);
			}
		} else {
			commentTitle.setVisibility(View.GONE);
			topCommentView.setVisibility(View.GONE);
			commentView.setVisibility(View.GONE);
		}
		if(poi.mDiscountInfo != null) {
			UserActionStat.statSimpleEvent("map_poi_yh_e");
			discountView.setVisibility(View.VISIBLE);
			discountView.setDiscountInfo(poi.mDiscountInfo);
		} else {
			discountView.setVisibility(View.GONE);
		}
		boolean showReportError = sourceType == 4;
		reportErrorView.setVisibility(showReportError ? View.VISIBLE : View.GONE);
		// A new loader is made on every bind for the current Poi, with this card as the listener
		// for its result.
		onlineDetail = new PoiDetailLoader(rootView, this.poi, this);
	}

	/**
	 * Returns true for sources 0, 1 and 4 when poiType is not 1, 2 or 3. For example, source 4
	 * with poiType 0 passes, while source 4 with poiType 2, or source 2 with any type, fails; poi
	 * must be non-null.
	 */
	public boolean canShowDetail(int sourceType, Poi poi) {
		return (sourceType == 0 || sourceType == 1 || sourceType == 4)
				&& poi.poiType != 3 && poi.poiType != 1 && poi.poiType != 2;
	}

	@Override
	public boolean isDataChanged(int sourceType, Object data) {
		return canShowDetail(sourceType, (Poi) data);
	}

	@Override
	public void updateData(int sourceType, Object detail) {
		bindPoi(sourceType, (Poi) detail);
	}

	/**
	 * Error type 0 with a Bitmap shows the thumbnail, and type 0 with a Poi merges the online
	 * fields and rebinds. Type 2 hides the online detail state; any other type shows it, as does
	 * type 0 with a null result, while a non-null result of another class is ignored.
	 */
	@Override
	public void onResult(int errType, Object result) {
		if(errType == 0 && result != null) {
			if(result instanceof Bitmap) {
				thumbView.setVisibility(View.VISIBLE);
				thumbView.setImageBitmap((Bitmap) result);
			} else if(result instanceof Poi){
				// Online fields are copied onto the bound Poi, which is then marked not local.
				// bindPoi is called with the result object, so the result becomes the card's Poi
				// from then on.
				poi.streetViewInfo = ((Poi)result).streetViewInfo;
				poi.hasDetail = ((Poi)result).hasDetail;
				poi.detailSummary = ((Poi)result).detailSummary;
				poi.commentNum = ((Poi)result).commentNum;
				poi.classes = ((Poi)result).classes;
				poi.extend = ((Poi)result).extend;
				poi.commentSummary = ((Poi)result).commentSummary;
				poi.extend2 = ((Poi)result).extend2;
				poi.hasDetail = ((Poi)result).hasDetail;
				poi.mDiscountInfo = ((Poi)result).mDiscountInfo;
				poi.price = ((Poi)result).price;
				poi.starLevel = ((Poi)result).starLevel;
				poi.thumbPicId = ((Poi)result).thumbPicId;
				poi.thumbUrl = ((Poi)result).thumbUrl;
				poi.topComment = ((Poi)result).topComment;
				poi.uid = ((Poi)result).uid;
				poi.isLocal = false;
				poi.collegeIntro = ((Poi)result).collegeIntro;
				poi.collegeUrl = ((Poi)result).collegeUrl;
				bindPoi(this.sourceType, (Poi)result);
				onlineDetail.updateVisibility(View.GONE);
			}
				
		} else if(errType == 2) {
			onlineDetail.updateVisibility(View.GONE);
		} else {
			onlineDetail.updateVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResult(int id, int errorType, Object detail) {
		onResult(errorType, detail);
	}
}
