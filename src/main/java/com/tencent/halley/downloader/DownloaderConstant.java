/*
 * Integer result codes shared by the downloader: OK is 0, CANCELED is the only positive value, and
 * every other constant is negative, with UNDEFINED set far below the rest at -1000.
 */
package com.tencent.halley.downloader;

/**
 * all the constants.
 *
 */
public class DownloaderConstant {
	public final static int CANCELED=                 1;
	public final static int OK  =                     0;
	public final static int URL_EMPTY =     -16;
	public final static int UNDEFINED=	-1000;
	/**
	 * The failure codes are not in numeric order, so check the whole list for a free value before
	 * adding one instead of counting on from a neighbour.
	 */
	public final static int E_Overload_Max_Redirect=  -1;
	public final static int E_Content_Is_HtmlPage=  -11;
	public final static int E_Create_File_Fail=	-13;
	public final static int E_Delete_File_On_Downloading=	-14;                       
	public final static int E_Ping_Fail=            -16;
	public final static int E_Write_Data_Fail=      -17;
	public final static int E_URL_INVALID =			-51;
	/**
	 * One code per exception kind, together using every value from -22 to -30.
	 */
	public final static int E_ConnectException=	-24;
	public final static int E_ConnectTimeoutException=	-23;
	public final static int E_ClientProtocolException=	-22;
	public final static int E_SocketException=	-26;
	public final static int E_SocketTimeoutException=	-25;
	public final static int E_UnknownHostException=	-29;
	public final static int E_IOException=	-27;
	public final static int E_Exception=	-28;
	public final static int E_HttpHostConnectException=	-30;
	public final static int URL_ERROR=	-21;
	
	/**
	 * These are separate values from E_Write_Data_Fail and E_Create_File_Fail above, so a check
	 * for one of those codes does not match these.
	 */
	public final static int E_Write_Data_Error=	-50;
	public final static int E_Create_File_Error=	-49;
	
	public final static int E_Http_Exception=	-48;
	public final static int E_Save_Dir_Not_Exists=	-47;
	public final static int E_SDCard_Not_Ready=	-46;
	public final static int E_Set_File_Len_Fail=	-45;
	public final static int E_Etag_Check_Fail=	-44;
	public final static int E_TotalLen_Check_Fail=	-43;
	public final static int E_Range_Check_Fail=	-42;
	public final static int E_Detect_Fail=	-41;
	public final static int E_Phone_Space_Full=	-40;
	public final static int E_NotSupportRange=	-53;
	public final static int E_ParseContentRangeFail=	-54;
	public final static int E_PhoneCallMode=	-52;
	
	
	public final static int E_SDCard_Space_Full=	-12;
	public final static int E_No_Network=	-15;
	
	/**
	 * Redirect and header-parsing codes take -55 to -59, and the last three below take -60 to -62,
	 * the lowest values apart from UNDEFINED.
	 */
	public final static int E_NormalRedirect	= -57;                  
	public final static int E_NoLocationOnRedirect = -58;               
	public final static int E_ParseContentLengthFail = -56;            
	public final static int E_NoContentLengthHeader = -55;             
	public final static int E_WapLengthLimited      = -59;  

	public final static int E_Feature_Verify_Fail      = -60;  
	public final static int E_Read_Unfinish = 	-62;
	public final static int E_Client_Fail = -61;
    	
}
