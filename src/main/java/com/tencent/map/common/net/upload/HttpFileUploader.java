/*
 * Uploads a file in resumable chunks over HTTP: upload first asks the JCE service, through
 * preUpload, for a file key and host, keeps these and the bytes already sent in UploadRecordStore
 * under the file's name, then posts 200 KB chunks with readChunk and postChunk until the whole
 * length is sent. postChunk signs each post with an MD5 of a random nonce and the file time, and
 * sendRequest turns the HTTP client's result and the User-ReturnCode header into a return or an
 * exception. The shared HttpCanceler stops pending retries and is handed each request.
 */
package com.tencent.map.common.net.upload;

import android.content.Context;

import com.tencent.halley.scheduler.HalleyAgent;
import com.tencent.halley.scheduler.accessext.http.HttpAccessClient;
import com.tencent.halley.scheduler.accessext.http.HttpAccessRequest;
import com.tencent.halley.scheduler.accessext.http.HttpAccessResponse;
import com.tencent.map.app.ServiceProtocol;
import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.offlinedata.download.Md5Util;
import com.tencent.map.ama.protocol.common.CSFilePreUploadV02Req;
import com.tencent.map.ama.protocol.common.SCFilePreUploadV02Rsp;
import com.tencent.map.ama.protocol.sosomap.Package;
import com.tencent.map.ama.street.touch.StringUtils;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.common.net.NetUtil;
import com.tencent.map.common.net.upload.UploadRecordStore.UploadRecord;
import com.tencent.net.NetUnavailableException;
import com.tencent.net.http.HttpCanceler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class HttpFileUploader {
	public static interface UploadListener{
		public void onSuccess();
		public void onFailure();
	}
	
	private class UserErrorException extends Exception{
		
	}

	private HttpCanceler	canceler;
	/**
	 * Created lazily on first use and shared by all uploaders.
	 */
	private static HttpAccessClient httpClient;
	
	private static HttpAccessClient getHttpClient(){
		if(httpClient == null){
			httpClient = HalleyAgent.getHttpAccessClient();
		}
		return httpClient;
	}
	
	private UploadRecordStore uploadStore;

	public HttpFileUploader(Context context) {
		uploadStore = new UploadRecordStore(context);
		canceler = new HttpCanceler();
	}

	/**
	 * 上传文件
	 */
	public void upload(File file, long fileTime, int fileTypeIndex, UploadListener callback) {
		// Uploads only on Wi-Fi; a null file or any other network returns without calling the
		// callback.
		if(file == null||!NetUtil.isWifi()) return;
		String type = (fileTypeIndex == 1 ? "map_nav_data" : "and_test_data");
		
		//准备上传信息
		UploadRecord record = uploadStore.query(file.getName());
		// A stored record is resumed only when it has a key and host and its file time matches;
		// otherwise the old one is removed and a new upload starts at offset 0.
		if(record == null||StringUtils.isBlank(record.fileKey) || StringUtils.isBlank(record.host) || fileTime != record.fileTime){
			if(record != null){
				uploadStore.delete(file.getName());
			}
			record = uploadStore.new UploadRecord();
			record.fileName = file.getName();
			record.fileTime = fileTime;
			record.uploaded = 0;
			// When preUpload fails, nothing is stored and the callback is not called.
			if(!preUpload(record, file, type)){
				return;
			}
			uploadStore.insert(record);
		}
		
		//执行多次http post上传数据
		long totalLength = fileLength(file);
		// Resumes from record.uploaded, so bytes sent in an earlier call are not sent again.
		while(record.uploaded < totalLength) {
			LogUtil.logJsc("doFilePost1 fileName="+record.fileName+" fileKey="+record.fileKey+" host="+record.host+" uploaded="+record.uploaded);
			byte[] data = readChunk(file, record.uploaded);// 读取最多204800个字节的数据
			if (data == null || data.length == 0) break;
			
			boolean success = false;
			// Up to three attempts per chunk; cancelling ends the attempts, leaving success false
			// so the outer loop stops too.
			for(int i=0;i<3&&!success;i++){
				if(canceler != null&&canceler.isCanceled()) break;
				try {
					String url = "http://" + record.host + "/mapfilesrv/fileup";
					url = url + "?&filekey=" + record.fileKey+"&filecreatetime="+record.fileTime+"&filesize=" + totalLength +"&type="+type;
					postChunk(url, record.fileTime, record.uploaded, data);
					success = true;
				} catch (UserErrorException e) {
					uploadStore.delete(file.getName());
					if(callback != null) callback.onFailure();
					return;
				} catch (Exception e) {
					success = false;
					e.printStackTrace();
				}
			}
			// When every attempt failed or the upload was cancelled, the record keeps its saved
			// offset, so a later call resumes from this chunk; no callback is made.
			if(!success) break;//上传失败
			record.uploaded += data.length;
			
			LogUtil.logJsc("doFilePost2 fileName="+record.fileName+" fileKey="+record.fileKey+" host="+record.host+" uploaded="+record.uploaded);
			if(record.uploaded >= totalLength){
				uploadStore.delete(file.getName());
				if(callback != null) callback.onSuccess();
			}else{
				// Saving progress after each chunk is what lets a later call resume mid-file.
				uploadStore.updateUploaded(file.getName(), record.uploaded);
			}
		}
	}
	
	public void cancel(){
		if(canceler != null){
			canceler.cancel();
		}
	}
	
	/**
	 * Returns up to 204800 bytes from start, or null when the file cannot be read.
	 */
	private byte[] readChunk(File file, long start) {
		byte[] buffer = null;
		FileInputStream fi = null;
		
		int count = 0;
		ByteArrayOutputStream total = new ByteArrayOutputStream();
		byte[] temp = new byte[1024];
		try {
			fi = new FileInputStream(file);
			fi.skip(start);
			int n = 0;
			while ((n = fi.read(temp)) != -1) {
				// When this read would reach the cap, only the remainder is written: with count
				// 204000 and n 1024, 800 bytes are added and reading stops.
				if(n +count >= 200*1024){
					total.write(temp, 0, 200*1024-count);
					break;
				}else{
					total.write(temp, 0, n);
					count+=n;
				}
			}
			buffer = total.toByteArray();
		} catch (Exception e1) {
			e1.printStackTrace();
		}finally{
			if(fi != null){
				try {
					fi.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return buffer;
	}

	private long fileLength(File file) {
		long length = 0;
		FileInputStream fs = null;
		try {
			fs = new FileInputStream(file);
			// The length is taken as the stream's available byte count; on failure it stays 0, so
			// the upload loop sends nothing.
			length = fs.available();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(fs != null){
				try {
					fs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return length;
	}

	private boolean preUpload(UploadRecord record, File file, String type){
		
		String md5 = fileMd5(file);
		if(StringUtils.isBlank(md5)) return false;
		CSFilePreUploadV02Req request = new CSFilePreUploadV02Req();
		request.type = type;
		request.filecreatetime = record.fileTime;
		request.filemd5 = md5;
		Package pack = JceRequestManager.encodePackage(20, 
				"CMD_REPORT_FILE_PREUPLOAD_V02", request);
		
		try {
			byte[] data = NetUtil.doPost(ServiceProtocol.NAV_JCE_HOST, "QQ Map Mobile", pack.toByteArray("UTF-8"), 3).data;
			if(data == null||data.length == 0){
				return false;
			}
			Package rsp = JceRequestManager.getPackage(data, "UTF-8");
			SCFilePreUploadV02Rsp response = new SCFilePreUploadV02Rsp();
			int ret = JceRequestManager.readResponse(rsp, response, "UTF-8");
			LogUtil.e(response.toString());
			// The reply is accepted only with both return codes 0 and a non-blank key and host.
			if(ret != 0||response.nErrNo != 0||StringUtils.isBlank(response.filekey) || StringUtils.isBlank(response.host))
				return false;
			
			record.fileKey = response.filekey;
			record.host = response.host;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return false;
	}
	
	/**
	 * 按断点续传的方式post数据
	 * @throws Exception 
	 */
	public void postChunk(String url, long createtime, long start, byte[] data) throws Exception {		
		
		SecureRandom ran = new SecureRandom();
		String nonce = String.valueOf(ran.nextInt());
		// The signed text is the nonce, the salt and the file time, with its first and last
		// characters dropped before hashing; the nonce and time also go out as headers.
		String originalValue = nonce + "YOUR_SIGN_SALT" + String.valueOf(createtime);
		originalValue = originalValue.substring(1, originalValue.length() - 1);
		
		byte[] original = null;
		byte[] md5 = null;
		String sign = "";
		
		original = originalValue.getBytes();
		md5 = md5(original);
		if (md5 == null || md5.length == 0)
			throw new Exception("doRange error: none data");
		sign = toHex(md5);
		
		//发送post请求
		sendRequest(url, data, sign, nonce, String.valueOf(createtime), String.valueOf(start), canceler);
	}
	
	private static byte[] md5(byte[] original) {
		byte[] ret = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(original);
			ret = md.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	private static String toHex(byte[] md5) {
		String hex = "";
		for (int i = 0; i < md5.length; i++) {
			// Masking gives the unsigned byte, and single digits are zero-padded: 0x0A becomes 0a,
			// then 0A after upper-casing, so a 16-byte MD5 gives 32 characters.
			int j = 0xff & md5[i];
			String str = Integer.toHexString(j);
			if (str.length() == 1) {
				hex += "0" + str;
			} else {
				hex += str;
			}
		}
		return hex.toUpperCase();
	}
	
	/**
	 * 发送post请求
	 * @throws Exception 
	 */
	private void sendRequest(String url, byte[] postData, 
								   String sign, String nonce,String timestamp, String range, HttpCanceler canceler) throws Exception {
		String domain = JceRequestManager.getInstance().getDomainFromUrl(url);
		int port = JceRequestManager.getInstance().getPortFromUrl(url);
		int[] ports = null;
		if(port > 0){
			ports = new int[]{port};
		}
		String worker = JceRequestManager.getInstance().getResourceFromUrl(url, domain, port);

		HttpAccessRequest request = getHttpClient().createHttpPostRequest(domain, ports, worker, postData);
		request.setMaxResponseDataSize(JceRequestManager.getInstance().getMaxResponseDataSize());
		request.addHttpHeader("User-Agent", "QQ Map Mobile");
		request.setMaxRetryTimes(0);
		
		request.addHttpHeader("Sign", sign);
		request.addHttpHeader("nonce", nonce);
		request.addHttpHeader("timestamp", timestamp);
		// The chunk's start offset goes in an open-ended Range header, for example bytes=204800-
		// for the second chunk.
		request.addHttpHeader("Range", "bytes=" + range + "-");
		
		if(canceler != null){
			// Registers the request with the shared canceler used by cancel.
			canceler.setHttpAccessRequest(request);
		}
		
		HttpAccessResponse response = getHttpClient().doRequest(request);
		
		if(response == null) throw new Exception("FileUploader return null");
		
		switch (response.getRetCode()) {
			// Client codes -2 and 0 both mean a reply arrived, so the outcome is read from
			// User-ReturnCode; a missing or non-numeric header makes parseInt throw, which upload
			// counts as a failed attempt.
			case -2:
			case 0:			//成功
				String returnType = response.getResponseHeader("User-ReturnCode");
				int typeInt = Integer.parseInt(returnType);
				if(typeInt == 0){
					return;
				}else if(typeInt == -2){
					throw new UserErrorException();
				}else{
					throw new Exception("FileUploader user error:" + returnType);
				} 
			case -4:		//没有网络
				throw new NetUnavailableException();				
			default:
				if(response.getException() != null){
					throw response.getException();
				}
				throw new Exception("FileUploader error:" + response.getRetCode());
		}
	}
	
	private String fileMd5(File file){
		try {
			// Returns null on digest or read errors, which makes preUpload give up.
			return Md5Util.md5Of(file);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
