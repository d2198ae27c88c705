/*
 * Builds Android Animation objects from animation XML fetched through PluginRes by plugin id and
 * resource id. loadAnimation gets the parser, passes it to the recursive createAnimationFromXml
 * and closes it in finally. XML and I/O errors come out as Resources.NotFoundException.
 */
package com.tencent.map.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.tencent.map.plugin.comm.PluginRes;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AnimationUtilsEx extends AnimationUtils {

	public static Animation loadAnimation(Context context, int pluginId, int id) {
		XmlResourceParser parser = null;
		try {
			parser = PluginRes.getIns().getAnimation(pluginId, id);
			return createAnimationFromXml(context, parser);
		} catch (XmlPullParserException ex) {
			// The id appears in hex, e.g. 255 becomes "#0xff", and the parse error is kept as the
			// cause.
			Resources.NotFoundException rnf = new Resources.NotFoundException(
					"Can't load animation resource ID #0x"
							+ Integer.toHexString(id));
			rnf.initCause(ex);
			throw rnf;
		} catch (IOException ex) {
			Resources.NotFoundException rnf = new Resources.NotFoundException(
					"Can't load animation resource ID #0x"
							+ Integer.toHexString(id));
			rnf.initCause(ex);
			throw rnf;
		} finally {
			if (parser != null)
				parser.close();
		}
	}

	private static Animation createAnimationFromXml(Context c,
			XmlPullParser parser) throws XmlPullParserException, IOException {
		// The AttributeSet is a live view of the same parser, so each constructor reads the
		// attributes of the tag the parser is currently on.
		return createAnimationFromXml(c, parser, null, Xml.asAttributeSet(parser));
	}

	private static Animation createAnimationFromXml(Context c,
			XmlPullParser parser, AnimationSet parent, AttributeSet attrs)
			throws XmlPullParserException, IOException {

		Animation animation = null;

		int type;
		int depth = parser.getDepth();

		// Runs until the end tag that closes this call's starting level, or until the end of the
		// document. For <set><alpha/><scale/></set>, the nested call stops at </set> and the root
		// call stops at the end of the document.
		while (((type = parser.next()) != XmlPullParser.END_TAG || parser
				.getDepth() > depth)
				&& type != XmlPullParser.END_DOCUMENT) {

			if (type != XmlPullParser.START_TAG) {
				continue;
			}

			String name = parser.getName();

			if (name.equals("set")) {
				animation = new AnimationSet(c, attrs);
				createAnimationFromXml(c, parser, (AnimationSet) animation,
						attrs);
			} else if (name.equals("alpha")) {
				animation = new AlphaAnimation(c, attrs);
			} else if (name.equals("scale")) {
				animation = new ScaleAnimation(c, attrs);
			} else if (name.equals("rotate")) {
				animation = new RotateAnimation(c, attrs);
			} else if (name.equals("translate")) {
				animation = new TranslateAnimation(c, attrs);
			} else {
				// loadAnimation does not catch this, so an unknown tag comes out as a
				// RuntimeException, though the parser is still closed.
				throw new RuntimeException("Unknown animation name: "
						+ parser.getName());
			}

			if (parent != null) {
				parent.addAnimation(animation);
			}
		}

		// Returns the last element built at this level, which is the root animation for a
		// single-root file, or null if the level had no elements.
		return animation;

	}
}
