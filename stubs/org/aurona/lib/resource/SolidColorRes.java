/* Stand-in for the outside photo library org.aurona (not available): the solid colour entry of
   a background list; a WBColorRes. */
package org.aurona.lib.resource;

public class SolidColorRes extends WBColorRes {
}
