/*
 * Shows either a detailed or a brief voice-input guide inside one inflated layout. The first call
 * to showDetailGuide or showBriefGuide fills that guide's text group, guarded by a loaded flag.
 * Each call then makes that guide the visible one, hides the other and scrolls the shown guide
 * back to the top.
 */
package com.tencent.map.ama.audio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qrom.map.R;

public class AudioRecgGuideView extends LinearLayout {
	private AudioRecgTextGroup detailGuide;
	private AudioRecgTextGroup briefGuide;
	private View detailContainer;
	/**
	 * The loaded flags make each group fill once per view instance, so repeated show calls do not
	 * add the entries again.
	 */
	private boolean detailLoaded = false;
	private boolean briefLoaded = false;

	public AudioRecgGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addView(LayoutInflater.from(context).inflate(R.layout.audio_recg_guide_view, null));

		detailContainer = findViewById(R.id.detail_guide_container);
        detailGuide = ((AudioRecgTextGroup) findViewById(R.id.detail_guide));
        briefGuide = ((AudioRecgTextGroup) findViewById(R.id.brief_guide));
	}

	public void showDetailGuide() {
		if (!detailLoaded) {
			fillDetailText();
			detailLoaded = true;
		}

		detailContainer.setVisibility(View.VISIBLE);
		briefGuide.setVisibility(View.GONE);
		// Scrolling to the origin makes the guide start at its first entry each time it is shown.
		detailGuide.scrollTo(0, 0);
	}

	public void showBriefGuide() {
		if (!briefLoaded) {
			fillBriefText();
			briefLoaded = true;
		}

		detailContainer.setVisibility(View.GONE);
		briefGuide.setVisibility(View.VISIBLE);
		briefGuide.scrollTo(0, 0);
	}

	private void fillDetailText() {
		Context context = getContext();
        String[] audioGuideTitles = new String[] { context.getString(R.string.place_query),
                context.getString(R.string.route_query), context.getString(R.string.street_view_query) };

        String[] audioGuideTexts = new String[] { context.getString(R.string.place_query_info),
                context.getString(R.string.route_query_info), context.getString(R.string.street_view_query_info) };
        // Titles and texts are parallel arrays of three entries each; index i pairs a query title
        // with its description.
        for(int i=0; i< audioGuideTexts.length; ++i) {
            detailGuide.addTitleAndDesc(audioGuideTitles[i], audioGuideTexts[i]);
        }
	}
	
	//brief guide info
	private void fillBriefText() {
	    Context context = getContext();
	    String briefGuideText = context.getString(R.string.brief_guide_info);
	    // The brief guide is a single entry, with the guide_prefix string as title and
	    // brief_guide_info as description.
	    briefGuide.addTitleAndDesc(context.getString(R.string.guide_prefix), briefGuideText);
	}

}
