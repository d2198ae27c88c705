/*
 * Sends a batch of statistics logs synchronously and checks the error number in the reply. The
 * send's return value is not read, so success depends only on nErrNo being 0 after the call, which
 * parseLogResult checks.
 */
package com.tencent.map.service.poi;

import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.protocol.common.SCLogStatisticsRsp;
import com.tencent.map.service.PlanResult;

import java.io.IOException;

public class LogStatisticsSender {

	private static LogStatisticsSender instance = null;

	public static LogStatisticsSender getInstance() {
		return instance == null ? new LogStatisticsSender() : instance;
	}

	private LogStatisticsSender() {

	}

	public PlanResult sendLog(LogStatisticsParam param) {
		SCLogStatisticsRsp rsp = new SCLogStatisticsRsp();
		// Starting at -1 means a response the call leaves unfilled fails the nErrNo check in
		// parseLogResult.
		rsp.nErrNo = -1;
		JceRequestManager.doSyncSendJce("CMD_LOG_STATISTICS",
				3, param.toJceRequest(), rsp, 3);
		return parseLogResult(param, rsp);
	}

	public PlanResult parseLogResult(LogStatisticsParam param,
			SCLogStatisticsRsp rsp) {
		if (rsp == null) {
			// 无效的rsp
			throw rethrow(new IOException("empty data"));
		}
		if (rsp.getNErrNo() != 0) {
			throw rethrow(new IOException("wrong data"));
		}
		// On success the raw response is returned inside a PlanResult with code 0.
		return new PlanResult(0, rsp);
	}

	// 不声明地抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Unchecked, erased cast: the checked exception is thrown as is.
		throw (T) thrown;
	}
}
