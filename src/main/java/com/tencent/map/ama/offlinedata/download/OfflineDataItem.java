/*
 * Holds one offline data download entry: its names, file location, versions, sizes, download URLs,
 * status and type-specific content. Identity is by name: equals and hashCode use only name,
 * falling back to object identity when the name is null. Writes to status and to the new-version
 * flag go through setters that lock OfflineDataManager.sLock. copy returns a new item that shares
 * the same content object.
 */
package com.tencent.map.ama.offlinedata.download;

import java.io.Serializable;
import java.util.List;

/**
 * 内部（离线）下载项
 * 
 */
public class OfflineDataItem implements Serializable {

    public int id;
    public String name;                     // 名字
    public String pinyin;                   // 拼音
    public String shortPinyin;              // 拼音简称
    public String targetFileDir;            // 目标文件所在目录
    public String targetFileName;           // 目标文件名
    public String releaseDate;              // 版本发布时间
    public int curVersion;                  // 当前版本
    public int targetVersion;               // 目标版本
    public int upgradeVersion;              // 这次下载升级到的版本
    public String downloadUrl;              // 下载地址
    public List assDownloadUrls;       // 辅地址集合
    public int installedVersion;            // 已安装版本
    public long curSize;                    // 已下载数据大小
    public long targetSize;                 // 总共要下载的数据大小
    /**
     * Written only through setStatus, under OfflineDataManager.sLock.
     */
    private int status;                     // 当前状态
    private boolean hasNewVersion;          // 是否有新版本
    public long time;                       // 时间
    public String md5;                      // md5值
    public int type;                        // item类型
    public Object content;                  // item内容
    public long reserved;
    public int priority;
    public boolean hidden;
    public boolean selected;
    public String routeFileName;
    public String busFileName;
    public String sortKey;
    public long renderSize;
    public String description;
    public String extra;
    public boolean installing;              // 安装中
    public int updateMode;                  // 0: the package replaces the whole city data
    
    public OfflineDataItem() {
    }
    
    /**
     * Copies only the identity, URL, MD5, file, version, size, time, status and type fields.
     * content is the same reference. Fields such as installedVersion, upgradeVersion,
     * assDownloadUrls, priority and the boolean flags keep their defaults.
     */
    public OfflineDataItem copy() {
        OfflineDataItem other = new OfflineDataItem();        
        other.content = this.content;
        other.curSize = this.curSize;
        other.curVersion = this.curVersion;
        other.downloadUrl = this.downloadUrl;
        other.setHasNewVersion(this.hasNewVersion);
        other.id = this.id;
        other.md5 = this.md5;
        other.name = this.name;
        other.pinyin = this.pinyin;
        other.shortPinyin = this.shortPinyin;
        other.setStatus(this.status);
        other.targetFileDir = this.targetFileDir;
        other.targetFileName = this.targetFileName;
        other.targetSize = this.targetSize;
        other.targetVersion = this.targetVersion;
        other.time = this.time;
        other.type = this.type;
        
        return other;
    }

    /**
     * Two distinct items are equal only when both names are non-null and equal. Any null name
     * makes them unequal, so two items whose names are both null differ.
     */
    public boolean equals(Object obj) {
        if (obj instanceof OfflineDataItem) {
        	if (obj == this)
        		return true;
        	
            OfflineDataItem sameOne = (OfflineDataItem) obj;
            if (sameOne.name != null && this.name != null) {
                return sameOne.name.equals(this.name);
            }
        }
        
        return false;
    }

    public int hashCode() {
        // Consistent with equals: equal items share a non-null name and therefore a hash. Nameless
        // items hash by identity, which matches their equality only with themselves.
        return name != null ? name.hashCode() : System.identityHashCode(this);
    }

    /**
     * Lists a subset of the fields under m-prefixed labels; content is printed through its own
     * toString.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OfflineData [");
        sb.append("mId=");
        sb.append(id);
        sb.append(", mName=");
        sb.append(name);
        sb.append(", mPinYin=");
        sb.append(pinyin);
        sb.append(", mShortPinYin=");
        sb.append(shortPinyin);
        sb.append(", mTargetFileDir=");
        sb.append(targetFileDir);
        sb.append(", mTargetFileName=");
        sb.append(targetFileName);
        sb.append(", mStatus=");
        sb.append(getStatus());
        sb.append(", mDownloadUrl=");
        sb.append(downloadUrl);
        sb.append(", mAssDownloadUrls=");
        sb.append(assDownloadUrls);
        sb.append(", mCurVersion=");
        sb.append(curVersion);
        sb.append(", mTargetVersion=");
        sb.append(targetVersion);
        sb.append(", mReleaseDate=");
        sb.append(releaseDate);
        sb.append(", mCurSize=");
        sb.append(curSize);
        sb.append(", mTargetSize=");
        sb.append(targetSize);
        sb.append(", mHasNewVersion=");
        sb.append(getHasNewVersion());
        sb.append(", mTime=");
        sb.append(time);
        sb.append(", mMD5=");
        sb.append(md5);
        sb.append(", mType=");
        sb.append(type);
        sb.append(", mContent=");
        sb.append(content);
        sb.append("]");
        return sb.toString();
    }

    public boolean getHasNewVersion() {
        return hasNewVersion;
    }
    public void setHasNewVersion(boolean hasNewVersion) {
        // Locks the manager's shared lock, as setStatus does.
        synchronized(OfflineDataManager.sLock) {
            this.hasNewVersion = hasNewVersion;
        }
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        synchronized(OfflineDataManager.sLock) {
            this.status = status;
        }
    }
}
