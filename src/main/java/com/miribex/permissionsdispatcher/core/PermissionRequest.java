/*
 * Lets a rationale dialog either continue a pending permission request or drop it.
 */
package com.miribex.permissionsdispatcher.core;

public interface PermissionRequest {

    void grant();


    void deny();
}
