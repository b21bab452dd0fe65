/*
 * Turns material JSON into MaterialRes objects, each with its MaterialGroupRes, lays out their
 * folders under a material directory, and sorts their groups. The JSON comes either from the
 * online list or from saved JSONInfo.txt files. parseMaterialList checks the list's status and
 * stores its utc value, then hands each entry to parseMaterial, which chooses internal or external
 * storage, builds the paths, writes the entry to JSONInfo.txt and returns the item. loadMaterials
 * later finds those files by walking both storage roots and passes each one back through
 * parseMaterial, so reloading also recreates folders and rewrites every info file. groupMaterials
 * folds the items into a single list of groups ordered by group order.
 */
package com.miribex.lib.fragmentonlinestore.material;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.aurona.lib.util.PreferencesUtil;
import org.aurona.lib.resource.WBRes;
import org.json.JSONArray;
import org.json.JSONObject;

public class MaterialLoader {

	/**
	 * @param jsonobj
	 *            json对象
	 * @param flag
	 *            true表示内存卡里的 false表示手机存储里的
	 */
	public static MaterialRes parseMaterial(Context context, JSONObject jsonobj, boolean flag) {
		// A null jsonobj, a missing key, a non-numeric order or an I/O error all end in null; the
		// last three do so through the catch below.
		try {
			if (jsonobj != null) {
				String destPath = null;
				if (flag) {
					String mpath = Environment.getExternalStorageDirectory().getPath();
					destPath = mpath + "/.photomirror_fragments";
				} else {
					File dirFile = context.getFilesDir();
					if (dirFile == null) {
						// Fallback for when getFilesDir gives null: a relative folder named after
						// the package with dots turned into underscores, so com.example.app
						// becomes com_example_app/.
						dirFile = new File(context.getPackageName().replace('.', '_') + "/");
						if (!dirFile.exists())
							dirFile.mkdirs();
					}
					destPath = dirFile.getAbsolutePath();
				}
				MaterialRes item = new MaterialRes();
				item.setContext(context);
				item.setContentType(WBRes.LocationType.ONLINE);
				item.setIconType(WBRes.LocationType.ONLINE);
				item.setName(jsonobj.getString("content_name"));
				item.setFunName(jsonobj.getString("fun_name"));
				item.setIconUriPath(jsonobj.getString("content_icon"));
				item.setContentUriPath(jsonobj.getString("content_zip"));
				item.setMaterialId(jsonobj.getString("content_id"));
				item.setMaterialUtc(jsonobj.getString("content_utc"));
				item.setContentOrder(Integer.valueOf(jsonobj.getString("content_order")));
				item.setContentHot(jsonobj.getString("content_hot"));
				item.setContentMinVersion(jsonobj.getString("content_min_version"));
				item.setUniqueName(jsonobj.getString("unique_name_s"));
				item.setGroupUniqueName(jsonobj.getString("group_unique_name"));

				MaterialGroupRes group = new MaterialGroupRes();
				group.setGroupId(jsonobj.getString("group_id"));
				group.setGroupName(jsonobj.getString("group_name"));
				group.setUniqueGroupName(jsonobj.getString("group_unique_name"));
				group.setGroupOrder(Integer.valueOf(jsonobj.getString("group_order")));
				group.setGroupIconUriPath(jsonobj.getString("group_icon"));
				group.setName(group.getUniqueGroupName());
				group.setGroupType(WBRes.LocationType.ONLINE);
				item.setGroup(group);
				// The item root is destPath/material/fun_name/unique_name_s. The content folder
				// sits one level deeper, under the same unique name, and group icons go to
				// destPath/material/fun_name/group_icons/group_unique_name_icon.
				String mPath = destPath + "/material" + "/" + item.getFunName() + "/" + item.getUniqueName();
				File materialDir = new File(destPath + "/material");
				// All three derived paths must resolve, after canonicalisation, strictly below
				// destPath/material. A fun_name such as ../x fails this check, and null is
				// returned before any folder is made or any file is written.
				if (!isInsideDir(materialDir, new File(mPath))
						|| !isInsideDir(materialDir, new File(mPath + "/" + item.getUniqueName()))
						|| !isInsideDir(materialDir, new File(destPath + "/material" + "/" + item.getFunName()
								+ "/group_icons" + "/" + group.getUniqueGroupName() + "_icon"))) {
					return null;
				}
				File file = new File(mPath);
				if (!file.exists())
					file.mkdirs();
				item.setRootFileName(mPath);
				String mrDir = mPath + "/" + item.getUniqueName();
				item.setContentFilePath(mrDir);
				// The extension is the text after the last dot. A content_zip ending in pack.zip
				// gives zip, so the download target becomes the content folder path plus .zip; any
				// other URI downloads straight to the content folder path.
				if (item.getContentUriPath().substring(item.getContentUriPath().lastIndexOf(".") + 1).equals("zip")) {
					item.setLocalContentPath(mrDir + ".zip");
				} else {
					item.setLocalContentPath(mrDir);
				}
				item.setIconFileName(item.getRootFileName() + "/icon");
				item.setMaterialJsonInfo(item.getRootFileName() + "/JSONInfo.txt");

				File infoFile = new File(item.getMaterialJsonInfo());
				if (!infoFile.exists()) {
					infoFile.createNewFile();
				}
				// JSONObject.toString writes the entry as a single line, which matches
				// readInfoFile reading back only the first line.
				FileWriter writer = new FileWriter(infoFile);
				BufferedWriter bufWriter = new BufferedWriter(writer);
				try {
					bufWriter.write(jsonobj.toString());
				} finally {
					bufWriter.close();
				}

				String groupIconPath = destPath + "/material" + "/" + item.getFunName() + "/group_icons";
				File groupIconFile = new File(groupIconPath);
				if (!groupIconFile.exists())
					groupIconFile.mkdirs();
				// File.toString gives the folder's path, so this yields
				// group_icons/group_unique_name_icon under the fun_name folder.
				group.setGroupIconFilePath(groupIconFile + "/" + group.getUniqueGroupName() + "_icon");
				return item;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Parses the one-line JSONInfo.txt at filePath; null when it cannot be read or parsed. flag
	 * is parseMaterial's.
	 */
	private static MaterialRes readInfoFile(Context context, String filePath, boolean flag) {
		try {
			String line;
			try (BufferedReader bufReader = new BufferedReader(new FileReader(filePath))) {
				line = bufReader.readLine();
			}
			return parseMaterial(context, new JSONObject(line), flag);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 加载所有在线素材
	 */
	public static List<MaterialRes> loadMaterials(Context context) {

		List<MaterialRes> items = new ArrayList<MaterialRes>();
		List<String> infofiles = new ArrayList<String>();
		// Internal files are read first with flag false, so their paths stay under internal
		// storage; external copies are merged in afterwards.
		File dirFile = context.getFilesDir();
		if (dirFile == null) {
			dirFile = new File(context.getPackageName().replace('.', '_') + "/");
			if (!dirFile.exists())
				dirFile.mkdirs();
		}
		String destPath = dirFile.getAbsolutePath();
		try {
			String mPath = destPath + "/material";
			MaterialLoader.collectJsonFiles(mPath, infofiles);
			// One unreadable or empty JSONInfo.txt is skipped and the scan of the remaining
			// internal files goes on.
			for (String filePath : infofiles) {
				MaterialRes item = readInfoFile(context, filePath, false);
				if (item != null) {
					items.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// External entries are parsed with flag true so their paths point at the external folder.
		// Each one is then checked by unique name against the items already in the list.
		if (MaterialLoader.isExternalStorageUsable()) {
			String mpath = Environment.getExternalStorageDirectory().getPath();
			destPath = mpath + "/.photomirror_fragments";
			try {
				infofiles.clear();
				String sdmPath = destPath + "/material";
				MaterialLoader.collectJsonFiles(sdmPath, infofiles);
				for (String filePath : infofiles) {
					MaterialRes item = readInfoFile(context, filePath, true);
					if (item != null) {
						// 同名素材：有效则不添加，无效则删除后继续检查
						boolean flag = true;
						// Calling isValid on a matching item may itself clear that item's content
						// folder. With more than one match, the last match seen decides flag. An
						// external item with no match is added.
						for (Iterator<MaterialRes> iter = items
								.iterator(); iter.hasNext();) {
							MaterialRes res = iter.next();
							if (res.getUniqueName().equals(
									item.getUniqueName())) {
								if (res.isValid()) {
									flag = false;
								} else {
									res.deleteRootDirectory();
									iter.remove();
									flag = true;
								}
							}
						}
						if (flag) {
							items.add(item);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return items;
	}

	/**
	 * 解析在线素材列表
	 */
	public static List<MaterialRes> parseMaterialList(Context context, String jsonText, boolean isOnline) {
		List<MaterialRes> items = new ArrayList<MaterialRes>();
		boolean isSdcardUseable = MaterialLoader.isExternalStorageUsable();
		try {
			// Malformed text, or a missing status, utc or data key, throws into the outer catch.
			// That catch returns the list as built so far, which is empty in these cases rather
			// than null.
			JSONObject jsonObj = new JSONObject(jsonText);
			String stat = jsonObj.getString("status");
			String dev = jsonObj.getString("utc");
			if (stat != null) {
				try {
					// status must parse to 1 and utc to an int, otherwise null is returned; a utc
					// above 2147483647 fails to parse and also gives null. The utc is saved to
					// preferences only for online lists.
					int flag = Integer.parseInt(stat);
					int timestamp = Integer.parseInt(dev);
					if (flag == 1) {
						if (isOnline) {
							PreferencesUtil.save(context, "photomirror_utc",
									"photomirror_utc_time", timestamp + "");
						}
					} else {
						return null;
					}
				} catch (Exception e) {
					return null;
				}
				JSONArray jsonArray = jsonObj.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					// Items go to external storage only if isExternalStorageUsable was true when
					// this method started. An entry that parseMaterial rejects is skipped.
					MaterialRes item = MaterialLoader.parseMaterial(context,
							jsonObject, isSdcardUseable);
					if (item != null) {
						items.add(item);
					}
				}
			} else {
				items = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * 按组整理素材，返回按组排序的组列表
	 */
	public static List<MaterialGroupRes> groupMaterials(List<MaterialRes> items) {
		// Returns groups sorted ascending by group order. contentCount counts the items of each
		// group, and groups that share an order value stay apart. Returns null for empty input,
		// no named group, or any exception.
		List<MaterialGroupRes> groups = null;
		try {
			if (items != null && items.size() > 0) {
				// <unique_group_name,WBMaterialGroupRes>
				Map<String, MaterialGroupRes> groupmap = new HashMap<String, MaterialGroupRes>();
				// 组排序值
				List<Integer> orderlist = new ArrayList<Integer>();
				// <unique_group_name, sigle item count>
				Map<String, Integer> countMap = new HashMap<String, Integer>();
				// Every item with a non-empty group unique name is counted. Only the first group
				// object seen under each name is kept, and only its order is added to orderlist,
				// once per name.
				for (int i = 0; i < items.size(); i++) {
					MaterialRes item = (MaterialRes) items.get(i);
					if (null != item) {
						MaterialGroupRes group = item.getGroup();
						if (null != group) {
							String groupName = group.getUniqueGroupName();
							if (groupName == null || groupName.length() <= 0) {
							} else {
								if (countMap.containsKey(groupName) == false) {
									countMap.put(groupName, 1);
								} else {
									int count = countMap.get(groupName);
									count += 1;
									countMap.put(groupName, count);
								}
								if (!groupmap.containsKey(groupName)) {
									groupmap.put(groupName, group);
									orderlist.add(group.getGroupOrder());
								}
							}
						}

					}
				}

				if (groupmap.size() <= 0) {
					return null;
				}

				groups = new ArrayList<MaterialGroupRes>();
				Iterator<?> iter = groupmap.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry entry = (Map.Entry) iter.next();
					MaterialGroupRes val = (MaterialGroupRes) entry.getValue();
					groups.add(val);
				}

				if (groups.size() <= 0) {
					return null;
				}
				if (orderlist.size() <= 0) {
					return null;
				}

				List<MaterialGroupRes> onlinegroups = new ArrayList<MaterialGroupRes>();
				// Example: group A has order 2 and two items, group B has order 1 and one item.
				// orderlist is [2, 1], sorted to [1, 2], so the result is B with contentCount 1,
				// then A with contentCount 2. Groups with equal order come out in HashMap
				// iteration order.
				Collections.sort(orderlist);
				for (int i = 0; i < orderlist.size(); i++) {
					int order = orderlist.get(i);
					// Picks the first group with this order that is not listed yet, so groups that
					// share an order value each get their own entry.
					for (int j = 0; j < groups.size(); j++) {
						MaterialGroupRes item = groups.get(j);
						if (item.getGroupOrder() == order && !onlinegroups.contains(item)) {
							int size = countMap.get(item.getUniqueGroupName());
							item.setContentCount(size);
							onlinegroups.add(item);
							break;
						}
					}
				}
				return onlinegroups;
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Canonical paths resolve .. and symbolic links. The added separator makes /data/material2
	 * fail for base /data/material, and the base itself does not count as inside.
	 */
	private static boolean isInsideDir(File baseDir, File file) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		return filePath.startsWith(basePath + File.separator);
	}

	/**
	 * 递归获得指定目录下的JSONInfo.txt文件列表
	 */
	private static void collectJsonFiles(String strPath, List<String> filelist) {
		if (filelist == null)
			return;
		try {
			File dir = new File(strPath);
			// listFiles gives null for a missing or unreadable folder, so nothing is added. Any
			// file whose name contains JSONInfo.txt is collected at any depth, and an exception
			// ends the walk silently.
			File[] files = dir.listFiles();
			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					if (files[i].isDirectory()) {
						collectJsonFiles(files[i].getAbsolutePath(), filelist);
					} else {
						String apkName = files[i].getName();
						if (apkName.contains("JSONInfo.txt")) {
							String apkPath = files[i].getAbsolutePath();
							filelist.add(apkPath);
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 判断存储空间是否可用
	 */
	public static boolean isExternalStorageUsable() {
		// With scoped storage (Android 10+) the card is mounted but its root can't be written.
		boolean mExternalStorageUsable = Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)
				&& Environment.getExternalStorageDirectory().canWrite();
		// Besides being mounted and writable, the external storage needs more than 50 MB free.
		if (mExternalStorageUsable) {
			long av_size = getAvailableSpaceMb();
			mExternalStorageUsable = av_size > 50;
		}

		return mExternalStorageUsable;
	}

	private static long getAvailableSpaceMb() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		int blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// availableBlocks is a long, so the product is computed as a long and does not overflow
		// int. For example, 25600 blocks of 4096 bytes give 104857600 bytes, which is 100 MB.
		return (long) (availableBlocks * blockSize) / 1024 / 1024;
	}
}
