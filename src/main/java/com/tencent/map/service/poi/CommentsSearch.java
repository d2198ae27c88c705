/*
 * Fetches the comment list for one POI. searchComments sends the request built by a
 * CommentsSearchParam synchronously and, when the transport reports success, hands the filled
 * response to parseCommentsResponse, which turns each CommentInfo into a PoiComment through
 * toComment. Failures are thrown rather than returned: transport errors as IOException and empty
 * replies as RouteException, both passed on unchecked through sneakyThrow, so neither method
 * declares them.
 */
package com.tencent.map.service.poi;

import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.poi.data.PoiComment;
import com.tencent.map.ama.protocol.poiquery.CommentInfo;
import com.tencent.map.ama.protocol.poiquery.SCGetCommentsRsp;
import com.tencent.map.ama.street.touch.StringUtils;
import com.tencent.map.service.PlanResult;
import com.tencent.map.service.RouteException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CommentsSearch {
	
	private static CommentsSearch instance = null;

	/**
	 * Creates the single instance on the first call and returns that same instance afterwards.
	 */
	public static CommentsSearch getInstance() {
		if (instance == null) {
			instance = new CommentsSearch();
		}
		return instance;
	}
	
	private CommentsSearch() {}
	
	public PlanResult searchComments(CommentsSearchParam showCommentParam) {
		try {
			PlanResult showCommentsResult = null;
			SCGetCommentsRsp rsp = new SCGetCommentsRsp();
			rsp.shErrNo = -1;
			int errCode = JceRequestManager.doSyncSendJce("CMD_POI_GET_COMMENTS_V02", 3, showCommentParam.buildRequest(), rsp, // query the information from server. The query results store in the rsp.
					3);
			// Only a zero transport code counts as success; any other code becomes an IOException,
			// which the catch below rethrows unchanged.
			if (0 == errCode) {
				showCommentsResult = parseCommentsResponse(showCommentParam, rsp);
			} else {
				throw new IOException("net error");
			}
			return showCommentsResult;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	/**
	 * parse the query results reply by server
	 * 
	 * @param searchParam
	 *            - the parameter set by the user
	 * @param result
	 *            - the query results. The results are in jce format.
	 * @return - the query result. The results are in plan result format.
	 */
	public PlanResult parseCommentsResponse(
			CommentsSearchParam searchParam, SCGetCommentsRsp result) {
		try {
			// A null list, a zero total count or an empty list all count as no comments.
			if (result.getVCommentList() == null
					|| result.getNTotalCommentInfoNum() == 0
					|| result.getVCommentList().size() == 0) {
				throw new RouteException("empty data");
			}
			String sourceName = result.getStrSourceName();
			String mSourceUrl = result.getStrMSourceUrl();
			String rSourceUrl = result.getStrRichSourceUrl();
			// The mobile source URL is used unless it is blank, in which case the rich source URL
			// is used.
			String totalSource = StringUtils.isBlank(mSourceUrl) ? rSourceUrl
					: mSourceUrl;
			int commentSize = result.getVCommentList().size();
			List<PoiComment> pcs = new ArrayList<PoiComment>(commentSize);
			for (int i = 0; i < commentSize; i++) {
				PoiComment pc = toComment(result.getVCommentList().get(i));
				// Every comment gets the same response-wide source name and URL, overwriting any
				// title or content it already had.
				pc.title = sourceName;
				pc.content = totalSource;
				pcs.add(pc);
			}
			return new PlanResult(0, pcs);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	private static PoiComment toComment(CommentInfo commentInfo) {
		PoiComment comment = new PoiComment();
		comment.author = commentInfo.getComment_user();
		comment.date = commentInfo.getComment_content();
		comment.source = commentInfo.getComment_time();
		return comment;
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast is erased, so the original throwable, checked or not, is thrown as
		// is. The RuntimeException return type is never produced and only lets callers write throw
		// sneakyThrow(t).
		throw (T) thrown;
	}
	
}
