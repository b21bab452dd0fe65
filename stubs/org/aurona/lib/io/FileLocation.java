/* Stand-in for the outside photo library org.aurona (not available): where a resource's files
 * are, in the assets (ASSERT, the library's spelling) or on storage (SDCARD). */
package org.aurona.lib.io;

public enum FileLocation {
    ASSERT,
    SDCARD
}
