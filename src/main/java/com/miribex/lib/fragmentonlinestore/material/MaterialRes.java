/*
 * Represents one downloadable material: its online icon and content URIs, its local root folder,
 * content folder and download target, its JSON info file, and its group. downloadContent writes
 * the file at localContentPath, copyFiles unzips that file into rootFileName/uniqueName, and
 * isValid looks for PuzzleInfo.xml in contentFilePath. deleteExtraFiles, deleteLocalContent and
 * deleteRootDirectory then clean up. MaterialLoader.parseMaterial fills the paths, and the
 * download and public delete methods work on those stored strings.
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
import org.aurona.lib.zip.ZipUtil;

public class MaterialRes extends WBRes {
	/**
	 * 标准素材的内容类型
	 */
	private LocationType contentType;
	/**
	 * 素材的名称
	 */
	private String funName;
	/**
	 * 素材根目录路径
	 */
	private String rootFileName;
	/**
	 * JSON信息文件路径
	 */
	private String materialJsonInfo;
	/**
	 * 素材图片在线Uri
	 */
	private String iconUriPath;
	/**
	 * 素材的在线路径
	 */
	private String contentUriPath;
	/**
	 * 素材的路径
	 */
	private String contentFilePath;
	/**
	 * 本地文件路径
	 */
	private String localContentPath;
	/**
	 * 素材的UTC
	 */
	private String materialUtc;
	/**
	 * 素材的id
	 */
	private String materialId;
	/**
	 * 排序
	 */
	private int contentOrder;
	/**
	 * 支持的最小版本
	 */
	private String contentMinVersion;
	/**
	 * 热卖标识
	 */
	private String contentHot;
	/**
	 * 内容独立标识符
	 */
	private String uniqueName;
	/**
	 * 所属组唯一标识
	 */
	private String groupUniqueName;

	/**
	 * 所属组
	 */
	private MaterialGroupRes group;

	/**
	 * Decodes without scaling when inSampleSize is 1, using RGB_565 (two bytes per pixel, no
	 * alpha). A file that cannot be opened yields null.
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

	/**
	 * Children go first because File.delete cannot remove a non-empty folder. For a plain file,
	 * deleteChildren returns false at once and only the file itself is deleted.
	 */
	private void deleteFile(String filePath) {
		if (filePath == null)
			return;
		try {
			deleteChildren(filePath);
			java.io.File myFilePath = new java.io.File(filePath.toString());
			myFilePath.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empties RootDir recursively but leaves RootDir itself in place. Returns false for a missing
	 * path or a plain file, and true only if at least one subfolder was found.
	 */
	private boolean deleteChildren(String RootDir) {
		File dir = new File(RootDir);
		if (!dir.exists()) {
			return false;
		}
		if (!dir.isDirectory()) {
			return false;
		}
		boolean result = false;
		String[] children = dir.list();
		for (int i = 0; i < children.length; i++) {
			File tempFile;
			if (RootDir.endsWith(File.separator)) {
				tempFile = new File(RootDir + children[i]);
			} else {
				tempFile = new File(RootDir + File.separator + children[i]);
			}
			if (tempFile.isFile())
				tempFile.delete();
			if (tempFile.isDirectory()) {
				deleteChildren(RootDir + "/" + children[i]);
				deleteFile(RootDir + "/" + children[i]);
				result = true;
			}
		}
		return result;
	}

	/**
	 * 删除本地文件
	 */
	public void deleteLocalContent() {
		// Removes only the downloaded file, for example the .zip; on a folder that still has
		// entries, File.delete does nothing. localContentPath must be set, or new File throws
		// NullPointerException.
		File file = new File(localContentPath);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 设置顺序
	 */
	public void setContentOrder(int val) {
		this.contentOrder = val;
	}

	/**
	 * 下载素材
	 */
	public void downloadContent(Context context,
			FileDownloader.DownloadListener downloadlistener) {
		if (context == null) {
			if (downloadlistener != null) {
				downloadlistener.onError();
			}
			return;
		}

		if (this.contentType != LocationType.ONLINE) {
			if (downloadlistener != null) {
				downloadlistener.onError();
			}
			return;
		}

		if (this.getContentUriPath() == null) {
			if (downloadlistener != null) {
				downloadlistener.onError();
			}
			return;
		}

		// The target is localContentPath, which for zip URIs is the content folder path plus .zip.
		// copyFiles must therefore run before isValid can find anything in the content folder.
		FileDownloader downloader = new FileDownloader();
		downloader.setListener(downloadlistener);
		downloader.execute(this.contentUriPath, this.localContentPath);
	}

	/**
	 * 设置素材所属组
	 */
	public void setGroup(MaterialGroupRes group) {
		this.group = group;
	}

	public void setContentType(LocationType contentType) {
		this.contentType = contentType;
	}

	/**
	 * 把本地素材内容展开到 根目录/唯一标识 下
	 */
	public void copyFiles() throws IOException {
		// With paths from parseMaterial, rootFileName/uniqueName/ is the same folder as
		// contentFilePath, the one isValid checks.
		ZipUtil.unzip(localContentPath, rootFileName + "/" + uniqueName + "/");
	}

	/**
	 * 下载素材的icon
	 */
	public void downloadIcon(Context context,FileDownloader.DownloadListener downloadlistener){
		if (context == null) {
			if (downloadlistener != null) {
				downloadlistener.onError();
			}
			return;
		}

		if (getIconType() != LocationType.ONLINE) {
			if (downloadlistener != null) {
				downloadlistener.onError();
			}
			return;
		}

		if (getIconUriPath() == null) {
			if (downloadlistener != null) {
				downloadlistener.onError();
			}
			return;
		}
		FileDownloader downloader = new FileDownloader();
		downloader.setListener(downloadlistener);
		// Saves the icon to getIconFileName, which parseMaterial sets to rootFileName/icon. That
		// is the file getIconBitmap reads and deleteExtraFiles keeps.
		downloader.execute(this.iconUriPath, this.getIconFileName());
	}

	public void setFunName(String funName) {
		this.funName = funName;
	}

	public void setContentUriPath(String contentUriPath) {
		this.contentUriPath = contentUriPath;
	}

	/**
	 * 删除素材根目录
	 */
	public void deleteRootDirectory() {
		deleteFile(this.rootFileName);
	}

	public void setContentFilePath(String contentFilePath) {
		this.contentFilePath = contentFilePath;
	}

	/**
	 * 删除冗余文件，保留icon和JSONInfo.txt
	 */
	public void deleteExtraFiles() {
		try {
			// After unzipping, the root holds the content folder, any .zip, icon and JSONInfo.txt,
			// so this removes both the downloaded archive and the unpacked content. If the root is
			// missing, list gives null and nothing happens.
			String[] childfiles = new File(rootFileName).list();
			if (childfiles != null) {
				for (String string : childfiles) {
					if (!string.equals("icon")
							&& !string.equals("JSONInfo.txt")) {
						deleteFile(rootFileName + "/" + string);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setMaterialUtc(String materialUtc) {
		this.materialUtc = materialUtc;
	}

	@Override
	public Bitmap getIconBitmap() {
		// A missing file gives null even for icons that are not ONLINE. Only an existing file of
		// another location type reaches the WBRes implementation.
		if (this.getIconFileName() == null)
			return null;
		File file = new File(this.getIconFileName());
		if (file.exists() == false) {
			return null;
		}

		if (this.getIconType() == LocationType.ONLINE) {
			return decodeSampled(context, this.getIconFileName(), 1);
		}
		return super.getIconBitmap();
	}

	/**
	 * 设置素材id
	 */
	public void setMaterialId(String materialID) {
		this.materialId = materialID;
	}

	@Override
	public boolean equals(Object o) {
		if(o instanceof MaterialRes){
			MaterialRes m = (MaterialRes) o;
			// Items match by uniqueName alone, so copies from internal and external storage
			// compare equal. A null uniqueName on this object throws NullPointerException.
			return this.getUniqueName().equals(m.getUniqueName());
		}
		return super.equals(o);
	}

	public void setIconUriPath(String iconUriPath) {
		this.iconUriPath = iconUriPath;
	}

	public boolean isValid() {
		// Valid means contentFilePath is a folder that holds PuzzleInfo.xml. If the folder exists
		// without that file, its contents are deleted before false is returned, so checking
		// validity can remove files. loadMaterials calls this while merging the two storage roots.
		if (this.getContentFilePath() == null)
			return false;
		else {
			File file = new File(this.contentFilePath);
			if (file.isDirectory()) {
				String rootfilename = this.contentFilePath;
				rootfilename += "/PuzzleInfo.xml";
				file = new File(rootfilename);
				if (file.exists()) {
					return true;
				} else {
					deleteChildren(this.contentFilePath);
					return false;
				}
			} else {
				return false;
			}
		}
	}

	public String getFunName() {
		return this.funName;
	}

	public void setRootFileName(String rootFileName) {
		this.rootFileName = rootFileName;
	}

	public String getContentUriPath() {
		return contentUriPath;
	}

	public void setMaterialJsonInfo(String str) {
		materialJsonInfo = str;
	}

	public String getContentFilePath() {
		return contentFilePath;
	}

	public void setUniqueName(String uniqueName) {
		this.uniqueName = uniqueName;
	}

	public String getMaterialUtc() {
		return materialUtc;
	}

	public void setContentMinVersion(String n) {
		this.contentMinVersion = n;
	}

	public String getIconUriPath() {
		return iconUriPath;
	}

	public void setContentHot(String contentHot) {
		this.contentHot = contentHot;
	}

	public String getRootFileName() {
		return rootFileName;
	}

	public void setGroupUniqueName(String groupUniqueName) {
		this.groupUniqueName = groupUniqueName;
	}

	public String getMaterialJsonInfo() {
		return materialJsonInfo;
	}

	public void setLocalContentPath(String localContentPath) {
		this.localContentPath = localContentPath;
	}

	public String getUniqueName() {
		return this.uniqueName;
	}

	public String getGroupUniqueName() {
		return this.groupUniqueName;
	}

	/**
	 * 获取素材的所属组
	 */
	public MaterialGroupRes getGroup() {
		return this.group;
	}

	@Override
	public String toString() {
		// Reads the group's fields directly, so group must be set first, as parseMaterial does;
		// with no group this throws NullPointerException.
		return "WBMaterialRes [contentType=" + contentType + ", funName="
				+ funName + ", rootFileName=" + rootFileName
				+ ", materialJSONInfo=" + materialJsonInfo + ", iconUriPath="
				+ iconUriPath + ", contentUriPath=" + contentUriPath
				+ ", contentFilePath=" + contentFilePath + ", materialUTC="
				+ materialUtc + ", materialID=" + materialId
				+ ", contentOrder=" + contentOrder + ", contentMinVersion="
				+ contentMinVersion + ", contentHot=" + contentHot
				+ ", uniqueName=" + uniqueName + ", groupID="
				+ group.getGroupId() + ", groupName=" + group.getGroupName()
				+ ", uniqueGroupName=" + group.getUniqueGroupName()
				+ ", groupOrder=" + group.getGroupOrder()
				+ ", groupIconUriPath=" + group.getGroupIconUriPath()
				+ ", groupIconFilePath=" + group.getGroupIconFilePath() + "]";
	}

}
