/*
 * Holds one material group's metadata (id, name, unique name, sort order, content count, and the
 * online and local paths of its icon), and can download that icon to the local path or decode it
 * from there. MaterialLoader.parseMaterial fills these fields, including the local icon path, and
 * MaterialLoader.groupMaterials sets contentCount when it sorts the groups. Both icon methods
 * depend on those fields being set first, and they act only for groups whose location type is
 * ONLINE.
 */
package com.miribex.lib.fragmentonlinestore.material;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.miribex.lib.fragmentonlinestore.download.FileDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.aurona.lib.resource.WBRes;

public class MaterialGroupRes extends WBRes {
	/**
	 * 所属组id
	 */
	private String groupId;
	/**
	 * 所属组名字
	 */
	private String groupName;
	/**
	 * 所属组唯一标识
	 */
	private String uniqueGroupName;
	/**
	 * 组排序字段
	 */
	private int groupOrder;
	/**
	 * 组图片在线Uri
	 */
	private String groupIconUriPath;
	/**
	 * 组图片在本地路径
	 */
	private String groupIconFilePath;
	/**
	 * 组的位置类型
	 */
	private LocationType groupType;

	/**
	 * Number of materials in this group. MaterialLoader.groupMaterials sets it; until then it
	 * stays at the int default of zero.
	 */
	private int contentCount;

	/**
	 * Decodes the file at the given path as RGB_565, which uses two bytes per pixel and has no
	 * alpha channel. An inSampleSize of 1 keeps full size, while 2 would decode a 200x200 image as
	 * 100x100. If the file cannot be opened, the stack trace is printed and null is returned.
	 */
	private Bitmap decodeSampled(Context context, String resources,
			int inSampleSize) {
		Bitmap bitmap = null;
		try (InputStream ins = new FileInputStream(resources)) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = inSampleSize;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			bitmap = BitmapFactory.decodeStream(ins, null, options);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public int getContentCount() {
		return contentCount;
	}

	public void setContentCount(int contentCount) {
		this.contentCount = contentCount;
	}

	/**
	 * 下载组icon
	 */
	public void downloadIcon(Context context,
			FileDownloader.DownloadListener downloadlistener) {
		// Every precondition failure is reported synchronously through onError. A null
		// listener is allowed.
		if (context == null) {
			if (downloadlistener != null) {
				downloadlistener.onError();
			}
			return;
		}

		if (this.getGroupType() != LocationType.ONLINE) {
			if (downloadlistener != null) {
				downloadlistener.onError();
			}
			return;
		}

		if (this.getGroupIconUriPath() == null) {
			if (downloadlistener != null) {
				downloadlistener.onError();
			}
			return;
		}
		// Only the online path is checked here. The local path, set by
		// MaterialLoader.parseMaterial, is passed as it is, after the URI, to a new FileDownloader
		// created for each call.
		FileDownloader downloader = new FileDownloader();
		downloader.setListener(downloadlistener);
		downloader.execute(this.groupIconUriPath, this.getGroupIconFilePath());
	}

	/**
	 * 获取组id
	 */
	public String getGroupId() {
		return groupId;
	}

	/**
	 * 设置组名字
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * 设置组id
	 */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	/**
	 * 获取组名字
	 */
	public String getGroupName() {
		return groupName;
	}

	/**
	 * 获取组排序
	 */
	public int getGroupOrder() {
		return groupOrder;
	}

	/**
	 * 设置组排序
	 */
	public void setGroupOrder(int groupOrder) {
		this.groupOrder = groupOrder;
	}

	/**
	 * 获取组icon的在线路径
	 */
	public String getGroupIconUriPath() {
		return groupIconUriPath;
	}

	/**
	 * 获取组icon的本地路径
	 */
	public String getGroupIconFilePath() {
		return groupIconFilePath;
	}

	/**
	 * 设置组icon的本地路径
	 */
	public void setGroupIconFilePath(String groupIconFilePath) {
		this.groupIconFilePath = groupIconFilePath;
	}

	/**
	 * 获取组的位置类型
	 */
	public LocationType getGroupType() {
		return groupType;
	}

	/**
	 * 设置组的位置类型
	 */
	public void setGroupType(LocationType groupType) {
		this.groupType = groupType;
	}

	/**
	 * 设置icon的在线路径
	 */
	public void setGroupIconUriPath(String groupIconUriPath) {
		this.groupIconUriPath = groupIconUriPath;
	}

	/**
	 * 设置组的唯一标识
	 */
	public void setUniqueGroupName(String uniqueGroupName) {
		this.uniqueGroupName = uniqueGroupName;
	}

	/**
	 * 获取组的唯一标识
	 */
	public String getUniqueGroupName() {
		return uniqueGroupName;
	}

	public Bitmap getGroupIcon() {
		// Returns null when no local path is set, when the file is not on disk yet (for example
		// before downloadIcon has finished), or when the group is not ONLINE. Only after all three
		// checks pass is the file decoded at full size.
		if (this.getGroupIconFilePath() == null)
			return null;
		File file = new File(this.getGroupIconFilePath());
		if (file.exists() == false) {
			return null;
		}

		if (this.getGroupType() == LocationType.ONLINE) {
			return decodeSampled(context, this.getGroupIconFilePath(), 1);
		}
		return null;
	}

	@Override
	public String toString() {
		return "WBMaterialGroupRes [groupID=" + groupId + ", groupName="
				+ groupName + ", uniqueGroupName=" + uniqueGroupName
				+ ", groupOrder=" + groupOrder + ", groupIconUriPath="
				+ groupIconUriPath + ", groupIconFilePath="
				+ groupIconFilePath + ", groupType=" + groupType
				+ ", contentCount=" + contentCount + "]";
	}

}
