/*
 * Fills one row of the group-buy deal list from a DealDetailInfo. bind picks the title, sales
 * count, struck-through list price, current price, distance and region text, and shows the small
 * image from the icon cache or queues its download. The plugin string table supplies every unit
 * and suffix, while the three private helpers turn numbers and region lists into display text.
 */
package com.tencent.map.plugin.worker.groupbuy;

import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.halley.downloader.Downloader;
import com.tencent.halley.downloader.DownloaderTaskListener;
import com.tencent.halley.downloader.exceptions.DownloaderAddTaskException;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.DealDetailInfo;
import com.tencent.qrom.map.R;

import java.io.File;

/**
 * 每一项的holder
 */
class DealItemViewHolder {
    /**
     * The row's views are assigned by whoever creates the holder; bind writes into each of them
     * and reads deal, so all must be set before bind runs.
     */
    ImageView dealImage;
    TextView titleView;
    TextView distanceView;
    TextView regionView;
    TextView priceView;
    TextView originalPriceView;
    TextView salesView;
    DealDetailInfo deal;

    /**
     * Fills the row from deal, which must be set first. The small image comes from the icon cache
     * when present. Otherwise, when dir and downloader are not null, a download is queued into dir
     * under the cache file name and reported to listener. If queuing fails, it only logs and the
     * image is left as it was.
     */
    public void bind(File dir, Downloader downloader, DownloaderTaskListener listener, GroupBuyStateManager stateManager) {
    	// 这里如果已经有bitmap就不用开任务读
    	Bitmap cacheBitmap = stateManager.getIconHelper().getCacheBitmap(deal.sImagSmall_url, dir);
    	if (cacheBitmap != null) {
    		dealImage.setImageBitmap(cacheBitmap);
    	} else if (dir != null && downloader != null) {
    		try {
				downloader.addNewTask(deal.sImagSmall_url, dir.getAbsolutePath(), stateManager.getIconHelper().getCacheBitmapName(deal.sImagSmall_url), listener);
			} catch (DownloaderAddTaskException e) {
				e.printStackTrace();
			}
    	}
        // A null or empty title falls back to the deal description.
        if ((deal.sTitle == null) || (deal.sTitle.length() == 0)) {
            titleView.setText(deal.getSDescription());
        } else {
            titleView.setText(deal.sTitle);
        }
        salesView.setText(String.valueOf(deal.iPurchase_count) + PluginRes.getIns().getString(2, R.string.groupbuy_nums));
        SpannableString priceOriginText = new SpannableString(PluginRes.getIns().getString(2, R.string.groupbuy_rmb) + formatNumber(deal.iList_price));
        // The span runs from index 1 to just past the formatted number, so it strikes the number
        // and leaves out a one-character currency prefix; for a list price of 99.0 the number is
        // "99" and the span covers indices 1 to 3.
        priceOriginText.setSpan(new StrikethroughSpan(), 1, formatNumber(deal.iList_price).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        originalPriceView.setText(priceOriginText);
        priceView.setText(PluginRes.getIns().getString(2, R.string.groupbuy_rmb) + formatNumber(deal.iCurrent_price));
        distanceView.setText(formatDistance(deal.iDistance, stateManager));
        regionView.setText(getRegionText(deal, stateManager));
    }

    /**
     * Under 1000 the value is shown whole with the plain distance suffix. From 1000 up it is
     * divided by 1000 and cut to one decimal without rounding, then given the km suffix: 1234
     * gives "1.234" and then "1.2", and 1999 gives "1.9".
     */
    private String formatDistance(int distance, GroupBuyStateManager stateManager) {
        String distanceText;
        if (distance < 1000) {
            distanceText = String.valueOf(deal.iDistance) + PluginRes.getIns().getString(2, R.string.groupbuy_dis);
        } else {
            String d = String.valueOf(((float)distance) / 1000.0f);
            distanceText = d.substring(0, d.lastIndexOf(".") + 2) + PluginRes.getIns().getString(2, R.string.groupbuy_km);
        }
        return distanceText;
    }

    /**
     * 取应用范围
     * <br>如果太多太长的话给个通用的
     */
    private String getRegionText(DealDetailInfo deal, GroupBuyStateManager stateManager) {
        String regions;
        // Exactly one region is shown by name, while none or several give the generic region text;
        // vRegions must not be null.
        if (deal.vRegions.size() == 1) {
            regions = (String) deal.vRegions.get(0);
        } else {
            regions = PluginRes.getIns().getString(2, R.string.groupbuy_region);
        }
        return regions;
    }

    /**
     * 格式化数字
     */
    private String formatNumber(float number) {
    	// A string ending in "0" loses its last two characters, which drops a trailing ".0": 25.0
    	// gives "25" and 100.0 gives "100", while 25.5 stays "25.5".
    	String s = String.valueOf(number);
        int lastZeroIndex = s.lastIndexOf("0");

	    if (lastZeroIndex == (s.length() - 1)) {
	       return s.substring(0, lastZeroIndex - 1);
	    } else
	       return s;

    }
}
