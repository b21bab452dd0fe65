/*
 * A WBRes that also carries a path string, which FlareResourceList sets to an asset folder.
 */
package com.miribex.stylesquaremirror.manager.resource.effects;

import org.aurona.lib.resource.WBRes;

/**
 * Flare 的资源项
 *
 */
public class FlareItem extends WBRes{

	private String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

}
